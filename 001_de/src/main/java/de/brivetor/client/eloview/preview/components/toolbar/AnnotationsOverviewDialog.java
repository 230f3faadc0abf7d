/*
 * A non-modal dialog that hosts an AnnotationsOverviewPanel and passes its work to that panel.
 * updateTableContent reloads the table from the current preview. OK navigates to the selected row,
 * stores the table layout and hides the dialog. hide detaches the panel from note changes.
 * getRemoteControl returns an inner type that reads and sets the panel's rows.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnotationsOverviewDialog extends ELODialog {
  private static final long serialVersionUID = -2962765129781064210L;
  private Log log = LogFactory.getLog(AnnotationsOverviewDialog.class);
  private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
  private AnnotationsOverviewPanel notesNavigationPanel;

  public AnnotationsOverviewDialog(Workspace workspace) {
    super(workspace, DialogSize.NORMAL);
    setTitle(imagePreviewText.getString("ANNOTATIONS_OVERVIEW_Tooltip"));
    // The dialog is not modal, so the preview behind it stays usable while the list is open.
    setModal(false);
    // Only OK is offered. The ABORT case below still hides the dialog without navigating or saving
    // the layout.
    getStatusPanel().setOnlyOkButton();
    notesNavigationPanel = new AnnotationsOverviewPanel(workspace, this);
    setWorkPanel(notesNavigationPanel);
  }

  @Override
  public String getHelpIDString() {
    return "AnnotationsOverviewDialog";
  }

  public void updateTableContent() {
    log.debug("called");
    notesNavigationPanel.loadAnnotationsFromPreview();
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");
    super.actionPerformed(actionEvent);
    switch (checkButton(actionEvent.getSource())) {
      case ABORT:
        setVisible(false);
        break;
      case OK:
        // Navigation is queued with invokeLater, so it runs after this handler has hidden the
        // dialog.
        notesNavigationPanel.navigateToSelectedAnnotation();
        notesNavigationPanel.saveNoteNavigationTableConfig();
        setVisible(false);
        break;
      default:
        log.error("unexpected button");
        break;
    }
  }

  @Override
  public void hide() {
    // Clears the view's reference to this dialog so a later request builds a new one instead of
    // reusing a hidden instance; the panel stops following the notes.
    workspace.getView().setNotesNavigationDialog(null);
    notesNavigationPanel.removeNotesChangeListener();
    super.hide();
  }

  @Override
  public RemoteControl getRemoteControl() {
    return new RemoteControl();
  }

  /**
   * The inner class is not static and reads the enclosing dialog's panel. Each getRemoteControl
   * call builds a new instance.
   */
  public class RemoteControl extends ELODialog.RemoteControl {
    public RemoteControl() {
    }

    public int getAnnotationsTableElemCount() {
      return notesNavigationPanel.getAnnotationsTableElemCount();
    }

    public void selectAnnotation(int row) {
      notesNavigationPanel.selectAnnotation(row);
    }

    public boolean selectAllAnnotations() {
      return notesNavigationPanel.selectAllAnnotations();
    }
  }
}
