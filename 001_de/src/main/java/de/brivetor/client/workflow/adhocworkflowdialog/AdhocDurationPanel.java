/*
 * Builds the form that edits an ad hoc workflow duration: a header naming the single selected user
 * or counting them, day, hour and minute fields, a skip-weekend check box and a combo box of
 * escalation users and groups. The owning dialog pushes initial values in through the setters and
 * reads the result back through the getters. A document listener rechecks all three number fields
 * after each edit and drives the parent dialog's status line. The parent dialog is also registered
 * as key listener on every input.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AclUserKeyComparator;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.JLimitedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.users.filter.UserFilterComboBox;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdhocDurationPanel extends EloPanel implements ItemListener {
	private static final long serialVersionUID = 1L;
	/**
	 * One CellConstraints instance is reused for every add call, including those on the nested
	 * time panel.
	 */
	private CellConstraints cc = new CellConstraints();
	private static final Log logger = LogFactory
	.getLog(AdhocDurationPanel.class);

	private final ResourceBundle indexDlgText = ResourceBundle
	.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle commonText = ResourceBundle
	.getBundle("de.brivetor.client.translate.CommonText");

	private final ResourceBundle workflowText = ResourceBundle
	.getBundle("de.brivetor.client.translate.Workflow");

	private JTextField daysTextfield;
	private JTextField hoursTextfield;
	private JTextField minutesTextfield;
	private JCheckBox detailWeekendCheckbox;
	private UserName escalationUser;
	private UserFilterComboBox escalationUserComboBox;
	private AdhocWorkflowUserName[] selectedUsers;
	private Workspace workspace;
	private ELODialog parentDialog;

	private final ResourceBundle userSelPanelText = ResourceBundle
	.getBundle("de.brivetor.client.translate.UserSelectionPanel");

	public AdhocDurationPanel(Workspace workspace, ELODialog parentDialog,
			AdhocWorkflowUserName[] selectedUsers) {
		// In the outer grid, content sits in column 2 at rows 2 (header), 4 (time fields), 6
		// (weekend check box), 8 and 9 (escalation label and combo box); the remaining columns and
		// rows are spacing.
		super("5dlu,pref,pref,5dlu", "5dlu,pref,10dlu,pref,5dlu,pref,10dlu,pref,pref,5dlu");
		this.parentDialog = parentDialog;
		this.selectedUsers = selectedUsers;
		this.workspace = workspace;
		// parentDialog must already be assigned here, since the components register it as their
		// key listener.
		createComponents();
	}

	private void createComponents() {
		logger.debug("called");

		StringBuilder selectedUsersSb = new StringBuilder();

		selectedUsersSb.append("<html>");
		// For one user the label shows the message and that user's display name in bold;
		// otherwise, including zero users, it shows the count followed by the localised User text,
		// for example three users give the count 3.
		if (selectedUsers.length == 1) {
			selectedUsersSb.append(userSelPanelText
					.getString("actUserMessage"));
			selectedUsersSb.append(" <b>"
					+ DisplayMapper.map(selectedUsers[0]) + "</b>");
		} else {
			selectedUsersSb.append(userSelPanelText
					.getString("actUsersMessage"));
			selectedUsersSb.append(" <b> " + selectedUsers.length + " ");
			selectedUsersSb.append(workflowText
					.getString("User")
					+ "</b>");
		}
		selectedUsersSb.append("</html>");
		JLabel selectedUserLabel = new JLabel(selectedUsersSb.toString());
		add(selectedUserLabel, cc.xy(2, 2));

		createTimeSection();
		createEscalationSection();
	}

	private void createTimeSection() {
		logger.debug("called");

		// In the nested grid, the labels sit in row 1 and the fields in row 2 of columns 1, 3 and
		// 5, with 3dlu gaps between.
		EloPanel panel = new EloPanel("pref,3dlu,pref,3dlu,pref", "pref,pref,3dlu,pref");
		panel.add(new JLabel(commonText.getString("DaysLabel")), cc.xy(1, 1));
		panel.add(new JLabel(commonText.getString("HoursLabel")), cc.xy(3, 1));
		panel.add(new JLabel(commonText.getString("MinutesLabel")), cc.xy(5, 1));

		panel.setColumnGroups(new int[][]{{1,3,5}});

		daysTextfield = new JLimitedTextField(3);
		hoursTextfield = new JLimitedTextField(3);
		minutesTextfield = new JLimitedTextField(3);
		panel.add(daysTextfield, cc.xy(1, 2));
		panel.add(hoursTextfield, cc.xy(3, 2));
		panel.add(minutesTextfield, cc.xy(5, 2));

		// Each field gets its own listener instance, but every instance validates all three fields
		// together.
		this.daysTextfield.getDocument().addDocumentListener(
				new CorrectInputListener());
		this.hoursTextfield.getDocument().addDocumentListener(
				new CorrectInputListener());
		this.minutesTextfield.getDocument().addDocumentListener(
				new CorrectInputListener());

		this.daysTextfield.addKeyListener(this.parentDialog);
		this.hoursTextfield.addKeyListener(this.parentDialog);
		this.minutesTextfield.addKeyListener(this.parentDialog);

		add(panel, cc.xy(2, 4));

		detailWeekendCheckbox = new JCheckBox(workflowText
				.getString("DetailWeekend"));
		detailWeekendCheckbox.addKeyListener(this.parentDialog);

		add(detailWeekendCheckbox, cc.xy(2, 6));
	}

	private void createEscalationSection() {
		logger.debug("called");
		JLabel escalationLabel = new JLabel(workflowText
				.getString("DetailOverTimeLimit"));
		add(escalationLabel, cc.xy(2, 8));

		escalationUserComboBox = new UserFilterComboBox(this.workspace);
		escalationUserComboBox.addKeyListener(this.parentDialog);
		escalationUserComboBox.addItemListener(this);
		fillUsersComboBox();
		// Only the width is forced to 180; the height keeps the combo box's own preferred value,
		// and the same size also becomes its minimum.
		Dimension dim = escalationUserComboBox.getPreferredSize();
		dim.width = 180;
		escalationUserComboBox.setPreferredSize(dim);
		escalationUserComboBox.setMinimumSize(dim);
		add(escalationUserComboBox, cc.xyw(2, 9, 3));
	}

	private void fillUsersComboBox() {
		logger.debug("called");
		UserName[] usersAndGroups = workspace.getConnectionInfo()
		.getListCache().getUsersAndGroups(false);
		Vector<UserName> users = new Vector<UserName>();
		Vector<UserName> groups = new Vector<UserName>();

		// type 1 is a user, type 0 a group
		for (int i = 0; i < usersAndGroups.length; i++) {
			UserName userName = usersAndGroups[i];
			// Entries of any other type are dropped.
			if (userName.getType() == 1)
				users.add(userName);
			if (userName.getType() == 0)
				groups.add(userName);
		}

		// Users and groups are sorted separately and appended users first, so every group follows
		// the last user.
		Collections.sort(users, new AclUserKeyComparator());
		Collections.sort(groups, new AclUserKeyComparator());

		for (int i = 0; i < users.size(); i++) {
			escalationUserComboBox.addItem(users.get(i));
		}
		for (int i = 0; i < groups.size(); i++) {
			escalationUserComboBox.addItem(groups.get(i));
		}
	}

	public int getDays() {
		logger.debug("called");
		// Blank or whitespace-only text counts as 0; otherwise the field text is parsed as an
		// integer.
		if (daysTextfield.getText().trim().equals(""))
			return 0;
		else
			return Integer.parseInt(daysTextfield.getText());
	}

	public int getHours() {
		logger.debug("called");
		if (hoursTextfield.getText().trim().equals(""))
			return 0;
		else
			return Integer.parseInt(hoursTextfield.getText());
	}

	public int getMinutes() {
		logger.debug("called");
		if (minutesTextfield.getText().trim().equals(""))
			return 0;
		else
			return Integer.parseInt(minutesTextfield.getText());
	}

	public void setDuration(int days, int hours, int minutes) {
		logger.debug("called - days: " + days + ", hours: " + hours
				+ ", minutes: " + minutes);

		// A field is left blank only when all three values are zero and no escalation user is set.
		// For example, (0, 2, 0) shows 0, 2 and 0, while (0, 0, 0) without an escalation user
		// shows three empty fields and with one shows 0, 0 and 0.
		if (days != 0
				|| (days == 0 && (escalationUser != null || hours != 0 || minutes != 0))) {
			daysTextfield.setText(Integer.toString(days));
		} else {
			daysTextfield.setText("");
		}

		if (hours != 0
				|| (hours == 0 && (escalationUser != null || days != 0 || minutes != 0))) {
			hoursTextfield.setText(Integer.toString(hours));
		} else {
			hoursTextfield.setText("");
		}

		if (minutes != 0
				|| (minutes == 0 && (escalationUser != null || days != 0 || hours != 0))) {
			minutesTextfield.setText(Integer.toString(minutes));
		} else {
			minutesTextfield.setText("");
		}
	}

	public void setSelectedEscalationUser(UserName userName) {
		logger.debug("called");
		// The field is kept so setDuration can tell whether an escalation user exists; later combo
		// box selections do not update it.
		this.escalationUser = userName;

		if (userName != null) {
			escalationUserComboBox.setSelectedItem(userName);
		} else {
			escalationUserComboBox.setSelectedItem(null);
		}
	}

	public UserName getSelectedEscalationUser() {
		// An entry whose name is empty is reported as no escalation user, just as when nothing is
		// selected.
		if (escalationUserComboBox.getSelectedItem() != null
				&& ((UserName) escalationUserComboBox.getSelectedItem())
				.getName().equals("")) {
			return null;
		} else {
			return (UserName) escalationUserComboBox.getSelectedItem();
		}
	}

	public boolean getDetailWeekend() {
		return detailWeekendCheckbox.isSelected();
	}

	public void setDetailWeekend(boolean detailWeekend) {
		detailWeekendCheckbox.setSelected(detailWeekend);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
	}

	// Checks that the duration fields contain only integers
	private class CorrectInputListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			changedUpdate(e);
		}

		public void removeUpdate(DocumentEvent e) {
			changedUpdate(e);
		}

		/**
		 * Insert and remove events both land here. Each call rechecks all three fields, not just
		 * the edited one, and empty text is accepted. A field that fails Integer.parseInt gets the
		 * unfinished background and sets the parent's status to red with the OnlyInteger message.
		 * The status is reset to normal after a valid field only while no earlier field has
		 * failed, so one bad field keeps it red for the rest of the loop.
		 */
		public void changedUpdate(DocumentEvent e) {
			JTextField[] durationFields = { daysTextfield, hoursTextfield,
					minutesTextfield };
			boolean dialogOk = true;

			for (int i = 0; i < durationFields.length; i++) {
				boolean fieldOk = true;
				JTextField textField = durationFields[i];

				if (!textField.getText().equals("")) {
					try {
						Integer.parseInt(textField.getText());
					} catch (NumberFormatException ex) {
						logger.warn("Parse Exception: " + ex);
						textField.setBackground(ELOColors.unfinishedBackground);
						parentDialog.setStatusAndOk(indexDlgText
								.getString("OnlyInteger"),
								StatusInterface.Status.RED);
						dialogOk = false;
						fieldOk = false;
						// Skips both the background reset and the status reset for the failing
						// field.
						continue;
					}
				}

				if (fieldOk) {
					textField.setBackground(ELOColors.normalBackground);
				}

				if (dialogOk) {
					parentDialog.setStatusAndOk("",
							StatusInterface.Status.NORMAL);
				}
			}
		}
	}
}
