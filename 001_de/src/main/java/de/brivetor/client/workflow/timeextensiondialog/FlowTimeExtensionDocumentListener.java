/*
 * Turns the days, hours and minutes typed for the work time limit and the two escalations into a
 * preview of each new due date, and validates that input. Each edit first recomputes the edited
 * group's label, then re-validates the other groups. The dialog status is set to NORMAL only when
 * no parse or range check threw. A failing field gets the unfinished background, and the status
 * turns red with a message. A preview stays blank when the entered amounts leave the date
 * unchanged.
 */
package de.brivetor.client.workflow.timeextensiondialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.plaf.ELOColors;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shared listener for all nine delta fields. On any edit, it recomputes the preview label of the
 * group the edited document belongs to, re-validates the other groups and sets the dialog status.
 */
public class FlowTimeExtensionDocumentListener implements DocumentListener {
	private static Log log = LogFactory.getLog(FlowTimeExtensionDocumentListener.class);

	/**
	 * The IndexDialog bundle supplies the integer-only message, and the Workflow bundle supplies
	 * the range messages.
	 */
	private ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private FlowTimeExtensionPanel flowTimeExtPanel;
	private FlowTimeExtensionDialog flowTimeExtDialog;

	public FlowTimeExtensionDocumentListener(FlowTimeExtensionPanel flowTimeExtPanel, FlowTimeExtensionDialog flowTimeExtDialog) {
		this.flowTimeExtPanel = flowTimeExtPanel;
		this.flowTimeExtDialog = flowTimeExtDialog;
	}

	/**
	 * insertUpdate and removeUpdate both delegate here, so typing, deleting and attribute changes
	 * all trigger the same recomputation.
	 */
	public void changedUpdate(DocumentEvent e) {
		log.debug("called");

		updateLabelsText(e);
	}

	public void insertUpdate(DocumentEvent e) {
		log.debug("called");
		changedUpdate(e);
	}

	public void removeUpdate(DocumentEvent e) {
		log.debug("called");
		changedUpdate(e);
	}

	private void updateLabelsText(DocumentEvent docEvent) {
		log.debug("called");

		try {
			Document doc = docEvent.getDocument();

			// Each update method acts only if the document is one of its own three fields, so
			// the edited group is recomputed first.
			updateTimeLimitValueLabel(doc);
			updateFirstTimeEscalValueLabel(doc);
			updateSecondTimeEscalValueLabel(doc);

			// Then every group with a date is re-validated, so an invalid value in another group
			// keeps the status red.
			updateTimeLimitValueLabel(flowTimeExtPanel.getWorkTimeLimitDaysTextField().getDocument());
			if (!flowTimeExtPanel.getFirstEscalIsoDate().isEmpty())
				updateFirstTimeEscalValueLabel(flowTimeExtPanel.getFirstEscalDaysTextField().getDocument());
			if (!flowTimeExtPanel.getSecondEscalIsoDate().isEmpty())
				updateSecondTimeEscalValueLabel(flowTimeExtPanel.getSecondEscalDaysTextField().getDocument());

			// Reached only if no check above threw. Any exception goes to handleException instead,
			// which sets a red status.
			flowTimeExtDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);

		} catch (Exception exc) {
			handleException(exc);
		}
	}

	private void updateTimeLimitValueLabel(Document doc) throws Exception {
		log.debug("called");

		JTextField workTimeLimitDaysField = flowTimeExtPanel.getWorkTimeLimitDaysTextField();
		JTextField workTimeLimitHoursField = flowTimeExtPanel.getWorkTimeLimitHoursTextField();
		JTextField workTimeLimitMinField = flowTimeExtPanel.getWorkTimeLimitMinTextField();

		if (doc.equals(workTimeLimitDaysField.getDocument()) || doc.equals(workTimeLimitHoursField.getDocument())
				|| doc.equals(workTimeLimitMinField.getDocument())) {
			String prevWorkLimitIsoDate = flowTimeExtPanel.getTimeLimitIsoDate();
			String prevWorkLimitDisplayDate = DateUtil.displayDateFromIso(prevWorkLimitIsoDate, DateUtil.WITH_MINUTES);
			String newWorkLimitDate = getNewEscalationDate(workTimeLimitDaysField, workTimeLimitHoursField,
					workTimeLimitMinField, flowTimeExtPanel.getTimeLimitIsoDate());
			// Equal display strings mean the entered amounts added nothing, so the label is
			// cleared instead of repeating the old date.
			if (prevWorkLimitDisplayDate.equals(newWorkLimitDate)) {
				newWorkLimitDate = "";
			}
			flowTimeExtPanel.getNewTimeLimitValueLabel().setText(newWorkLimitDate);
		}
	}

	/**
	 * Same steps as the work limit group, based on the first escalation's stored ISO date.
	 */
	private void updateFirstTimeEscalValueLabel(Document doc) throws Exception {
		log.debug("called");

		JTextField firstTimeEscalDaysField = flowTimeExtPanel.getFirstEscalDaysTextField();
		JTextField firstTimeEscalHoursField = flowTimeExtPanel.getFirstEscalHoursTextField();
		JTextField firstTimeEscalMinField = flowTimeExtPanel.getFirstEscalMinTextField();

		if (doc.equals(firstTimeEscalDaysField.getDocument()) || doc.equals(firstTimeEscalHoursField.getDocument())
				|| doc.equals(firstTimeEscalMinField.getDocument())) {
			String prevFirstEscalIsoDate = flowTimeExtPanel.getFirstEscalIsoDate();
			String prevFirstEscalDisplayDate = DateUtil.displayDateFromIso(prevFirstEscalIsoDate, DateUtil.WITH_MINUTES);
			String newFirstEscalTimeLimit = getNewEscalationDate(firstTimeEscalDaysField, firstTimeEscalHoursField,
					firstTimeEscalMinField, prevFirstEscalIsoDate);
			if (prevFirstEscalDisplayDate.equals(newFirstEscalTimeLimit)) {
				newFirstEscalTimeLimit = "";
			}
			flowTimeExtPanel.getNewFirstEscalTimeLimitValueLabel().setText(newFirstEscalTimeLimit);
		}
	}

	private void updateSecondTimeEscalValueLabel(Document doc) throws Exception {
		log.debug("called");

		JTextField secondTimeEscalDaysField = flowTimeExtPanel.getSecondEscalDaysTextField();
		JTextField secondTimeEscalHoursField = flowTimeExtPanel.getSecondEscalHoursTextField();
		JTextField secondTimeEscalMinField = flowTimeExtPanel.getSecondEscalMinutesTextField();

		if (doc.equals(secondTimeEscalDaysField.getDocument()) || doc.equals(secondTimeEscalHoursField.getDocument())
				|| doc.equals(secondTimeEscalMinField.getDocument())) {
			String prevSecondEscalIsoDate = flowTimeExtPanel.getSecondEscalIsoDate();
			String prevSecondEscalDisplayDate = DateUtil.displayDateFromIso(prevSecondEscalIsoDate, DateUtil.WITH_MINUTES);
			String newSecondEscalTimeLimit = getNewEscalationDate(secondTimeEscalDaysField, secondTimeEscalHoursField,
					secondTimeEscalMinField, prevSecondEscalIsoDate);
			if (prevSecondEscalDisplayDate.equals(newSecondEscalTimeLimit)) {
				newSecondEscalTimeLimit = "";
			}
			flowTimeExtPanel.getNewSecondEscalTimeLimitValueLabel().setText(newSecondEscalTimeLimit);
		}
	}

	private void handleException(Exception exc) {
		log.warn("Exception updating the minutes of the new time limit: ", exc);

		// A NumberFormatException rethrown by the parsers gets the generic integer-only text.
		// Range errors carry their own formatted message.
		if (exc instanceof NumberFormatException) {
			flowTimeExtDialog.setStatusAndOk(indexDialogText.getString("OnlyInteger"), StatusInterface.Status.RED);
		} else {
			flowTimeExtDialog.setStatusAndOk(exc.getMessage(), StatusInterface.Status.RED);
		}
	}

	private String getNewEscalationDate(JTextField daysTextField, JTextField hoursTextField, JTextField minTextField,
			String timeLimitIsoDate) throws Exception {
		log.debug("called");

		// The stored ISO date is turned into epoch milliseconds so the three deltas can be added
		// as plain millisecond counts.
		Date currTimeLimitDate = DateUtil.dateFromIso(timeLimitIsoDate);
		long currTimeLimitTime = currTimeLimitDate.getTime();
		long newTimeLimitTime = currTimeLimitTime;

		// Days are parsed first; if they throw, hours and minutes are not parsed and keep their
		// previous background. Example: days "2", hours empty, minutes "30" add 172,800,000 + 0 +
		// 1,800,000 = 174,600,000 ms.
		newTimeLimitTime += getNewDays(daysTextField);
		newTimeLimitTime += getNewHours(hoursTextField);
		newTimeLimitTime += getNewMinutes(minTextField);

		Date newTimeEscalDate = new Date(newTimeLimitTime);
		// Converting back through ISO form gives the new date the same display format as the
		// stored one, so the caller's equality check compares like with like.
		String newIsoDate = DateUtil.isoFromDate(newTimeEscalDate);
		return DateUtil.displayDateFromIso(newIsoDate, DateUtil.WITH_MINUTES);
	}

	private long getNewDays(JTextField daysTextField) throws Exception {
		log.debug("called");

		Document daysTextFieldDoc = daysTextField.getDocument();
		String currentDaysText = daysTextFieldDoc.getText(0, daysTextFieldDoc.getLength());
		// An empty field counts as zero, so clearing a field is valid input.
		if (currentDaysText.length() < 1) {
			currentDaysText = "0";
		}

		long currentDays = 0;
		try {
			// Non-numeric text marks the field and rethrows for handleException. A leading minus
			// still parses and is then rejected by the range check below.
			currentDays = Long.parseLong(currentDaysText);
		} catch (NumberFormatException exc) {
			daysTextField.setBackground(ELOColors.unfinishedBackground);
			throw exc;
		}

		// Valid range is 0 to 365 inclusive. A valid value restores the normal background and
		// clears any earlier error mark.
		if (currentDays < 0 || currentDays > 365) {
			daysTextField.setBackground(ELOColors.unfinishedBackground);
			throw new Exception(StringUtils.insertParameter(workflowText.getString("WrongDaysInput"), 0, 365));
		} else {
			daysTextField.setBackground(ELOColors.normalBackground);
		}

		// 24 * 60 * 60 * 1000 = 86,400,000 ms per day. The long arithmetic keeps 365 days
		// (31,536,000,000 ms) from overflowing an int.
		return currentDays * 24 * 60 * 60 * 1000;
	}

	private long getNewHours(JTextField hoursTextField) throws Exception {
		log.debug("called");

		Document hoursTextFieldDoc = hoursTextField.getDocument();
		String currentHoursText = hoursTextFieldDoc.getText(0, hoursTextFieldDoc.getLength());
		if (currentHoursText.length() < 1) {
			currentHoursText = "0";
		}

		long currentHours = 0;
		try {
			currentHours = Long.parseLong(currentHoursText);
		} catch (NumberFormatException exc) {
			hoursTextField.setBackground(ELOColors.unfinishedBackground);
			throw exc;
		}

		// Accepts 0 to 24 inclusive, so 24 hours is allowed next to the days field.
		if (currentHours < 0 || currentHours > 24) {
			hoursTextField.setBackground(ELOColors.unfinishedBackground);
			throw new Exception(StringUtils.insertParameter(workflowText.getString("WrongHoursInput"), 0, 24));
		} else {
			hoursTextField.setBackground(ELOColors.normalBackground);
		}

		// 60 * 60 * 1000 = 3,600,000 ms per hour.
		return currentHours * 60 * 60 * 1000;
	}

	private long getNewMinutes(JTextField minTextField) throws Exception {
		log.debug("called");

		Document minTextFieldDoc = minTextField.getDocument();
		String currentMinText = minTextFieldDoc.getText(0, minTextFieldDoc.getLength());
		if (currentMinText.length() < 1) {
			currentMinText = "0";
		}

		long currentMin = 0;
		try {
			currentMin = Long.parseLong(currentMinText);
		} catch (NumberFormatException exc) {
			minTextField.setBackground(ELOColors.unfinishedBackground);
			throw exc;
		}

		// Accepts 0 to 60 inclusive; 60 minutes adds 3,600,000 ms, the same as one hour.
		if (currentMin < 0 || currentMin > 60) {
			minTextField.setBackground(ELOColors.unfinishedBackground);
			throw new Exception(StringUtils.insertParameter(workflowText.getString("WrongMinutesInput"), 0, 60));
		} else {
			minTextField.setBackground(ELOColors.normalBackground);
		}

		return currentMin * 60 * 1000;
	}
}
