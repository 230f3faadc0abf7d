/*
 * Checks the two date fields of the move-filing-path panel on every edit and reports the result in
 * the dialog's status line. All three DocumentListener callbacks end in one check, which reads
 * both fields fresh from the panel at each event rather than caching them. The check colours each
 * non-empty field that fails isValidDate. When neither field is flagged, it also rejects an end
 * date older than the start date, and it sets the OK state through setStatusAndOk in every case.
 */
package de.brivetor.client.dialogs.moveDocumentFilingPath;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveDocPathDateDocumentListener implements DocumentListener {
	
	private static final Log log = LogFactory.getLog(MoveDocPathDateDocumentListener.class);
	private final ResourceBundle indexDlgText = ResourceBundle.getBundle(
			"de.brivetor.client.translate.IndexDialog");
	private MoveDocumentFilingPathDialog moveDocPathDialog;
	private MoveDocumentFilingPathPanel moveDocPathPanel;

	public MoveDocPathDateDocumentListener(MoveDocumentFilingPathDialog moveDocPathDialog, 
			MoveDocumentFilingPathPanel moveDocPathPanel) {
		this.moveDocPathDialog = moveDocPathDialog;
		this.moveDocPathPanel = moveDocPathPanel;
	}


	@Override
	public void insertUpdate(DocumentEvent event) {
		log.debug("called");
		// Insertions and removals take the same path as attribute changes, so typing, deleting and
		// pasting all run the full check on both fields.
		changedUpdate(event);
	}

	
	@Override
	public void removeUpdate(DocumentEvent event) {
		log.debug("called");
		changedUpdate(event);
	}

	
	@Override
	public void changedUpdate(DocumentEvent event) {
		log.debug("called");
		checkUserInput();
	}
	
	
	/**
	 * An empty field counts as valid, so clearing a date removes its marking and doesn't block OK.
	 */
	private void checkUserInput() {
		log.debug("called");
		DateTextField startDateField = moveDocPathPanel.getStartDateField();
		DateTextField endDateField = moveDocPathPanel.getEndDateField();
		boolean illegalDateInput = false;
		
		int startDateLength = startDateField.getText().length();
		boolean validStartDate = startDateField.isValidDate();
		
		if (startDateLength > 0 && !validStartDate) {
			startDateField.setBackground(ELOColors.unfinishedBackground);
			illegalDateInput = true;
		} else {
			startDateField.setBackground(ELOColors.normalBackground);
		}
		
		int endDateLength = endDateField.getText().length();
		boolean validEndDate = endDateField.isValidDate();
		
		if (endDateLength > 0 && !validEndDate) {
			endDateField.setBackground(ELOColors.unfinishedBackground);
			illegalDateInput = true;
		} else {
			endDateField.setBackground(ELOColors.normalBackground);
		}
	
		// The date-order comparison is reached only when no field was flagged as invalid, so it
		// sees only valid or empty fields.
		if (illegalDateInput) {
			moveDocPathDialog.setStatusAndOk(indexDlgText.getString("OnlyDate"), StatusInterface.Status.RED);
		} else if (DateUtil.isNewerThan(DateUtil.dateFromIso(startDateField.getIsoDate()), 
				DateUtil.dateFromIso(endDateField.getIsoDate()))) {
			moveDocPathDialog.setStatusAndOk(indexDlgText.getString("WrongEndDate"), StatusInterface.Status.RED);
			// The end field is marked again here because the order error is attributed to the end
			// date, even though the step above left it normal.
			endDateField.setBackground(ELOColors.unfinishedBackground);
		} else {
			moveDocPathDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
			// Resets the end field once an earlier order error has been corrected.
			endDateField.setBackground(ELOColors.normalBackground);
		}
	}

}
