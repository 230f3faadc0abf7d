/*
 * Builds the options page for choosing the color mode from four toggle buttons, each showing a
 * preview image above a caption. The constructor fills a form grid in a fixed order: the admin
 * "set by" panel, an optional quick-info label, the buttons, then the page title. Each button
 * starts selected when its mode name matches the stored "EloJ.S.ColorMode" value. A click writes
 * the mode name under the panel identifier and refreshes the admin panel.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ColorModeConfigPanel extends ConfigurationPanel {

    private static final long serialVersionUID = 4239855864417098849L;
    private static final Log log = LogFactory.getLog(ColorModeConfigPanel.class);

    private String identifier;
    private ResourceBundle resources;
    private Workspace workspace;
    private NewOptionsDialog optionsDialog;
    private Options localOptions;

    private AdminSetByPanel adminCheckBoxPanel;

    private CellConstraints cc = new CellConstraints();

    /**
     * The layout has six columns and seven rows; buttons go in columns 3 and 5, with their
     * captions one row below them. The admin panel is created first, so the field that the button
     * listeners use is set before any button exists.
     */
    public ColorModeConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog newOptionsDialog, String identifier,
            ResourceBundle rb) {
        super("pref,10dlu, pref, 50dlu, pref, 5dlu", "pref, 10dlu,pref, pref, 10dlu, pref, pref");

        this.workspace = workspace;
        this.localOptions = localOptions;
        this.identifier = identifier;
        optionsDialog = newOptionsDialog;
        this.resources = rb;

        createAdminCheckBox();
        createQuickInfo();
        createRadioButtons();
        createLabel();
    }

    private void createQuickInfo() {
        log.debug("called");
        // The info label appears only when "<identifier>.Info" exists. Once it does,
        // "<identifier>.Desc" must exist too, because ResourceBundle.getString throws
        // MissingResourceException for an absent key.
        if (resources.containsKey(identifier + ".Info")) {
            JLabel quickInfo = new QuickInfoLabel(resources.getString(identifier + ".Info"),
                    resources.getString(identifier + ".Desc"));
            add(quickInfo, cc.xy(1, 1));

        }
    }

    private void createLabel() {
        log.debug("called");
        add(new JLabel(resources.getString(identifier + ".Name")), CC.xy(3, 1));
    }

    private void createRadioButtons() {
        // One shared group keeps the four toggles mutually exclusive, so selecting one mode
        // deselects the others.
        ButtonGroup bgroup = new ButtonGroup();
        createbtnAndlabel(bgroup, "light", resources.getString("EloJ.S.ColorMode.Value.DEFAULT"), EloLookAndFeel.Mode.DEFAULT,  3, 4);
        createbtnAndlabel(bgroup, "light-high-contrast",resources.getString("EloJ.S.ColorMode.Value.CONTRAST"), EloLookAndFeel.Mode.CONTRAST,  5, 4);
        createbtnAndlabel(bgroup, "dark", resources.getString("EloJ.S.ColorMode.Value.DARK"), EloLookAndFeel.Mode.DARK, 3, 7);
        createbtnAndlabel(bgroup, "dark-high-contrast",resources.getString("EloJ.S.ColorMode.Value.DARKCONTRAST"), EloLookAndFeel.Mode.DARKCONTRAST,  5, 7);
    }

    /**
     * The row argument is the caption row and the button goes one row above it: row 4 puts the
     * button in row 3, and row 7 puts it in row 6.
     */
    private void createbtnAndlabel(ButtonGroup bgroup, String iconname, String radioText ,EloLookAndFeel.Mode colorMode, int col, int row) {
        JToggleButton btn;
        btn = new JToggleButton("", false);
        btn.setBorderPainted(false);
        btn.setHorizontalTextPosition(SwingConstants.CENTER);
        btn.setVerticalTextPosition(SwingConstants.BOTTOM);
        ImageIcon imageIcon = ImageCache.getImageIcon(iconname, 240);
        
        btn.setIcon(imageIcon);
        // The comparison is against the enum constant name; for example, a stored "DARK"
        // preselects only the button for Mode.DARK.
        btn.setSelected(localOptions.getString("EloJ.S.ColorMode").equals(colorMode.name()));

        btn.addKeyListener(optionsDialog);
        // The lambda reads the localOptions and identifier fields at click time, so clicks after
        // loadWorkspaceOption or setIdentifier write to the current options object and key.
        btn.addActionListener((e) -> {
            localOptions.setString(identifier, colorMode.name());
            adminCheckBoxPanel.updateSetBy();
        });

        bgroup.add(btn);
        add(btn, cc.xy(col, row-1));

        JLabel addedje = new JLabel(radioText);

        add(addedje, cc.xy(col, row));
    }

    private void createAdminCheckBox() {
        log.debug("called");
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
        add(adminCheckBoxPanel, cc.xy(1, 2));
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "Options-ColorScheme";
    }

    /**
     * Only the options reference is swapped; button selections already made from the old options
     * are not recomputed.
     */
    @Override
    public void loadWorkspaceOption() throws RemoteException {
        localOptions = this.workspace.getConnectionInfo().getOptions();
    }

}
