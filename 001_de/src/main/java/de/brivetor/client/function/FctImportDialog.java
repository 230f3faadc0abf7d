/*
 * Opens the import dialog for the first selected element. The no-argument entry routes through the
 * sidebar handler with the last selection info. isEnabled requires the import right and a single
 * document or structure element with no deleted elements, outside the tray, check-out and
 * isMyEloView views.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.importdialog.ImportDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctImportDialog extends AbstractFunction implements SidebarFunctionInterface
{
	
  //~ Static fields/initializers ---------------------------------------------

  /** Logger */
  private static Log log = LogFactory.getLog( FctImportDialog.class );

  //~ Constructors -----------------------------------------------------------

  public FctImportDialog( Workspace myParentFrame )
  {
    super( myParentFrame );
  }

  //~ Methods ----------------------------------------------------------------

  @Override
    public void execute() throws Exception
  {
    log.debug( "called" );

    execute( workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace );
  }

  @Override
    public void execute( SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController ) throws Exception
  {
    log.debug( "called" );

    // An empty selection is an error here; only the first sord is used even when more are
    // selected.
    if( selectionData.getSelectedSords().isEmpty() )
      throw new Exception( "nothing selected" );

    Sord selectedSord = selectionData.getSelectedSords().getFirst();

    ImportDialog importDlg = new ImportDialog( workspace, selectedSord );

    importDlg.setVisible( true );
  }

  @Override
    public boolean isEnabled( SelectionInfo selection )
  {
    // Without the import right the selection is not inspected at all; otherwise every listed
    // condition must hold.
    if( workspace.getConnectionInfo().hasImportRight() ) {
      return (selection.isSingleDocument() || selection.isSingleStructure())
        && (selection.getNumDeletedElements() == 0)
        && !selection.isInTrayView()
        && !selection.isCheckOutView()
        && !selection.isMyEloView();
    } else
      return false;
  }
}
