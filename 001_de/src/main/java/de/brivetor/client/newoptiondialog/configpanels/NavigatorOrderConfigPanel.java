/*
 * Lets the user choose between two navigator layouts, one without a table and one with a table,
 * each shown as a preview image above a radio button. The choice is stored as the integer 4 or 5
 * under the panel's identifier, and the admin set-by panel is refreshed after each change. The
 * constructor stores its arguments and then builds the admin panel before the buttons, because the
 * button listener calls that panel. Button captions come from a pipe-separated resource list, and
 * preview images come from the image cache.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NavigatorOrderConfigPanel extends ConfigurationPanel {

    private static final long serialVersionUID = -4590027522452417092L;
    private static final Log log = LogFactory.getLog(NavigatorOrderConfigPanel.class);

    private Workspace workspace;
    private Options localOptions;
    private NewOptionsDialog optionsDialog;
    private String identifier;
    private ResourceBundle resource;

    private CellConstraints cc = new CellConstraints();
    private AdminSetByPanel adminCheckBoxPanel;

    private String[] radioButtonText;
    /**
     * Keys into the image cache, of which only the entries at index 2 and 5 are used for the two
     * previews.
     */
    private String[] radioButtonImage = { 
            "navigatorOrderIntegrated", 
            "navigatorOrderBelow",
            "navigatorOrderRight",
            "navigatorOrderIntegratedTable",
            "navigatorOrderBelowTable",
            "navigatorOrderRightTable" 
            };

    public NavigatorOrderConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, String identifier, ResourceBundle resource) {
        // Column 1 holds the admin panel and columns 3 and 5 hold the two choices; row 2 carries
        // the images and row 4 the buttons.
        super("pref, 5dlu, 100dlu, 5dlu, 100dlu, 5dlu:grow ", //
                " 5dlu, pref, 5dlu, pref, 5dlu");

        this.workspace = workspace;
        this.localOptions = localOptions;
        this.resource = resource;
        this.identifier = identifier;
        this.optionsDialog = optionsDialog;

        createAdminCheckBox();
        createRadioButton();
    }

    private void createAdminCheckBox() {
        log.debug("called");
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
        add(adminCheckBoxPanel, cc.xy(1, 2));
    }

    private void createRadioButton() {
        log.debug("called");
        // Both buttons share this listener, which parses the action command "4" or "5" and stores
        // it under the identifier. It reads the localOptions field when the event fires, so after
        // loadWorkspaceOption replaces that field, later clicks write to the new options object.
        ActionListener sliceActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                log.debug("modified");
                AbstractButton selectedButton = (AbstractButton) actionEvent.getSource();
                localOptions.setInteger(identifier, Integer.parseInt(selectedButton.getActionCommand()));
                adminCheckBoxPanel.updateSetBy();
            }
        };

        ButtonGroup bgroup = new ButtonGroup();

        // Get radio button text
        radioButtonText = resource.getString(identifier + ".List").split("\\|");

        // Create radio buttons
        add(new JLabel(ImageCache.getImageIcon(radioButtonImage[2]), LayoutUtils.isLeft2Right() ? SwingConstants.LEFT : SwingConstants.RIGHT)
                ,cc.xy(3, 2));
        // The caption list must have at least seven entries separated by '|', because indices 3
        // and 6 are read; a missing resource key makes getString throw MissingResourceException.
        JRadioButton radioButtonWithoutTable = new JRadioButton(radioButtonText[3], false);
        bgroup.add(radioButtonWithoutTable);
        radioButtonWithoutTable.setActionCommand("4");
        radioButtonWithoutTable.addActionListener(sliceActionListener);
        radioButtonWithoutTable.addKeyListener(optionsDialog);
        add(radioButtonWithoutTable, cc.xy(3, 4));

        // The image is aligned to the reading direction: left in left-to-right layouts and right
        // otherwise.
        add(new JLabel(ImageCache.getImageIcon(radioButtonImage[5]),
                LayoutUtils.isLeft2Right() ? SwingConstants.LEFT : SwingConstants.RIGHT), cc.xy(5, 2));
        JRadioButton radioButtonWithTable = new JRadioButton(radioButtonText[6], false);
        bgroup.add(radioButtonWithTable);
        radioButtonWithTable.setActionCommand("5");
        radioButtonWithTable.addActionListener(sliceActionListener);
        radioButtonWithTable.addKeyListener(optionsDialog);
        add(radioButtonWithTable, cc.xy(5, 4));

        // Set selection
        if (localOptions.getInteger(identifier) == 4) {
            // Without table
            radioButtonWithoutTable.setSelected(true);
        } else {
            // Any stored value other than 4, such as 5 or 0, selects the table variant.
            // setSelected fires no ActionEvent, so this initial selection does not write the
            // option.
            radioButtonWithTable.setSelected(true);
        }

    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "Options-View";
    }

    /**
     * Reloads the options from the server.
     */
    @Override
    public void loadWorkspaceOption() throws RemoteException {
        log.debug("called");

        // Replaces the options object with a new one built from the connection. The buttons keep
        // their current selection, because nothing reads the value again.
        localOptions = new Options(workspace.getConnectionInfo());
    }

}
