/*
 * Opens the dialog for passing the selected in-tray documents to another in-tray, after saving the
 * annotations of the image preview currently shown. Failures are logged and shown in an error
 * dialog whose text key depends on whether one or more documents were selected.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.sendotherintray.SendInOtherIntrayDialog;
import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.maindialog.Workspace;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctSendInOtherIntray extends AbstractFunction
{
  private static final Log log = LogFactory.getLog(FctSendInOtherIntray.class);

  public FctSendInOtherIntray(Workspace workspace)
  {
    super(workspace);
  }

  @Override
  public void execute()
  {
    log.debug("called");
    DocumentPreview view = workspace.getView().getDocumentPanel().getDocumentPreview();
    // Annotations are saved before the dialog opens, so changes made in the preview are written
    // before the documents are handed to it.
    if (view instanceof AbstractImagePreview)
    {
      AbstractImagePreview view2 = (AbstractImagePreview) view;
      view2.getImageToolbar().getAnnotationIO().saveAnnotations();
    }

    // Starts with the single-document text and switches to the multiple text once more than one
    // document is found, so an empty selection reports the single text.
    String msgText = "SendInOtherIntrayErrorSingleText";
    try
    {
      List<IntrayData> selIntrayDatas = workspace.getInTrayList().getSelectedData();
      if (selIntrayDatas == null || selIntrayDatas.size() == 0)
      {
        throw new Exception("No intray files were selected");
      }
      if (selIntrayDatas.size() > 1)
      {
        msgText = "SendInOtherIntrayErrorMultipleText";
      }

      SendInOtherIntrayDialog sendInOtherIntrayDlg = new SendInOtherIntrayDialog(workspace, selIntrayDatas);
      sendInOtherIntrayDlg.setVisible(true);
    } catch (Exception exc)
    {
      log.warn("Exception while sending the documents in other intray: ", exc);
      MessageDialog.showException(workspace, exc, "SendInOtherIntrayErrorTitle", msgText);
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    // Requires the in-tray view, a document selection and a server postbox as reported by
    // TransferHelper.
    return selection.isInTrayView()
        && selection.isDocument()
        && TransferHelper.hasServerPostbox(workspace);
  }
}
