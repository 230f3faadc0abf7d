/*
 * Builds a Swing form for a reminder linked to a repository entry and, when OK is pressed, writes
 * the form into a Reminder object. Each public constructor first runs the private one and then an
 * initializer. The initializer's base constructor lays out the labels, builds the fields through
 * PanelFactory and fills defaults from the logged-in user. Its updateFields then overwrites those
 * defaults from a Sord or an existing Reminder. initButtonOk adds an action to the dialog's OK
 * button that creates a new reminder and checks it in, checks in an edited one, or appends it to a
 * caller's list. Edits to the text fields and changes to the selected users all lead to
 * checkUserInput, which sets the dialog's status and OK state.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloDateFormat;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserNameJList;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens to the documents of the name field and the prompt date field, so every keystroke in
 * either one revalidates the form.
 */
public class ReminderItemPanel extends EloPanel implements DocumentListener {

	private static final long serialVersionUID = 12177331571925853L;

	private static Log logger = LogFactory.getLog(ReminderItemPanel.class);

	/**
	 * Holds the panel's own label texts, while indexResources supplies the validation messages
	 * ToShort, ToLong, OnlyDate and DateInThePast.
	 */
	private final ResourceBundle resources = ResourceBundle
			.getBundle("de.brivetor.client.translate.ReminderItemPanel");
	private final ResourceBundle indexResources = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");

	/**
	 * Declaration order sets the order of entries in the combo box, because fillPriorityBox adds
	 * values() in sequence; mapping to and from the reminder's integer priority is done by
	 * Converter.
	 */
	public enum Priorities {
		high, normal, low
	}

	private final ELODialog parentDialog;
	private final JTextField reminderName;
	private final JTextField creationDateField = new SelectedTextField();
	private final JTextField viewDateField = new SelectedTextField();
	private final JComboBox<Priorities> priorityBox = new JComboBox<>();
	/**
	 * Shows the sender; writeSender stores only the first entry of its sorted names.
	 */
	private final UserNameJList sourceUserList;
	private final JTextArea memoArea = new SelectedTextArea();
	/**
	 * Not final because createDatePanel assigns it; it stays null until addFieldsAndPanels has
	 * run.
	 */
	private DateTextField promptDateChooser;
	private final Workspace workspace;
	/**
	 * Assigned in addFieldsAndPanels; the first selected item becomes the receiver and all
	 * selected ids are passed on check-in.
	 */
	private UserSelectionPanel userSelPanel;

	/**
	 * Lets the inner classes register the outer panel as a listener, since inside them this refers
	 * to the inner instance.
	 */
	private final ReminderItemPanel myself = this;

	private CellConstraints cc = new CellConstraints();

	/**
	 * Creating a Reminder item for a document.
	 * 
	 * @param sord
	 * @throws RemoteException
	 */
	public ReminderItemPanel(Sord sord, ELODialog parentDialog, Workspace workspace) throws RemoteException {
		// The private constructor builds the base fields and runs no initializer, so the
		// Initializer constructor inside new DocumentInitializer does the layout and the defaults
		// before the name is set from the Sord.
		this(parentDialog, workspace);

		final DocumentInitializer init = new DocumentInitializer();
		init.updateFields(sord);

		init.initButtonOk(sord);
	}

	/**
	 * Editing an existing Reminder item
	 * @param reminder
	 * @throws RemoteException
	 */
	public ReminderItemPanel(Reminder reminder, ELODialog parentDialog, Workspace workspace)
			throws RemoteException {
		this(parentDialog, workspace);

		// The initializer's base constructor fills defaults, which updateFields then replaces with
		// the stored reminder's values, including two remote user lookups.
		final ReminderInitializer init = new ReminderInitializer();
		init.updateFields(reminder);

		init.initButtonOk(reminder);
	}

	/**
	 * Editing a Reminder item whose values are added to the given list
	 * instead of being checked in.
	 * 
	 * @param reminder
	 * @param reminderList
	 * @throws RemoteException
	 */
	public ReminderItemPanel(Reminder reminder, ELODialog parentDialog, Workspace workspace, ArrayList<Reminder> reminderList)
			throws RemoteException {
		this(parentDialog, workspace);

		// Same setup as the edit constructor, but OK adds the reminder to reminderList and makes
		// no server call.
		final ReminderInitializer init = new ReminderInitializer();
		init.updateFields(reminder);

		init.initButtonOk(reminder, reminderList);
	}

	/**
	 * Validates the arguments and creates the basic fields. The labels and
	 * panels are added by the initializers.
	 */
	private ReminderItemPanel(ELODialog parentDialog, Workspace workspace) {
		// Labels go in column 2 and fields in the growing column 4; rows 2, 4, 6, 8, 10 and 13
		// hold identifier, date, priority, source, target and memo. The target panel spans rows 10
		// and 11, so the fixed 140dlu row gives it its height. The memo spans rows 13 and 14, and
		// row 14 absorbs extra vertical space.
		super("5dlu, fill:default, 5dlu, fill:default:grow, 5dlu",
				"5dlu, default, 5dlu, default, 5dlu,"
						+ " default, 5dlu, default, 5dlu,default, 140dlu,"
						+ " 5dlu, default, fill:60dlu:grow, 5dlu");

		this.sourceUserList = new UserNameJList(workspace.getConnectionInfo());

		Validate.notNull(parentDialog, "parent dialog must not be null");
		Validate.notNull(workspace, "connection info must not be null");

		this.parentDialog = parentDialog;
		this.workspace = workspace;
		reminderName = new SelectedTextField();
		// The listener is registered before any text is set, so setText calls from updateFields
		// also trigger checkUserInput.
		reminderName.getDocument().addDocumentListener(this);
	}

	// +++++++++++++++++++++++++++++++++++++
	// + D o c u m e n t L i s t e n e r m e t h o d s
	// +++++++++++++++++++++++++++++++++++++

	/**
	 * Checks the user entry again whenever a text field changes.
	 * 
	 * @param e
	 */
	public void changedUpdate(DocumentEvent e) {
		logger.debug("called");
		checkUserInput();
	}

	public void insertUpdate(DocumentEvent e) {
		// Insertions and removals are handled the same as attribute changes: all three only rerun
		// the validation.
		changedUpdate(e);
	}

	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++
	// + G e t t e r
	// +++++++++++++++++++++++++++++++++++++++++++++

	protected String getReminderName() {
		return reminderName.getText();
	}

	protected JTextField getCreationDateField() {
		return creationDateField;
	}

	protected DateTextField getReminderDateField() {
		return promptDateChooser;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++
	// + S e t t e r
	// +++++++++++++++++++++++++++++++++++++++++++++

	protected void setReminderName(String reminName) {
		reminderName.setText(reminName);
	}

	protected void setReminderPrio(int reminderPrio) {
		priorityBox.setSelectedItem(Converter.getPriority(reminderPrio));
	}

	protected void setSelectedUserNames(List<UserName> userNames) {
		userSelPanel.setSelectedItems(userNames);
	}

	protected void setReminderMemo(String reminderMemo) {
		memoArea.setText(reminderMemo);
		// Moves the caret back to the start so that a long memo is shown from its first line.
		memoArea.setCaretPosition(0);
	}

	/**
	 * Verify user entry
	 */
	public void checkUserInput() {
		// Reads promptDateChooser and userSelPanel, so it only works after addFieldsAndPanels has
		// assigned them; the later message checks overwrite earlier ones.
		logger.debug("called");

		// For example, with a server limit of 30: an empty name colours the field and yields
		// ToShort with the parameter 1, a 35-character name yields ToLong with 30, and 1 to 30
		// characters restores the normal background.
		int maxLength = getReminderNameLength(workspace.getConnectionInfo());
		int remNameLengt = reminderName.getText().length();

		String dialogStateText = "";

		StatusInterface.Status errorState = StatusInterface.Status.RED;

		if (remNameLengt < 1) {
			reminderName.setBackground(ELOColors.unfinishedBackground);
			dialogStateText = StringUtils.insertParameter(indexResources.getString("ToShort"), 1);
		}
		if (remNameLengt > maxLength) {
			reminderName.setBackground(ELOColors.unfinishedBackground);
			dialogStateText = StringUtils.insertParameter(indexResources.getString("ToLong"), maxLength);
		}
		if (remNameLengt > 0 && remNameLengt <= maxLength) {
			reminderName.setBackground(ELOColors.normalBackground);
		}
		// A non-empty text that is not a valid date replaces any name message with OnlyDate. An
		// empty or valid date takes the else branch, which always resets the date field's
		// background.
		String wvDate = promptDateChooser.getText();
		if (!(StringUtils.isEmpty(wvDate)) && !promptDateChooser.isValidDate()) {
			promptDateChooser.setBackground(ELOColors.unfinishedBackground);
			dialogStateText = indexResources.getString("OnlyDate");
		} else {
			Date now = new Date();
			Date wv = workspace.getDateFormat().tryParse(wvDate);
			// A parsed date earlier than now gives a warning only if no name error is pending, and
			// it lowers the severity from red to yellow.
			if (wv != null && now.compareTo(wv) > 0 && dialogStateText.length() == 0) {
				dialogStateText = indexResources.getString("DateInThePast");
				errorState = StatusInterface.Status.YELLOW;
			}
			promptDateChooser.setBackground(ELOColors.normalBackground);
		}
		// With nothing selected, the dialog status is left unchanged by this method.
		if (this.userSelPanel.getSelectedItems().size() == 0) {
			// no user selected. Validation not necessary
		} else if (dialogStateText.equals("")) {
			// Everything ok
			parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		} else {
			// A yellow status still explicitly enables OK, so a prompt date in the past warns but
			// does not block saving; a red status makes no such call.
			parentDialog.setStatusAndOk(dialogStateText, errorState);
			if (errorState.equals(StatusInterface.Status.YELLOW)) {
				parentDialog.enableOkButton(true);
			}
		}
	}

	private static int getReminderNameLength(final ConnectionInfo connectionInfo) {
		// The maximum name length comes from the server constants for reminders, taken from the
		// current connection.
		return connectionInfo.getConst().getREMINDER().getLnName();
	}

	protected void saveLastUsed() {
		// Uses the same key that createUserSelPanel passes to loadLastUsed, so the next dialog
		// offers the users chosen here.
		userSelPanel.storeLastUsed("EloJ.S.LastUsedUsersAndGroups");
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++
	// + I n n e r c l a s s e s
	// ++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Contains shared methods for document initialization and reminder
	 * editing.<br>
	 * See subclasses for details.
	 */
	private class Initializer {
		/**
		 * The order matters: fields must exist before the defaults are filled, and subclass
		 * constructors run only after all four steps, so their updateFields overrides the
		 * defaults.
		 */
		public Initializer() {
			defineLayout();
			addLabels();
			addFieldsAndPanels();
			fillFieldsWithDefaultValues();
		}

		/** Makes the panel transparent. **/
		private void defineLayout() {
			setOpaque(false);
		}

		/** Add all labels to the layout. **/
		private void addLabels() {
			JLabel identifierLabel = new JLabel(resources.getString("identifier"));
			JLabel dateLabel = new JLabel(resources.getString("date"));
			JLabel priorityLabel = new JLabel(resources.getString("priority"));
			JLabel sourceLabel = new JLabel(resources.getString("source"));
			JLabel targetLabel = new JLabel(resources.getString("target"));
			JLabel memoLabel = new JLabel(resources.getString("memo"));

			add(identifierLabel, cc.xy(2, 2));
			add(dateLabel, cc.xy(2, 4));
			add(priorityLabel, cc.xy(2, 6));
			add(sourceLabel, cc.xy(2, 8));
			add(targetLabel, cc.xy(2, 10));
			add(memoLabel, cc.xy(2, 13));
		}

		/**
		 * Creates the fields and panels and adds them to the layout. See
		 * {@link #fillFieldsWithDefaultValues}.
		 */
		private void addFieldsAndPanels() {
			PanelFactory factory = new PanelFactory();
			JPanel datePanel = factory.createDatePanel();
			JPanel priorityPanel = factory.createPriorityPanel();
			// createUserParams is dispatched to the subclass override, so an edit dialog gets
			// single selection even though this runs in the base constructor.
			userSelPanel = factory.createUserSelPanel(createUserParams());
			JScrollPane memoPane = factory.createMemoPane();

			add(reminderName, cc.xy(4, 2));
			add(datePanel, cc.xy(4, 4));
			add(priorityPanel, cc.xy(4, 6));
			add(sourceUserList, cc.xy(4, 8));
			add(userSelPanel, cc.xywh(4, 10, 1, 2));
			add(memoPane, cc.xywh(4, 13, 1, 2));
		}

		/** Delegates to the according inner class. **/
		private void fillFieldsWithDefaultValues() {
			// loadDefaultUserIntoLists needs the userSelPanel created just before in
			// addFieldsAndPanels.
			DefaultInit defaultInit = new DefaultInit();
			defaultInit.fillCreationDateField();
			defaultInit.fillViewDateField();
			defaultInit.fillPriorityBox();
			defaultInit.loadDefaultUserIntoLists();
		}

		protected UserSelectionParameters createUserParams() {
			UserSelectionParameters userSelParam = new UserSelectionParameters();
			// Both users and groups can be chosen, from 1 to 100 entries; holders of the admin
			// right also see invisible entries.
			userSelParam.addUsers().addGroups();
			userSelParam.setMinSelectionCount(1).setMaxSelectionCount(100);
			if (workspace.getConnectionInfo().hasAdminRight()) {
				userSelParam.showInvisible();
			}
			return userSelParam;
		}
	}

	/** Contains all methods for editing an existing reminder. **/
	private class ReminderInitializer extends Initializer {

		/** Registers the check-in action on the OK button. **/
		private void initButtonOk(Reminder reminder) {
			parentDialog.getButtonOk().addActionListener(new CheckInReminderAction(reminder));
		}

		/**
		 * Registers an action on the OK button that adds the reminder to the
		 * given list.
		 */
		private void initButtonOk(Reminder reminder, ArrayList<Reminder> reminderList) {
			parentDialog.getButtonOk().addActionListener(new SaveReminderAction(reminder, reminderList));
		}

		/**
		 * Fills the fields of this panel with the values of the given reminder.
		 */
		private void updateFields(Reminder reminder) throws RemoteException {
			ReminderIO reader = new ReminderIO();
			reader.readValuesFrom(reminder);
		}

		/**
		 * Creates user selection parameters for editing a reminder item. See
		 * {@link #createUserParams}.
		 */
		@Override
		protected UserSelectionParameters createUserParams() {
			final UserSelectionParameters params = super.createUserParams();
			// Narrows the base parameters to exactly one entry, which matches writeReceiver
			// storing only the first selected item.
			params.setMinSelectionCount(1).setMaxSelectionCount(1).setSingleSelection();
			return params;
		}
	}

	/** Contains all methods for creating a new reminder for a document. **/
	private class DocumentInitializer extends Initializer {

		/** Registers the create action on the OK button. **/
		private void initButtonOk(Sord sord) {
			// The document is resolved once, when the button is set up, and the action keeps it
			// for every later click.
			Document document = workspace.getConnectionInfo().getListCache().getEditInfo(sord.getId(),
					false).getDocument();

			parentDialog.getButtonOk().addActionListener(new CreateReminderAction(document));
		}

		/**
		 * Uses the document name as reminder name and adds the expand button to
		 * the user selection.
		 */
		private void updateFields(Sord sord) throws RemoteException {
			reminderName.setText(sord.getName());
			// Only the new-reminder path adds the expand button to the user selection panel.
			userSelPanel.setButtons(new JComponent[] { AbstractUsersPanel.createExpandButton(userSelPanel) });
		}

	}

	/**
	 * Contains all methods for {@link #fillFieldsWithDefaultValues}.
	 */
	private class DefaultInit {

		private void fillCreationDateField() {
			// The creation field shows today's date in the workspace format; for an edited
			// reminder, readValuesFrom later overwrites it with the stored creation date.
			final Date today = new Date();

			final EloDateFormat formatter = workspace.getDateFormat();
			String output = formatter.format(today);

			creationDateField.setText(output);
			reminderName.addKeyListener(parentDialog);
		}

		private void fillViewDateField() {
			viewDateField.setText("");
		}

		/**
		 * Priorities can be normal, high or low. The default value is set to
		 * normal.
		 */
		private void fillPriorityBox() {
			for (Priorities priority : Priorities.values()) {
				priorityBox.addItem(priority);
			}

			priorityBox.setSelectedItem(Priorities.normal);
		}

		private void loadDefaultUserIntoLists() {
			// Copies the id, name and type of the logged-in user into a UserName, which becomes
			// both the sender and the preselected receiver.
			UserInfo currentUser = workspace.getConnectionInfo().getLoginResult().getUser();
			UserName currentUserName = new UserName();
			currentUserName.setId(currentUser.getId());
			currentUserName.setName(currentUser.getName());
			currentUserName.setType(currentUser.getType());

			sourceUserList.setUserNames(new UserName[] { currentUserName });
			sourceUserList.addKeyListener(parentDialog);

			// Changing the selection fires the PanelFactory list listener, so this default already
			// runs checkUserInput.
			userSelPanel.setSelectedItems(Arrays.asList(currentUserName));
		}
	}

	/**
	 * Factory class creating all JPanels for reminder generation.
	 */
	private class PanelFactory implements ListDataListener {

		private JScrollPane createMemoPane() {
			memoArea.setRows(5);
			memoArea.setLineWrap(true);
			memoArea.setWrapStyleWord(true);
			memoArea.setFont(reminderName.getFont());
			memoArea.setBorder(EloBorders.getEmptySimpleBorder());
			memoArea.addKeyListener(parentDialog);

			JScrollPane memoPane = new JScrollPane(memoArea);
			// The width is copied from userSelPanel when the pane is created and is not updated
			// when that panel later resizes.
			memoPane.setPreferredSize(new Dimension(userSelPanel.getWidth(), memoArea.getHeight()));

			return memoPane;
		}

		private JPanel createPriorityPanel() {
			final EloPanel priorityPanel = new EloPanel("25dlu, 5dlu:grow", "default");
			priorityPanel.setOpaque(false);

			// Fixed preferred size so the combo box fits the 25dlu first column of its panel, with
			// the second column taking the remaining space.
			priorityBox.setPreferredSize(new Dimension(50, 25));
			priorityBox.setRenderer(new PriorityListCellRenderer());
			priorityBox.addKeyListener(parentDialog);

			priorityPanel.add(priorityBox, cc.xy(1, 1));

			return priorityPanel;
		}

		private JPanel createDatePanel() {
			JLabel createdOnLabel = new JLabel(resources.getString("CreatedOn"));
			JLabel viewedOnLabel = new JLabel(resources.getString("ViewedOn"));

			// The prompt date is the only editable date; its document is tied to the outer panel
			// so that date edits revalidate the form.
			promptDateChooser = new DateTextField(workspace);
			promptDateChooser.addKeyListener(parentDialog);
			promptDateChooser.getDocument().addDocumentListener(myself);
			// Tab from the prompt date goes directly to the priority box, skipping the two
			// read-only date fields.
			promptDateChooser.setNextFocusableComponent(priorityBox);

			creationDateField.setEditable(false);
			creationDateField.addKeyListener(parentDialog);

			viewDateField.setEditable(false);

			// The read-only fields copy the prompt field's preferred size, so all three dates line
			// up in the same width.
			creationDateField.setPreferredSize(promptDateChooser.getPreferredSize());
			viewDateField.setPreferredSize(promptDateChooser.getPreferredSize());

			// Odd columns 1, 3, 5, 7 and 9 hold prompt date, created label, creation date, viewed
			// label and view date; the last column grows.
			EloPanel datePanel = new EloPanel(
					"default, 10dlu, pref, 5dlu, default, 10dlu, pref, 5dlu, default, 5dlu:grow",
					"default");

			datePanel.setOpaque(false);
			datePanel.add(promptDateChooser, cc.xy(1, 1));
			datePanel.add(createdOnLabel, cc.xy(3, 1));
			datePanel.add(creationDateField, cc.xy(5, 1));
			datePanel.add(viewedOnLabel, cc.xy(7, 1));
			datePanel.add(viewDateField, cc.xy(9, 1));

			return datePanel;
		}

		/**
		 * Creates the user selection panel. This factory is registered on the
		 * selection list before the listeners already present.
		 */
		private UserSelectionPanel createUserSelPanel(UserSelectionParameters userSelParam) {
			UserSelectionPanel selPanel = new UserSelectionPanel(parentDialog, userSelParam);
			selPanel.loadLastUsed("EloJ.S.LastUsedUsersAndGroups");

			// All listeners are removed and re-added around registering this one, which puts this
			// factory ahead of the previously registered listeners in registration order.
			final ListDataListener[] listeners = selPanel.getSelectionListModel().getListDataListeners();
			for (final ListDataListener listDataListener : listeners) {
				selPanel.getSelectionListModel().removeListDataListener(listDataListener);
			}
			selPanel.getSelectionList().getModel().addListDataListener(this);
			for (final ListDataListener listDataListener : listeners) {
				selPanel.getSelectionListModel().addListDataListener(listDataListener);
			}
			return selPanel;
		}

		public void intervalAdded(ListDataEvent e) {
			contentsChanged(e);
		}

		public void intervalRemoved(ListDataEvent e) {
			contentsChanged(e);
		}

		/**
		 * Any addition, removal or change in the selected users reruns the validation.
		 */
		public void contentsChanged(ListDataEvent e) {
			checkUserInput();
		}
	}

	/**
	 * Contains all remote interface actions such as creating and checking in
	 * reminders.
	 */
	private class RemoteInterface {

		private Reminder createReminder(Document document) throws RemoteException {
			return workspace.getConnectionInfo().getIx().createReminder(document.getObjId());
		}

		private void checkinReminder(Reminder reminder) throws RemoteException {
			// Converts each selected item's id to text, so selected ids 7 and 12 become {"7",
			// "12"}.
			final String[] ids = userSelPanel.getSelectedItems().stream()
					.map(item -> Integer.toString(item.getId()))
					.toArray(i -> new String[i]);
			logger.debug("Checking in reminder: " + reminder.getName());
			workspace.getConnectionInfo().getIx().checkinReminder(reminder, ids, false, LockC.NO);
			// The after-save script event runs only if checkinReminder returned without throwing.
			workspace.executeScript(ScriptEvents.EVENT_AFTER_SAVE_WV);
		}

		private UserName[] getUserNames(int[] userIds) throws RemoteException {
			// Resolves numeric ids to UserName objects by converting them to strings and looking
			// them up by id.
			return workspace.getConnectionInfo().getIx()
					.getUserNames(Converter.toStringArray(userIds), CheckoutUsersC.BY_IDS);
		}

	}

	/**
	 * Transfers values between the panel fields and a reminder.
	 */
	private class ReminderIO {

		/**
		 * Writes all reminder panel values into the given reminder.
		 */
		private void writeValuesTo(final Reminder reminder) {
			// Modifies the given reminder in place; callers pass the same object to check-in or to
			// the list afterwards.
			reminder.setName(reminderName.getText());
			reminder.setPromptDateIso(promptDateChooser.getIsoDate());
			reminder.setPrio(Converter.getPriority((Priorities) priorityBox.getSelectedItem()));
			reminder.setDesc(memoArea.getText());
			writeSender(reminder);
			writeReceiver(reminder);
		}

		private void writeSender(final Reminder reminder) {
			// An empty sender list leaves the reminder's sender id and name unchanged.
			if (!sourceUserList.isEmpty()) {
				final UserName sender = sourceUserList.getUserNamesSorted()[0];
				reminder.setSenderId(sender.getId());
				reminder.setSenderName(sender.getName());
			}
		}

		private void writeReceiver(final Reminder reminder) {
			// With no selection, the receiver fields keep their previous values; with several
			// selected, only the first is written here.
			if (userSelPanel.getSelectedItems().size() > 0) {
				final UserName receiver = userSelPanel.getSelectedItems().get(0);
				reminder.setReceiverId(receiver.getId());
				reminder.setReceiverName(receiver.getName());
			}
		}

		private void readValuesFrom(Reminder reminder) throws RemoteException {
			RemoteInterface remote = new RemoteInterface();

			// Makes two separate remote lookups; a RemoteException thrown here propagates out of
			// the panel's constructor.
			sourceUserList.setUserNames(remote.getUserNames(new int[] { reminder.getSenderId() }));
			userSelPanel.setSelectedItems(Arrays.asList(remote.getUserNames(new int[] { reminder.getReceiverId() })));

			reminderName.setText(reminder.getName());
			promptDateChooser.setIsoDate(reminder.getPromptDateIso());

			final EloDateFormat fmt = workspace.getDateFormat();
			// The due date is shown in the field labelled as viewed-on; both dates are converted
			// from ISO form to the workspace format.
			creationDateField.setText(fmt.format(DateUtil.dateFromIso(reminder.getCreateDateIso())));
			viewDateField.setText(fmt.format(DateUtil.dateFromIso(reminder.getDueDateIso())));

			priorityBox.setSelectedItem(Converter.getPriority(reminder.getPrio()));

			memoArea.setText(reminder.getDesc());
			memoArea.setCaretPosition(0);
		}
	}

	/**
	 * Contains functionality for editing an existing reminder item.
	 */
	private class CheckInReminderAction extends AbstractAction {
		private static final long serialVersionUID = 8003639721743276577L;
		private Reminder reminder;

		public CheckInReminderAction(Reminder reminder) {
			this.reminder = reminder;
		}

		public void actionPerformed(ActionEvent e) {

			RemoteInterface remote = new RemoteInterface();
			ReminderIO writer = new ReminderIO();

			try {
				// Values are written before check-in so the server receives the edited fields.
				writer.writeValuesTo(reminder);

				remote.checkinReminder(reminder);
			} catch (RemoteException ex) {
				logger.error(ex.getMessage());

				MessageDialog.showException(workspace, ex, "saveReminderErrorTitle",
						"saveReminderErrorText");
				return;
			} finally {
				// The finally block hides the dialog on success and after the error message alike,
				// because return inside catch still runs finally.
				parentDialog.setVisible(false);
			}
		}
	}

	/**
	 * Writes the panel values into the reminder and adds it to the given list.
	 */
	private class SaveReminderAction extends AbstractAction {
		private static final long serialVersionUID = 3528518247150874797L;

		private Reminder reminder;
		private ArrayList<Reminder> reminderList;

		public SaveReminderAction(Reminder reminder, ArrayList<Reminder> reminderList) {
			this.reminder = reminder;
			this.reminderList = reminderList;
		}

		public void actionPerformed(ActionEvent e) {
			ReminderIO writer = new ReminderIO();
			// No server call is made here; the caller's list receives the filled-in reminder, and
			// the dialog closes right away.
			writer.writeValuesTo(reminder);
			reminderList.add(reminder);
			parentDialog.setVisible(false);
		}
	}

	/**
	 * Creates a new reminder item in the database.
	 */
	private class CreateReminderAction extends AbstractAction {
		private static final long serialVersionUID = -4823589226852665135L;

		private Document document;

		public CreateReminderAction(Document document) {
			this.document = document;
		}

		public void actionPerformed(ActionEvent e) {

			RemoteInterface remote = new RemoteInterface();
			ReminderIO writer = new ReminderIO();

			try {
				// The server creates the reminder object first; the form values are written into
				// it, and then it is checked in with the selected receivers.
				final Reminder reminder = remote.createReminder(document);
				writer.writeValuesTo(reminder);

				remote.checkinReminder(reminder);
			} catch (RemoteException ex) {
				logger.error(ex.getMessage());

				MessageDialog.showException(workspace, ex, "saveReminderErrorTitle",
						"saveReminderErrorText");
				return;
			} finally {
				// As with editing, the dialog closes whether creation succeeded or the error
				// message was shown.
				parentDialog.setVisible(false);
			}
		}
	}
}
