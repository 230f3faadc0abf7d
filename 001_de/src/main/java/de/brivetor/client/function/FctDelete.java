package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.clipboard.ClipboardTree;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.dialogs.elementselectiondialog.ElementConfirmDialog;
import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.dialogs.moveelementsdialog.MoveElementsPermissionsHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.function.undo.UndoDeleteInArchiveAction;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.UserPermissions;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFCollectNode;
import de.brivetor.ix.client.WFTypeC;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

/**
 * 
 * The <code>FctDelete</code> class contains all methods needed to delete
 * elements a) in the archive, b) in the workflow view and c) in the clipboard.
 * The delete method depends on the view, where the command was executed and on
 * the elements, which should be deleted.
 */
public class FctDelete extends AbstractFunction implements SidebarFunctionInterface
{
  private static final Log log = LogFactory
      .getLog( FctDelete.class );
  private final ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );
  private final ResourceBundle fctText = ResourceBundle.getBundle( "de.brivetor.client.translate.FctText" );
  private String QUERY_DELETE_DIALOGNAME = "QueryDeleteElements";

  /** constant for showing the ask dialog before deleting */
  public static final int SHOW_ASK_DIALOG = 0;
  /** constant for delete command in clipboard */
  public static final int DELETE_IN_CLIPBOARD = 1;
  /** constant for delete command in archive */
  public static final int DELETE_IN_ARCHIVE = 2;
  /** constant for delete command in search view */
  public static final int REMOVE_FROM_SEARCH_VIEW = 1;
  /** constant for delete command in search view */
  public static final int DELETE_ELEMENTS_IN_ARCHIVE = 2;

  /** constant for a save action - only delete reference */
  public static final int DELETE_ONLY_REFERENCE = 1;
  /** constant for a save action - delete element and reference */
  public static final int DELETE_ELEMENT_AND_REFERENCE = 2;

  /**
   * Constructor
   * 
   * @param workspace
   */
  public FctDelete( Workspace workspace )
  {
    super( workspace );
  }

  /**
   * method called, if no selection information are needed to perform the function
   * 
   * @throws RemoteException
   * @throws Exception
   */
  @Override
  public void execute() throws RemoteException, Exception
  {
    log.debug( "called" );
    execute( workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace );
  }

  /**
   * Method to delete the whole selection
   * 
   * @param SelectionInfo
   * @param SelectionData
   * @param ViewController
   * @throws Exception
   */
  @Override
  public void execute( SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController )
      throws Exception
  {
    log.debug( "Command: Delete (items)" );

    workspace.executeScript( ScriptEvents.EVENT_DELETE_OBJ );

    switch( selectionInfo.getViewType() )
    {
      case ClipboardView:
        deleteInClipboardView( selectionData );
        break;
      case SearchView:
        // A preview selection in the search view refers to archive contents, so it is deleted in
        // the archive instead of being offered for removal from the result.
        if( selectionInfo.isPreviewSelection() )
          deleteInArchiveView( selectionData );
        else
          deleteInSearchView( selectionData );
        break;
      case InTrayView:
        deleteInIntrayView();
        break;
      case TasksView:
        SelectedId[] selIdsAndParents = workspace.getView().getSelectedIdsAndParents();
        // A tasks view showing folder or search contents has selected ids, and then archive
        // deletion applies. Without them the appointment entries are deleted.
        if( selIdsAndParents != null && selIdsAndParents.length > 0 )
        { // A TasksView that is hosting search or folder contents

          deleteInArchiveView( selectionData );
          // This will restore the tasks view
          workspace.getView().reactivateView();
        }
        else
        {
          deleteInAppointmentView();
        }
        break;
      default:
        deleteInArchiveView( selectionData );
    }
    log.debug( "end delete command" );
  }

  /**
   * delete selected elements from Clipboard view;
   * 
   * @param selectionData
   * @throws Exception
   */
  private void deleteInClipboardView( SelectionData selectionData ) throws Exception
  {
    log.debug( "called" );
    
    // Function 30 is cast to FctRemoveFromClipboard, so that id must keep pointing at that
    // function.
    FctRemoveFromClipboard fctRemoveFromClipboard = (FctRemoveFromClipboard)workspace.getFunctionManager()
        .getFunction( 30 );

    int[] selIds = selectionData.getSelectedIds();

    // show delete dialog or execute delete with saving action
    int showDeleteInClipboard = workspace.getConnectionInfo().getOptions()
        .getInteger( "EloJ.I.ShowDeleteInClipboardWarning" );
    // The option holds 0 to ask each time, 1 to remove from the clipboard only, or 2 to delete in
    // the archive; any other value does nothing.
    if( showDeleteInClipboard == SHOW_ASK_DIALOG )
    {
      // build the dialog
      CommandLinkDialog deleteInClipboardDlg = CommandLinkDialog.createDialog( workspace, "DeleteInClipboarb",
          MessageDialog.ICON_QUESTION, 2 );
      deleteInClipboardDlg.setIconImage( 1, "RemoveFromClipboard" );
      deleteInClipboardDlg.setIconImage( 2, "Delete" );
      deleteInClipboardDlg.setDeactivatableSaveSelection( true );

      Object selView = workspace.getNavigationBar().getSelectedView();
      if( selView instanceof ClipboardTree )
      {
        ClipboardTree clipTree = (ClipboardTree)selView;
        // Removing from the clipboard (button 1) is disabled unless a root entry of the clipboard
        // tree is selected.
        if( !clipTree.hasRootSelection() )
          deleteInClipboardDlg.setCommandButtonEnabled( 1, false );
      }

      // initialize and show the dialog
      int pressedButton = deleteInClipboardDlg.showAndGetCommand();
      if( pressedButton == -1 )
      {
        // Cancel button was pressed or window was closed
        log.debug( "Deletion was aborted by user" );
      }
      else if( pressedButton == DELETE_IN_CLIPBOARD )
      {
        if( deleteInClipboardDlg.isDeactivated() )
        {
          workspace.getConnectionInfo().getOptions().setInteger( "EloJ.I.ShowDeleteInClipboardWarning", 1 );
        }
        fctRemoveFromClipboard.removeFromClipboard( selIds );
      }
      else if( pressedButton == DELETE_IN_ARCHIVE )
      {
        if( deleteInClipboardDlg.isDeactivated() )
        {
          workspace.getConnectionInfo().getOptions().setInteger( "EloJ.I.ShowDeleteInClipboardWarning", 2 );
        }

        // delete the selected elements in the archive
        boolean delResult = deleteInArchiveView( selectionData );

        log.debug( "delResult=" + delResult );
        // Clipboard entries are removed only when deleteInArchiveView reports success, so
        // cancelled or failed archive deletions leave them in place.
        if( delResult )
        {
          fctRemoveFromClipboard.removeFromClipboard( selIds );
        }
      }
      else
      {
        log.debug( "called" );
      }
    }
    else if( showDeleteInClipboard == DELETE_IN_CLIPBOARD )
    {
      // execute deletion from Clipboard
      fctRemoveFromClipboard.removeFromClipboard( selIds );
    }
    else if( showDeleteInClipboard == DELETE_IN_ARCHIVE )
    {
      // execute deletion in Archive
      boolean delResult = deleteInArchiveView( selectionData );
      if( delResult )
      {
        fctRemoveFromClipboard.removeFromClipboard( selIds );
      }
    }
  } // delete in ClipboardView

  /**
   * delete selected elements from search view; only remove elements from result; or...
   * 
   * @param selectionData
   * @throws Exception
   */
  private void deleteInSearchView( SelectionData selectionData ) throws Exception
  {
    log.debug( "called" );

    // show delete dialog or delete with saving action
    int showDeleteInSearchView = workspace.getConnectionInfo().getOptions()
        .getInteger( "EloJ.I.ShowDeleteInSearchViewWarning" );
    // Same scheme as the clipboard option: 0 asks, 1 only removes the entries from the result, 2
    // deletes in the archive first.
    if( showDeleteInSearchView == SHOW_ASK_DIALOG )
    {
      // build the dialog
      CommandLinkDialog deleteInSearchViewDlg = CommandLinkDialog.createDialog( workspace, "DeleteInSearchView",
          MessageDialog.ICON_QUESTION, 2 );
      deleteInSearchViewDlg.setIconImage( 1, "RemoveFromSearchView" );
      deleteInSearchViewDlg.setIconImage( 2, "Delete" );
      deleteInSearchViewDlg.setDeactivatableSaveSelection( true );

      // initialize and show the dialog
      int pressedButton = deleteInSearchViewDlg.showAndGetCommand();
      if( pressedButton == -1 )
      {
        // Cancel button was pressed or window was closed
        log.debug( "Deletion was aborted by user" );
        return;
      }
      if( pressedButton == REMOVE_FROM_SEARCH_VIEW )
      {
        if( deleteInSearchViewDlg.isDeactivated() )
        {
          workspace.getConnectionInfo().getOptions().setInteger( "EloJ.I.ShowDeleteInSearchViewWarning", 1 );
        }
        // try to refresh the list after deleting elements from result
        removeElementsFromSearchResult();
        return;
      }
      if( pressedButton == DELETE_ELEMENTS_IN_ARCHIVE )
      {
        if( deleteInSearchViewDlg.isDeactivated() )
        {
          workspace.getConnectionInfo().getOptions().setInteger( "EloJ.I.ShowDeleteInSearchViewWarning", 2 );
        }

        // delete the selected elements in the archive
        boolean delResult = deleteInArchiveView( selectionData );

        log.debug( "delResult=" + delResult );
        if( delResult )
        {
          // try to refresh the list after deleting elements from result
          removeElementsFromSearchResult();
        }
        return;
      }
    }
    if( showDeleteInSearchView == REMOVE_FROM_SEARCH_VIEW )
    {
      // execute deletion from Search
      // try to refresh the view
      removeElementsFromSearchResult();
      return;
    }
    if( showDeleteInSearchView == DELETE_ELEMENTS_IN_ARCHIVE )
    {
      // execute deletion in Archive
      boolean delResult = deleteInArchiveView( selectionData );
      if( delResult )
      {
        // try to refresh the list
        removeElementsFromSearchResult();
      }
    }
  }

  /**
   * delete elements in search view
   */
  private void removeElementsFromSearchResult()
  {
    log.debug( "called" );
    // call remove from search function to handle deleted elements
    workspace.getFunctionManager().performFct( 101, UserTracking.FctCaller.OtherFct );
  }

  /**
   * general delete in archive view; start thread for delete all selected elements; save action for Undo command;
   * 
   * @param SelectionData
   * @return boolean: true, if all deletions were done; false, if there was a problem;
   * @throws RemoteException
   * @throws Exception
   */
  private boolean deleteInArchiveView( SelectionData selectionData ) throws Exception
  {
    // get the selected data
    SelectedId[] selectedIds = selectionData.getSelectedIdsAndParents();

    // if nothing was selected abort deletion
    if( selectedIds.length == 0 )
    {
      throw new Exception( "nothing selected" );
    }
    // The dynamic-register replacement must come before the reference check, because the reference
    // type depends on the parent id and a virtual parent would classify the element wrongly.
    selectedIds = replaceDynamicWithOriginal( selectedIds );

    // An empty selection has already thrown above, so this branch and the multi-selection branch
    // cover every case that reaches here.
    if( selectedIds.length == 1 )
    {
      // get info about selected element
      SelectedId selId = selectedIds[ 0 ];
      Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo( selId.getId(), false ).getSord();
      String sordName = sord.getName();
      switch( SordUtil.getReferenceType( sord, selId.getParentId() ) )
      {
        case NOTHING:
          if( confirmSingleElementDeletionDialog( "DeleteNormalElement", sordName ) )
            deleteInArchive( selectedIds, false, true, false, false );
          else
            return false;
          break;
        case HAS_REFERENCE:
          CommandLinkDialog delElementWithRefDlg = getDeleteElementWithReferenceDlg( sord );
          int pressedButton = delElementWithRefDlg.showAndGetCommand();
          if( pressedButton == -1 )
            return false;
          Options options = workspace.getConnectionInfo().getOptions();
          if( pressedButton == DELETE_ONLY_REFERENCE )
          {
            // move original element to new parent
            moveOrigElements( selectedIds );
            // The chosen variant is remembered as a boolean option whichever button is pressed,
            // although no dialog offers to deactivate it.
            options.setBoolean( "EloJ.B.MoveOriginalElement", true );
          }
          else if( pressedButton == DELETE_ELEMENT_AND_REFERENCE )
          {
            deleteInArchive( selectedIds, true, true, false, false );
            options.setBoolean( "EloJ.B.MoveOriginalElement", false );
          }
          break;
        case IS_REFERENCE:
          // Without delete rights on the original element, only the reference can be removed, so
          // the choice dialog is skipped.
          if( !AclUtil.canDelete( sord.getAccess() ) )
          {
            // user has not the permissions to delete the original element
            // so show a confirm dialog for deleting only the reference
            if( confirmSingleElementDeletionDialog( "DeleteReference", sordName ) )
              return deleteInArchive( selectedIds, false, true, false, false );
            else
              return false;
          }
          options = workspace.getConnectionInfo().getOptions();
          int deleteReference = options.getInteger( "EloJ.I.DeleteReference" );
          if( deleteReference == SHOW_ASK_DIALOG )
          {
            CommandLinkDialog deleteReferenceDialog = getDeleteReferenceDialog( sord );
            pressedButton = deleteReferenceDialog.showAndGetCommand();
            if( pressedButton == -1 )
              return false;
            else if( pressedButton == DELETE_ONLY_REFERENCE )
              deleteInArchive( selectedIds, false, true, false, false );
            else if( pressedButton == DELETE_ELEMENT_AND_REFERENCE )
              deleteInArchive( selectedIds, true, true, false, false );
            // Saving the pressed button here makes the checks just below skip on this run, because
            // deleteReference still holds the value that was read before the dialog.
            if( deleteReferenceDialog.isDeactivated() )
            {
              options.setInteger( "EloJ.I.DeleteReference", pressedButton );
            }
          }
          if( deleteReference == DELETE_ONLY_REFERENCE )
          {
            deleteInArchive( selectedIds, false, true, false, false );
          }
          if( deleteReference == DELETE_ELEMENT_AND_REFERENCE )
          {
            deleteInArchive( selectedIds, true, true, false, false );
          }
          break;
      }//switch(SordUtil.getReferenceType(sord))

    }// if(selectedIds.length == 1)
    else if( selectedIds.length > 1 )
    {
      try
      {
        boolean deleteAborted = deleteMultArchSelect( selectedIds );
        if( !deleteAborted )
          return true;
        return false;
      }
      catch( RemoteException rex )
      {
        log.warn( "could not delete: ", rex );
        return false;
      }
    }

    return true;

  }

  /**
   * Helper method: Shows a confirm dialog if the user really want to delete an element.
   * 
   * @param textId
   *          This String must be a valid text resource. It can have placeholders.
   * @param sordName
   *          The amount of parameters must be match the amount of placeholders of textID. Passed parameter, will
   *          displayed in list format.
   * @return Returns true if the user has acknowledged the dialog or if the dialog was already acknowledged, false
   *         otherwise.
   */
  private boolean confirmSingleElementDeletionDialog( String textId, String... sordName )
  {
    ElementSelectionDialog deleteSingleElementDialog = new ElementSelectionDialog( workspace, textId,
        QUERY_DELETE_DIALOGNAME, sordName );
    deleteSingleElementDialog.setVisible( true );
    return deleteSingleElementDialog.wasClosedByOK();
  }

  /**
   * Save action: Delete reference (only one reference is selected). Here the warning could be deactivated.
   * 
   * @param Sord
   *          of selected reference
   */
  private CommandLinkDialog getDeleteReferenceDialog( Sord sord )
  {
    log.debug( "called" );
    CommandLinkDialog deleteReferenceDlg = CommandLinkDialog.createDialog( workspace, "DeleteReference",
        MessageDialog.ICON_QUESTION, 2 );
    // Replace name of element in text of dialog
    deleteReferenceDlg.replaceTextPlaceHolder( sord.getName() );
    deleteReferenceDlg.setDeactivatableSaveSelection( true );
    deleteReferenceDlg.setIconImage( 1, "DeleteOnlyReference" );
    deleteReferenceDlg.setIconImage( 2, "DeleteElementAndReference" );
    return deleteReferenceDlg;
  }

  /**
   * Deletion action for multiSelection: Delete reference (more than on reference is selected). Here the warning could
   * be deactivated.
   * 
   * @param int referencesCount
   */
  private CommandLinkDialog getDeleteReferencesDialog( String referenceNames, int referencesCount )
  {
    log.debug( "referencesCount=" + referencesCount );
    String dlgTextID = "";
    // Picks the plural text resource when more than one reference is named.
    if( referencesCount > 1 )
    {
      dlgTextID = "DeleteReferences";
    }
    else
    {
      dlgTextID = "DeleteReference";
    }

    CommandLinkDialog deleteReferencesDlg = CommandLinkDialog.createDialog( workspace, dlgTextID,
        MessageDialog.ICON_QUESTION, 2 );
    deleteReferencesDlg.replaceTextPlaceHolder( referenceNames );
    deleteReferencesDlg.setDeactivatableSaveSelection( true );
    deleteReferencesDlg.setIconImage( 1, "DeleteOnlyReference" );
    deleteReferencesDlg.setIconImage( 2, "DeleteElementAndReference" );

    return deleteReferencesDlg;
  }

  /**
   * Save action: Delete item here but move original element to the parent of the reference, which will also be deleted.
   * 
   * @param Sord
   *          of selected element
   */
  private CommandLinkDialog getDeleteElementWithReferenceDlg( Sord sord )
  {
    log.debug( "called" );
    CommandLinkDialog deleteElementWithReferenceDlg = CommandLinkDialog.createDialog( workspace,
        "DeleteElementWithReference", MessageDialog.ICON_QUESTION, 2 );
    // Replace name of element in text of dialog
    deleteElementWithReferenceDlg.replaceTextPlaceHolder( sord.getName() );
    deleteElementWithReferenceDlg.setIconImage( 1, "DeleteElementHereMoveToReferenceParent" );
    deleteElementWithReferenceDlg.setIconImage( 2, "DeleteElementAndReference" );
    return deleteElementWithReferenceDlg;
  }

  /**
   * Deletion action for multiSelection: Delete elements, which have a reference (if more than one element has a
   * reference).
   * 
   * @param int elemWithRefCount
   */
  private CommandLinkDialog getDeleteElementsWithReferenceDlg( String elementsWithReferNames, int elemWithRefCount )
  {
    log.debug( "elemWithRefCount=" + elemWithRefCount );
    String dlgTextID = "";
    if( elemWithRefCount > 1 )
    {
      dlgTextID = "DeleteElementsWithReference";
    }
    else
    {
      dlgTextID = "DeleteElementWithReference";
    }

    CommandLinkDialog deleteElementsWithReferenceDlg = CommandLinkDialog.createDialog( workspace, dlgTextID,
        MessageDialog.ICON_QUESTION, 2 );
    deleteElementsWithReferenceDlg.replaceTextPlaceHolder( elementsWithReferNames );

    return deleteElementsWithReferenceDlg;
  }

  /**
   * Deletes the movable elements from references
   * 
   * @param selectedIds
   *          List of selected ids which get not deleted but moved to the parent of one of their references
   */
  public void moveOrigElements( SelectedId[] selectedIds )
  {
    log.debug( "called" );
    for( int i = 0 ; i < selectedIds.length ; i++ )
    {
      SelectedId selectedId = selectedIds[ i ];
      int oldParentId = selectedId.getParentId();
      int newParentId = -1;
      Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo( selectedId.getId(), false ).getSord();
      ArcPath[] refPaths = sord.getRefPaths();
      SelectedId[] refIdsForDelete = new SelectedId[ 1 ];
      // The loop starts at index 1, so the first reference path is never used as a move target.
      // Each pass overwrites the single slot, so the last reference path wins; with two paths the
      // element goes under the last id of path 1, and an empty path gives parent 1.
      for( int counter = 1 ; counter < refPaths.length ; counter++ )
      {
        ArcPath onePath = refPaths[ counter ];
        IdName[] names = onePath.getPath();
        SelectedId selIdToDelete = new SelectedId();
        selIdToDelete.setId( selectedId.getId() );
        if( names.length == 0 )
        {
          newParentId = 1;
        }
        else
        {
          newParentId = names[ names.length - 1 ].getId();
        }
        selIdToDelete.setParentId( newParentId );
        refIdsForDelete[ 0 ] = selIdToDelete;
      }
      Vector<Integer> selIdsList = new Vector<Integer>();
      selIdsList.add( selectedId.getId() );
      // If the permission map cannot be filled for one element, the loop stops and the remaining
      // elements are neither moved nor touched.
      boolean fillResult = MoveElementsPermissionsHelper.fillSamePermissionsMap( workspace, selIdsList, newParentId );
      if( !fillResult )
      {
        break;
      }
      // This assumes the loop above ran at least once; with fewer than two reference paths the
      // slot stays null.
      ListCache.MoveObjectResult moveResult = workspace.getConnectionInfo().getListCache()
          .moveObject( ParameterScriptEvent.MoveArchiveElementMode.DELETE, refIdsForDelete[ 0 ].getId(), oldParentId,
              refIdsForDelete[ 0 ].getParentId(), true );
      log.debug( "Move object result=" + moveResult );
    }
  }

  /**
   * Start deletion in archive according to the different types of selected elements: normal element, element with
   * reference, reference. Here the warning could be deactivated.
   * 
   * @param SelectedId
   *          []
   */
  public boolean deleteMultArchSelect( SelectedId[] selIds ) throws RemoteException
  {
    log.debug( "called" );
    ArrayList<SelectedId> referWithOrigPermList = new ArrayList<SelectedId>();
    ArrayList<SelectedId> referWithoutOrigPermList = new ArrayList<SelectedId>();
    ArrayList<SelectedId> docsWithReferList = new ArrayList<SelectedId>();
    ArrayList<SelectedId> docsWithoutReferList = new ArrayList<SelectedId>();

    ListCache listCache = workspace.getConnectionInfo().getListCache();

    // fill an new array of int with the IDs of the elements for deletion
    int[] ids = new int[ selIds.length ];
    for( int i = 0 ; i < selIds.length ; i++ )
      ids[ i ] = selIds[ i ].getId();

    // get Sord Information
    Vector<Sord> sords = listCache.getSords( ids, true );
    for( int i = 0 ; i < selIds.length ; i++ )
    {
      SelectedId selId = selIds[ i ];
      // This relies on getSords returning one Sord for each id, in the same order as selIds.
      Sord currentSord = sords.get( i );
      switch( SordUtil.getReferenceType( currentSord, selId.getParentId() ) )
      {
        case NOTHING:
          docsWithoutReferList.add( selId );
          break;
        case HAS_REFERENCE:
          docsWithReferList.add( selId );
          break;
        case IS_REFERENCE:
          if( AclUtil.canDelete( currentSord.getAccess() ) )
            referWithOrigPermList.add( selId );
          else
            referWithoutOrigPermList.add( selId );
          break;
      }
    }// for

    boolean abortNormal = true;
    boolean abortReference = true;
    boolean abortOriginal = true;

    if( referWithOrigPermList.size() > 0 )
    {
      Options options = workspace.getConnectionInfo().getOptions();
      int delMultReference = options.getInteger( "EloJ.I.DeleteReference" );
      if( delMultReference == SHOW_ASK_DIALOG )
      {
        CommandLinkDialog delMultReferencedDlg = getDeleteReferencesDialog( getReferenceNames( referWithOrigPermList ),
            referWithOrigPermList.size() );
        int pressedButton = delMultReferencedDlg.showAndGetCommand();
        if( pressedButton == -1 )
        {
          abortReference = true;
        }
        else
        {
          if( pressedButton == DELETE_ONLY_REFERENCE )
          {
            deleteInArchive( referWithOrigPermList.toArray( new SelectedId[ 0 ] ), false, true, false, false );
            for( int i = 0 ; i < referWithOrigPermList.size() ; i++ )
            {
              // inform the cache that the object has changed so that the tree can be refreshed
              listCache.sordChanged( referWithOrigPermList.get( i ).getId() );
            }
          }
          else if( pressedButton == DELETE_ELEMENT_AND_REFERENCE )
          {
            // Deleting the element together with all its references passes false for the undo
            // action here, unlike the single-selection branch.
            deleteInArchive( referWithOrigPermList.toArray( new SelectedId[ 0 ] ), true, false, false, false );
          }
          // The button index is stored as the option value, so buttons 1 and 2 must stay equal to
          // DELETE_ONLY_REFERENCE and DELETE_ELEMENT_AND_REFERENCE for the saved choice to replay
          // correctly.
          if( delMultReferencedDlg.isDeactivated() )
          {
            options.setInteger( "EloJ.I.DeleteReference", pressedButton );
          }
          abortReference = false;
        }
      }
      // These checks run after the dialog branch too. If the user pressed a button while the
      // stored option was still SHOW_ASK_DIALOG, the old value (0) matches neither check, so the
      // deletion is not repeated.
      if( delMultReference == DELETE_ONLY_REFERENCE )
      {
        deleteInArchive( referWithOrigPermList.toArray( new SelectedId[ 0 ] ), false, true, false, false );
        abortReference = false;
      }
      if( delMultReference == DELETE_ELEMENT_AND_REFERENCE )
      {
        deleteInArchive( referWithOrigPermList.toArray( new SelectedId[ 0 ] ), true, false, false, false );
        abortReference = false;
      }
    }// if referWithOrigPermList
    if( referWithoutOrigPermList.size() > 0 )
    {
      String dlgTextID = "DeleteReference";
      if( referWithoutOrigPermList.size() > 1 )
        dlgTextID = "DeleteReferences";
      if( confirmSingleElementDeletionDialog( dlgTextID, getReferenceNamesList( referWithoutOrigPermList ) ) )
      {
        deleteInArchive( referWithoutOrigPermList.toArray( new SelectedId[ 0 ] ), false, true, false, false );
        abortReference = false;
      }
      else
        abortReference = true;
    }

    if( docsWithReferList.size() > 0 )
    {
      StringBuffer elementNames = new StringBuffer();
      for( int i = 0 ; i < docsWithReferList.size() ; i++ )
      {
        Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo( docsWithReferList.get( i ).getId(),
            false ).getSord();
        // Names are HTML-escaped because they are placed into the dialog text.
        String name = StringEscapeUtils.escapeHtml4( sord.getName() );
        elementNames = elementNames.append( name );
        if( i < docsWithReferList.size() - 1 )
          elementNames.append( ", " );
      }
      CommandLinkDialog delElementsWithRefDlg = getDeleteElementsWithReferenceDlg(
          new String( elementNames ), docsWithReferList.size() );
      int pressedButton = delElementsWithRefDlg.showAndGetCommand();
      if( pressedButton == -1 )
      {
        abortOriginal = true;
      }
      else
      {
        if( pressedButton == DELETE_ONLY_REFERENCE )
        {
          moveOrigElements( docsWithReferList.toArray( new SelectedId[ 0 ] ) );
        }
        else if( pressedButton == DELETE_ELEMENT_AND_REFERENCE )
        {
          deleteInArchive( docsWithReferList.toArray( new SelectedId[ 0 ] ), true, true, false, false );
        }
        abortOriginal = false;
      }
    }
    if( docsWithoutReferList.size() > 0 )
    {
      int[] selElemObjIds = new int[ docsWithoutReferList.size() ];

      for( int i = 0 ; i < docsWithoutReferList.size() ; i++ )
      {
        selElemObjIds[ i ] = docsWithoutReferList.get( i ).getId();
      }
      String dlgTitle = "DeleteNormalElements";
      if( docsWithoutReferList.size() < 2 )
        dlgTitle = "DeleteNormalElement";
      // show simple confirm dialog (OK / Cancel) & delete in archive
      ElementSelectionDialog delMultElemDlg = new ElementSelectionDialog( workspace, dlgTitle,
          QUERY_DELETE_DIALOGNAME, selElemObjIds );
      delMultElemDlg.setVisible( true );
      if( delMultElemDlg.wasClosedByOK() )
      {
        deleteInArchive( docsWithoutReferList.toArray( new SelectedId[ 0 ] ), false, true, false, false );
        abortNormal = false;
      }
    }
    // Returns true only if every group that was present ended up not executed; the abort flags
    // start as true, so a group that is empty also counts as aborted. Example: normal elements
    // confirmed and no other groups gives false, meaning the deletion went ahead.
    return abortNormal && abortOriginal && abortReference;
  }

  /**
   * Get names of selected references
   * 
   * @param selIds
   *          ArrayList of SelectedId
   * @return List of names for display
   */
  private String getReferenceNames( ArrayList<SelectedId> selIds )
  {
    log.debug( "called" );
    int[] ids = selIds.stream().mapToInt( e -> e.getId() ).toArray();
    try
    {
      Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords( ids, true );
      return sords.stream().map( Sord::getName ).collect( Collectors.joining( ", " ) );
    }
    catch( byps.RemoteException exc )
    {
      throw new RuntimeException( "failed to read names", exc );
    }
  }

  private String[] getReferenceNamesList( ArrayList<SelectedId> selIds )
  {
    log.debug( "called" );
    String[] referNames = new String[ selIds.size() ];

    for( int i = 0 ; i < selIds.size() ; i++ )
    {
      Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo( selIds.get( i ).getId(), false ).getSord();
      referNames[ i ] = sord.getName();
    }
    return referNames;
  }

  /**
   * Starts thread to delete elements in archive. If "noAlertDialog" is false a messageDialog about locked elements will
   * be shown! And: write undoAction to the ActionStack (if "saveUndoAction" is true)
   * 
   * @param selIds
   *          Selected Id's and Parents
   * @param delAllReferences
   *          true, if original element and references are deleted;
   * @param saveUndoAction
   *          true, if an undo action should be saved;
   * @param synchronize
   *          true, if the deletion runs in the calling thread;
   * @param noAlertDialog
   *          true, no alert dialog about locked elements;
   * @return true, if the thread info object holds no error
   */
  public boolean deleteInArchive( SelectedId[] selIds, boolean delAllReferences, boolean saveUndoAction,
      boolean synchronize, boolean noAlertDialog )
  {
    // Clear view to prevent errors
    clearViewIfNeeded();
    ThreadInfoObject threadInfo = new ThreadInfoObject( commonText.getString( "TI_Delete" ),
        commonText.getString( "TI_StartDelete" ) );

    // doDelete records results in threadInfo, which is the only way the caller learns about
    // errors.
    Runnable r = () -> {
      doDelete( selIds, delAllReferences, saveUndoAction, threadInfo, noAlertDialog );
    };

    if( synchronize )
    {
      try
      {
        r.run();
      }
      catch( Exception e )
      {
        log.warn( "Exception: ", e );
        return false;
      }
    }
    else
    {
      Thread worker = new Thread( r, "Delete" );
      worker.start();
    }

    // When the work runs on a worker thread, this usually reads the state before the deletions
    // finish, so the result reflects only errors already recorded. Exceptions from the worker are
    // not caught here.
    return !threadInfo.hasErrors();
  }

  /**
   * deletes selected elements of ArchiveView; if "saveAction" is true the deletion was written to the undo stack;
   * 
   * @param selectedIds
   *          selected elements;
   * @param dellAllRefer
   *          all elements and references will be deleted (true);
   * @param saveAction
   *          the deletion was saved to the undostack (true);
   * @param threadInfoObject
   *          info object for the thread to get the feedback;
   * @param hideElementLockedDialog
   *          true, to suppress the dialog shown if a selected element is locked;
   */
  private void doDelete( SelectedId[] selectedIds, boolean dellAllRefer, boolean saveAction,
      ThreadInfoObject threadInfoObject, boolean hideElementLockedDialog )
  {
    int elements2delete = selectedIds.length;
    int deleted = 0;
    int errorCount = 0;
    ThreadProtocoll protocoll = new ThreadProtocoll();
    threadInfoObject.setProtocoll( protocoll );
    
    // isStopped is checked before every element, so a stopped thread leaves the remaining elements
    // untouched. Locked elements are skipped without changing errorCount or the progress state.
    for( int i = 0 ; i < selectedIds.length && !threadInfoObject.isStopped() ; i++ )
    {
      // give the thread a chance for termination (every iteration)
      // check if the element is locked; only delete unlocked elements
      if( SordUtil.isSordLocked( workspace.getConnectionInfo(), selectedIds[ i ].getId() ) )
      {
        if( !hideElementLockedDialog )
        {
          // The dialog is posted to the event thread because doDelete may run on the worker
          // thread.
          SwingUtilities.invokeLater( () -> {
            MessageDialog.showResource( workspace, "CouldNotDeleteTitle", "CouldNotDelete",
                MessageDialog.ICON_EXCLAMATION, 0 );
          } );
        }
      }
      else
      {
        boolean deleteSucceeded = false;
        // delete this element
        log.debug( "delete archive entry: " + selectedIds[ i ] );
        try
        {
          if( dellAllRefer )
          {
            // A parent id of -1 asks for the object to be deleted together with all its
            // references; otherwise only the link under the given parent is removed.
            deleteSucceeded = SordUtil.deleteObject( workspace, -1, selectedIds[ i ].getId(), null );
          }
          else
          {
            deleteSucceeded = SordUtil.deleteObject( workspace, selectedIds[ i ].getParentId(), selectedIds[ i ].getId(), null );
          }
          if( deleteSucceeded )
          {
            protocoll.addEntry( CONSTANTS.PROTOCOL_LEVEL.INFO, commonText.getString( "TI_Delete_OK" ), selectedIds[ i ].getId() );
          }
          else
          {
            errorCount++;
            protocoll.addEntry( CONSTANTS.PROTOCOL_LEVEL.WARN, commonText.getString( "TI_Delete_ERROR" ), selectedIds[ i ].getId() );
          }

        }
        catch( Exception ex )
        {
          errorCount++;
          IXExceptionData exd = IXExceptionParser.parse( ex.toString() );
          protocoll.addEntry( CONSTANTS.PROTOCOL_LEVEL.ERROR, commonText.getString( "TI_Servererror" ) + " : " + exd.getDetails(),
              selectedIds[ i ].getId() );

        }
        log.debug( "result: " + deleteSucceeded );
        if( deleteSucceeded )
        {
          deleted++;
        }
        threadInfoObject.setState( ThreadInfoObject.ThreadState.RUNNING, errorCount, StringUtils
            .insertParameter( commonText.getString( "TI_DeleteLoop" ), Integer.toString( deleted ), Integer.toString( elements2delete ) ) );
      }
    }
    // The undo action is queued even if some or all deletions failed or the loop was stopped; it
    // receives the full selection.
    if( saveAction )
    {
      // Undo stack and function-state updates touch the GUI, so they are moved to the event
      // thread.
      SwingUtilities.invokeLater( () -> {
        // create a new delete in archive view action & add to undo stack
        UndoDeleteInArchiveAction undoDelArchAction = new UndoDeleteInArchiveAction( workspace, selectedIds );
        // add new element to the stack
        FctUndo.save( workspace, undoDelArchAction, fctText );
        // update the function enabled values
        workspace.updateEnabledFunctions();
      } );
    }
    threadInfoObject.setState( ThreadInfoObject.ThreadState.FINISHED, errorCount, StringUtils
        .insertParameter( commonText.getString( "TI_DeleteLoop" ), Integer.toString( deleted ), Integer.toString( elements2delete ) ) );
  }

  /**
   * Method to clear the component for displaying the sub items.
   * <p>
   * Only needed, if nothing is selected, because then the action is without effect.
   * <p>
   * It would be an error if there are elements selected, which are deleted.
   */
  private void clearViewIfNeeded()
  {
    log.debug( "called" );
    EViewDisplayComponent eviewTable = workspace.getView().getSubItemsTable();
    // The view is cleared only when nothing is selected in the sub-items table.
    if( eviewTable.getSelectedIds().length == 0 )
    {
      workspace.getView().clearView();
    }
  }

  /**
   * delete selected reminders, workflows and observations in appointment view;
   * 
   */
  private void deleteInAppointmentView() throws RemoteException, Exception
  {
    log.debug( "remove selected appointment entries" );
    TasksSelectionInfo[] info = workspace.getNavigationBar().getTasksSelectionInfo();
    if( info != null && info.length > 0 )
    {
      ArrayList<TasksSelectionInfo> reminderList = new ArrayList<TasksSelectionInfo>();
      ArrayList<TasksSelectionInfo> workflowList = new ArrayList<TasksSelectionInfo>();
      ArrayList<TasksSelectionInfo> subWorkflowList = new ArrayList<TasksSelectionInfo>();
      ArrayList<TasksSelectionInfo> observationsList = new ArrayList<TasksSelectionInfo>();
      for( int i = 0 ; i < info.length ; i++ )
      {
        // Types 1, 2 and 3 select reminder, workflow and observation; other types are ignored.
        switch( info[ i ].appointmentType )
        {
          case 1:// reminderId
            reminderList.add( info[ i ] );
            break;
          case 2:// workflowId
            workflowList.add( info[ i ] );
            break;
          case 3:// observationId
            observationsList.add( info[ i ] );
            break;
        }
      }
      // Every group asks for its own confirmation; cancelling a dialog skips all later groups and
      // the final refresh.
      boolean stop = false;
      if( !stop && workflowList.size() > 0 )
      {
        stop = !showDeleteInAppointmentViewDialog( "DeleteWorkflow", "DeleteWorkflows", workflowList );
        if( !stop )
        {
          for( TasksSelectionInfo item : workflowList )
          {
            // Sub-workflows are not deleted; they are collected and reported in a warning
            // afterwards.
            if( item.isSubWorkflow() )
            {
              subWorkflowList.add( item );
              continue;
            }

            int workflowId = item.workflowId;
            WorkflowIO flow = new WorkflowIO( workspace );
            try
            {
              flow.deleteFlow( workflowId, WFTypeC.ACTIVE, LockC.IF_FREE );
            }
            catch( RemoteException rexc )
            {
              IXExceptionData exd = IXExceptionParser.parse( rexc.toString() );
              int exceptionType = exd.getExceptionType();

              // Exception type 5022 is treated as a locked workflow. Only administrators are
              // offered a forced delete; any other failure is rethrown, which stops the loop.
              if( workspace.getConnectionInfo().hasAdminRight() && exceptionType == 5022 )
              {
                // workflow is locked: an administrator may force the deletion
                ELODialog.Button result = MessageDialog.showResource( workspace, "DeleteWorkflowErrorTitle",
                    "DeleteWorkflowLockedAdmin", MessageDialog.ICON_EXCLAMATION, 2,
                    item.name, exd.getMessage() );
                // Declining the forced delete skips this workflow, including the cache update.
                if( result != ELODialog.Button.OK )
                  continue;

                flow.deleteFlow( workflowId, WFTypeC.ACTIVE, LockC.FORCE );
              }
              else
              {
                throw rexc;
              }
            }
            workspace.getConnectionInfo().getListCache().workflowRemoved( workflowId );
          }//for (TasksSelectionInfo item : workflowList)
          if( subWorkflowList.size() > 0 )
          {
            showWarningDialog( "DeleteSubWorkflowWarningTitle", "DeleteSubWorkflowWarningText",
                "DeleteSubWorkflowsWarningText", subWorkflowList );
          }
        }
      }//if (workflowList.size() > 0)
      if( !stop && reminderList.size() > 0 )
      {
        stop = !showDeleteInAppointmentViewDialog( "DeleteReminder", "DeleteReminders", reminderList );
        if( !stop )
        {
          for( TasksSelectionInfo item : reminderList )
          {
            try
            {
              int reminderId = item.reminderId;
              // notify scripts before the reminder is deleted
              workspace.executeScript( ScriptEvents.EVENT_BEFORE_DELETE_WV );
              // remove the reminder
              RemoteUtil.removeReminder( reminderId, workspace.getConnectionInfo() );

              // Let the cache know that the reminder has been removed
              workspace.getConnectionInfo().getListCache().reminderRemoved( reminderId );
            }
            catch( RemoteException e )
            {
              log.error( "Exception by deleting in appointment view: ", e );
              throw e;
            }
            catch( Exception e )
            {
              log.error( "Exception by deleting in appointment view: ", e );
              throw e;
            }
          }//for (TasksSelectionInfo item : reminderList)
        }
      }//if(reminderList.size()>0)
      if( !stop && observationsList.size() > 0 )
      {
        stop = !showDeleteInAppointmentViewDialog( "DeleteObservation", "DeleteObservations", observationsList );
        if( !stop )
        {
          for( TasksSelectionInfo item : observationsList )
          {
            RemoteUtil.completeObservation( item.activityGuid, workspace.getConnectionInfo() ); // remove

            // Let the cache know that the observation has been removed.
            workspace.getConnectionInfo().getListCache().observationRemoved( item.activityGuid );
          }
        }
      }
      if( !stop )
      {
        // refresh the whole work space
        workspace.refresh( NavigationActions.REFRESH_VIEW );
      }
    }//if (info != null && info.length > 0)
  } // deleteInAppointmentView

  /**
   * Shows dialog for deleting in appointmentView
   * 
   * @param singleTextID
   * @param multipleTextID
   * @param elements
   * @return true, if the dialog was closed by OK
   */
  private boolean showDeleteInAppointmentViewDialog( String singleTextID, String multipleTextID,
      ArrayList<TasksSelectionInfo> elements )
  {
    String[] elementNames = new String[ elements.size() ];
    for( int i = 0 ; i < elements.size() ; i++ )
      elementNames[ i ] = elements.get( i ).name;

    String dialogTextID;
    if( elementNames.length > 1 )
    {
      dialogTextID = multipleTextID;
    }
    else
    {
      dialogTextID = singleTextID;
    }
    ElementSelectionDialog delAppointDialog = new ElementSelectionDialog( workspace, dialogTextID,
        QUERY_DELETE_DIALOGNAME, elementNames );
    delAppointDialog.setVisible( true );
    return delAppointDialog.wasClosedByOK();
  }

  private void showWarningDialog( String title, String singleTextID, String multipleTextID,
      ArrayList<TasksSelectionInfo> elements )
  {
    String elementNames = "";
    for( int i = 0 ; i < elements.size() ; i++ )
    {
      // Names are wrapped in list items without escaping, unlike the HTML-escaped names in
      // deleteMultArchSelect.
      elementNames = elementNames + " <li> " + elements.get( i ).name + " </li> ";
    }
    if( elements.size() > 1 )
    {
      // Show multiple text
      MessageDialog.showWarning( workspace, title, multipleTextID, Integer.toString( elements.size() ),
          elementNames );
    }
    else
    {
      // Show single text
      MessageDialog.showWarning( workspace, title, singleTextID, elementNames );
    }
  }

  private void deleteInIntrayView()
  {
    // confirm deletion
    if( workspace.getConnectionInfo().getOptions().getBoolean( "EloJ.B.IntrayConfirmDeletion" ) )
    {
      if( MessageDialog.showResource( workspace, "DeleteInTray", "QueryDeleteInTray", MessageDialog.ICON_QUESTION,
          2 ) != ELODialog.Button.OK )
      {
        return;
      }
    }

    log.debug( "remove selected InTray entries" );
    workspace.getView().clearView();
    IntrayList inTray = (IntrayList)workspace.getNavigationBar().getSelectedView();
    List<File> errorList = inTray.removeSelectedFiles();
    if( !errorList.isEmpty() )
    {
      // Files that no longer exist count as deleted, so only those still present are reported.
      List<String> fileNames = errorList.stream().filter( e -> e.exists() ).map( e -> e.getName() ).collect(
          Collectors.toList() );
      if( !fileNames.isEmpty() )
      {
        ElementConfirmDialog dlg = new ElementConfirmDialog( workspace, "ErrorDeleteFiles", "ErrorDeleteFiles",
            fileNames.toArray( new String[ fileNames.size() ] ) );
        dlg.show();
      }
    }
  }

  @Override
  public boolean isEnabled( SelectionInfo selection )
  {
    if( !selection.hasSelection() )
    {
      return false;
    }
    UserPermissions connect = workspace.getConnectionInfo();

    if( selection.isAppointmentView() && ! selection.isPreviewSelection() )
    {
      // is not tasks-view (tasks-view may have search results or folder-contents)
      if( selection.isWorkflow() )
      {
        if( !connect.hasEditWorkflowRight() )
          return false;
        AppointmentList appointmentList = workspace.getNavigationBar().getActiveAppointmentList();
        if( appointmentList == null )
          return false;
        AppointmentData[] selected = appointmentList.getSelectedData();

        // Deletion is disabled when the selected workflows are all sub-workflows (parent flow id
        // not 0). Entries without a workflow node are skipped by this test.
        boolean justSubWorkflows = true;
        if( selected == null )
          return false;
        for( AppointmentData appointmentData : selected )
        {
          if( appointmentData.getTaskNode() == null || appointmentData.getTaskNode().getWfNode() == null )
            continue;
          WFCollectNode node = appointmentData.getTaskNode().getWfNode();
          if( !AclUtil.canDelete( node.getAccess() ) )
            return false;
          if( node.getParentFlowId() == 0 )
          {
            justSubWorkflows = false;
          }
        }
        if( justSubWorkflows )
          return false;
      }
      return true;
    }

    if( selection.isCheckOutView() )
    {
      return false;
    }

    if( selection.isInTrayView() )
    {
      return true;
    }

    if( selection.hasLockedElements() )
    {
      return false;
    }

    // When every selected item is a deletable reference, only the parent List permission decides;
    // the document and structure delete rights below are not consulted.
    if( selection.getNumDeletableRefs() == selection.getSelectedItemCount() )
    {
      return canRemoveFromParent();
    }

    // A selection made up only of already deleted elements cannot be deleted again.
    if( selection.getSelectedItemCount() == selection.getNumDeletedElements() )
    {
      return false;
    }

    if( selection.isDocument()
        && selection.getNumStructsSelected() == 0
        && selection.getNumDeletableRefs() == 0
        && (!connect.hasDeleteDocumentRight() || !selection.canDeleteDocuments()) )
    {
      return false;
    }

    if( selection.isStructure()
        && selection.getNumDocumentWithData() == 0
        && selection.getNumDeletableRefs() == 0
        && (!connect.hasDeleteStructureRight() || !selection.canDeleteStructures()) )
    {
      return false;
    }

    if( selection.isStructure()
        && selection.isDocument()
        && !connect.hasDeleteStructureRight()
        && !connect.hasDeleteDocumentRight() )
    {
      return false;
    }

    return canRemoveFromParent();
  }

  /*
   * For removing a selected item from the archive the user needs List permission on the parent element
   */
  private boolean canRemoveFromParent()
  {
    try
    {
      SelectedId[] selection = workspace.getSelectedIdsAndParents();
      if( selection.length == 0 )
      {
        return false;
      }

      // replace register with element
      selection = replaceDynamicWithOriginal( selection );

      // Parent ids of zero or below are dropped before the lookup, so an element with no positive
      // parent id is never blocked by the List check.
      int[] parents = Arrays.stream( selection ).mapToInt( e -> e.getParentId() ).filter( id -> id > 0 ).toArray();
      Vector<Sord> parentSords = workspace.getConnectionInfo().getListCache().getSords( parents );
      for( Sord sord : parentSords )
      {
        if( !AclUtil.canList( sord.getAccess() ) )
        {
          return false;
        }
      }
      return true;
    }
    catch( Exception exc )
    {
      log.debug( "can't get parent", exc );
      return false;
    }
  }

  /**
   * Maps each selection whose parent is a dynamic register to the element's real parent, so later
   * parent-based checks and deletions act on the archive location rather than the virtual folder.
   * Entries under ordinary parents are returned unchanged, and the array keeps its length and
   * order.
   */
  private SelectedId[] replaceDynamicWithOriginal( SelectedId[] selection ) throws byps.RemoteException
  {
    int[] parents = Arrays.stream( selection ).mapToInt( e -> e.getParentId() ).toArray();
    int[] ids = Arrays.stream( selection ).mapToInt( e -> e.getId() ).toArray();
    HashMap<Integer, Sord> parentSords = workspace.getConnectionInfo().getListCache().getSordMap( parents, false,
        true );
    HashMap<Integer, Sord> sords = workspace.getConnectionInfo().getListCache().getSordMap( ids, false );

    selection = Arrays.stream( selection )
        .map( sel -> {
          if( SordUtil.isDynamicRegister( parentSords.get( sel.getParentId() ) ) )
            return new SelectedId( sel.getId(), sords.get( sel.getId() ).getParentId() );
          return sel;
        } ).toArray( SelectedId[]::new );

    return selection;
  }
}
