/*
 * Shows a language selector and hands the chosen language to the options as a registry entry
 * instead of an option value. The constructor builds the label, the quick info and the
 * LanguageBox, then registers the panel through addRegistryOption. getRegistryKey and
 * getRegistryValue supply that entry as the key language and the language code of the selected
 * locale.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.main.languages.LanguageBox;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.newoptiondialog.helper.RegistryOption;

import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LanguageConfigPanel extends ConfigurationPanel implements RegistryOption {

    private static final String REG_KEY_LANGUAGE = "language";
    private static final long serialVersionUID = -979741830114853007L;
    private final static Log log = LogFactory.getLog(LanguageConfigPanel.class);
    private ResourceBundle resources;
    private NewOptionsDialog optionsDialog;
    private String identifier;
    private LanguageBox languages;

    public LanguageConfigPanel(Workspace workspace, Options options, NewOptionsDialog optionsDialog, String identifier,
                               ResourceBundle resources) {
        super("pref, 5dlu, pref, 5dlu, pref, 5dlu, 100dlu:grow, 5dlu", "5dlu, default, 5dlu");
        this.optionsDialog = optionsDialog;
        this.identifier = identifier;
        this.resources = resources;
        this.initPanel();
        // Registration comes after initPanel, so languages is already built when the panel is
        // handed to the options object.
        options.addRegistryOption(this);
    }

    private void initPanel() {
        log.debug("called");
        this.addKeyListener(this.optionsDialog);

        JLabel label = new JLabel(resources.getString(identifier + ".Name"));
        this.add(label, CC.xy(3, 2));

        initQuickinfoLabel();
        initDropDownbutton();
        // The panel is shown only when the dialog edits the user's own options; it is still built
        // and registered otherwise.
        this.setVisible(this.optionsDialog.isEditOwnOptions());
        languages.selectDefaultLanguage();
    }

    private void initDropDownbutton() {
        languages = new LanguageBox(true);
        this.add(languages, CC.xy(7, 2));
    }

    private void initQuickinfoLabel() {
        JLabel quickInfo = new QuickInfoLabel(
                resources.getString(identifier + ".Info"),
                resources.getString(identifier + ".Desc"));
        this.add(quickInfo, CC.xy(5, 2));
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "OptionsDialog";
    }

    /**
     * Only logs; the panel keeps no workspace option to reload.
     */
    public void loadWorkspaceOption() {
        log.debug("called");
    }

    @Override
    public String getRegistryKey() {
        return REG_KEY_LANGUAGE;

    }

    @Override
    public String getRegistryValue() {
        // Returns the language part of the selected locale, e.g. de for a German locale, so a
        // locale must be selected when this is called.
        return languages.getSelectedLocale().getLanguage();
    }

}
