/*
 * Builds an options panel with three mutually exclusive radio buttons stacked in the middle column
 * of a three-column form layout. The constructor creates the buttons in a fixed order. Each create
 * method puts its button on the next row, from two to four, adds it to the shared button group and
 * forwards its key events to the options dialog. No code here reads or writes a selection in the
 * options.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LotusNotesConfigPanel extends ConfigurationPanel {

    private static final long serialVersionUID = 7186588304670155132L;
    private static final Log log = LogFactory.getLog(LotusNotesConfigPanel.class);

    /**
     * Must be set before the create methods run, because each of them registers this dialog as a
     * key listener.
     */
    private NewOptionsDialog optionsDialog;
    private JRadioButton noActionButton;
    private JRadioButton setLinkInOrigMailButton;
    private JRadioButton deleteOrigMailButton;
    /**
     * Shared by all three buttons, so selecting one deselects the other two.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    private CellConstraints cc = new CellConstraints();

    public LotusNotesConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optDialog, String identifier,
            ResourceBundle resources) {
        super("5dlu, fill:pref:grow, 5dlu", "3dlu, default, default, default, 3dlu");

        optionsDialog = optDialog;

        // Validate.notNull throws a NullPointerException with this message when the options are
        // null, so construction stops before any button exists.
        Validate.notNull(localOptions, "localOptions must not be null");

        createNoActionButton();
        createSetLinkInOrigMailButton();
        createDeleteOrigMailButton();
    }

    private void createNoActionButton() {
        log.debug("called");
        noActionButton = new JRadioButton();
        noActionButton.addKeyListener(optionsDialog);
        buttonGroup.add(noActionButton);
        add(noActionButton, cc.xy(2, 2));
    }

    private void createSetLinkInOrigMailButton() {
        log.debug("called");
        setLinkInOrigMailButton = new JRadioButton();
        setLinkInOrigMailButton.addKeyListener(optionsDialog);
        buttonGroup.add(setLinkInOrigMailButton);
        add(setLinkInOrigMailButton, cc.xy(2, 3));
    }

    private void createDeleteOrigMailButton() {
        log.debug("called");
        deleteOrigMailButton = new JRadioButton();
        deleteOrigMailButton.addKeyListener(optionsDialog);
        buttonGroup.add(deleteOrigMailButton);
        add(deleteOrigMailButton, cc.xy(2, 4));
    }

    /**
     * Ignores the identifier, because this panel keeps no identifier field.
     */
    @Override
    public void setIdentifier(String identifier) {
    }

    @Override
    public String getHelpIDString() {
        return "OptionsDialog";
    }

    /**
     * Only logs the call and reloads no options.
     */
    @Override
    public void loadWorkspaceOption() {
        log.debug("called");
    }

}
