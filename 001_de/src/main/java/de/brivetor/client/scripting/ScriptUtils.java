/*
 * Turns archive entries, view contents and current selections into scripting elements for user
 * scripts, and helps scripts with selection paths, function numbers and sord completeness. The
 * getElement overloads all end in the Sord version: an id is read through the list cache, and a
 * view gives its edit-info sord, a task node or an in-tray file. getSelectedElements chooses its
 * source from the kind of view that holds the selection. getFirstSelectedElementPath merges up to
 * three selection sources into one id/name path and puts parents looked up through the connection
 * in front. A reflective handle on the sord's desc field is set up once when the class loads and
 * is read by isScriptingSordComplete.
 */
package de.brivetor.client.scripting;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.elotree.ArchiveTable;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.function.Fct;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.interfaces.TasksViewAdapter;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.client.scripting.items.CheckoutDocument;
import de.brivetor.client.scripting.items.IndexedElement;
import de.brivetor.client.scripting.items.IntrayDocument;
import de.brivetor.client.scripting.items.StructureElement;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptUtils
{
  private static Log log = LogFactory.getLog( ScriptUtils.class );

  // reflective access to the desc member of a sord, null if not available
  static Field sordDesc;

  static {
    try {
      sordDesc = Sord.class.getDeclaredField( "desc" );
      // setAccessible lets get() read the field even when it is not public; a SecurityException
      // here also leaves the handle null.
      sordDesc.setAccessible( true );
    } catch ( NoSuchFieldException | SecurityException e ) {
      log.warn( "can't get sord.desc field", e );
      sordDesc = null;
    }
  }

  /**
   * Gets the scripting element for a sord
   * 
   * @param workspace
   * @param sord
   * @return the element, or null if the sord is null
   */
  public static ArchiveElement getElement( Workspace workspace, Sord sord )
  {
    log.debug( "called" );
    if ( null == sord ) {
      log.debug( "Could not get the archive element" );
      return null;
    }

    int id = sord.getId();
    // file is document
    if ( SordUtil.isDocument( sord ) ) {
      // A checked-out document is wrapped together with its local file from the checkout manager,
      // so the element carries that file.
      if ( workspace.getConnectionInfo().getCheckOutManager().isCheckedOut( id ) ) {
        File checkoutDocumentFile = workspace.getConnectionInfo().getCheckOutManager()
            .getDocumentFile( id );
        return new CheckoutDocument( workspace, sord, checkoutDocumentFile );
      } else {
        return new ArchiveDocument( workspace, sord );
      }
    }
    // file is folder
    else {
      return new StructureElement( workspace, sord );
    }
  }

  /**
   * Calls the selection changed event of the user scripts
   * 
   * @param workspace
   * @param eventSource
   */
  public static void callSelectionChangedScript( Workspace workspace, Object eventSource )
  {
    // Any exception from the script is caught and logged at info level, so a failing user script
    // does not propagate into the caller that reported the selection change.
    try {
      Object[] parameters = { eventSource };
      EloScript scripting = workspace.getScripting();
      // With no scripting engine loaded, nothing is called.
      if ( scripting != null )
        scripting.callScriptFunction( ParameterScriptEvent.eloSelectionChanged, parameters );
    } catch ( Exception ex ) {
      log.info( "Error in user script", ex );
    }
  }

  /**
   * Gets the scripting element for an object id
   * 
   * @param workspace
   * @param id
   * @return the element, or null if the sord could not be read
   */
  public static ArchiveElement getElement( Workspace workspace, int id )
  {
    log.debug( "id=" + id );
    try {
      // Reads the single sord through the list cache and takes the first result; a null sord there
      // gives null from the Sord overload.
      Sord sord = workspace.getConnectionInfo().getListCache().getSords( new int[] { id } ).get( 0 );
      return getElement( workspace, sord );
    } catch ( RemoteException exc ) {
      return null;
    }
  } // getElement

  /**
   * Gets the scripting element shown in the view
   * 
   * @param workspace
   * @param viewData
   * @return the element, or null if the view shows no single element
   */
  public static IndexedElement getElement( Workspace workspace, EViewData viewData )
  {
    // A task shown for an archive entry is resolved from the appointment's task node, not from the
    // edit info.
    boolean isTask = viewData.isTask();
    switch ( viewData.getViewMode() ) {
      case ARCHIVE_DOCUMENT:
      case ARCHIVE_FOLDER:
      case CHECKOUT_DOCUMENT:
        if ( !isTask ) {
          // Without edit info, null is passed on and the Sord overload returns null.
          return getElement( workspace,
              viewData.getEditInfo() != null ? viewData.getEditInfo().getSord() : null );
        } else {
          return TasksViewAdapter.getElement( workspace,
              viewData.getAppointmentData().getTaskNode() );
        }

      case INTRAY_DOCUMENT:
        // In-tray documents are looked up by the view's file through the in-tray manager.
        IntrayData intrayData = workspace
            .getConnectionInfo()
            .getIntrayManager()
            .getIntrayData( viewData.getFile() );
        return new IntrayDocument( workspace, intrayData );

      //$CASES-OMITTED$
      default:
        // Multi-selection, external-editor and scripting modes have no single element.
        return null;
    }
  }

  /**
   * Collects scripting elements for the current selection: appointment view selections not coming
   * from the preview become task elements, in-tray selections become in-tray documents, and
   * anything else is mapped from the sords in selectionData. Order follows the source's selection
   * order, and the returned list is never null.
   */
  public static List<IndexedElement> getSelectedElements( Workspace workspace,
      SelectionInfo selectionInfo, SelectionData selectionData )
  {
    List<IndexedElement> selection = new ArrayList<IndexedElement>();
    if ( selectionInfo.isAppointmentView() && !selectionInfo.isPreviewSelection() ) {
      AppointmentData[] selectedAppointmentData = workspace.getNavigationBar()
          .getActiveAppointmentList().getSelectedData();
      if ( selectedAppointmentData != null ) {
        for ( AppointmentData appointmentData : selectedAppointmentData ) {
          selection.add( TasksViewAdapter.getElement( workspace, appointmentData.getTaskNode() ) );
        }
      }
    } else if ( selectionInfo.isInTrayView() ) {
      // The active navigation view is cast to IntrayView, so this branch relies on isInTrayView
      // agreeing with the active view.
      List<IntrayData> intrayDatas = ( (IntrayView) workspace.getNavigationBar().getActive() )
          .getSelectedIntrayDatas();
      if ( intrayDatas != null ) {
        intrayDatas.forEach( data -> {
          selection.add( new IntrayDocument( workspace, data ) );
        } );
      }
    } else {
      List<Sord> sords = selectionData.getSelectedSords();
      sords.forEach( sord -> {
        selection.add( getElement( workspace, sord ) );
      } );
    }
    return selection;
  }

  /**
   * Maps the detailed view mode to the coarser mode passed to script events; for example
   * CHECKOUT_DOCUMENT and INTRAY_DOCUMENT both count as a single selection.
   */
  public static ParameterScriptEvent.ViewMode getMode( Workspace workspace, EViewData viewData )
  {
    switch ( viewData.getViewMode() ) {
      case ARCHIVE_DOCUMENT:
      case ARCHIVE_FOLDER:
      case CHECKOUT_DOCUMENT:
      case INTRAY_DOCUMENT:
        return ParameterScriptEvent.ViewMode.SINGLE_SELECTION;

      case MULTIPLE_INTRAY_SELECTION:
      case MULTIPLE_SELECTION:
        return ParameterScriptEvent.ViewMode.MULTIPLE_SELECTION;

      case OPEN_IN_EXTERNAL_EDITOR:
        return ParameterScriptEvent.ViewMode.EXTERNAL_OPENED;

      case SCRIPTING_COMPONENT:
      case SCRIPTING_MESSAGE:
        return ParameterScriptEvent.ViewMode.SCRIPTING;

      //$CASES-OMITTED$
      default:
        // Every other view mode is reported as having no selection.
        return ParameterScriptEvent.ViewMode.NO_SELECTION;
    }
  }

  /**
   * Gets to an archive element the path (parent elements)
   *
   * @param workspace
   * @return - The parent-list of the selected archive element
   */
  public static IdName[] getFirstSelectedElementPath( Workspace workspace, ArchiveView archiveView )
  {
    // Entries are appended in this order: the tree's selected path from root down, then the first
    // selected sord of the table or tiles/list display, then the first selected sub-item of the
    // viewer; afterwards ancestors of the first entry are put in front. Returns null when the view
    // is null or nothing is selected in the tree.
    log.debug( "called" );
    if ( null == archiveView ) {
      log.debug( "Illegal input for the archive view" );
      return null;
    }

    JComponent displayComp = archiveView.getDisplayComponent();
    ArrayList<IdName> elemPathList = new ArrayList<IdName>();

    // The display component is expected to be the archive tree; any other component makes this
    // cast throw.
    ETree archiveTree = (ETree) displayComp;

    // find first selected node
    // METHOD 1 OF GETTING THE SORD PATH
    TreePath selPath = archiveTree.getSelectionPath();
    if ( null == selPath ) {
      log.debug( "No elements in archive tree selected" );
      return null;
    }
    Object[] pathComponents = selPath.getPath();
    // Null components are skipped; every other component must be an ETreeNode, and its sord is
    // added in root-to-leaf order.
    for ( Object pathComp : pathComponents ) {
      if ( null == pathComp ) {
        log.debug( "current path component is null" );
      } else {
        Sord pathSord = ( (ETreeNode) pathComp ).getSord();
        addSordInPathList( pathSord, elemPathList );
      }
    }

    // METHOD 2 OF GETTING THE SORD PATH
    // get selected sord in the table/tile-center
    if ( archiveView instanceof ArchiveViewTreeAndTable ) {

      ArrayList<Sord> selSords = new ArrayList<Sord>();
      // Only table, tiles and list displays add a sord; for other display types selSords stays
      // empty and nothing is added.
      DisplaySetting.DISPLAY_TYPE displayType = archiveView.getDisplaySetting().getDisplayType();
      if ( displayType == DisplaySetting.DISPLAY_TYPE.TABLE ) {
        ArchiveTable archTable = ( (ArchiveViewTreeAndTable) archiveView ).getArchiveTable();
        selSords = archTable.getSelectedSords();
      }
      if ( displayType == DisplaySetting.DISPLAY_TYPE.TILES
          || displayType == DisplaySetting.DISPLAY_TYPE.LIST ) {
        TilesDisplay tilesDisplay = ( (ArchiveViewTreeAndTable) archiveView ).getTilesDisplay();
        selSords = tilesDisplay.getSelectedSords();
      }

      if ( selSords.size() > 0 ) {
        addSordInPathList( selSords.get( 0 ), elemPathList );
      }
    }

    // METHOD 3 OF GETTING THE SORD PATH
    // get selected sord in the EView sub-folders table
    NavigationView activeView = workspace.getNavigationBar().getActive();
    // The viewer's sub-items table is taken into account only when this archive view is the active
    // navigation view and the viewer shows a folder.
    if ( archiveView == activeView ) {
      if ( workspace.getView().getViewData().getViewMode() == EViewData.ViewMode.ARCHIVE_FOLDER ) {
        EViewDisplayComponent eviewTable = workspace.getView().getSubItemsTable();

        if ( null != eviewTable ) {
          ArrayList<Sord> selSords = eviewTable.getSelectedSords();
          if ( selSords.size() > 0 ) {
            addSordInPathList( selSords.get( 0 ), elemPathList );
          }
        }
      }
    }

    // get the parents of the first selected item
    try {
      // If the list is still empty, get(0) throws; the catch below logs it and an empty array is
      // returned.
      int firstPathId = elemPathList.get( 0 ).getId();
      // When the first entry's id is 1, the path is returned as collected.
      if ( firstPathId != 1 ) {
        int[] parentList = SordUtil.getParentList( workspace.getConnectionInfo(), firstPathId,
            false );

        ArrayList<IdName> missingParents = new ArrayList<IdName>();
        // The last parent-list entry is left out; for a list {10, 20, 30} only 10 and 20 are
        // prepended, in that order.
        for ( int i = 0; i < parentList.length - 1; i++ ) {
          int currParentId = parentList[i];

          EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache()
              .getEditInfo( currParentId, false, false );
          IdName idName = new IdName();
          idName.setId( currParentId );
          // A parent the cache can't read still appears with its id but no name.
          if ( null != parentEditInfo ) {
            idName.setName( parentEditInfo.getSord().getName() );
          }
          missingParents.add( idName );
        }
        // attach the missing parents at the beginning of the first selected tree node
        elemPathList.addAll( 0, missingParents );
      }
    } catch ( Exception exc ) {
      // Any failure while reading parents is logged, and the path collected so far is still
      // returned.
      log.warn( "Exception while reading the parents of the archive element: ", exc );
    }
    return elemPathList.toArray( new IdName[0] );
  }

  /**
   * Adds the id and name of a sord to the path list
   * 
   * @param sord
   * @param elemPathList
   */
  private static void addSordInPathList( Sord sord, ArrayList<IdName> elemPathList )
  {
    log.debug( "called" );
    IdName newIdName = new IdName();
    newIdName.setId( sord.getId() );
    newIdName.setName( sord.getName() );
    elemPathList.add( newIdName );
  }

  /**
   * Gets a button name and returns it as a number
   * 
   * @param fctName
   *          - button name
   * @return button number
   */
  public static int getFctNr( Workspace workspace, String fctName )
  {

    // Script buttons are only resolved when a scripting engine exists; otherwise every name goes
    // to Fct.
    ScriptButtonManager manager = workspace.getScripting() != null ? workspace.getScripting()
        .getScriptButtonManager() : null;
    if ( fctName.startsWith( "ScriptButton" ) && manager != null ) {
      // The button id is the text after the prefix, e.g. ScriptButtonxyz gives xyz.
      String btnId = fctName.substring( "ScriptButton".length() );
      RibbonScriptButton btn = manager.getButton( btnId );
      if ( btn != null ) {
        return btn.getFctNr();
      } else {
        log.warn( "ScriptButton not found: " + btnId );
        // -1 marks a script button name the manager does not know.
        return -1;
      }
    } else {
      // Names without the prefix, and any name when no button manager exists, are resolved by Fct.
      return Fct.getFctNr( workspace, fctName );
    }
  } // getFctNr

  /**
   * Reports whether a sord holds the members scripts need: a document must have its doc version,
   * every sord needs parent ids, and desc must be non-null and either non-empty or flagged in the
   * changed-members mask. Any reflection error counts as incomplete.
   */
  public static boolean isScriptingSordComplete( Sord sord )
  {
    if ( sord.getDocVersion() == null && SordUtil.isDocument( sord ) ) {
      return false;
    }
    if ( sord.getParentIds() == null ) {
      return false;
    }

    try {
      // Since && binds tighter than ||, a null desc always fails, while an empty desc fails only
      // when the 0x200000 bit of the changed members is clear.
      if ( sordDesc.get( sord ) == null
          || ( (String) sordDesc.get( sord ) ).length() == 0
              && ( sord.getChangedMembers() & 0x200000L ) == 0L )
        return false;
    } catch ( IllegalArgumentException | IllegalAccessException e ) {
      log.warn( "can't get sord.desc field", e );
      return false;
    }
    return true;
  }

}
