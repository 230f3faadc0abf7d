/*
 * Saves the attachment of the first selected archive document. execute reads that document's
 * EditInfo from the list cache, finds the local attachment file, and takes the original name from
 * the first attachment's comment. It passes both to AttachmentHelper. Any exception is logged and
 * shown in an error dialog. isEnabled offers the action only for a single document that has an
 * attachment, outside the tray view.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.indexdialog.AttachmentHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Datei-Anhang speichern (Kontext)
 */
public class FctSaveAttachment extends AbstractFunction {
  private static Log log = LogFactory.getLog(FctSaveAttachment.class);

  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

  /**
   * Konstruktor
   * 
   * @param wsp Workspace
   */
  public FctSaveAttachment(Workspace wsp) {
    super(wsp);
  }

  /**
   * Datei-Anhang speichern (Kontext) <BR>
   * Ruft saveAttachment auf
   */
  public void execute() {
    log.debug("called");

    try {
      int[] selIds = workspace.getSelectedIds();
      // An empty selection is thrown as an exception so it reaches the error dialog below.
      if (selIds.length < 1) {
        throw new Exception("nothing selected");
      }

      EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0], false);
      // A null EditInfo ends quietly, with a debug log and no dialog.
      if (editInfo == null) {
        log.debug("Could not read the archive document, execution will be aborted");
        return;
      }

      File prevAttachFile = SordUtil.getAttachmentFile(workspace, editInfo);

      // Index 0 is read without a length check; isEnabled requires hasAttachment before this runs.
      String origAttachName = editInfo.getDocument().getAtts()[0].getComment();

      AttachmentHelper.saveAttachment(workspace, prevAttachFile, origAttachName, fctText);

    } catch (Exception e) {
      log.warn("Exception while saving the file attachment: ", e);

      String dlgTitle = "SaveFileErrorTitle";
      String dlgText = "SaveFileErrorTextWithParam";
      MessageDialog.showException(workspace, e, dlgTitle, dlgText);
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selInfo) {
    return selInfo.isSingleDocument() && selInfo.hasAttachment() && !selInfo.isInTrayView();
  }
}
