/*
 * Handles drag and drop for the checkout list in both directions. A drop is accepted only when
 * function 15 is enabled and the data is a Sord transfer from the same connection that did not
 * start in the checkout list and holds at least one document. doDrop then calls the
 * eloDragAndDropStart script hook, checks the checkout limit, may deactivate the view for a single
 * Excel document, checks out each eligible document with a lock and posts feedback on the glass
 * pane. Dragging out builds an EloSordTransferable from the selected rows, and exportDone removes
 * its desktop temp files.
 */
package de.brivetor.client.checkout;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.Sord;

import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckOutTransferHandler extends EloTransferHandler
{

  private static final long serialVersionUID = -7771586743527085584L;

  private static final Log log = LogFactory.getLog(CheckOutTransferHandler.class);

  private Workspace workspace;
  private CheckOutList list;

  public CheckOutTransferHandler(Workspace workspace, CheckOutList list)
  {
    super(workspace);
    this.workspace = workspace;
    this.list = list;
  }

  /**
   * Reached from isAcceptImport only after the Sord transferable was found non-null; a transfer
   * with no source does not block the drop.
   */
  private boolean canAcceptDragDrop(Transferable tr)
  {
    EloSordTransferable data = DnDHelper.getSordTransferable(tr);

    if (isDifferentArchive(data))
    {
      return false;
    }
    else
    {
      if (data.getSource() != null
          && data.getSource().equals(EloDnDConstants.SourceTargetType.CheckOutList))
      {
        // kein kopieren in sich selbst
        return false;
      }
    }

    Vector<EloBaseInfo> baseInfoList = data.getData();
    for (EloBaseInfo baseInfo : baseInfoList)
    {
      if (SordUtil.isDocument(baseInfo.getSord()))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Each dropped entry's Sord is re-read from the list cache before the document test. The current
   * row count and the document count then go to checkNumberOfCheckouts; for example, 3 listed rows
   * and a drop of two documents and one folder passes 3 and 2.
   */
  private boolean canCheckOutDocuments(Vector<EloBaseInfo> data)
  {
    log.debug("called");
    int docsInCheckoutList = list.getRowCount();
    int requestedCheckoutCount = 0;

    for (int i = 0; i < data.size(); i++)
    {
      Sord sord = workspace.getConnectionInfo().getListCache()
          .getEditInfo(data.get(i).getSord().getId(), false).getSord();
      if (SordUtil.isDocument(sord))
      {
        requestedCheckoutCount++;
      }
    }

    return CheckInOutUtil.checkNumberOfCheckouts(workspace,
        docsInCheckoutList, requestedCheckoutCount);
  }

  private boolean checkOutFiles(Vector<EloBaseInfo> data) throws Exception
  {
    log.debug("called");

    // The slots stay parallel to data: an entry that is not a document, is already checked out or
    // is deleted keeps a null file, and the feedback count skips it.
    File[] files = new File[data.size()];
    boolean addFiles = false;
    for (int i = 0; i < data.size(); i++)
    {
      EloBaseInfo info = data.get(i);

      if (SordUtil.isDocument(info.getSord())
          && !workspace.getConnectionInfo().getCheckOutManager()
              .isCheckedOut(info.getId()) && !info.getSord().isDeleted())
      {
        // After each checkout, sordChanged on the list cache makes cached views reload that
        // object.
        files[i] = CheckInOutUtil.checkoutWithLock(workspace, info.getId(),
            list.getBase());

        // view refresh
        workspace.getConnectionInfo().getListCache()
            .sordChanged(info.getId());
        addFiles = true;
      }
    }

    // When nothing was checked out, the warning's wording depends on data.size(), which counts
    // every dropped entry and not only documents.
    if (!addFiles)
    {
      showAlreadyCheckedOutErrorDialog(files);
    }

    // This also runs after the warning, but it returns at once there because no file exists.
    showCheckoutFeedbackMessageIfNeeded(files, data);

    return addFiles;
  }

  @Override
  protected Transferable createTransferable(JComponent c)
  {
    log.debug("component=" + c);
    EloSordTransferable est = new EloSordTransferable(workspace,
        EloDnDConstants.SourceTargetType.CheckOutList);
    int[] rows = list.getSelectedRows();

    for (int i = 0; i < rows.length; i++)
    {
      // Column 1002 of the model returns the CheckOutData row object itself.
      CheckOutData data = (CheckOutData) list.getModel().getValueAt(rows[i],
          1002);
      int objId = data.getSord().getId(); // id des objektes in der
                                          // checkoutlist
      int parentId = 0;
      // The Sord is read from the list cache by id rather than taken from the row, and the parent
      // id stays 0.
      EditInfo edi = workspace.getConnectionInfo().getListCache()
          .getEditInfo(objId, false);
      Sord sord = edi.getSord();
      EloBaseInfo baseInfo = new EloBaseInfo(workspace, objId, parentId,
          sord.getType(), sord.getName(), sord, null);
      // The local checkout file goes with the entry so a drop target can reach the file.
      baseInfo.setCheckoutFile(data.getDocumentFile());
      est.addBaseInfo(baseInfo);
    }

    return est;
  }

  private void deactivateViewIfNeeded(Vector<EloBaseInfo> data)
      throws Exception
  {
    log.debug("called");
    // Only single-entry drops are handled; a missing Sord, document file or selection info, or any
    // previous-selection elements, ends the method with no change.
    if (data == null || data.size() != 1)
    {
      return;
    }

    Sord sord = data.get(0).getSord();
    if (sord == null)
    {
      log.debug("sord is null, execution will be aborted");
      return;
    }

    File docFile = SordUtil.getDocumentFile(workspace, sord.getId(), null);

    if (docFile == null)
    {
      log.debug("docFile is null, execution will be aborted");
      return;
    }

    SelectionInfo selInfo = workspace.getView().getSelectionInfo();
    if (selInfo == null || selInfo.getNumPrevSelectElem() > 0)
    {
      return;
    }
    // The extension is lower-cased before the Excel test, so its letter case does not matter.
    String fileExt = FileUtil.getExt(docFile);
    if (fileExt != null
        && FileUtil.isExcelFile(fileExt.toLowerCase()))
    {
      workspace.getView().deactivateView();
    }

  }

  @Override
  public boolean doDrop(TransferSupport support)
  {
    log.debug("called");
    Transferable tr = support.getTransferable();

    // check weather is eloDnd
    boolean internalDnD = false;
    // Tells the script whether the transfer carries the internal DnD flavor.
    if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND))
    {
      internalDnD = true;
    }

    Object[] parameters = { internalDnD, null,
        ParameterScriptEvent.TargetWorkArea.CHECKOUT };
    ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
        ParameterScriptEvent.eloDragAndDropStart, parameters);

    // If the script answers skip, the drop is refused before any checkout and the cursor is reset.
    if (scriptResult.isSkip())
    {
      workspace.setNormalCursor();
      return false;
    }

    // Repeats the function-15 and Sord-flavor gate from isAcceptImport before any checkout work.
    if (workspace.getFunctionManager().isFctEnabled(15)
        && tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
        && DnDHelper.getSordTransferable(tr) != null)
    {
      try
      {
        EloSordTransferable sordTrans = DnDHelper.getSordTransferable(tr);
        Vector<EloBaseInfo> data = sordTrans.getData();
        // The limit check comes first, so a drop over the limit changes nothing; the view is
        // deactivated before any file is checked out.
        boolean canCheckOutDocuments = canCheckOutDocuments(data);

        if (!canCheckOutDocuments)
        {
          return false;
        }

        deactivateViewIfNeeded(data);

        return checkOutFiles(data);
      }
      catch (DecryptCanceledException dce)
      {
        log.info("Decryption was canceled by user");
        return false;
      }
      catch (Exception exc)
      {
        handleCheckoutException(exc);
        return false;
      }

    }
    return false;
  }

  @Override
  public void exportAsDrag(JComponent comp, InputEvent e, int action)
  {
    super.exportAsDrag(comp, e, action);
    log.debug("called");
  }

  @Override
  protected void exportDone(JComponent source, Transferable data, int action)
  {
    log.debug("called");
    super.exportDone(source, data, action);
    // The cast holds for the transferables made by createTransferable, which always builds an
    // EloSordTransferable.
    EloSordTransferable est = (EloSordTransferable) data;
    est.removeDesktopTempFiles();
    log.debug("end of exportDone");
  }

  @Override
  public int getSourceActions(JComponent c)
  {
    return COPY_OR_MOVE;
  }

  private void handleCheckoutException(Exception exc)
  {
    log.warn("exception in drop action: ", exc);
    try
    {
      // The exception text is parsed, and a dialog opens only for type -1; other types and parse
      // failures are only logged.
      IXExceptionData exd = IXExceptionParser.parse(exc.toString());

      if (exd.getExceptionType() == -1)
      {
        MessageDialog.showException(workspace, exc,
            "DragAndDropErrorTitle", "DragAndDropCheckoutErrorText");
      }
    }
    catch (Exception parseExc)
    {
      log.debug("parse exception: " + parseExc.getMessage());
    }
  }

  @Override
  public boolean isAcceptImport(TransferSupport support)
  {
    if (!workspace.getFunctionManager().isFctEnabled(15))
    {
      return false;
    }

    Transferable tr = support.getTransferable();

    if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
        && DnDHelper.getSordTransferable(tr) != null)
    {
      return canAcceptDragDrop(tr);
    }

    return false;
  }

  private boolean isDifferentArchive(EloSordTransferable data)
  {
    // Compares references, so a transfer that carries a different ConnectionInfo instance counts
    // as another archive.
    return (data.getConnect() != workspace.getConnectionInfo());
  }

  private void showAlreadyCheckedOutErrorDialog(File[] files)
  {
    log.debug("called");
    // An empty array shows nothing, one slot shows the single text and more slots show the
    // multiple text.
    if (files.length == 1)
    {
      MessageDialog.showWarning(workspace, "CheckOutErrorTitle",
          "AllreadyCheckoutErrorSingleText",
          MessageDialog.ICON_INFO, Integer.valueOf(0));
    }
    else if (files.length > 1)
    {
      MessageDialog.showWarning(workspace, "CheckOutErrorTitle",
          "AllreadyCheckoutErrorMultipleText",
          MessageDialog.ICON_INFO, Integer.valueOf(0));
    }
  }

  private void showCheckoutFeedbackMessageIfNeeded(File[] checkedOutFiles,
      Vector<EloBaseInfo> data)
  {
    log.debug("called");
    int checkedOutFilesCount = 0;

    // Only non-null files that exist on disk count as checked out.
    for (File file : checkedOutFiles)
    {
      if (file != null && file.exists())
      {
        checkedOutFilesCount++;
      }
    }

    int requestedDocumentsCount = 0;
    for (EloBaseInfo info : data)
    {
      if (SordUtil.isDocument(info.getSord()))
      {
        requestedDocumentsCount++;
      }
    }

    if (checkedOutFilesCount == 0) // keine feedbackMessage falls nichts
                                  // ausgecheckt wurde
    {
      return;
    }

    String feedbackMessage = null;

    // Example: 1 file for 1 document gives the single text; 2 files for 3 documents gives the
    // error text with 2 and 3 inserted; 3 files for 3 documents gives the multiple text.
    if (checkedOutFilesCount == 1 && requestedDocumentsCount == 1) // wenn nur ein
                                                      // dokument
                                                      // ausgecheckt
                                                      // wird
    {
      feedbackMessage = feedbackText.getString("SingleDocumentCheckout");
    }
    else if (checkedOutFilesCount < requestedDocumentsCount)
    // wenn es sich um einige dokumente handelt, aber nicht alle
    // ausgecheckt werden konnten
    {
      feedbackMessage = feedbackText
          .getString("MultipleDocumentsCheckoutError");

      // Parameter in den message string schreiben
      feedbackMessage = StringUtils.insertParameter(feedbackMessage,
          Integer.valueOf(checkedOutFilesCount), Integer.valueOf(requestedDocumentsCount));
    }
    else
    // wenn alle gewählten dokumente ausgecheckt werden konnten
    {
      feedbackMessage = feedbackText.getString("MultipleDocumentsCheckout");
    }

    // The final copies let the Runnable capture both values, and invokeLater applies the
    // glass-pane text on the Swing event dispatch thread.
    final String currFeedbackMess = feedbackMessage;
    // Green only when every dropped document produced a file.
    final StatusInterface.Status status = checkedOutFilesCount == requestedDocumentsCount
        ? StatusInterface.Status.GREEN : StatusInterface.Status.NORMAL;

    SwingUtilities.invokeLater(new Runnable()
    {

      @Override
      public void run()
      {
        workspace.getWorkspaceGlassPane().setFeedbackText(status,
            currFeedbackMess);
      }
    });
  }
}
