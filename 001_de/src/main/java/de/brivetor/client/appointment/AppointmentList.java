/*
 * Shows reminder, workflow and activity tasks in a Swing table and maps table selections back to
 * AppointmentData objects. Rows come from an AppointmentTableModel, which is wrapped by a
 * FilterTableModel and then by an EloSortTableModel. Every row lookup reads column 1002 of the
 * sort model, which yields the row's AppointmentData, so row indices are those of the filtered,
 * sorted table. New task arrays arrive through setTasks or refresh; both save the old selection as
 * TasksSelectionInfo keys and select the matching rows again afterwards. A SelectionInfo is built
 * lazily from the selection and cached until refresh or a sord change drops it.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.compatibility.ListClickScriptLoader;
import de.brivetor.client.eloview.DocumentVersionSizeRenderer;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.PopupHelper;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.table.EloNumberRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.client.workflow.listener.FormularWorkflowKeyListener;
import de.brivetor.ix.client.Sord;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JViewport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The methods clear, removedFromParent, addedToParent and sordChildrenChanged are empty, so those
 * calls leave the list unchanged.
 */
public class AppointmentList extends NavigationTable
                             implements NavigationActions, ChangeInfo, Path, Selectable, PopupRoot, ArchiveTableDnD {
  private static final long serialVersionUID = -5582024787000229939L;
  private static final Log  log = LogFactory.getLog( AppointmentList.class );

  /**
   * Innermost model that holds the items; filterModel wraps it, and the inherited sortModel wraps
   * filterModel.
   */
  private AppointmentTableModel               listModel;    // data model
  private FilterTableModel<AppointmentData>   filterModel;
  
  private EView             view;
  /**
   * Task last sent to the preview; showRowInPreview uses it to skip showing the same task again.
   */
  private AppointmentData   lastShownData;
  /**
   * Array last passed to setTasks, or null before the first call; setTasks compares against it to
   * find new tasks, and sordChanged and getContentCount also use it.
   */
  private AppointmentData[] tasks;
  
  /**
   * True when the last setTasks call contained a task not equal to any task of the previous array;
   * refresh returns this value.
   */
  private boolean           hasNewTasks = false;

  public AppointmentList( Workspace workspace) {
    super( workspace );
    
    // Any exception here is only logged, so the steps after the failing one do not run and fields
    // such as the models may remain null.
    try {
      //
      // reference to catch the eloview and the active view
      view = workspace.getView();
      setColumnSelectionAllowed( false );
      setRowSelectionAllowed( true );

      AppointmentListCellRenderer appListRend = new AppointmentListCellRenderer( workspace );
      setDefaultRenderer( String.class, appListRend ); // Default string renderer
      setDefaultRenderer( Date.class, appListRend ); // Default date renderer
      setDefaultRenderer( Priority.class, new PriorityCellRenderer( workspace ) );
      setDefaultRenderer( TaskType.class, new TaskTypeCellRenderer( workspace ) );
      setDefaultRenderer( JLabel.class, new NodeNameCellRenderer( workspace ) );
      setDefaultRenderer( EloNumber.class, new EloNumberRenderer( workspace ) );
      setDefaultRenderer( Long.class, new DocumentVersionSizeRenderer( null ) );
      getSelectionModel().addListSelectionListener( new ListClickScriptLoader( workspace ) );

      createTableModels();
      workspace.getConnectionInfo().getListCache().addChangeListener( this );
      addTableListeners();
    } catch ( Exception e ) {
      log.warn( "Exception by creating of the appointment list: ", e );
    }
  } // AppointmentList()

  /**
   * Each model wraps the one built before it, and the outermost one becomes the table model, so
   * the table shows filtered rows in sorted order.
   */
  private void createTableModels() {
    log.debug( "called" );
    listModel = new AppointmentTableModel( workspace, this );
    filterModel = new FilterTableModel<>( this, listModel );
    sortModel = new EloSortTableModel<>( filterModel );
    sortModel.setHeader( getTableHeader() );
    setModel( sortModel );
  }

  public AppointmentTableModel getListModel() {
    return listModel;
  }
  
  /**
   * Installs drag support through AppointmentTransferHandler, a key listener, and the click and
   * press handling from AppointmentListHelper.
   */
  private void addTableListeners() {
    log.debug( "called" );
    AppointmentTransferHandler transferHandler = new AppointmentTransferHandler( workspace, this );
    setTransferHandler( transferHandler );
    setDragEnabled( true );
    addKeyListener( new FormularWorkflowKeyListener( workspace, this ) );
    addMouseListener( AppointmentListHelper.createMouseListener( this, workspace ) );
  } // private void addTableListeners()

  /**
   * processMouseEvent shows this menu, and shows nothing while it is null.
   */
  public void refreshPopupMenu( ProcessMenu processMenu ) {
    popupMenu = processMenu.getPopupMenu( this );
  }

  /** allow to fill the whole area of the ScrollPane. */
  public boolean getScrollableTracksViewportHeight() {
    // Returns true only inside a JViewport whose height exceeds the table's preferred height. For
    // example, 300 px of rows in a 500 px viewport gives true and the table is stretched; 800 px
    // of rows gives false and the table scrolls.
    Container viewport = getParent();
    if ( !( viewport instanceof JViewport ) ) return false;
    return getPreferredSize().height < viewport.getHeight();
  }

  @Override
  public SelectedId[] getSelectedIdsAndParents() {
    // Returns one entry per selected row in table order, and an empty array, not null, when
    // nothing is selected. The parent id is 0 when the task node has no sord.
    int rows = getSelectedRowCount();
    SelectedId[] result = new SelectedId[rows];
    if (rows > 0) {
      int[] selection = getSelectedRows();
      for (int row = 0; row < selection.length; row++) {
        AppointmentData appData = (AppointmentData)sortModel.getValueAt( selection[row], 1002 );
        int objId = appData.getObjId();
        result[row] = new SelectedId();
        result[row].setId( objId );
        Sord sord = appData.getTaskNode().getSord();
        result[row].setParentId(sord != null ? sord.getParentId() : 0);
      }
    }
    return result;
  }
  
  @Override
  public int[] getSelectedIds() {
    // Gives an empty array when nothing is selected, unlike getTasksSelectionInfo and
    // getSelectedData, which return null.
    int rows = getSelectedRowCount();
    int[] result = new int[rows];
    if (rows > 0) {
      int[] selection = getSelectedRows();
      for (int row = 0; row < selection.length; row++) {
        int objId = ((AppointmentData)sortModel.getValueAt( selection[row], 1002 )).getObjId();
        result[row] = objId;
      }
    }
    return result;
  }

  /**
   * Returns null when no row is selected; refresh and setTasks check for null and for length
   * before reselecting.
   */
  public TasksSelectionInfo[] getTasksSelectionInfo() {
    int cnt = getSelectedRowCount();
    if ( cnt > 0 ) {
      TasksSelectionInfo[] result = new TasksSelectionInfo[cnt];
      int[] selection = getSelectedRows();
      for ( int row = 0; row < selection.length; row++ ) {
        AppointmentData task = (AppointmentData) sortModel.getValueAt( selection[row], 1002 );
        TasksSelectionInfo info = TaskSelectionHelper.getTaskSelectionInfo( task );
        result[row] = info;
      }

      return result;
    }

    return null;
  }

  /**
   * Returns the selected rows' data objects in table order, or null when nothing is selected.
   */
  public AppointmentData[] getSelectedData() {
    log.debug( "called" );
    int selRowsCount = getSelectedRowCount();
    if ( selRowsCount > 0 ) {
      AppointmentData[] result = new AppointmentData[selRowsCount];
      int[] selection = getSelectedRows();
      for ( int row = 0; row < selection.length; row++ ) {
        AppointmentData appData = (AppointmentData) sortModel.getValueAt( selection[row], 1002 );
        result[row] = appData;
      }
      return result;
    }

    return null;
  } // public AppointmentData[] getSelectedData()

  public boolean refresh(int refreshAction) {
    log.debug( "refreshAction=" + refreshAction );
    
    // If checkFormularChanges returns false, the method stops at once and returns false without
    // refreshing anything.
    boolean updateDocPreview = FormWorkflowHelper.checkFormularChanges( workspace, workspace.getView(), workspace.getView().getViewData() );
    if ( !updateDocPreview ) {
      return false;
    }
    
    // When both bits are set, REFRESH_APPOINTMENTS wins and REFRESH_VIEW is ignored.
    if ( ( refreshAction & REFRESH_APPOINTMENTS ) != 0 ) {
      log.debug( "refresh appointments requested." );

      TasksSelectionInfo[] oldSelection = getTasksSelectionInfo();
      int selectedRow = getSelectedRow();
      // Drops the cached SelectionInfo so that getSelectionInfo rebuilds it from the new rows.
      selectionInfo = null;
      NavigationView navView = workspace.getNavigationBar().getActive();

      // The view is cleared only when this list is the active navigation component.
      if ( navView != null && navView.getDisplayComponent() == this ) view.clearView();
      // Marks the selection as adjusting, so listeners can treat the refresh and the reselection
      // as one change.
      getSelectionModel().setValueIsAdjusting( true );
      workspace.getViewManager().getTasksViewManager().refreshViews( true );
      if ( oldSelection != null && oldSelection.length > 0 ) reselect( oldSelection, selectedRow );
      getSelectionModel().setValueIsAdjusting( false );
      // The view is reactivated only when a row was selected before the refresh.
      if ( navView != null && navView.getDisplayComponent() == this && selectedRow > -1 ) view.reactivateView();
      // Returns hasNewTasks as last set by setTasks.
      return hasNewTasks;
    } else if ( ( refreshAction & REFRESH_VIEW ) != 0 ) {
      activate();
      return false;
    }
    return false;
  } // public boolean refresh( int refreshAction )

  public boolean setTasks( AppointmentData[] tasks, boolean isActiveView ) {
    getSelectionModel().setValueIsAdjusting( true );
    TasksSelectionInfo[] oldSelection = getTasksSelectionInfo();
    // The row index is kept only for a single selection, so reselect falls back to an index only
    // in that case.
    int selectedRow = getSelectedRowCount() == 1 ? getSelectedRow() : -1;

    // Compares tasks by AppointmentData equals and hashCode. On the first call the old set is
    // empty, so any non-empty array gives true and an empty array gives false.
    Set<AppointmentData> oldTasksSet = this.tasks != null ? Stream.of(this.tasks).collect(Collectors.toSet())
            : Collections.emptySet();
    hasNewTasks = Stream.of(tasks)
        .anyMatch(t -> !oldTasksSet.contains(t));
    this.tasks = tasks;
    // The new items are handed to listModel together with sortModel.
    listModel.setItems( tasks, sortModel );
    
    if (oldSelection != null && oldSelection.length > 0) {
      reselect( oldSelection, selectedRow );
    }
    
    getSelectionModel().setValueIsAdjusting( false );

    return hasNewTasks;
  }

  /**
   * Turns each saved selection into a key of its kind, then selects every row whose key matches.
   */
  private void reselect( TasksSelectionInfo[] oldSelection, int selectedRow ) {
    HashSet<Integer> reminders = new HashSet<Integer>();
    HashSet<String> workflows = new HashSet<String>();
    HashSet<String> activities = new HashSet<String>();

    for ( int i = 0; i < oldSelection.length; i++ ) {
      TasksSelectionInfo sel = oldSelection[i];
      // Type 1 entries go to reminders, type 2 to workflows and type 3 to activities; any other
      // type is logged and skipped.
      if ( sel.appointmentType == 1 )
        reminders.add( sel.reminderId );
      else if ( sel.appointmentType == 2 )
        workflows.add( sel.workflowId + "_" + sel.nodeId );
      else if ( sel.appointmentType == 3 )
        activities.add( sel.activityGuid );
      else
        log.error( "only reminders, workflows and activities are supported" );
    }
    int rowCnt = sortModel.getRowCount();
    AppointmentData currAppointData;
    // Scans all rows in table order. FLOW and FLOWWITHFORM rows share the workflow key.
    for ( int row = 0; row < rowCnt; row++ ) {
      currAppointData = (AppointmentData) sortModel.getValueAt( row, 1002 );
      switch ( currAppointData.getTaskType() ) {
      case REMINDER:
        if ( reminders.contains( currAppointData.getReminderId() ) ) setRowSelectionInterval( row, row );
        break;
      case FLOW:
      case FLOWWITHFORM:
        if ( workflows.contains( currAppointData.getWorkflowId() + "_" + currAppointData.getNodeId() ) )
          setRowSelectionInterval( row, row );
        break;
      case ACTIVITY:
        if ( activities.contains( currAppointData.getActivityGuid() ) ) setRowSelectionInterval( row, row );
        break;
      default:
        log.error( "only reminders, workflows and activities are supported" );
        break;
      }
    }

    //
    // if none of the old tasks could be selected again, select the
    // previously selected row index (or the last row if the list got shorter).
    if ( selectionModel.getSelectedItemsCount() == 0 && selectedRow > -1 ) {
      // Fallback example: with selectedRow 7 and 5 rows left, row 4 is selected; with 0 rows,
      // nothing is selected.
      if ( rowCnt > selectedRow )
        addRowSelectionInterval( selectedRow, selectedRow );
      else if ( rowCnt > 0 ) addRowSelectionInterval( rowCnt - 1, rowCnt - 1 );
    }
  }

  public void clear() {}

  public SelectionInfo getSelectionInfo() {
    log.debug( "called" );
    // The cache is rebuilt only when it is null; refresh and clearSelectionInfo reset it, and
    // sordChanged and a single click in the helper call clearSelectionInfo.
    if ( selectionInfo == null ) {
      selectionInfo = new SelectionInfo( SelectionInfo.ViewType.TasksView, this );
      for ( int row = selectionModel.getMinSelectionIndex(); row <= selectionModel.getMaxSelectionIndex(); row++ ) {
        if ( selectionModel.isSelectedIndex( row ) ) {
          // Reads each selected row from getModel(), which is the sort model installed in
          // createTableModels.
          AppointmentData task = (AppointmentData) getModel().getValueAt( row, 1002 );

          TaskSelectionHelper.insertTask( selectionInfo, task, workspace.getConnectionInfo() );
        }
      }
      // The history flags are captured when the cache is built and are not updated until the cache
      // is cleared.
      selectionInfo.setHasNext( workspace.getHistory().hasNext() );
      selectionInfo.setHasPrev( workspace.getHistory().hasPrevious() );
    }
    return selectionInfo;
  }

  /**
   * Goes to the path in this NavigatableForm. The supplied path must have at
   * least one element whose ELO identifier will be used for the search. If more
   * elements in the path are given, they are ignored. If the given path is
   * <code>null</code> or empty, the selection of the form is cleared.
   * 
   * @return <code>true</code> if jumping was successful, else
   *         <code>false</code>
   */
  public boolean gotoPath( int[] path ) {
    log.debug( "called" );
    if ( path == null || path.length == 0 ) {
      clearSelection();
      // Clearing lastShownData lets the next showRowInPreview show even the same task again.
      clearLastShown();
      return false;
    }

    log.debug( "gotoPath, objId: " + Integer.toString( path[0] ) );

    // Only the first row in table order with a matching object id is selected, and it replaces the
    // selection. Without a match the selection stays unchanged and the method returns false.
    boolean found = false;
    int objId = path[0]; // use first element in path
    for ( int row = 0; row < sortModel.getRowCount(); row++ ) {
      AppointmentData appointment = (AppointmentData) sortModel.getValueAt( row, 1002 );
      if ( objId == appointment.getObjId() ) {
        log.debug( "objId found at row: " + Integer.toString( row ) );
        getSelectionModel().setSelectionInterval( row, row );
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * The ids are only logged; any removal triggers a full appointment refresh.
   */
  public void appointmentRemoved( int reminderId, int workflowId, String activityGuid ) {
    log.debug( "reminderId=" + reminderId + ", workflowId=" + workflowId + ", activityGuid=" + activityGuid );
    refresh( REFRESH_APPOINTMENTS );
  }

  public void appointmentAdded() {
    log.debug( "called" );
    refresh( REFRESH_APPOINTMENTS );
  }

  @Override
  public void removedFromParent( int parentId, int objectId ) { }
  
  public void addedToParent( int parentId, Sord child ) { }
  
  public void sordChildrenChanged( int id ) {}

  /**
   * Every task with the sord's object id gets the new sord, so several rows can update. The
   * row-updated event uses index i of listModel, which setTasks filled from the same array.
   */
  public void sordChanged( Sord sord ) {
    log.debug( "changed" );
    clearSelectionInfo();
    if ( tasks != null ) {
      for ( int i = 0; i < tasks.length; i++ ) {
        AppointmentData task = tasks[i];
        if ( task.getObjId() == sord.getId() ) {
          task.getTaskNode().setSord( sord );
          listModel.fireTableRowsUpdated( i, i );
        }
      }
    }
  }

  public void processMouseEvent( MouseEvent e ) {
    // The superclass handles the event first; the popup is shown only for popup triggers while a
    // menu is set.
    super.processMouseEvent( e );
    if ( e.isPopupTrigger() ) {
      log.debug( "Show popup menu: " + e.toString() );
      if ( popupMenu != null ) {
        boolean skip = workspace.getScripting().callEventScript( ScriptEvents.SimpleScriptEvent.ShowTasksPopupStart, false );
        // If the ShowTasksPopupStart script returns true, the menu and the ShowTasksPopupEnd
        // script are both skipped.
        if ( skip ) return;
        PopupHelper.updateSumItem( popupMenu, e.getSource(), e.getPoint() );
        PopupHelper.fillRefsMenu( workspace, popupMenu, 1 );
        popupMenu.show( this, e.getX(), e.getY() );
        workspace.getScripting().callEventScript( ScriptEvents.SimpleScriptEvent.ShowTasksPopupEnd, false );
      }
    }
  } // public void processMouseEvent( MouseEvent e )

  protected void showRowInPreview( int row, boolean refresh ) {
    log.debug( "row=" + row + ", refresh=" + refresh );
    AppointmentData task = (AppointmentData) sortModel.getValueAt( row, 1002 );
    // The preview is skipped when the row holds the same task as last time, unless refresh is
    // true.
    if ( !task.equals( lastShownData ) || refresh ) {
      TaskSelectionHelper.showTaskInPreview( workspace, task );
      lastShownData = task;
    }
  } // protected void showRowInPreview( int row, boolean refresh )

  protected void clearLastShown() {
    log.debug( "called" );
    lastShownData = null;
  }

  /**
   * Adds the rows to the current selection without clearing it; ids that match no row are ignored.
   */
  public void selectElements( int[] selIds ) {
    log.debug( "called" );
    int[] selRows = getAppointmentRows( selIds );
    for ( int count = 0; count < selRows.length; count++ ) {
      getSelectionModel().addSelectionInterval( selRows[count], selRows[count] );
    }
  }

  /**
   * Selects only the first row with the reminder id, replacing the current selection, and returns
   * whether a row was found.
   */
  public boolean selectReminder( int reminderId ) {
    log.debug( "reminderId=" + reminderId );
    int currentTaskId;
    for ( int i = 0; i < getRowCount(); i++ ) {
      currentTaskId = ( (AppointmentData) sortModel.getValueAt( i, 1002 ) ).getReminderId();
      if ( currentTaskId == reminderId ) {
        getSelectionModel().clearSelection();
        getSelectionModel().addSelectionInterval( i, i );
        return true;
      }
    }
    return false;
  }
  
  public void selectWorkflow( int workflowId ) {
    selectWorkflow( workflowId, 0 );
  }
  
  /**
   * A nodeId of 0 selects the first row of the workflow at any node; otherwise the row's workflow
   * node id must also match. Without a match the selection stays as it is.
   */
  public void selectWorkflow( int workflowId, int nodeId ) {
    log.debug( "workflowId / nodeId =" + workflowId + " / " + nodeId );
    AppointmentData data;
    for ( int i = 0; i < getRowCount(); i++ ) {
      data = (AppointmentData) sortModel.getValueAt( i, 1002 );
      int currentTaskId = data.getWorkflowId();
      if ( currentTaskId == workflowId ) {
        if ( nodeId == 0 || nodeId == data.getWorkflowNodeId() ) {
          getSelectionModel().clearSelection();
          getSelectionModel().addSelectionInterval( i, i );
          break;
        }
      }
    }
  }
  
  public boolean hasWorkflow( int workflowId, int nodeId ) {
    return hasWorkflowIntern( workflowId, nodeId, true );
  }
  
  public boolean hasWorkflow( int workflowId ) {
    return hasWorkflowIntern( workflowId, 0, false );
  }

  /**
   * When exact is false, nodeId is ignored. hasWorkflow(id, 0) passes exact as true, so it needs a
   * row whose node id is 0.
   */
  private boolean hasWorkflowIntern( int workflowId, int nodeId, boolean exact ) {
    log.debug( "workflowId / nodeId =" + workflowId + " / " + nodeId );
    AppointmentData data;
    for ( int i = 0; i < getRowCount(); i++ ) {
      data = (AppointmentData) sortModel.getValueAt( i, 1002 );
      int currentTaskId = data.getWorkflowId();
      if ( currentTaskId == workflowId ) {
        if ( exact == false || nodeId == data.getWorkflowNodeId() )
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns true as soon as any row carries the reminder id.
   */
  public boolean hasReminder( int reminderId ) {
    log.debug( "reminderId=" + reminderId );
    AppointmentData data;
    for ( int i = 0; i < getRowCount(); i++ ) {
      data = (AppointmentData) sortModel.getValueAt( i, 1002 );
      int currentReminderId = data.getReminderId();
      if ( currentReminderId == reminderId ) return true;
    }
    return false;
  }

  /**
   * Ids with no matching row are skipped, so the returned array may be shorter than the input.
   */
  public int[] getAppointmentRows( int[] selIds ) {
    // Output follows the order of the input ids and takes the first row for each id. For example,
    // ids {5, 9, 7}, where 9 has no row, give two rows: those of 5 and 7.
    log.debug( "called" );
    int[] selRows = new int[selIds.length];
    int counter = 0;

    for ( int i = 0; i < selIds.length; i++ ) {
      int currentObjId = selIds[i];

      for ( int j = 0; j < sortModel.getRowCount(); j++ ) {
        int objId = ( (AppointmentData) sortModel.getValueAt( j, 1002 ) ).getObjId();
        if ( currentObjId == objId ) {
          selRows[counter] = j;
          counter++;
          break; // jump out of the inner loop, get next id
        }
      }
    }
    return Arrays.copyOf( selRows, counter );
  }

  public void clearCurrentFilter() {
    log.debug( "called" );
    // Only fires a table-structure-changed event on the sort model.
    sortModel.fireTableStructureChanged();
  }
  
  /** Returns the object id of the task in the given row, 0 if there is none. */
  public int getIdAtIndex( int index ) {
    AppointmentData  appointmentData = (AppointmentData)sortModel.getValueAt( index, 1002 );
    if ( appointmentData == null ) return 0;
    return appointmentData.getObjId();
  }
  
  public void filterPrioC() {
    // Removes the filter at index 0 of the filter header model; filterPrioA and filterPrioB pass
    // the same header model to listModel.
    filterModel.getHeaderModel().removeFilter( 0 );
  }

  public void filterPrioA() {
    listModel.filterPrioA(filterModel.getHeaderModel());
  }
  
  public void filterPrioB() {
    listModel.filterPrioB(filterModel.getHeaderModel());
  }

  public String getContentCount() {
    if(tasks == null) {
      return "0";
      
    }
    
    // rowCnt counts visible rows after filtering; tasksCnt counts all items in listModel.
    int rowCnt = getRowCount();
    int tasksCnt = listModel.getRowCount();
    // For example, 3 visible rows out of 10 tasks gives "3+", and 10 of 10 gives "10".
    if(rowCnt < tasksCnt) {
      return rowCnt + "+";
      
    } else if(rowCnt == 0) {
      return "0";
    }
    
    return Integer.toString(tasksCnt);
  }
  
  @Override
  public int getParentId() {
    // Always -1, since the list has no parent object.
    return -1;
  }

  @Override
  public EloSortTableModel<?> getSortModel() {
    return sortModel;
  }
} // AppointmentList
