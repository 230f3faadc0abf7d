/*
 * A navigation view over the checkout list table: it puts a transfer handler on the view button,
 * maps selected rows to document files and ids, and saves and restores the table layout and
 * selection. populateViewData writes the table config (only while selected) and the selected ids
 * as strings into viewConfigData. applyViewData restores the config first and then reselects rows
 * by id. loadOldViewData fills the same fields from option keys, splitting the stored selection on
 * "¶". deactivate captures the table config and, if the view is not minimized, the split position
 * before delegating to the superclass.
 */
package de.brivetor.client.checkout;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.ViewHeader;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckoutView extends NavigationView
{
   private static final Log log = LogFactory.getLog( CheckoutView.class );

   private CheckOutList checkOutList;

   public CheckoutView( Workspace aWorkspace, String aName, CheckOutList list ) {
      super( aWorkspace, aName, list, SelectionInfo.ViewType.CheckOutView );
      checkOutList = list;
      // Drag and drop onto the view's button goes through a CheckOutTransferHandler bound to this
      // workspace and list.
      button.setTransferHandler( new CheckOutTransferHandler( aWorkspace, checkOutList ) );
   }

   @Override
   public String getHelpIDString() {
      return "Checkout";
   }

   @Override
   public void activate() {
      super.activate();
   }

   @Override
   public void deactivate() {
      log.debug( "called" );
      // Captured here before super.deactivate, so the layout the user left is what gets stored.
      viewConfigData.setTableConfig( TableConfigHelper.getTableConfig( (EloTable) displayComponent ) );
      // The navigation split position is recorded and splitters saved only while the workspace
      // view is not minimized.
      if( !workspace.getView().isMinimized() ) {
         workspace.getSplitPositions().setSplitPosCheckout( workspace.getNavigationSplitPosition() );
         workspace.getView().saveSplitters();
      }
      super.deactivate();
   }

   @Override
   public List<File> getSelectedFiles() {
      log.debug( "called" );
      // With nothing selected this returns null rather than an empty list, so callers must check
      // for null.
      int cnt = checkOutList.getSelectedRowCount();
      if( cnt > 0 ) {
         List<File> result = new Vector<File>();
         int[] selection = checkOutList.getSelectedRows();
         for( int i = 0; i < (selection.length); i++ ) {
            // Model column 1002 holds the row's CheckOutData object rather than a displayed value.
            CheckOutData data = (CheckOutData) checkOutList.getModel().getValueAt( selection[i], 1002 );
            result.add( data.getDocumentFile() );
         }
         return result;
      }
      return null;
   }

   private void selectFilesFromOptions( String[] aStringIdList ) {
      log.debug( "stringIdList=" + Arrays.toString( aStringIdList ) );
      // Skips null, empty arrays and the single empty entry that splitting an empty stored string
      // yields: "".split("¶") gives [""].
      if( aStringIdList != null && aStringIdList.length > 0 && !aStringIdList[0].equals( "" ) ) {
         CheckOutList checkoutList = (CheckOutList) getDisplayComponent();

         int[] intIdList = new int[aStringIdList.length];
         // Integer.valueOf throws NumberFormatException on a non-numeric entry; nothing here
         // catches it.
         for( int i = 0; i < aStringIdList.length; ++i )
            intIdList[i] = Integer.valueOf( aStringIdList[i] );

         // Row selection is only attempted when the list has rows.
         if( checkoutList.getRowCount() > 0 )
            checkoutList.selectFiles( intIdList );
      }
   }

   @Override
   protected void populateViewData() {
      log.debug( "called" );
      // side effect on viewConfigData
      storeTableConfigInOptions();
      storeTableSelectionInOptions();
   }

   private void storeTableConfigInOptions() {
      log.debug( "called" );
      // Outside the SELECTED state the config already in viewConfigData is left unchanged.
      if( viewStatus == viewState.SELECTED ) {
         viewConfigData.setTableConfig( TableConfigHelper.getTableConfig( (EloTable) displayComponent ) );
         log.debug( "selected" );
      }
   }

   private void storeTableSelectionInOptions() {
      log.debug( "called" );
      // Ids are stored as decimal strings, e.g. {12, 7} becomes ["12", "7"], which
      // selectFilesFromOptions parses back with Integer.valueOf.
      int[] selIds = checkOutList.getSelectedIds();
      String[] selIdsString = new String[selIds.length];
      for( int i = 0; i < selIds.length; i++ )
         selIdsString[i] = String.valueOf( selIds[i] );
      viewConfigData.setSelection( selIdsString );
   }

   @Override
   public String getElementCountStatusMsg( SelectionInfo selection ) {
      return StatusMsgHelper.getElemCountMessageCheckout( checkOutList, commonText );
   }

   @Override
   public String getElementPathStatusMsg( SelectionInfo selection ) {
      int[] selIds = getSelectedIds();
      // A path is shown only for exactly one selected element; zero or several give an empty
      // string.
      if( selIds.length == 1 )
         return StatusMsgHelper.getElementPath( workspace, selIds[0] );
      return "";
   }

   @Override
   public int getIdAtIndex( int index ) {
      // Returns 0 when the row has no CheckOutData.
      CheckOutData data = (CheckOutData) checkOutList.getModel().getValueAt( index, 1002 );
      if( data != null )
         return data.getSord().getId();
      return 0;
   }

   @Override
   public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
      return ParameterScriptEvent.TargetWorkArea.CHECKOUT;
   }

   @Override
   public String getId() {
      return getViewType().getShortcut();
   }

   @Override
   public void applyViewData() {
      TableConfigHelper.setTableConfig( (EloTable) displayComponent, viewConfigData.getTableConfig() );
      selectFilesFromOptions( viewConfigData.getSelection() );
   }

   @Override
   protected void loadOldViewData( Options options, int viewNr ) {
      {
         try {
            viewConfigData.setTableConfig( options.getString( "EloJ.S.TableConfigCheckout" ) );
         }
         catch( Exception exc ) {
            // A failure here is only logged, and the selection below is still loaded.
            log.warn( "Exception loading the table configuration from the options: ", exc );
         }

         OptionsIO oio = new OptionsIO( "EloJ.S.CurrentSelectionCheckout", workspace.getConnectionInfo().getOptions() );
         String checkoutSelString = oio.read();
         log.debug( checkoutSelString );
         // The selection is one string of ids joined by "¶", e.g. "12¶7" becomes ["12", "7"].
         String[] stringIdList = checkoutSelString.split( "¶" );
         viewConfigData.setSelection( stringIdList );
      }
   }

   @Override
   public boolean isRootView() {
      return true;
   }

   @Override
   public ViewHeader createHeaderPanel() {
      String type = commonText.getString( "CheckOutList" );
      return new ViewHeader( workspace, "", type );
   }
}
