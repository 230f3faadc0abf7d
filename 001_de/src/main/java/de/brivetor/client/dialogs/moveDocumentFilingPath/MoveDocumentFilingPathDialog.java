/*
 * A non-modal dialog that hosts the move-filing-path panel for the given Sords and, on OK, passes
 * the panel's choices to a MoveDocumentFilingPathThread. The same selSords list goes to both the
 * panel and the thread. Every close goes through hide(), which first tells function 170 to clear
 * its reference to this dialog. RemoteControl reads and sets the source path, target path, dates
 * and reference option through the panel's widgets.
 */
package de.brivetor.client.dialogs.moveDocumentFilingPath;

import de.brivetor.client.function.FctMoveDocumentFilingPath;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.indexdialog.IndexFieldsHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveDocumentFilingPathDialog extends ELODialog {

	private static final long serialVersionUID = -7707630859042367588L;
	private static final Log log = LogFactory.getLog(MoveDocumentFilingPathDialog.class);
	
	private final ResourceBundle commonText = ResourceBundle.getBundle(
			"de.brivetor.client.translate.CommonText");	
	
	private MoveDocumentFilingPathPanel moveDocFilingPathPanel;
	private List<Sord> selSords;

	public MoveDocumentFilingPathDialog(Workspace ws, List<Sord> selSords) {
		super(ws, DialogSize.NORMAL);
		this.selSords = selSords;
		// selSords is assigned before the panel is built because the panel constructor reads it.
		initializeDialog();
	}


	private void initializeDialog() {
		log.debug("called");
		setTitle(commonText.getString("MoveDocumentFilingPath"));
		// Non-modal, so the rest of the workspace stays usable while the dialog is open.
		setModal(false);
		moveDocFilingPathPanel = new MoveDocumentFilingPathPanel(workspace, this, selSords);
		setScrollingPanel(moveDocFilingPathPanel);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		// The superclass handles the event first, then checkButton maps the source to a button
		// kind.
		super.actionPerformed(e);

		switch (checkButton(e.getSource())) {
		case OK:
			startMoveDocumentFilingPathThread();
			break;
		case ABORT:
			setVisible(false);
			break;
		case HELP:
			// HELP needs no extra work here.
			break;
		default:
			log.error("unexpected button : " + e);
		}
	}
	
	
	/**
	 * The move starts only if the target name resolves to a filing-path id, since -1 means no
	 * match. The dialog hides in either case, so OK without a valid target just closes. The source
	 * id can be -1 when the extra all-paths entry is selected, and it is passed on as is.
	 */
	private void startMoveDocumentFilingPathThread() {
		log.debug("called");

		if (moveDocFilingPathPanel.getTargetPathId() > -1) {
			int sourcePathId = moveDocFilingPathPanel.getSourcePathId();
			int targetPathId = moveDocFilingPathPanel.getTargetPathId();
			String startDateIso = moveDocFilingPathPanel.getStartDateField().getIsoDate();
			String endDateIso =	moveDocFilingPathPanel.getEndDateField().getIsoDate();
			boolean moveReferElements = moveDocFilingPathPanel.getMoveReferCheckBox().isSelected();
			
			MoveDocumentFilingPathThread moveDocumentFilingPathThread = new MoveDocumentFilingPathThread(
					workspace, selSords, sourcePathId, targetPathId, startDateIso, endDateIso,
					moveReferElements);
			// The move runs on its own thread, so the dialog closes without waiting for it.
			moveDocumentFilingPathThread.start();
		}
		
		setVisible(false);
	}
	
	
	@Override
	public void hide() {
		if (workspace != null) {
			// Function 170 must be a FctMoveDocumentFilingPath, or this cast throws
			// ClassCastException.
			FctMoveDocumentFilingPath fctMoveDocumentFilingPath = 
					(FctMoveDocumentFilingPath)workspace.getFunctionManager().getFunction(170);
			fctMoveDocumentFilingPath.clearMoveDocumentFilingPathDialog();
		}
		
		super.hide();
	}


	@Override
	public String getHelpIDString() {
		log.debug("called");
		return("MoveDocumentFilingPathDialog");
	}

	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl {
		
		public RemoteControl() {
			super();
		}
		
		/**
		 * Returns null when nothing is selected or when no filing path has the selected name, as
		 * with the all-paths entry unless a path shares its text. If two paths share a name, the
		 * first one wins.
		 */
		public IdName getSelectedSourcePath() {
			Object selObject = moveDocFilingPathPanel.getSourcePathComboBox().getSelectedItem();
			if (selObject == null) {
				return null;
			}
			
			// The combo box holds the path names; the filing path is found by its name.
			return Arrays.stream(IndexFieldsHelper.getFilingPaths(workspace)).filter(path -> path.getName().equals(selObject)).findFirst().orElse(null);
		}
		
		public boolean isSourcePathComboBoxEnabled() {
			return moveDocFilingPathPanel.getSourcePathComboBox().isEnabled();
		}
		
		
		public void setSourcePathComboBoxEnabled(boolean enabled) {
			moveDocFilingPathPanel.getSourcePathComboBox().setEnabled(enabled);
		}
		
		
		/**
		 * The panel ignores null and keeps the current selection when no item matches the name.
		 */
		public void setSelectedSourcePath(IdName sourcePath) {
			moveDocFilingPathPanel.setSelectedSourcePath(sourcePath);
		}
		
		
		/**
		 * The target list has no all-paths entry, so null here means no selection or a name
		 * missing from the current filing paths.
		 */
		public IdName getSelectedTargetPath() {
			Object selObject = moveDocFilingPathPanel.getTargetPathComboBox().getSelectedItem();
			if (selObject == null) {
				return null;
			}
			
			// The combo box holds the path names; the filing path is found by its name.
			return Arrays.stream(IndexFieldsHelper.getFilingPaths(workspace)).filter(path -> path.getName().equals(selObject)).findFirst().orElse(null);
		}
		
		
		public void setSelectedTargetPath(IdName targetPath) {
			moveDocFilingPathPanel.setSelectedTargetPath(targetPath);
		}
		
		
		/**
		 * Returns the field's date in ISO form, as the move thread receives it on OK.
		 */
		public String getStartDateIso() {
			return moveDocFilingPathPanel.getStartDateField().getIsoDate();
		}
		
		
		public boolean isStartDateFieldEnabled() {
			return moveDocFilingPathPanel.getStartDateField().isEnabled();
		}
		
		
		public void setStartDateFieldEnabled(boolean enabled) {
			moveDocFilingPathPanel.getStartDateField().setEnabled(enabled);
		}
		
		
		public void setStartDateIso(String startDateIso) {
			moveDocFilingPathPanel.getStartDateField().setIsoDate(startDateIso);
		}
		
		
		public String getEndDateIso() {
			return moveDocFilingPathPanel.getEndDateField().getIsoDate();
		}
		
		
		public boolean isEndDateFieldEnabled() {
			return moveDocFilingPathPanel.getEndDateField().isEnabled();
		}
		
		
		public void setEndDateFieldEnabled(boolean enabled) {
			moveDocFilingPathPanel.getEndDateField().setEnabled(enabled);
		}
		
		
		public void setEndDateIso(String endDateIso) {
			moveDocFilingPathPanel.getEndDateField().setIsoDate(endDateIso);
		}
		
		
		public boolean isMoveReferElementsSelected() {
			return moveDocFilingPathPanel.getMoveReferCheckBox().isSelected();
		}
		
		
		public void setMoveReferElementsSelected(boolean selected) {
			moveDocFilingPathPanel.getMoveReferCheckBox().setSelected(selected);
		}
		
	}

}
