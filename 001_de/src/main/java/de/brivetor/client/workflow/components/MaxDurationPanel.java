/*
 * Edits a maximum duration as separate day, hour and minute text fields, together with an
 * escalation user chosen through a user selection dialog. The constructor builds all components
 * once; setters fill the fields, getMaxDurationText joins them into one string and isCorrectInput
 * validates them. The chosen user is kept as an id in selectedUser, with -1 meaning none, and as
 * display text in selectedUserString. Besides the initializers, only clear, setSelectedUserId,
 * setUserName and the select button's listener write these. The read-only user field changes only
 * through setUserName, clear or the dialog.
 */
package de.brivetor.client.workflow.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.JLimitedTextField;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.exception.UnsupportedFeatureException;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaxDurationPanel extends EloPanel {

    private static final long serialVersionUID = -8107263382746902900L;
    private static Log log = LogFactory.getLog(MaxDurationPanel.class);

    private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
    /**
     * Attached to the panel, every label and the three time fields, but not to the user field or
     * the button.
     */
    private KeyListener keyListener;
    private JLabel maxDuratDaysLabel, maxDuratHoursLabel, maxDuratMinLabel, escalationUserLabel;
    private JTextField maxDurationDaysTextField, maxDurationHoursTextField, maxDurationMinTextField, escalationUserTextField;
    private CellConstraints cc = new CellConstraints();
    /**
     * Put between the day, hour and minute parts by getMaxDurationText.
     */
    private final String TIME_SEPARATOR = ":";
    private Workspace workspace;

    // escalation user
    private int selectedUser = -1;
    /**
     * Stays null until clear, setUserName or a dialog selection assigns it, so
     * getSelectedUserString can return null.
     */
    private String selectedUserString = null;
    private JButton selectUserBtn;

    public MaxDurationPanel(Workspace workspace, ELODialog parentDialog, KeyListener keyListener) {
        // Eight columns and three rows: after a 1dlu spacer row, labels sit in row 2 and inputs in
        // row 3. The time fields take columns 1, 3 and 5 with gaps between, the user field takes
        // the growing column 7 and the button column 8.
        super("20dlu, 5dlu, 20dlu, 5dlu, 20dlu, 10dlu,pref:grow,pref",
                "1dlu, default, default");
        this.workspace = workspace;
        this.keyListener = keyListener;
        setOpaque(false);
        createContent();
    }

    public void createContent() {
        log.debug("called");
        addKeyListener(keyListener);

        // Order matters: each label is created before its field because the hour, minute and user
        // field methods call setLabelFor on that label, which would still be null otherwise.
        createMaxDurationDaysLabel();
        createMaxDurationDaysTextField();
        createMaxDurationHoursLabel();
        createMaxDurationHoursTextField();
        createMaxDurationMinutesLabel();
        createMaxDurationMinutesTextField();
        createEscalationUserLabel();
        createEscalationUserTextField();
        createSelectEscalationUserButton();

    }

    private void createMaxDurationDaysLabel() {
        log.debug("called");
        maxDuratDaysLabel = new JLabel(commonText.getString("DaysLabel"));
        maxDuratDaysLabel.addKeyListener(keyListener);
        add(maxDuratDaysLabel, cc.xy(1, 2));
    }

    private void createMaxDurationDaysTextField() {
        log.debug("called");
        maxDurationDaysTextField = new JLimitedTextField(3);
        maxDurationDaysTextField.addKeyListener(keyListener);
        maxDurationDaysTextField.setSize(25, 10);
        add(maxDurationDaysTextField, cc.xy(1, 3));
    }

    private void createMaxDurationHoursLabel() {
        log.debug("called");
        maxDuratHoursLabel = new JLabel(commonText.getString("HoursLabel"));
        maxDuratHoursLabel.addKeyListener(keyListener);
        add(maxDuratHoursLabel, cc.xy(3, 2));
    }

    private void createMaxDurationHoursTextField() {
        log.debug("called");
        maxDurationHoursTextField = new JLimitedTextField(3);
        maxDurationHoursTextField.addKeyListener(keyListener);
        maxDurationHoursTextField.setSize(25, 10);
        maxDuratHoursLabel.setLabelFor(maxDurationHoursTextField);
        add(maxDurationHoursTextField, cc.xy(3, 3));
    }

    private void createMaxDurationMinutesLabel() {
        log.debug("called");
        maxDuratMinLabel = new JLabel(commonText.getString("MinutesLabel"));
        maxDuratMinLabel.addKeyListener(keyListener);
        add(maxDuratMinLabel, cc.xy(5, 2));
    }

    private void createMaxDurationMinutesTextField() {
        log.debug("called");
        maxDurationMinTextField = new JLimitedTextField(3);
        maxDurationMinTextField.addKeyListener(keyListener);
        maxDurationMinTextField.setSize(25, 10);
        maxDuratMinLabel.setLabelFor(maxDurationMinTextField);
        add(maxDurationMinTextField, cc.xy(5, 3));
    }

    private void createEscalationUserLabel() {
        log.debug("called");
        escalationUserLabel = new JLabel(workflowText.getString("EscalationTo"));
        escalationUserLabel.addKeyListener(keyListener);
        add(escalationUserLabel, cc.xy(7, 2));
    }

    private void createEscalationUserTextField() {
        log.debug("called");
        escalationUserTextField = new SelectedTextField();
        // Not editable, so the user can only be changed through the select button or setUserName.
        escalationUserTextField.setEditable(false);
        escalationUserLabel.setLabelFor(escalationUserTextField);
        add(escalationUserTextField, cc.xy(7, 3));
    }

    private void createSelectEscalationUserButton() {
        selectUserBtn = new JButton(commonText.getString("Select"));
        selectUserBtn.addActionListener(new SelectUserActionListener());
        add(selectUserBtn, cc.xy(8, 3));
    }

    /**
     * Resets the selection to -1, so isCorrectInput returns false until a user is selected again.
     */
    public void clear() {
        log.debug("called");
        maxDurationDaysTextField.setText("");
        maxDurationHoursTextField.setText("");
        maxDurationMinTextField.setText("");
        escalationUserTextField.setText("");
        selectedUser = -1;
        selectedUserString = "";
    }

    /**
     * Joins the raw field texts unvalidated, e.g. days "2", empty hours and minutes "30" give
     * "2::30"; all fields empty give "::".
     */
    public String getMaxDurationText() {
        log.debug("called");
        StringBuffer buffer = new StringBuffer();
        buffer.append(maxDurationDaysTextField.getText());
        buffer.append(TIME_SEPARATOR);
        buffer.append(maxDurationHoursTextField.getText());
        buffer.append(TIME_SEPARATOR);
        buffer.append(maxDurationMinTextField.getText());
        return buffer.toString();
    }

    /**
     * The user text field is left as is, having been made non-editable at creation; the time
     * components go through setTimeComponentsEnabled.
     */
    public void setComponentsEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);
        setTimeComponentsEnabled(enabled);
        escalationUserLabel.setEnabled(enabled);
        selectUserBtn.setEnabled(enabled);
    }

    public void setTimeComponentsEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);
        // Time fields only lose editability, not their enabled state, so the background color is
        // what marks them as disabled.
        Color bgColor = enabled ? ELOColors.normalBackground : ELOColors.disabledBackground;
        maxDuratDaysLabel.setEnabled(enabled);
        maxDuratHoursLabel.setEnabled(enabled);
        maxDuratMinLabel.setEnabled(enabled);

        maxDurationDaysTextField.setEditable(enabled);
        maxDurationDaysTextField.setBackground(bgColor);
        maxDurationHoursTextField.setEditable(enabled);
        maxDurationHoursTextField.setBackground(bgColor);
        maxDurationMinTextField.setEditable(enabled);
        maxDurationMinTextField.setBackground(bgColor);
    }

    public void setComponentsVisible(boolean visible) {
        log.debug("visible=" + visible);
        maxDuratDaysLabel.setVisible(visible);
        maxDuratHoursLabel.setVisible(visible);
        maxDuratMinLabel.setVisible(visible);

        maxDurationDaysTextField.setVisible(visible);
        maxDurationHoursTextField.setVisible(visible);
        maxDurationMinTextField.setVisible(visible);

        escalationUserTextField.setVisible(visible);
        escalationUserLabel.setVisible(visible);
        selectUserBtn.setVisible(visible);
    }

    /**
     * Text is stored as given and only checked later by isCorrectInput.
     */
    public void setMaxDurationDays(String days) {
        log.debug("days=" + days);
        maxDurationDaysTextField.setText(days);
    }

    public void setMaxDurationHours(String hours) {
        log.debug("hours=" + hours);
        maxDurationHoursTextField.setText(hours);
    }

    public void setMaxDurationMin(String minutes) {
        log.debug("minutes=" + minutes);
        maxDurationMinTextField.setText(minutes);
    }

    /**
     * Allows users, groups and WF entries, including invisible ones, with single selection; the
     * listener catches the declared exception and logs it.
     */
    private UserSelectionParameters createUserSelParameter() throws UnsupportedFeatureException {
        log.debug("called");
        UserSelectionParameters userSelParam = new UserSelectionParameters();

        userSelParam.addUsers().addGroups().addWF().showInvisible();
        userSelParam.setSingleSelection();

        return userSelParam;
    }

    /**
     * Requires a valid time and a selected user; the time check runs first and the user check is
     * skipped when it fails.
     */
    public boolean isCorrectInput() {
        if (checkTimeLimits() && checkUserSelected()) {
            return true;
        }

        return false;
    }

    /**
     * Each part is checked even after an earlier one is positive, because |= always evaluates its
     * right side, so "1", "-2", "" fails on the negative hour. "0", "", "15" passes, all empty or
     * all zero fails, and text Integer.parseInt rejects, such as "abc", " 5" or a value beyond int
     * range, fails through the caught exception.
     */
    private boolean checkTimeLimits() {
        boolean foundGreaterZero = false;
        // check them if all ok
        try {
            foundGreaterZero |= checkDurationPart(maxDurationDaysTextField.getText());
            foundGreaterZero |= checkDurationPart(maxDurationHoursTextField.getText());
            foundGreaterZero |= checkDurationPart(maxDurationMinTextField.getText());
        } catch (NumberFormatException exc) {
            return false;
        }
        return foundGreaterZero;
    }

    /**
     * Returns true only for a value above zero; null and empty count as unset and return false. A
     * negative value is thrown as a NumberFormatException, so checkTimeLimits handles it like
     * unparsable text.
     */
    private boolean checkDurationPart(String part) throws NumberFormatException {
        if (!StringUtils.isEmpty(part)) {
            int d = Integer.parseInt(part);
            if (d < 0) {
                throw new NumberFormatException("negative value");
            } else if (d > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any id but -1 counts, including the -2 and -4 entries the dialog preselection knows.
     */
    private boolean checkUserSelected() {
        return selectedUser != -1;
    }

    public JTextField getUserTextField() {
        return escalationUserTextField;
    }

    public JButton getSelectButton() {
        return selectUserBtn;
    }

    public int getSelectedUserId() {
        return selectedUser;
    }

    /**
     * Changes only the id; the shown name is set separately through setUserName.
     */
    public void setSelectedUserId(int userId) {
        selectedUser = userId;
    }

    public void setUserName(String userName) {
        escalationUserTextField.setText(userName);
        selectedUserString = userName;
    }

    public String getSelectedUserString() {
        return selectedUserString;
    }

    /**
     * Opens the user selection dialog, preselecting the current choice, and on OK takes the first
     * returned user as the new selection.
     */
    private class SelectUserActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            try {
                UserSelectionParameters params = createUserSelParameter();

                // open user selection dialog
                UserSelectionDialog selUserDialog = new UserSelectionDialog(workspace, params);
                selUserDialog.setLastUsedOption("EloJ.S.LastUsedInWFDesigner");
                UserName[] preSelectedUserName = new UserName[1];
                // Ids above 0 are looked up in the list cache, while -2 and -4 are paired with the
                // HeaderFLOW_OWNER and Superior texts; any other id, including -1, preselects
                // nothing.
                if (selectedUser > 0) {
                    preSelectedUserName[0] = workspace.getConnectionInfo().getListCache().getUserName(selectedUser);
                } else if (selectedUser == -2) {
                    preSelectedUserName[0] = new UserName(-2, commonText.getString("HeaderFLOW_OWNER"), 1);
                } else if (selectedUser == -4) {
                    preSelectedUserName[0] = new UserName(-4, commonText.getString("Superior"), 1);
                }
                if (preSelectedUserName[0] != null) {
                    selUserDialog.setSelectedUserNames(preSelectedUserName);
                }

                List<UserName> users = selUserDialog.doShow();
                // Cancelling leaves the current selection untouched.
                if (!selUserDialog.wasClosedByOK()) {
                    return;
                }
                // A null result also leaves the selection unchanged, while an empty list clears it
                // back to -1, which makes isCorrectInput fail.
                if (users != null) {
                    if (users.size() != 0) {
                        // Only the first user is taken; the same DisplayMapper text goes to both
                        // selectedUserString and the field.
                        selectedUser = users.get(0).getId();
                        selectedUserString = DisplayMapper.map(users.get(0));
                        escalationUserTextField.setText(DisplayMapper.map(users.get(0)));
                        log.info("selectedUser: " + selectedUser);
                    } else {
                        selectedUser = -1;
                        selectedUserString = "";
                        escalationUserTextField.setText("");
                    }
                }
            } catch (UnsupportedFeatureException e1) {
                log.error("Error selecting user", e1);
            }

        }
    }
}
