package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationsOverviewDialog;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The "AnnotationsOverviewAction" is used to display the {@link AnnotationsOverviewDialog}. This dialog displays a list of the
 * annotations of the current document.
 */
public class ShowAnnotationsOverviewAction extends AbstractAction {

  private static final long serialVersionUID = -3647292342498613112L;
  private static final Log log = LogFactory.getLog(ShowAnnotationsOverviewAction.class);

  /**
   * The imagePreview is used for internationalization.
   */
  private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

  private Workspace workspace;

  /**
   * Creates the action.
   *
   * @param workspace workspace of the mainframe
   */
  public ShowAnnotationsOverviewAction(Workspace workspace) {
    this.workspace = workspace;
    IconFactory iconFactory = new IconFactory(PreviewFactory.class, workspace);
    ImageIcon icon = iconFactory.createNormalIcon("ANNOTATIONS_OVERVIEW");
    putValue(SMALL_ICON, icon);
    putValue(SHORT_DESCRIPTION, imagePreviewText.getString("ANNOTATIONS_OVERVIEW_Tooltip"));
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    log.debug("called");
    showAnnotOverviewDialog();
  }

  /**
   * Opens the overview dialog of the annotations, or brings an open one to the front and refreshes it.
   */
  public void showAnnotOverviewDialog() {
    log.debug("called");
    EView eview = workspace.getView();
    // Only one overview dialog is kept per view; it is stored on the view so that later calls
    // reuse it.
    AnnotationsOverviewDialog notesNavigationDlg = eview.getNotesNavigationDialog();
    if (notesNavigationDlg == null) {
      notesNavigationDlg = new AnnotationsOverviewDialog(workspace);
      eview.setNotesNavigationDialog(notesNavigationDlg);
      // A new dialog is filled when it is created, so only an existing one needs
      // updateTableContent.
      notesNavigationDlg.setVisible(true);
    } else {
      // An open dialog may show an older document state, so it is refreshed as well as brought to
      // the front.
      notesNavigationDlg.toFront();
      notesNavigationDlg.updateTableContent();
    }
  }
} // end class
