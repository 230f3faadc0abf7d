/*
 * Table of background processes, one row per ThreadInfoObject from the shared activeTasks list,
 * which also carries the stop, remove and counting operations of the thread monitor. Rows flow
 * from ThreadListTableModel through a FilterTableModel into the EloSortTableModel the table shows,
 * so row indices used here are rows of the sort model, and each row's object is read from column
 * 1002. The table registers as a static ThreadInfoObject change listener and rebuilds all rows on
 * every change, keeping the selection by object. Selection changes go to ThreadMonitorHelper to
 * update the panel's buttons.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import byps.RemoteException;

import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.ix.client.JobState;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table for the selection of the background process on trhe list
 */
public class ThreadListTable extends EloTable implements ChangeListener, ListSelectionListener
{
	private static final long serialVersionUID = -1198331576744144436L;
	
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private static Log log = LogFactory.getLog( ThreadListTable.class );
	
	private ThreadListTableModel listModel;
	private FilterTableModel<ThreadInfoObject> filterModel;
	private EloSortTableModel<ThreadInfoObject> sortModel;
	
	private ThreadMonitorDialog threadMonitorDlg;
	private ThreadMonitorPanel  threadMonitorPanel;
	
	public ThreadListTable( Workspace workspace, ThreadMonitorDialog threadMonitDlg, 
			ThreadMonitorPanel threadMonitorPanel )
	{
		super( workspace, true /*registerWs*/);
		
		threadMonitorDlg = threadMonitDlg;
		this.threadMonitorPanel = threadMonitorPanel;
		
		String[] header = {
				commonText.getString( "ThreadListStartTime" ),
				commonText.getString( "ThreadListType" ),
				commonText.getString( "ThreadListState" ),
				commonText.getString( "ThreadListErrors" ),
				commonText.getString( "ThreadListDetails" ),
		};
			
		listModel = new ThreadListTableModel( header );
		filterModel =  new FilterTableModel<ThreadInfoObject>(this, listModel);
		sortModel = new EloSortTableModel<ThreadInfoObject>(filterModel);
		sortModel.setHeader(getTableHeader());
		// The outermost model is installed, so the row indices this table reports are rows of
		// sortModel, which every sortModel.getValueAt call below relies on.
		setModel(sortModel);
		setColumnSelectionAllowed( false );	
		setRowSelectionAllowed( true );

		
		// The first fill happens here; after the listener below is registered, every
		// ThreadInfoObject change runs stateChanged, which refills from scratch.
		createTableData();
		
		ThreadInfoObject.addChangeListener( this );

		getSelectionModel().addListSelectionListener( this );
			
		addKeyListener( threadMonitorDlg );
	}
	
	public void addChangeListener( ChangeListener listener )
	{
		log.debug("called");

		// The listener is registered on the static ThreadInfoObject list, not on this table, so it
		// hears changes of every task.
		ThreadInfoObject.addChangeListener( listener );
	}
	
	/**
	 * stops all selected processes
	 */
	public void stopSelected()
	{
		log.debug("called");

		int[] selection = getSelectedRows();
		for( int selRow: selection)
		{
			ThreadInfoObject tio = (ThreadInfoObject)sortModel.getValueAt( selRow, 1002);
			// Empty rows and tasks that already stopped are skipped; a task with a job GUID is
			// also asked on the server to cancel, and a failed remote call is only logged, so the
			// local stop below still happens.
			if (tio == null || tio.isStopped() )
				continue;
			
			if (tio.getJobGuid() != null)
			{
				try
				{
					JobState jobState = new JobState();
					jobState.setJobGuid(tio.getJobGuid());
					jobState.setDoCancelJob(true);

					workspace.getConnectionInfo().getIx().controlBackgroundThread(jobState);
				}
				catch( RemoteException exc )
				{
					log.warn( "can't stop ix background job: ", exc );
				}
			}
				
			// The abort note is added to the protocol before stop, and only when the task has a
			// protocol.
			if (tio.getProtocoll() != null)
				tio.getProtocoll().addEntry(CONSTANTS.PROTOCOL_LEVEL.INFO, commonText.getString("TI_Protocol_AbortMessage"));
			tio.stop();
		}
	}

	/**
	 * deletes all selected processes which are stopped
	 */
	public void removeSelected()
	{
		log.debug("called");

		int[]	selRows = getSelectedRows();
		// Walks the selection from last to first, so if a drop removes its row, the lower row
		// indices still to be read keep pointing at the same rows.
		for( int i= getSelectedRows().length-1; i >-1; i-- )
		{
			ThreadInfoObject tio = (ThreadInfoObject)sortModel.getValueAt( selRows[i], 1002);
			if( tio == null || !tio.isStopped() )
				continue;
			
			tio.drop();
		}
	}

	/**
	 * delete all finished processes from the table list
	 */
	public void removeFinished()
	{
		log.debug("called");
		
		// Goes from the last row down for the same reason as removeSelected; only stopped tasks
		// are dropped.
		for( int i= getRowCount()-1; i >-1; i-- )
		{
			ThreadInfoObject tio = (ThreadInfoObject)sortModel.getValueAt( i, 1002);
			if( tio == null || !tio.isStopped() )
				continue;
			
			tio.drop();
		}
	}

	/**
	 * fills the dialog with all existing processes from the list
	 */
	private synchronized void createTableData()
	{
		log.debug("called");
		
		// Clears and refills from ThreadInfoObject.activeTasks, so the model mirrors that list;
		// being synchronized like stateChanged, two rebuilds on this table cannot interleave.
		listModel.clear();
		
		Iterator<?> iter = ThreadInfoObject.activeTasks();
		while( iter.hasNext() )
		{
			ThreadInfoObject tio = (ThreadInfoObject)iter.next();
			listModel.addRow( tio );
		}
	
	}
	
	/**
	 *	report selected row changed event back to dlg 
	 */
	public void valueChanged( ListSelectionEvent e )
	{
		super.valueChanged( e );
		
		// Runs after EloTable's own handling, so the button states are computed from the new
		// selection.
		ThreadMonitorHelper.updateButtonState( threadMonitorPanel, this );
	}
	
	
	/**
	 * Event Handling:
	 *  
	 * called on changes of the thread info objects, rebuilds the table
	 * and restores the selection <br>  
	 */
	@Override
	public synchronized void stateChanged (ChangeEvent evt) 
	{
		if (evt.getSource() instanceof ThreadInfoObject)
		{
			// The selection is saved as objects, because row positions change once the model is
			// rebuilt.
			int[] selRows = getSelectedRows();
			Vector<ThreadInfoObject> selThreads = new Vector<ThreadInfoObject>();
			
			for (int selRow : selRows)
			{
				ThreadInfoObject tio = (ThreadInfoObject)sortModel.getValueAt( selRow, 1002);
				selThreads.add(tio);
			}			

			createTableData();
			
			// getSortedIndexes maps a model row to its view row: if a remembered task now sits at
			// list row 2 and map[2] is 0, view row 0 is selected again; tasks no longer in the
			// list give -1 and stay unselected.
			int[] map = sortModel.getSortedIndexes();
			for (ThreadInfoObject tio : selThreads)
			{
				int row = listModel.getObjectRow(tio);
				if (row > -1)
				{
					int sortedIndex = map[row];
					selectionModel.addSelectionInterval(sortedIndex, sortedIndex);
				}
			}
		}
	}
	
	/**
	 * gets the number of all active (not stopped and not with errors) threads 
	 * @return Number of active threads
	 */
	public int getActiveThreadsCount()
	{
		log.debug("called");
		
		int actThreadsCount = 0;
		// Counts the rows the table shows, read through the sort model like removeFinished.
		for (int i = 0; i < getRowCount(); i++)
		{
			ThreadInfoObject tio = (ThreadInfoObject)sortModel.getValueAt(i, 1002);
			// Example: three rows, one running without errors, one running with errors and one
			// stopped, give 1 here, 1 from getErrorThreadsCount and 1 from
			// getFinishedThreadsCount; a stopped task with errors counts as both error and
			// finished.
			if (tio.isStopped() == false && tio.hasErrors() == false)
				actThreadsCount++;
		}
		
		return actThreadsCount;
	}
	
	/**
	 * gets the number of all processes with errors
	 * @return Number of error threads
	 */
	public int getErrorThreadsCount()
	{
		log.debug("called");
		
		int errorThreadsCount = 0;
		for (int i = 0; i < getRowCount(); i++)
		{
			ThreadInfoObject tio = (ThreadInfoObject)sortModel.getValueAt(i, 1002);
			if (tio.hasErrors())
				errorThreadsCount++;
		}
		
		return errorThreadsCount;
	}
	
	/**
	 * gets the number of all finished processes
	 * @return Number of finished threads
	 */
	public int getFinishedThreadsCount()
	{
		log.debug("called");
		
		int finishedThreadsCount = 0;
		for (int i = 0; i < getRowCount(); i++)
		{
			ThreadInfoObject tio = (ThreadInfoObject)sortModel.getValueAt(i, 1002);
			if (tio.isStopped())
				finishedThreadsCount++;
		}
		
		return finishedThreadsCount;
	}
}
