/*
 * Provides a non-modal dialog for moving the selected pages to another position. It listens to
 * both the selection and the page count and refreshes its title and panel on each change while it
 * is visible. OK or the extra move button stores the chosen insert option, closes the thumbnail
 * handles, and runs PageMove.moveAfter on the thumbnail file with the panel's target page. It then
 * reruns OCR from that page and refreshes the previews for the positions that changed.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PageMoveDialog extends ELODialog implements PropertyChangeListener {
	private static final long serialVersionUID = 9182830781043935895L;
	private static Log log = LogFactory.getLog(PageMoveDialog.class);
	private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

	private PageMovePanel panel;
	private ThumbnailPanel thumbnailPanel;

	private MultiSelect multiSelect;
	private AnnotationIO annotationIO;

	public PageMoveDialog(Workspace workspace, ThumbnailPanel thumbnailPanel, MultiSelect multiSelect, AnnotationIO annotationIO) {
		super(workspace, DialogSize.MINIMUM);

		this.thumbnailPanel = thumbnailPanel;

		this.multiSelect = multiSelect;
		this.annotationIO = annotationIO;

		String titleRessource = (multiSelect.isSingleselect() ?
				"movePageTitleOnePage" : "movePageTitleMultiplePages");

		setTitle(imagePreviewText.getString(titleRessource));

		setModal(false);
		// special third option
		showButtonThree(imagePreviewText.getString("movePageButton"));

		this.multiSelect.addPropertyChangeListener(this);
		this.annotationIO.getImageDisplay().getState().getNumberOfPages().addPropertyChangeListener(this);

		panel = new PageMovePanel(workspace, this);
		setScrollingPanel(panel);
	}

	public void openDialog() {
		log.debug("called");
		// A null event forces a refresh even though the dialog is not visible yet.
		propertyChange(null);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		log.debug("called");
		// The extra move button leaves the dialog open so several moves can be made in a row.
		if (buttonPressed != Button.THREE) {
			setVisible(false);
		}
		if (wasClosedByOK() || buttonPressed == Button.THREE) {
			// last selected Pagemove option index:
			int selMoveOption = panel.getInsertPagesComboBox().getSelectedIndex();
			log.debug("selMoveOption=" + selMoveOption);
			// Remembers the chosen insert option under this options key.
			workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.LastSelectedMovePageOption", selMoveOption);

			int input = getAppendAfterPage();
			try {
				// Handles are closed before the file is rewritten in place.
				thumbnailPanel.closeHandles();
				MultiSelect changedPages = new PageMove(thumbnailPanel.getFile(), multiSelect, workspace, annotationIO).moveAfter(input);
				thumbnailPanel.reRunOcr(input);
				thumbnailPanel.updatePreview(changedPages);
			} catch (IOException exc) {
				log.warn("Exception while moving the selected document pages: ", exc);
				ExceptionDialog.showExceptionDialog(workspace, "MovePageErrorTitle", "MovePageErrorText", exc);
			}
		}
	}

	@Override
	public String getHelpIDString() {
		return "PageMoveDialog";
	}

	public int getAppendAfterPage() {
		return panel.getAppendAfterPage();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Changes that arrive while the dialog is hidden are ignored; openDialog refreshes the
		// dialog when it is shown.
		if(evt != null && !this.isVisible()){
			return;
		}
		String titleRessource = (multiSelect.isSingleselect() ?
				"movePageTitleOnePage" : "movePageTitleMultiplePages");
		setTitle(imagePreviewText.getString(titleRessource));

		panel.update(annotationIO.getImageDisplay().getState().getNumberOfPages().getNumberOfPages(),multiSelect);
	}

	@Override
	public PageMoveDialog.RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	/**
	 * Reads and sets the panel's controls and clicks the move button, so the dialog can be driven
	 * from code.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {
		public RemoteControl() {}
		public void setInsertPagesOption(int selIndex) { panel.getInsertPagesComboBox().setSelectedIndex(selIndex); }
		public int getInsertPagesOption() { return panel.getInsertPagesComboBox().getSelectedIndex(); }
		public int getAppendPageNumber() { return panel.getAppendPageNoSpinner().getValue(); }
		public void setAppendPageNumber(int appendPageNumber) { panel.getAppendPageNoSpinner().setValue(appendPageNumber); }
		public String getSelectedPagesDesc() { return panel.getSelectedPagesLabel().getText(); }
		public void clickMoveButton() { PageMoveDialog.this.getButtonThree().doClick(); }
	}

}
