/*
 * Handles drops of archive entries onto the checkout list and checks out their documents. While
 * dragging, it accepts only if function 15 is enabled and the entries come from the workspace's
 * own connection, not from the checkout list itself. At least one entry must be a document. On
 * drop, the eloDragAndDropStart script hook can veto the drop; otherwise the checkout limit is
 * checked and a single Excel document may deactivate the view. Each eligible document is then
 * checked out with a lock, and a feedback message summarizes how many files now exist.
 */
package de.brivetor.client.checkout;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloDropListener;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.Sord;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Begrenztes Drop auf Desktop um Dokumente auszuchecken
 */
@SuppressWarnings("serial")
public class CheckOutDropListener extends EloDropListener {


  private static final Log log = LogFactory.getLog(CheckOutDropListener.class);

  /**
   * Supplies the current row count for the checkout limit and the base that each locked checkout
   * is made against.
   */
  private CheckOutList parentList = null;

  public CheckOutDropListener(CheckOutList parent, Workspace workspace) {
    super(workspace);
    this.parentList = parent;
  }

  @Override
  public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
    // When function 15 is disabled, no drag is accepted, whatever the payload.
    if (!workspace.getFunctionManager().isFctEnabled(15))
      return false;

    Transferable tr = dropTargetDragEvent.getTransferable();
    // Both the flavor and a non-null result from DnDHelper are required before the payload is cast
    // and read.
    if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
        && DnDHelper.getSordTransferable(tr) != null ) {
      return canAcceptDragDrop(tr);
    }
    return false;
  }
  
  /**
   * Returns true as soon as one dropped entry is a document, so a folder plus one document is
   * accepted. Flavor or IO failures are logged and yield false.
   */
  private boolean canAcceptDragDrop(Transferable tr) {
    try {
      EloSordTransferable data = getSordTransferable(tr);
      if (isDifferentArchive(data)) {
        return false;
      }
      // Drags that start in the checkout list are refused, so its rows cannot be dropped back onto
      // it.
      if (data.getSource() != null
          && data.getSource().equals(EloDnDConstants.SourceTargetType.CheckOutList)) {
        return false;
      }
      Vector<EloBaseInfo> baseInfoList = data.getData(); 
      for (EloBaseInfo baseInfo : baseInfoList) {
        if (SordUtil.isDocument(baseInfo.getSord())) 
          return true;
      }
      return false;
    } catch (IOException ex) {
      log.warn("Exception: ", ex);
    } catch (UnsupportedFlavorException ex) {
      log.warn("Exception: ", ex);
    }
    return false;
  }

  private EloSordTransferable getSordTransferable(Transferable tr)
      throws UnsupportedFlavorException, IOException {
    return (EloSordTransferable) tr.getTransferData(EloDnDConstants.SORD_TRANSFER);
  }

  private boolean isDifferentArchive(EloSordTransferable data) {
    // Compares connection objects by reference, so entries dragged from a different connection
    // instance are treated as another archive.
    return data.getConnect() != workspace.getConnectionInfo();
  }

  @Override
  public void doDrop(DropTargetDropEvent dropTargetDropEvent) {
    log.debug("called");
    
    Transferable tr = dropTargetDropEvent.getTransferable();

    // The ELO_DND flavor marks a drag started inside the client; the flag goes to the script as
    // its first parameter.
    boolean internalDnD = false;
    if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
      internalDnD = true;
    }
    Object[] parameters = { internalDnD, null, ParameterScriptEvent.TargetWorkArea.CHECKOUT };
    ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
        ParameterScriptEvent.eloDragAndDropStart, parameters);
    // A skipping script ends the drop as failed and restores the cursor before any checkout
    // happens.
    if (scriptResult.isSkip()) {
      workspace.setNormalCursor();
      dropTargetDropEvent.dropComplete(false);
      return;
    }
    // The same gate as in isAcceptDragOver is applied again, because the drop handles its own
    // transferable.
    if (workspace.getFunctionManager().isFctEnabled(15)
        && tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
        && DnDHelper.getSordTransferable(tr) != null) {
      try {
        EloSordTransferable sordTrans = this.getSordTransferable(tr);
        Vector<EloBaseInfo> data = sordTrans.getData();
        
        boolean canCheckOutDocuments = canCheckOutDocuments(data);
        // When the checkout limit would be exceeded, the method returns here before any file is
        // checked out.
        if(!canCheckOutDocuments)return;
        
        // Runs before the checkout, using the single dropped entry's current document file.
        deactivateViewIfNeeded(data);

        File[] checkedOutFiles = this.checkOutFiles(dropTargetDropEvent, data);
        showCheckoutFeedbackMessageIfNeeded(checkedOutFiles, data);
      } catch (DecryptCanceledException dce) {
        log.info("Decryption was canceled by user");
      } catch (Exception exc) {
        handleCheckoutException(exc);
      }
    }
    // Reached after success, after a caught failure and when the gate fails.
    dropTargetDropEvent.dropComplete(false);
  }

  /**
   * Counts only non-null files that exist on disk. With 3 entries and 2 existing files, the error
   * text gets parameters 2 and 3 and the status is NORMAL. 1 of 1 gives the single text and 3 of 3
   * the multiple text, both GREEN. With zero files nothing is shown.
   */
  private void showCheckoutFeedbackMessageIfNeeded(File[] checkedOutFiles, Vector<EloBaseInfo> data) {
    log.debug("called");
    int checkedOutFilesCount = 0;
    for (File file : checkedOutFiles) {
      if (file != null && file.exists())
        checkedOutFilesCount++;
    }
    
    if (checkedOutFilesCount == 0) {
      return;
    }
    
    String feedbackMessage = null;
    if (checkedOutFilesCount == 1 && data.size() == 1) {
      feedbackMessage = feedbackText.getString("SingleDocumentCheckout");
    } else if (checkedOutFilesCount < data.size()) {
      feedbackMessage = feedbackText.getString("MultipleDocumentsCheckoutError");
      feedbackMessage = StringUtils.insertParameter(feedbackMessage, checkedOutFilesCount, data.size());
    } else {
      feedbackMessage = feedbackText.getString("MultipleDocumentsCheckout");
    }
    
    final String currFeedbackMess = feedbackMessage;
    final StatusInterface.Status status = checkedOutFilesCount == data.size() ? StatusInterface.Status.GREEN
        : StatusInterface.Status.NORMAL;
    
    // The glass pane text is set later on the Swing event thread.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        workspace.getWorkspaceGlassPane().setFeedbackText(status, currFeedbackMess);
      }
    });
  }

  /**
   * Acts only when exactly one entry is dropped, has a Sord and resolves to a document file, and
   * selection info exists with no previously selected elements. The view is then deactivated only
   * for an Excel extension.
   */
  private void deactivateViewIfNeeded(Vector<EloBaseInfo> data) throws Exception {
    log.debug("called");
    if (data == null || !(data.size() == 1))
      return;
    Sord sord = data.get(0).getSord();
    if (sord == null) {
      log.debug("sord is null, execution will be aborted");
      return;
    }
    File docFile = SordUtil.getDocumentFile(workspace, sord.getId(), null);
    if (docFile == null) {
      log.debug("docFile is null, execution will be aborted");
      return;
    }
    SelectionInfo selInfo = workspace.getView().getSelectionInfo();
    if (selInfo == null || selInfo.getNumPrevSelectElem() > 0) {
      return;
    }
    String fileExt = FileUtil.getExt(docFile);
    // Lower-casing with Locale.ENGLISH keeps the extension check independent of the default
    // locale.
    if (fileExt != null && FileUtil.isExcelFile(fileExt.toLowerCase(Locale.ENGLISH)))
      workspace.getView().deactivateView();
  }

  /**
   * Counts documents from Sords fetched fresh from the list cache, not the transferable's copies,
   * so folders add nothing. CheckInOutUtil decides from the current list size and this count.
   */
  private boolean canCheckOutDocuments(Vector<EloBaseInfo> data) {
    log.debug("called");
    int docsInCheckoutList = parentList.getRowCount();
    int requestedCheckoutCount = 0;
    for (int i = 0; i < data.size(); i++) {
      Sord sord = workspace.getConnectionInfo().getListCache().
      getEditInfo(data.get(i).getSord().getId(), false).getSord();
      if(SordUtil.isDocument(sord))
        requestedCheckoutCount++;
      
    }
    return CheckInOutUtil.checkNumberOfCheckouts(workspace, docsInCheckoutList, requestedCheckoutCount);
  }
  
  private File[] checkOutFiles(DropTargetDropEvent dropTargetDropEvent,
      Vector<EloBaseInfo> data) throws Exception {
    log.debug("called");
    // The array runs parallel to the dropped entries; slots for skipped entries stay null.
    File[] files = new File[data.size()];
    boolean addFiles = false;
    
    for (int i = 0; i < data.size(); i++) {
      EloBaseInfo info = data.get(i);
      // Folder und Tabelle überspringen
      // check if already checked out
      if (SordUtil.isDocument(info.getType())
          && !(workspace.getConnectionInfo().getCheckOutManager().isCheckedOut(info
              .getId())) &&
         !info.getSord().isDeleted()) {
        // Only documents that are neither already checked out nor deleted are checked out here.
        files[i] = CheckInOutUtil
            .checkoutWithLock(workspace, info.getId(), parentList.getBase());
        // Tells the list cache this entry changed after its checkout.
        workspace.getConnectionInfo().getListCache().sordChanged(info.getId());
        addFiles = true; // siehe unten
      }
    }

    // Nur wenn auch richtig ausgechecked wurde führt dies zum Erfolg.
    if (addFiles) {
      // At least one checkout was attempted, so the drop is completed as successful here.
      this.endCheckoutProcess(dropTargetDropEvent);
    } else {
      // No entry qualified, so the user is warned that the documents are already checked out.
      showAllreadyCheckedOutErrorDialog(files);
    }
    return files;
  }

  private void endCheckoutProcess(DropTargetDropEvent dropTargetDropEvent) {
    log.debug("called");
    dropTargetDropEvent.dropComplete(true);
    workspace.updateEnabledFunctions();
  }

  /**
   * Chooses the singular or plural text by array length, which counts every dropped entry, folders
   * included. An empty array shows nothing.
   */
  private void showAllreadyCheckedOutErrorDialog(File[] files) {
    log.debug("called");
    if (files.length == 1) {
      MessageDialog.showWarning(workspace, "CheckOutErrorTitle", "AllreadyCheckoutErrorSingleText",
          MessageDialog.ICON_INFO, 0);
    } else if (files.length > 1) {
      MessageDialog.showWarning(workspace, "CheckOutErrorTitle",
          "AllreadyCheckoutErrorMultipleText", MessageDialog.ICON_INFO, 0);
    }
  }

  private void handleCheckoutException(Exception exc) {
    log.warn("exception in drop action: ", exc);
    // check for known exception:
    try {
      // The exception text is parsed; the dialog appears only for exception type -1. Other types
      // are just logged, and a parse failure is logged at debug level.
      IXExceptionData exd = IXExceptionParser.parse(exc.toString());
      if (exd.getExceptionType() == -1)
        MessageDialog.showException(workspace, exc, "DragAndDropErrorTitle",
            "DragAndDropCheckoutErrorText");
    } catch (Exception parseExc) {
      log.debug("parse exception: " + parseExc.getMessage());
    }
  }
}
