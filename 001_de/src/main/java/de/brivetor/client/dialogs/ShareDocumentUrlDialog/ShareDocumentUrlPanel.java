/*
 * Builds the Swing panel where a user picks how long a public download link for the selected
 * documents stays valid and how often it may be downloaded, then sends or copies that link. The
 * constructor lays out six content rows top to bottom, then attaches listeners. The radio buttons,
 * the check box, the date field and the spinner all lead to updateDialogState, which validates the
 * inputs, sets the dialog status and enables or disables the two buttons. getPublicDownloads turns
 * the current control values into public downloads through ShareDocumentUrlHelper and keeps the
 * result in a field. The owning dialog is registered as key listener on nearly every component and
 * receives all status messages.
 */
package de.brivetor.client.dialogs.ShareDocumentUrlDialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.CommandLinkButton;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.IntegerSpinner;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.plaf.ELOColors;
import de.brivetor.utils.net.RemoteException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Display download url to share and the related options
 */
public class ShareDocumentUrlPanel extends EloPanel implements ActionListener,
		DocumentListener {
	private static final long serialVersionUID = 4455919756597030769L;
	private static final Log log = LogFactory
			.getLog(ShareDocumentUrlPanel.class);

	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle indexDlgText = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private ShareDocumentUrlDialog shareUrlDialog;
	private JLabel selDocsLabel;
	private JRadioButton noTimeLimitRB;
	private JRadioButton timeLimitRB;
	private DateTextField timeLimitTextField;

	private EloPanel maxDownloadPanel;
	private JCheckBox maxDownloadCheckBox;
	private IntegerSpinner maxDownloadSpinner;

	private EloPanel buttonsPanel;
	private CommandLinkButton sendMailButton;
	private CommandLinkButton copyToClipboardButton;

	/**
	 * Document ids the link is for. The length decides between the count text and a single
	 * document name, and whether copying is allowed. At least one id is expected, because with an
	 * empty array createSelDocsLabel reads selIds[0] and fails.
	 */
	private int[] selIds;
	private CellConstraints cc = new CellConstraints();

	/**
	 * Result of the most recent getPublicDownloads call; it stays null until that method has run
	 * once.
	 */
	private ArrayList<PublicDownload> publicDownloads = null;

	/**
	 * Bounds shared by the spinner and by the text check in updateDialogState, so both accept the
	 * same range of 1 to 1000.
	 */
	public static final int MIN_DOWNLOAD_VALUE = 1;
	public static final int MAX_DOWNLOAD_VALUE = 1000;
	public static final int DEFAULT_DOWNLOAD_VALUE = 5;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 *            workspace
	 * @param shareUrlDialog
	 *            shareUrlDialog
	 * @param selIds
	 *            selected ids
	 * @throws Exception
	 */
	public ShareDocumentUrlPanel(Workspace workspace,
			ShareDocumentUrlDialog shareUrlDialog, int[] selIds)
			throws Exception {
		// Columns are a margin, a label column, a growing column and a margin. Content sits in
		// rows 2, 4, 6, 8, 10 and 12, with spacer rows between them.
		super("5dlu, default, fill:default:grow, 5dlu",
				"5dlu, default, 10dlu, default, 10dlu, default, 10dlu, default, 10dlu, default, 10dlu, default, 5dlu");
		this.workspace = workspace;
		this.shareUrlDialog = shareUrlDialog;
		this.selIds = selIds;
		// Runs after the fields are assigned because the builders read selIds, workspace and
		// shareUrlDialog.
		createComponents();
	}

	/**
	 * Create the dialog components
	 * 
	 * @throws Exception
	 */
	private void createComponents() throws Exception {
		log.debug("called");
		createSelDocsLabel();
		createValidHeaderPanel();
		createTimeLimitPanel();
		createMaxDownloadPanel();
		createShareUrlHeaderPanel();
		createButtonsPanel();
		// Must come last because it touches timeLimitTextField and maxDownloadSpinner, which are
		// null until their panels are built.
		activateListener();
	}

	/**
	 * Activate listeners
	 */
	private void activateListener() {
		log.debug("called");
		this.timeLimitTextField.getDocument().addDocumentListener(this);
		this.maxDownloadSpinner.addDocumentListener(this);
	}

	/**
	 * Create the label for the selected documents
	 * 
	 * @throws Exception
	 */
	private void createSelDocsLabel() throws Exception {
		log.debug("called");
		String selDocsText = commonText.getString("SelDocumentLabel");
		String selDocsDescr = null;
		// Several documents are shown as a count text. Exactly one is shown by the name of its
		// entry, taken from the list cache.
		if (this.selIds.length > 1) {
			selDocsDescr = StringUtils.insertParameter(commonText
					.getString("CheckoutCount"), this.selIds.length);
		} else {
			EditInfo editInfo = this.workspace.getConnectionInfo()
					.getListCache().getEditInfo(this.selIds[0], false, false);
			selDocsDescr = editInfo.getSord().getName();
		}
		// The name is inserted into an HTML label. Without escaping, a name containing "<" or "&"
		// would be read as markup.
		selDocsDescr = StringEscapeUtils.escapeHtml4(selDocsDescr);
		this.selDocsLabel = new JLabel("<html>" + selDocsText + " <b>"
				+ selDocsDescr + "</b></html>");
		// The dialog is added as key listener here and on the other controls, so key events reach
		// it whichever control has focus.
		this.selDocsLabel.addKeyListener(this.shareUrlDialog);
		add(this.selDocsLabel, this.cc.xyw(2, 2, 2));
	}

	/**
	 * Create the header panel for the url setting
	 */
	private void createValidHeaderPanel() {
		log.debug("called");
		HeaderPanel validPanel = new HeaderPanel(commonText
				.getString("UrlValidLabel"));
		add(validPanel, this.cc.xyw(2, 4, 2));
	}

	/**
	 * Create the time limit panel
	 */
	private void createTimeLimitPanel() {
		log.debug("called");

		EloPanel timeLimitPanel = new EloPanel(
				"10dlu, default, 3dlu, 65dlu, default:grow", "default, 3dlu, default");
		timeLimitPanel.addKeyListener(this.shareUrlDialog);

		ButtonGroup buttonGroup = new ButtonGroup();

		this.timeLimitRB = new JRadioButton(commonText.getString("ValidToDate"));
		this.timeLimitRB.addKeyListener(this.shareUrlDialog);
		// The dated option starts selected, which matches the date field starting editable with a
		// default date.
		this.timeLimitRB.setSelected(true);
		this.timeLimitRB.addActionListener(this);
		buttonGroup.add(this.timeLimitRB);
		timeLimitPanel.add(this.timeLimitRB, this.cc.xy(2, 1));

		this.timeLimitTextField = new DateTextField(this.workspace);
		this.timeLimitTextField.addKeyListener(this.shareUrlDialog);
		// 60*60*24*14 is 1,209,600 as an int. Multiplying by 1000L gives 1,209,600,000
		// milliseconds, which is 14 days, computed as a long.
		long twoWeekSeconds = 60 * 60 * 24 * 14 * 1000L;
		Date newDate = new Date(DateUtil.getToday().getTime() + twoWeekSeconds);
		// The time of day is removed so the default is a plain calendar date fourteen days ahead.
		// getPublicDownloads later adds the end-of-day time.
		newDate = DateUtil.getDateWithoutTime(newDate);
		String newDateIso = DateUtil.isoFromDate(newDate);
		this.timeLimitTextField.setIsoDate(newDateIso);
		timeLimitPanel.add(this.timeLimitTextField, this.cc.xy(4, 1));
		add(timeLimitPanel, this.cc.xy(2, 6));

		this.noTimeLimitRB = new JRadioButton(commonText
				.getString("WithoutTimeLimit"));
		this.noTimeLimitRB.addKeyListener(this.shareUrlDialog);
		this.noTimeLimitRB.addActionListener(this);
		buttonGroup.add(this.noTimeLimitRB);
		// Spans four columns so the longer label is not squeezed into the radio button column.
		timeLimitPanel.add(this.noTimeLimitRB, this.cc.xyw(2, 3, 4));
	}

	/**
	 * Create the panel for the maximum download count
	 */
	private void createMaxDownloadPanel() {
		log.debug("called");
		this.maxDownloadPanel = new EloPanel("10dlu, default, 3dlu, default, 5dlu", "default");
		this.maxDownloadPanel.addKeyListener(this.shareUrlDialog);

		this.maxDownloadCheckBox = new JCheckBox(commonText
				.getString("MaxDownloadCount"));
		this.maxDownloadCheckBox.addKeyListener(this.shareUrlDialog);
		// Toggling the box enables or disables the spinner and revalidates, so an unchecked box
		// never blocks the buttons with a bad count.
		this.maxDownloadCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				log.debug("called");
				maxDownloadSpinner
						.setComponentsEnabled(maxDownloadCheckBox.isSelected());
				updateDialogState();
			}
		});

		this.maxDownloadPanel.add(this.maxDownloadCheckBox, this.cc.xy(2, 1));

		this.maxDownloadSpinner = new IntegerSpinner(
				DEFAULT_DOWNLOAD_VALUE, MIN_DOWNLOAD_VALUE, MAX_DOWNLOAD_VALUE);
		// The spinner starts disabled with value 5, matching the unchecked box.
		this.maxDownloadSpinner.setValue(DEFAULT_DOWNLOAD_VALUE);
		this.maxDownloadSpinner.addKeyListener(this.shareUrlDialog);
		this.maxDownloadSpinner.setComponentsEnabled(false);
		this.maxDownloadPanel.add(this.maxDownloadSpinner, this.cc.xy(4, 1));

		add(this.maxDownloadPanel, this.cc.xyw(2, 8, 2));
	}

	/**
	 * Create the header panel for the share url
	 */
	private void createShareUrlHeaderPanel() {
		log.debug("called");
		HeaderPanel shareLabelPanel = new HeaderPanel(commonText
				.getString("ShareUrlLabel"));
		add(shareLabelPanel, this.cc.xyw(2, 10, 2));
	}

	/**
	 * Create panel with control buttons
	 */
	private void createButtonsPanel() {
		log.debug("called");
		this.buttonsPanel = new EloPanel("10dlu, default",
				"default, 4dlu, default");
		this.buttonsPanel.addKeyListener(this.shareUrlDialog);
		this.sendMailButton = new CommandLinkButton(false);
		this.sendMailButton.addKeyListener(this.shareUrlDialog);

		// Both actions receive the workspace, the dialog and this panel.
		SendDocumentUrlAction sendEmailAction = new SendDocumentUrlAction(
				this.workspace, this.shareUrlDialog, this);
		this.sendMailButton.setAction(sendEmailAction);
		this.buttonsPanel.add(this.sendMailButton, this.cc.xy(2, 1));

		this.copyToClipboardButton = new CommandLinkButton(false);
		this.copyToClipboardButton.addKeyListener(this.shareUrlDialog);
		CopyUrlToClipboardAction copyUrlAction = new CopyUrlToClipboardAction(
				this.workspace, this.shareUrlDialog, this);
		this.copyToClipboardButton.setAction(copyUrlAction);
		// Copying only ever makes sense for one id. setButtonsEnabled also keeps it disabled for
		// several ids whenever it re-enables buttons.
		if (this.selIds.length > 1) {
			// copy to clipboard is only available for a single document
			this.copyToClipboardButton.setEnabled(false);
		}
		this.buttonsPanel.add(this.copyToClipboardButton, this.cc.xy(2, 3));

		add(this.buttonsPanel, this.cc.xyw(2, 12, 2));
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		log.debug(false);
		// Shared handler for both radio buttons: the date can be edited only while the dated
		// option is selected.
		this.timeLimitTextField.setEditable(this.timeLimitRB.isSelected());
		updateDialogState();
	}

	/**
	 * Get the public downloads as set at the user interface
	 * 
	 * @return public downloads
	 * @throws RemoteException
	 */
	protected ArrayList<PublicDownload> getPublicDownloads()
			throws RemoteException {
		log.debug("called");
		int maxDownloadCount = -1;
		// An unchecked box passes Integer.MAX_VALUE as the count, so downloads are in effect
		// unlimited. A checked box passes the spinner value.
		if (this.maxDownloadCheckBox.isSelected()) {
			maxDownloadCount = this.maxDownloadSpinner.getValue();
		} else {
			maxDownloadCount = Integer.MAX_VALUE;
		}
		log.debug("maxDownloadCount=" + maxDownloadCount);

		String expiredIsoDate = null;
		if (this.timeLimitRB.isSelected()) {
			// Appends hour, minute and second 23:59:59 to the chosen date, so the link stays valid
			// through that whole day. Without a time limit, null is passed as the expiry.
			expiredIsoDate = this.timeLimitTextField.getIsoDate() + "235959";
		}

		// The result is cached in publicDownloads as well as returned.
		this.publicDownloads = ShareDocumentUrlHelper.getPublicDownloads(
				this.workspace, this.selIds, maxDownloadCount, expiredIsoDate);
		return this.publicDownloads;
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		log.debug("called");
		updateDialogState();
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		log.debug("called");
		// Inserts and removes both forward to changedUpdate, so every kind of edit revalidates the
		// same way.
		changedUpdate(event);
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		log.debug("called");
		changedUpdate(event);
	}

	/**
	 * Validate the input and update the dialog status and the buttons
	 */
	private void updateDialogState() {
		log.debug("called");
		/*
		 * Date validation
		 */
		if (this.timeLimitRB.isSelected()) {
			if (!this.timeLimitTextField.isValidDate()) {
				this.timeLimitTextField
						.setBackground(ELOColors.unfinishedBackground);
				this.shareUrlDialog.setStatusAndOk(indexDlgText
						.getString("OnlyDate"), StatusInterface.Status.RED);
				setButtonsEnabled(false);
				return;
			}

			// Rejects the date when DateUtil.isNewerThan reports yesterday as newer than the
			// chosen date and time.
			if (DateUtil.isNewerThan(DateUtil.getYesterday(), DateUtil
					.dateFromIso(this.timeLimitTextField.getIsoDateAndTime()))) {
				this.timeLimitTextField
						.setBackground(ELOColors.unfinishedBackground);
				this.shareUrlDialog.setStatusAndOk(indexDlgText
						.getString("DateInThePast"), StatusInterface.Status.RED);
				setButtonsEnabled(false);
				return;
			}
			this.timeLimitTextField.setBackground(ELOColors.normalBackground);
		} else {
			// With no time limit the date is not checked; its field is only shown with the
			// disabled background.
			this.timeLimitTextField
					.setBackground(ELOColors.disabledBackground);
		}

		/*
		 * Max download validation
		 */
		if (this.maxDownloadCheckBox.isSelected()) {
			// Reads the raw spinner text rather than the committed value, so typing is caught
			// before it is committed. Empty text becomes 0 and fails the range test. Text such as
			// "1001" fails the range test. Non-numeric text throws and gets the integer-only
			// message.
			String maxDownloadText = this.maxDownloadSpinner
					.getCurrentValue();
			try {
				int currValue = 0;
				if (maxDownloadText.length() > 0) {
					currValue = Integer.valueOf(maxDownloadText);
				}
				if (currValue < MIN_DOWNLOAD_VALUE
						|| currValue > MAX_DOWNLOAD_VALUE) {
					String dlgState = StringUtils.insertParameter(indexDlgText
							.getString("InputBetween"), MIN_DOWNLOAD_VALUE,
							MAX_DOWNLOAD_VALUE);
					this.shareUrlDialog.setStatusAndOk(dlgState,
							StatusInterface.Status.RED);
					setButtonsEnabled(false);
					return;
				}
			} catch (Exception exc) {
				log.warn("Parse Exception: " + exc);
				this.shareUrlDialog.setStatusAndOk(indexDlgText
						.getString("OnlyInteger"), StatusInterface.Status.RED);
				setButtonsEnabled(false);
				return;
			}
		}
		
		// Reached only when every active check passed; the status is cleared and the buttons are
		// enabled.
		this.shareUrlDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		setButtonsEnabled(true);
	}

	/**
	 * Enable / disable the buttons depending on the current dialog state
	 * 
	 * @param enabled
	 *            true or false
	 */
	private void setButtonsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		this.sendMailButton.setEnabled(enabled);
		// Copying requires exactly one id as well as valid input, so enabling never overrides the
		// single-document rule.
		this.copyToClipboardButton.setEnabled(enabled && this.selIds.length == 1);
	}

	/**
	 * These protected accessors expose the controls to same-package classes and subclasses.
	 */
	protected JRadioButton getNoTimeLimitRB() {
		return this.noTimeLimitRB;
	}

	protected JRadioButton getTimeLimitRB() {
		return this.timeLimitRB;
	}

	protected DateTextField getTimeLimitTextField() {
		return this.timeLimitTextField;
	}

	protected JCheckBox getMaxDownloadCheckBox() {
		return this.maxDownloadCheckBox;
	}

	protected IntegerSpinner getMaxDownloadSpinner() {
		return this.maxDownloadSpinner;
	}

	protected JButton getSendMailButton() {
		return this.sendMailButton;
	}

	protected JButton getCopyToClipboardButton() {
		return this.copyToClipboardButton;
	}
}
