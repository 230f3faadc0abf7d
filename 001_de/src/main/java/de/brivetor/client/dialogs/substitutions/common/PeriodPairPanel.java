/*
 * Edits one substitution period as a start and end date field pair on a single row, with an
 * optional remove button. Every text change in either field runs isValidPeriod, which colors the
 * fields. It then either asks the SubstitutionEditor to validate and save all periods, unless that
 * editor is filling in display data, or, when there is no editor, asks a ForwardSubstitutionDialog
 * to revalidate its panel. getPeriod and setPeriod move values between the fields and a
 * SubstitutionPeriod as ISO strings, with optional UTC-to-local conversion on load.
 */
package de.brivetor.client.dialogs.substitutions.common;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.substitutions.forward.ForwardSubstitutionDialog;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PeriodPairPanel extends EloPanel implements DocumentListener {

	/** serial UID */
	private static final long					serialVersionUID	= 6760200201559744837L;

	private static final Log					log					= LogFactory.getLog(PeriodPairPanel.class);
	private final ResourceBundle				resources			= ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
	/** The parentWorkspace for this dialog. */
	private Workspace							workspace;
	/** The parent ELODialog to inherit the icon and title from. */
	private ELODialog							parentDialog;

	/** The SubstitutionEditor for the period specification */
	private SubstitutionEditor					editor;

	/**
	 * Gaps sit in the odd columns, so the labels go in columns 2 and 6, the date fields in the
	 * growing columns 4 and 8, and the remove button in column 10; row 2 follows a 3dlu top gap.
	 */
	private static final String	layoutCols				= "15dlu,pref,5dlu,pref:grow,5dlu,pref,5dlu,pref:grow,5dlu,pref,5dlu";
	private static final String	layoutRows				= "3dlu,pref";

	private DateTextField startDateTextField;
	private DateTextField endDateTextField;
	private JButton removeButton;
	private CellConstraints cc = new CellConstraints();
	private boolean withRemoveBtn;
	private JLabel startDateLabel;
	private JLabel endDateLabel;

	public PeriodPairPanel(Workspace workspace, ELODialog parentDialog, SubstitutionEditor editor, boolean withRemoveBtn) {
		super(layoutCols, layoutRows);
		this.setOpaque(false);
		this.workspace = workspace;
		this.parentDialog = parentDialog;
		this.editor = editor;
		this.withRemoveBtn = withRemoveBtn;

		// Each label is created before its field because the field step calls setLabelFor on that
		// label.
		createStartDateLabel();
		createStartDateField();
		createEndDateLabel();
		createEndDateField();
		if (withRemoveBtn) {
			createRemoveButton();
		}
	};

	private void createStartDateLabel() {
		log.debug("called");
		startDateLabel = new JLabel(resources.getString("StartDateLabel"));
		add(startDateLabel, cc.xy(2, 2));
	}

	// set text field for Beginn-Datum
	private void createStartDateField() {
		log.debug("called");
		startDateTextField  = new DateTextField(workspace);

		// The parent dialog receives key events from the field, and the document listener routes
		// every text edit to changedUpdate.
		startDateTextField.addKeyListener(parentDialog);
		startDateTextField.getDocument().addDocumentListener(this);
		startDateLabel.setLabelFor(startDateTextField);
		add(startDateTextField, cc.xy(4, 2));
	}

	private void createEndDateLabel() {
		log.debug("called");
		endDateLabel	 = new JLabel(resources.getString("EndDateLabel"));
		add(endDateLabel, cc.xy(6, 2));
	}

	private void createEndDateField() {
		log.debug("called");

		endDateTextField = new DateTextField(workspace);
		// isValidPeriod accepts this end field when it is empty, and isStartDateBeforEndDate
		// treats an empty end as in order.
		endDateTextField.setIsEndDate(true);
		endDateTextField.setPromptText(resources.getString("DatePromptText"));
		endDateTextField.addKeyListener(parentDialog);
		endDateTextField.getDocument().addDocumentListener(this);
		endDateLabel.setLabelFor(endDateTextField);
		add(endDateTextField, cc.xy(8, 2));
	}

	// Button to remove this period
	private void createRemoveButton() {
		log.debug("called");
		removeButton = new JButton(ImageCache.getImageIcon("x"));
		removeButton.setBorderPainted(false);
		removeButton.setToolTipText(resources.getString("RemovePeriodMappingTooltip"));
		removeButton.setPreferredSize(new Dimension(20, 20));
		removeButton.addKeyListener(parentDialog);
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					if (editor != null && editor instanceof SubstitutionEditor) {
						// After the panel is dropped from the editor, changedUpdate(null) reruns
						// coloring and validateAndSavePeriods for the remaining periods; any
						// exception is logged, not shown.
						editor.removePeriodPanel(PeriodPairPanel.this);
						changedUpdate(null);
					}
				} catch (Exception ex) {
					log.error("Exception in removePeriodPanel: ", ex);
				}
			}
		});
		add(removeButton, cc.xy(10, 2));
	}


	//check the period
	public boolean isValidPeriod() {
		// The start must be filled and valid; the end may be empty, but if filled it must be valid
		// and not before the start. Failing fields get the unfinished background, and only a fully
		// valid pair resets both fields to normal.
		boolean isValid = true;
		boolean startEmpty = StringUtils.isEmpty(startDateTextField.getText());
		boolean endEmpty = StringUtils.isEmpty(endDateTextField.getText());
		boolean startValid = startDateTextField.isValidDate();
		boolean endValid = endDateTextField.isValidDate();

		if (startEmpty || !startValid) {
			startDateTextField.setBackground(ELOColors.unfinishedBackground);
			isValid = false;
		}

		// invalid end date
		if (!endEmpty && !endValid) {
			endDateTextField.setBackground(ELOColors.unfinishedBackground);
			isValid = false;
		// normal case: endDate is empty or not empty but valid
		} else {
			// Reached for an empty or valid end: an empty end passes the order check, while a
			// present end that is earlier than the start, or that has no usable start, marks both
			// fields.
			if (isStartDateBeforEndDate()) {
				endDateTextField.setBackground(ELOColors.normalBackground);
			} else {
				startDateTextField.setBackground(ELOColors.unfinishedBackground);
				endDateTextField.setBackground(ELOColors.unfinishedBackground);
				isValid = false;
			}
		}

		// all ok reset the background color to default
		if (isValid) {
			startDateTextField.setBackground(ELOColors.normalBackground);
			endDateTextField.setBackground(ELOColors.normalBackground);
		}

		return isValid;
	}

	// check that the start date is not after the end date
	public boolean isStartDateBeforEndDate() {
		// A missing end date counts as in order.
		Date date = endDateTextField.getDate();
		if (date == null) {
			return true;
		}

		// An end at midnight is moved to 23:59:59 of that day so the whole end day counts; a start
		// later on that same day is then still not after it.
		if (date.toString().contains("00:00:00")) {
			date.setTime(date.getTime() + (23*3600*1000) + (59*60*1000) + (59*1000)); // add 23h59m59s
		}


		if (startDateTextField != null && startDateTextField.getDate() != null) {
			return !startDateTextField.getDate().after(date);
		}

		// A present end date with no usable start date is reported as out of order.
		return false;
	}

	public DateTextField getStartDateTextField() {
		return startDateTextField;
	}

	public DateTextField getEndDateTextField() {
		return endDateTextField;
	}

	public SubstitutionPeriod getPeriod() {
		SubstitutionPeriod period = new SubstitutionPeriod();
		String start = startDateTextField.getIsoDateAndTime();
		// A time part of six zeros (midnight) is dropped so that a date-only ISO string is stored;
		// any other time is kept.
		if (start.endsWith("000000")) {
			start = start.replace("000000", "");
		}
		period.setStartIsodate(start);

		String end = endDateTextField.getIsoDateAndTime();
		if (end.endsWith("000000")) {
			end = end.replace("000000", "");
		}
		period.setEndIsodate(end);
		return period;
	}

	public void setPeriod(SubstitutionPeriod period, boolean isUTC) {
		// The change mask is read first and written back last, so loading the period into the
		// fields leaves its changed-members value as it was.
		long tmp = period.getChangedMembers();
		String startDate = period.getStartIsodate();
		String endDate = period.getEndIsodate();
		if (isUTC) {
			// With isUTC set, both ISO strings are converted from UTC to local time before they
			// are shown.
			final Date startDateFromIsoUTCtoLocalTime = DateUtil.dateFromIsoUTCtoLocalTime(startDate);
			startDate = DateUtil.isoFromDate(startDateFromIsoUTCtoLocalTime);
			final Date endDateFromIsoUTCtoLocalTime = DateUtil.dateFromIsoUTCtoLocalTime(endDate);
			endDate = DateUtil.isoFromDate(endDateFromIsoUTCtoLocalTime);
		}
		startDateTextField.setIsoDate(startDate);
		endDateTextField.setIsoDate(endDate);
		period.setChangedMembers(tmp);
	}

	public void setComponentsEnabled(boolean enabled, boolean removeBtn) {
		log.debug("enabled=" + enabled + ";removeBtn=" + removeBtn);
		startDateTextField.setEditable(enabled);
		endDateTextField.setEditable(enabled);

		// The button exists only when the panel was built with it, and it is enabled only when
		// both flags are true.
		if (withRemoveBtn) {
			removeButton.setEnabled(enabled && removeBtn);
		}
	}

	//DocumentListener implement methods
	@Override
	public void insertUpdate(DocumentEvent e) {
		// Inserts and removals are handled like attribute changes, so every text edit revalidates.
		changedUpdate(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		isValidPeriod();
		if (editor != null && editor instanceof SubstitutionEditor) {
			// While the editor fills the fields from stored data, only the coloring runs, so
			// loading the data does not trigger a save.
			if (editor.getUpdatingDisplayData()) {
				return;
			}
			editor.validateAndSavePeriods();
			return;
		}

		// Without an editor, a ForwardSubstitutionDialog's panel validates its entries if that
		// panel exists; any other dialog gets only the coloring.
		if (parentDialog instanceof ForwardSubstitutionDialog) {
			if (((ForwardSubstitutionDialog) parentDialog).getForwardSubstitutionPanel() != null) {
				((ForwardSubstitutionDialog) parentDialog).getForwardSubstitutionPanel().validateEntries();
			}
			return;
		}
	}
}
