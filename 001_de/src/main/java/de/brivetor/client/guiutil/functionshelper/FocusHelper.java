package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.OpenOfficePreview;
import de.brivetor.client.maindialog.Workspace;

import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FocusHelper {
  private static Log log = LogFactory.getLog(FocusHelper.class);

  /**
   * If a browser or office preview is shown, clear the global focus and give focus back to the passed component.
   */
  public static void clearGlobalFocusIfNeeded(final Workspace workspace, final JComponent component) {
    log.debug("called");
    DocumentPreview docPreview = workspace.getView().getDocumentPreview();
    // The null check only guards the first two types; instanceof is false for null, so a null
    // preview never enters the block.
    if ((docPreview != null && (docPreview instanceof BrowserPreview || docPreview instanceof EloOfficePreview)) || docPreview instanceof OpenOfficePreview) {
      // Deferred to the event thread so it runs after the current event, when the preview may have
      // taken focus.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // clear global focus manually and pass control back to edit component
          KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          // Skips the clear when the component already owns focus, so focus is not dropped and
          // re-requested needlessly.
          if (component != null && component != manager.getFocusOwner()) {
            manager.clearGlobalFocusOwner();
            component.requestFocus();
          }
        }
      });
    }
  }
}
