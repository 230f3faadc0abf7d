/*
 * Faxes the selection by switching the default printer to the fax printer named in the options,
 * running the normal print function, and then switching back to the previous default.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.DefaultPrinter;
import de.brivetor.client.ioutil.DefaultPrinterImpl;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctFaxDocument extends AbstractFunction
{
  private final static Log log = LogFactory.getLog(FctFaxDocument.class);

  // Hilfsobjekte
  private DefaultPrinter defaultPrinter = new DefaultPrinterImpl();
  /**
   * Default printer read just before switching, so restorePreviousDefaultPrinter can set it back.
   */
  private String oldDefaultPrinter;



  public FctFaxDocument(Workspace workspace)
  {
    super(workspace);
  }


  /**
   * The finally restores the old default printer even when switching or printing fails, so later
   * print jobs do not go to the fax printer.
   */
  @Override
  public void execute()
  {
    log.debug("called");

    try
    {
      activateCurrentFaxPrinter();
      FctPrint fctPrint = new FctPrint(workspace);
      fctPrint.execute();
    }
    catch (Exception exc)
    {
      showFaxErrorMessage(exc);
    }
    finally
    {
      restorePreviousDefaultPrinter();
    }
  }

  private void activateCurrentFaxPrinter() throws Exception
  {
    log.debug("called");
    oldDefaultPrinter = defaultPrinter.getDefaultPrinter();
    String faxPrinterName = workspace.getConnectionInfo().getOptions().getString("EloJ.S.FaxPrinterConfiguration");
    defaultPrinter.setDefaultPrinter(faxPrinterName);
  }

  private void showFaxErrorMessage(Exception exc)
  {
    log.warn("Exception while faxing the document: " + exc);
    MessageDialog.showException(workspace, exc, "FaxDocumentErrorTitel", "FaxDocumentErrorText");
  }

  private void restorePreviousDefaultPrinter()
  {
    log.debug("called");
    try
    {
      defaultPrinter.setDefaultPrinter(oldDefaultPrinter);
    }
    catch (Exception exc)
    {
      log.warn("Exception while restoring the previous default printer: " + exc);
      MessageDialog.showException(workspace, exc, "FaxDocumentErrorTitel", "FaxDocumentErrorText");
    }
  }


  /**
   * Needs a document selection that has document data or is in the check-out or in-tray view, and
   * more selected items than unreadable ones: with 3 selected and 3 unreadable, 3 > 3 is false.
   */
  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    return selection.isDocument()
        && (selection.hasDocumentData() || selection.isCheckOutView() || selection.isInTrayView())
        && selection.getSelectedItemCount() > selection.getNumDocumentWithoutReadAccess();
  }
}
