/*
 * Builds the header bar of the options dialog: a title, the name and icon of the user whose
 * options are shown, and action buttons placed from right to left. Each button gets its behaviour
 * from an Action object and shares one key listener built from the OptionAdministrationInterface.
 * The reset, load and save buttons exist only when an options dialog is passed in, so their
 * getters otherwise return null. setUser refreshes the label and the reset button's visibility for
 * a given user. showSaveChangesDialog asks whether pending changes should be saved and reports the
 * result.
 */
package de.brivetor.client.newoptiondialog.profile;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.actions.ResetOptionsButtonAction;
import de.brivetor.client.newoptiondialog.actions.SelectUserAction;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;
import de.brivetor.client.newoptiondialog.profile.actions.LoadProfileAction;
import de.brivetor.client.newoptiondialog.profile.actions.SaveProfileAction;
import de.brivetor.client.newoptiondialog.profile.actions.TransferProfileAction;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OptionAdministationPanel extends EloPanel {

    private static final long serialVersionUID = 3689985353304910087L;
    private static final Log log = LogFactory.getLog(OptionAdministationPanel.class);

    private final ResourceBundle optionsDlgText = ResourceBundle
        .getBundle("de.brivetor.client.translate.NewEditOptions");

    private Workspace workspace;
    private OptionAdministrationInterface optAdm;
    private NewOptionsDialog optionsDialog;
    private JLabel selectedUserNameLabel;
    private JButton loadProfileButton;
    private JButton transferProfileButton;
    private JButton saveProfileButton;
    private JButton selUserButton;
    /**
     * Passed on to TransferProfileAction; the three-argument constructor sets it to true.
     */
    private boolean showRemoveIndividualOptionsDlg;
    private JButton resetOptionsButton;

    public OptionAdministationPanel(Workspace workspace, OptionAdministrationInterface optAdm,
            NewOptionsDialog optionsDialog) {
        this(workspace, optAdm, optionsDialog, true);
    }

    public OptionAdministationPanel(Workspace workspace, OptionAdministrationInterface optAdm,
            NewOptionsDialog optionsDialog, boolean showRemoveIndividualOptionsDlg) {
        // Column 2 holds the title and column 4 the user label, which takes the spare width;
        // columns 6 to 14 take the buttons. The single content row is row 2.
        super("5dlu, default, 2dlu, fill:default:grow, 5dlu, default, 5dlu, default, 2dlu, default,"
                + " 2dlu, default, 2dlu, default, 5dlu",
              "5dlu, fill:default, 5dlu");
        this.workspace = workspace;
        this.optAdm = optAdm;
        this.optionsDialog = optionsDialog;
        this.showRemoveIndividualOptionsDlg = showRemoveIndividualOptionsDlg;
        setBackground(ELOColors.WORKSPACE_TOP);
        // The bottom line border is added only in contrast mode.
        if (ELOColors.mode.isContrast()) {
            setBorder(Borders.BOTTOM_LINE_BORDER);
        }
        CellConstraints cc = new CellConstraints();

        ConnectionInfo connect = workspace.getConnectionInfo();
        // Starts with the logged-in user. The icon comes from the cached user type for the active
        // id together with the active user's flags.
        selectedUserNameLabel = new JLabel(connect.getActiveUserName());
        selectedUserNameLabel.setIcon(new UserInfoCellRenderer<UserName>(connect).getIcon(connect
            .getListCache()
            .getUserName(connect.getActiveUserId())
            .getType(), connect.getActiveUserId(), connect.getActiveUser().getFlags()));
        selectedUserNameLabel.setFont(EloFonts.BIG_BOLD);

        add(selectedUserNameLabel, cc.xy(4, 2));

        JLabel headerLabel = new JLabel(optionsDlgText.getString("Header.Admin"));
        headerLabel.setFont(EloFonts.BIG);

        add(headerLabel, cc.xy(2, 2));

        ConfigPanelKeyListener keyListener = new ConfigPanelKeyListener(optAdm);

        // Starts at the rightmost button column and moves two columns left per button. With a
        // dialog the order is reset 14, load 12, save 10, transfer 8 and select user 6. Without
        // one it is transfer 14 and select user 12, leaving columns 6 to 10 empty.
        int pos = 14;
        if (optionsDialog != null) {
            createResetOptionsButton(keyListener);
            add(resetOptionsButton, cc.xy(pos, 2));
            pos -= 2;

            createLoadProfileButton(keyListener);
            add(loadProfileButton, cc.xy(pos, 2));
            pos -= 2;

            createSaveProfileButton(keyListener);
            add(saveProfileButton, cc.xy(pos, 2));
            pos -= 2;
        }

        createTransferProfileButton(keyListener);
        add(transferProfileButton, cc.xy(pos, 2));
        pos -= 2;

        createSelectUserButton(keyListener);
        add(selUserButton, cc.xy(pos, 2));
    }

    private void createSelectUserButton(KeyListener configPanelKeyListener) {
        log.debug("called");
        selUserButton = new JButton();

        selUserButton.setAction(new SelectUserAction(workspace, optAdm, optionsDlgText, this));
        selUserButton.addKeyListener(configPanelKeyListener);
    }

    private void createTransferProfileButton(KeyListener configPanelKeyListener) {
        log.debug("called");
        transferProfileButton = new JButton();

        transferProfileButton.setAction(new TransferProfileAction(workspace, optAdm,
                optionsDlgText, showRemoveIndividualOptionsDlg));
        transferProfileButton.addKeyListener(configPanelKeyListener);
    }

    private void createLoadProfileButton(KeyListener configPanelKeyListener) {
        log.debug("called");
        loadProfileButton = new JButton();

        loadProfileButton.setAction(new LoadProfileAction(workspace, optionsDialog, optionsDlgText));
        loadProfileButton.addKeyListener(configPanelKeyListener);
    }

    private void createSaveProfileButton(KeyListener configPanelKeyListener) {
        log.debug("called");
        saveProfileButton = new JButton();

        saveProfileButton.setAction(new SaveProfileAction(workspace, optionsDialog, optionsDlgText));
        saveProfileButton.addKeyListener(configPanelKeyListener);
    }

    private void createResetOptionsButton(KeyListener configPanelKeyListener) {
        log.debug("called");
        resetOptionsButton = new JButton();
        resetOptionsButton.setAction(new ResetOptionsButtonAction(workspace, optionsDialog,
                optionsDlgText));
        resetOptionsButton.addKeyListener(configPanelKeyListener);
        // Hidden at first; setUser shows it for users other than the logged-in one.
        resetOptionsButton.setVisible(false);
    }

    /**
     * With OK, the options are saved: true on success, while a RemoteException is logged, shown in
     * an exception dialog and gives false. ABORT returns true without saving. Any other button
     * hides the dialog and returns false.
     */
    public boolean showSaveChangesDialog() {
        log.debug("called");
        MessageDialog saveChangesDlg =
            MessageDialog.createDialog(workspace, optionsDlgText.getString("SelectUserButton"),
                optionsDlgText.getString("ChangeUserSaveChangesText"), DialogIcons.ICON_QUESTION,
                4);

        saveChangesDlg.show();
        ELODialog.Button pressedButton = saveChangesDlg.getButtonPressed();

        if (pressedButton == ELODialog.Button.OK) {
            try {
                optAdm.saveOptions();
            } catch (RemoteException exc) {
                log.warn("saving options failed", exc);
                ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle",
                    "SaveProfileOptsErrorText", exc);
                return false;
            }
            return true;
        } else if (pressedButton == ELODialog.Button.ABORT) {
            return true;
        } else {
            saveChangesDlg.setVisible(false);
            return false;
        }
    }

    /**
     * user must not be null. An id of 9999 gets an extra translated suffix after the mapped name.
     * The icon is rebuilt from the user's type, id and flags, and revalidate lets the layout
     * follow the new label width.
     */
    public void setUser(UserName user) {
        log.debug("called");
        // only show the reset options button if it isn't the logged in user
        if (resetOptionsButton != null) {
            // The reset button exists only when the panel was built with an options dialog, which
            // is why it is null-checked first.
            if (user.getId() != workspace.getConnectionInfo().getActiveUserId()) {
                resetOptionsButton.setVisible(true);
            } else {
                resetOptionsButton.setVisible(false);
            }
        }

        if (user.getId() == 9999) {
            selectedUserNameLabel.setText(DisplayMapper.map(user) + " "
                    + optionsDlgText.getString("ADDITIONAL_NAME_EVERYONE"));
        } else {
            selectedUserNameLabel.setText(DisplayMapper.map(user));
        }
        selectedUserNameLabel.setIcon(new UserInfoCellRenderer<UserName>(workspace.getConnectionInfo())
            .getIcon(user.getType(), user.getId(), user.getFlags()));
        revalidate();
    }

    /**
     * The load, save and reset getters return null when the panel was built without an options
     * dialog.
     */
    public JButton getLoadProfileButton() {
        return loadProfileButton;
    }

    public JButton getSaveProfileButton() {
        return saveProfileButton;
    }

    public JButton getSelectUserButton() {
        return selUserButton;
    }

    public JButton getTranserProfileButton() {
        return transferProfileButton;
    }

    public JButton getResetOptionsButton() {
        return resetOptionsButton;
    }

}
