package de.brivetor.client.reportdialog.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.filter.UserFilterComboBox;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.ReportConfigurationDialog;
import de.brivetor.ix.client.FindReportInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Report configuration panel. It contains user filter combo, max number of
 * reports spinner, start and end date picker and list of report options.
 * 
 */
public class ReportConfigurationPanel extends EloPanel implements FocusListener, ActionListener {
	private static final long serialVersionUID = 3145424285245557779L;

	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");
	private static final Log log = LogFactory.getLog(ReportConfigurationPanel.class);

	private ReportConfigurationDialog reportConfigurationDialog = null;
	 
	/** Selected item (folder, sord) */
	private Sord sord= null;
	
	/** spinner for maximum number of reports (default value is 100) */
	private MaximumNumberOfReportsSpinner maxNumberOfReports;
	
	private UserFilterComboBox userComboBox;
	
	private ReportOptionsPanel optionsPanel;

	private DateTextField startDate;
	private DateTextField endDate;

	private JLabel idLabel = null;
	
	private LabelFactory factory = new LabelFactory();
	
	private JButton unselAllOptionsButton;
	
	private JButton selAllOptionsButton;
	
	private ReportConfigurationPanel myself;
	
	private CellConstraints cc = new CellConstraints();
	
	
	/**
	 * Constructor.
	 * 
	 * @param workspace
	 * @param selSord
	 * @param repConfDialog
	 * @throws Exception 
	 */
	public ReportConfigurationPanel(Workspace workspace, Sord selSord,
													ReportConfigurationDialog repConfDialog) throws Exception {
		
		// The layout uses form columns 2, 4, 6 and 8 and rows 2 to 14 with gaps between them; the
		// cell coordinates in initLayout refer to this grid.
		super("5dlu,default,5dlu,10dlu:grow,5dlu,default,5dlu,10dlu:grow,5dlu", 			// columns
					"5dlu,default,5dlu,pref,5dlu,pref,5dlu,pref,5dlu,pref,5dlu,default:grow,5dlu,pref,5dlu"); // rows

		sord = selSord;
		
		userComboBox = new UserFilterComboBox(workspace, true);
		
		optionsPanel = new ReportOptionsPanel(workspace.getConnectionInfo(), repConfDialog);
		
		reportConfigurationDialog = repConfDialog;
		startDate = new DateTextField(workspace);
		// This runs before initLayout and needs a non-null sord, because sord.getId() is called
		// without a null check.
		setStartDateForRoot();
		endDate = new DateTextField(workspace);
		startDate.addKeyListener(reportConfigurationDialog);
		endDate.addKeyListener(reportConfigurationDialog);
		
		// myself is assigned before initLayout, so the SelectionButtonsPanel built inside
		// initLayout registers this panel as focus listener.
		myself = this;
		// create the layout
		initLayout();
		
		// listen to all checkbox panels
		List<ReportOptionBox> repOptionCheckboxes = optionsPanel.getReportOptionBoxes();
		for (int i=0; i < repOptionCheckboxes.size(); i++) {
			ReportOptionBox repOpCheckbox = repOptionCheckboxes.get(i); 
			repOpCheckbox.addActionListener(this);
		}
		
		// The null check comes after the loop above has already called size(), so a null list has
		// failed before this line.
		if(repOptionCheckboxes != null && repOptionCheckboxes.size() > 0) {
			repOptionCheckboxes.get(0).requestFocus();
		}
	}
	
	
	/**
	 * Set the start date as today (without time) only for the root.
	 */
	private void setStartDateForRoot() {
		log.debug("called");
		
		// The start date is only prefilled for the root and only when it is empty, so a date the
		// user entered is kept.
		if (sord.getId() == 1  && StringUtils.isBlank(startDate.getText())) {
			Date today = DateUtil.getDateWithoutTime(DateUtil.getToday());
			startDate.setIsoDate(DateUtil.isoFromDate(today));
		}
	}

	
	/**
	 * Update the state of the select and unselect buttons when focus is gained.
	 * @param focusEvent
	 */
	@Override
	public void focusGained(FocusEvent focusEvent) {
		
		checkSelectButtons();
	}

	
	/**
	 * Update the state of the select and unselect buttons when focus is lost.
	 * @param focusEvent
	 */
	@Override
	public void focusLost(FocusEvent focusEvent) {

		checkSelectButtons();
	}

	
	/**
	 * Update the state of the select and unselect buttons when a checkbox changes.
	 * @param event
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();

		if (source instanceof JCheckBox) {
			checkSelectButtons();
		}
	}
	
	
	/**
	 * Set the state of the select and unselect buttons
	 */
	public void checkSelectButtons() {

		// Both buttons are created in initLayout, so this must not be called before the
		// constructor has finished.
		int selErpCodes = optionsPanel.getAllSelectedErpCodes().length;
		int allErpCodes = optionsPanel.getErpCodes().length;

		if (selErpCodes == 0) {
			unselAllOptionsButton.setEnabled(false);
			selAllOptionsButton.setEnabled(true);
			return;
		}

		if (selErpCodes == allErpCodes) {
			unselAllOptionsButton.setEnabled(true);
			selAllOptionsButton.setEnabled(false);
			return;
		}

		// After the two early returns this condition is always true unless the selected count is
		// above the total, in which case the buttons keep their state.
		if (selErpCodes > 0 && selErpCodes < allErpCodes) {
			unselAllOptionsButton.setEnabled(true);
			selAllOptionsButton.setEnabled(true);
		}
	}
	
	/**
	 * Returns all selected values
	 * 
	 * @return
	 */
	public FindReportInfo getFindReportInfo() {
		FindReportInfo findReportInfo = new FindReportInfo();
		
		// Parent id
		if (sord.getId() != 1) {
			findReportInfo.setObjId(Integer.toString(sord.getId()));
		}
		// Start date
		// Do not send the startdate if it is not correct:
		if (startDate.isValidDate()) {
			findReportInfo.setStartDateIso(startDate.getIsoDateAndTime());
		}

		// End date
		if (endDate.isValidDate()) {
			String endIsoDate = endDate.getIsoDateAndTime();

			// Fill up endIsoDate with time:
			if (endIsoDate.length() == 14 && endIsoDate.endsWith("000000")) { // endIsoDate has no time
				endIsoDate = endIsoDate.substring(0, 8) + "235959";
			}

			findReportInfo.setEndDateIso(endIsoDate);
		}
		// User ID
		if (userComboBox.getSelectedItem() != null) {
			// A selected item that is not a UserName makes the cast fail; this is logged and the
			// search runs without a user filter.
			try {
				findReportInfo.setUserId(Integer.toString(((UserName) userComboBox.getSelectedItem()).getId()));
			} catch (Exception e) {
				log.warn("setUserId failed: ", e);
			}
		}
		
		// Selected erp codes
		findReportInfo.setErpCodes(optionsPanel.getSelectedErpCodes());
		
		// Max. Number
		findReportInfo.setTotalCount( (Integer) maxNumberOfReports.getValue());
		
		return findReportInfo;
	}
	
	
	public ReportOptionsPanel getReportOptionsPanel() {
		return optionsPanel;
	}
	
	
	/**
	 * Creates the user-panel and adds all components.
	 */
	private void initLayout() {
		log.debug("called");
				
		// ELO ID (Parent ID)
		add( factory.createElemIdLabel(), cc.xy(2, 2));
		idLabel = factory.createElemIdField(sord);
		add(idLabel, cc.xyw(4, 2, 5));
		
		// Max. Reports
		add(factory.createMaxReportsLabel(), cc.xy(2, 4));
		maxNumberOfReports = new MaximumNumberOfReportsSpinner(reportConfigurationDialog);
		add(maxNumberOfReports, cc.xy(4, 4));
	
		// Start date
		add(factory.createStartDateLabel(), cc.xy(2, 6));
		add(startDate, cc.xy(4, 6));

		// End date
		add(factory.createEndDateLabel(), cc.xy(6, 6));
		add(endDate, cc.xy(8, 6));
		
		// User
		add(factory.createUserLabel(), cc.xy(2, 8));
		userComboBox.addKeyListener(reportConfigurationDialog);
		add(userComboBox, cc.xyw(4, 8, 5));

		// Actions label
		add( factory.createActionsLabel(), cc.xy(2, 10));
		
		// Options panel inside of a scrollpane
		JScrollPane scroll = new JScrollPane(optionsPanel);
		// A unit increment of 25 pixels makes the mouse wheel scroll through the option list at a
		// usable speed.
		scroll.getVerticalScrollBar().setUnitIncrement(25);
		add(scroll, cc.xywh(4, 10,5,3));

		// Buttons for selecting and un-selecting all report options
		add(new SelectionButtonsPanel(reportConfigurationDialog), cc.xyw(4, 14, 5));
	}
	
	
	/**
	 * Has two buttons for selecting and un-selecting all report options
	 */
	class SelectionButtonsPanel extends EloPanel {
		private static final long serialVersionUID = 1830702681989745323L;
		
		private ReportConfigurationDialog reportConfigDialog = null;

		
		public SelectionButtonsPanel(ReportConfigurationDialog repConfDialog) {
			super("default, 2dlu, default",						 // columns
					  "default"); 						 // rows
			
			reportConfigDialog = repConfDialog;
			
			// Columns 1 and 3 are grouped, so both buttons get the same width.
			this.setColumnGroups(new int[][] { { 1, 3 }});
			
			// Select all options button
			selAllOptionsButton = new JButton(new SelectAllReportOptionsAction());
			selAllOptionsButton.addKeyListener(reportConfigDialog);
			selAllOptionsButton.addFocusListener(myself);
			add(selAllOptionsButton, cc.xy(1, 1));			
			
			// Unselect all options button
			unselAllOptionsButton = new JButton(new UnselectAllReportOptionsAction());
			unselAllOptionsButton.addKeyListener(reportConfigDialog);
			unselAllOptionsButton.addFocusListener(myself);
			add(unselAllOptionsButton, cc.xy(3, 1));
		}	
	}

	
	/**
	 * Selects all report options.
	 */
	class SelectAllReportOptionsAction extends AbstractAction {
		private static final long serialVersionUID = -8060988023086415232L;

		public SelectAllReportOptionsAction() {
			super(resources.getString("button.selectAllReportOptions"));
			putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconSelectAll", 24));
			putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSelectAll", 16));
		}
		public void actionPerformed(ActionEvent e) {
			optionsPanel.selectAllReportOptions();
			selAllOptionsButton.setEnabled(false);
			unselAllOptionsButton.setEnabled(true);
		}
	}

	
	/**
	 * Unselects all report options.
	 */
	class UnselectAllReportOptionsAction extends AbstractAction {
		private static final long serialVersionUID = 8390328285841197143L;

		public UnselectAllReportOptionsAction() {
			super(resources.getString("button.unselectAllReportOptions"));
			// Only the small icon is set here, unlike the select-all action, which sets both
			// sizes.
			putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconDeselectAll", 16));
		}
		public void actionPerformed(ActionEvent e) {
			optionsPanel.unselectAllReportOptions();
			unselAllOptionsButton.setEnabled(false);
			selAllOptionsButton.setEnabled(true);
		}
	}

	
	
	public JButton getSelectAllOptionsButton() {
		return selAllOptionsButton;
	}
	

	public JButton getUnselectAllOptionsButton() {
		return unselAllOptionsButton;
	}

	
	public String getStartDateIso() {
		return startDate.getIsoDate();
	}

	
	public void setStartDateIso(String startDateIso) {
		startDate.setIsoDate(startDateIso);
	}

	
	public String getEndDateIso() {
		return endDate.getIsoDate();
	}

	
	public void setEndDateIso(String endDateIso) {
		endDate.setIsoDate(endDateIso);
	}

	
	/**
	 * Updates the Label for elementID.
	 */
	public void setSelSord(Sord selSord) {
		// The label and start date are updated before the user rule below; a null sord makes
		// setStartDateForRoot throw.
		sord=selSord;
		idLabel.setText( factory.getElemIdString(sord));
		setStartDateForRoot();
		
		// Without admin rights the search on the root is fixed to the active user
		ConnectionInfo connInfo = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
		boolean hasAdminRight = connInfo.hasAdminRight();
		// On the root, users without admin rights are fixed to their own user and the combo box is
		// disabled; every other case enables it again.
		if (selSord != null && selSord.getId() == 1 && ! hasAdminRight) {
			String activeUser = connInfo.getActiveUserName();
			UserName activeUserName = connInfo.getListCache().getUserName(activeUser);
			userComboBox.setSelectedItem(activeUserName);
			userComboBox.setEnabled(false);
		} else {
			userComboBox.setEnabled(true);
		}
	}
}
