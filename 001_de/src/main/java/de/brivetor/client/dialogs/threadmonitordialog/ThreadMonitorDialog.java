package de.brivetor.client.dialogs.threadmonitordialog;

import de.brivetor.client.function.FctShowThreadMonitor;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog for viewing running or finished Processes
 *
 */
public class ThreadMonitorDialog extends ELODialog
{
	private static final long serialVersionUID = -3387343599247245452L;
	
	private static Log log = LogFactory.getLog( ThreadMonitorDialog.class );
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private ThreadMonitorPanel threadMonitorPanel;
	
	private String	tableConfig;

	
	public ThreadMonitorDialog( Workspace workspace )
	{
		super(workspace, DialogSize.NORMAL);
		
		setTitle( commonText.getString( "ThreadMonitorHeader" ) );
		setModal( false ); // let user switch to other dialogs
		
		getStatusPanel().setOnlyOkButton();

		threadMonitorPanel = new ThreadMonitorPanel(workspace, this);
		setWorkPanel(threadMonitorPanel);	
	}

	/**
	 * restores the table settings before showing the window <br>
	 * and stores them when the window is hidden
	 */
	public void  setVisible (boolean visible)
	{
		// The column config is loaded before the dialog is shown and saved when it is hidden, so
		// the user's column layout survives closing the dialog.
		if (visible == true) 
			loadActiveProcessesTableConfig();
		else
			saveActiveProcessesTableConfig();
		
		super.setVisible(visible);
	}

	/**
	 * Removes this dialog from screen invisible
	 * 
	 * Remove also the reference of this dialog from
	 * FctShowThreadMonitor, so it's possible to open
	 * the dialog the next time
	 */
	public void hide()
	{
		super.hide();
		
		// Function 48 must be FctShowThreadMonitor or the cast fails; clearing its reference lets
		// the next call create a new dialog.
		FctShowThreadMonitor fctShowThreadMonitor = (FctShowThreadMonitor)workspace.getFunctionManager().getFunction( 48 );
		fctShowThreadMonitor.clearThreadMonitorDialog();
	}
	
	/**
	 * Handling the Threadlist table config: restore it from Options
	 */
	public void loadActiveProcessesTableConfig()
	{
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		// The config lives in the connection options under this key, the same one the save method
		// writes.
		tableConfig = options.getString("EloJ.S.TableConfigActiveProcesses");		
		TableConfigHelper.setTableConfig( threadMonitorPanel.getThreadTable(), tableConfig ); 
	}

	/**
	 * Handling the active processes table config: store it into Options
	 */
	public void saveActiveProcessesTableConfig()
	{
		log.debug("called");
		tableConfig = TableConfigHelper.getTableConfig( threadMonitorPanel.getThreadTable() );	
		log.debug("config [EloJ.S.TableConfigActiveProcesses] : [" + tableConfig +"]");
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString("EloJ.S.TableConfigActiveProcesses",tableConfig);
	}

	/**
	 * enables the delete button in the dialog
	 * @param enabled
	 */
	public void setDeleteProcessButtonEnabled(boolean enabled)
	{
		log.debug("enabled=" + enabled);
		threadMonitorPanel.setDeleteProcessButtonEnabled(enabled);
	}

	/**
	 * enables the abort button in the dialog
	 * @param enabled
	 */
	public void setAbortProcessButtonEnabled(boolean enabled)
	{
		log.debug("enabled=" + enabled);
		threadMonitorPanel.setAbortProcessButtonEnabled(enabled);
	}
	
	@Override
	public String getHelpIDString()
	{
		return "ThreadMonitorDialog";
	}
	
	/**
	 * Event Handling:
	 * 
	 * called on events from buttons on bottom line
	 */
	public void actionPerformed( ActionEvent actionEvent)
	{
		log.debug("called");
		
		super.actionPerformed( actionEvent );
		
		// Which button? it's in the bottom-line
		switch (checkButton( actionEvent.getSource() )) 
		{
			// Only OK exists, since the constructor sets up an OK-only status panel.
			case OK:
				setVisible( false );
			break;
			
			default:
				// this should not happen
				log.error("unexpected button");
				break;
		}
	}
	
	/**
	 * Remote control for this dialog
	 * 
	 */
	public class RemoteControl extends ELODialog.RemoteControl
	{
		public RemoteControl()
		{
			super();
		}

		/**
		 * gets the number of active threads 
		 * @return
		 */
		public int getActiveThreadsCount()
		{
			return threadMonitorPanel.getThreadTable().getActiveThreadsCount();
		}
		
		/**
		 * gets the number of threads with errors 
		 * @return
		 */
		public int getErrorThreadsCount()
		{
			return threadMonitorPanel.getThreadTable().getErrorThreadsCount();
		}
		
		/**
		 * gets the number of all threads in the list
		 * @return
		 */
		public int getAllThreadsCount()
		{
			return threadMonitorPanel.getThreadTable().getRowCount();
		}

		/**
		 * select a thread in thread monitor list
		 * @param threadNr row index of the thread
		 */
		public void selectThread(int	threadNr)
		{
			// Negative numbers are rejected, and numbers at or above the row count are ignored
			// without any message.
			if (threadNr < 0)
			{
				log.debug("Illegal input for threadNr, execution will be aborted");
				
				return;
			}
			
			int rowCount = threadMonitorPanel.getThreadTable().getRowCount();
			if (threadNr <= (rowCount -1)) 
				threadMonitorPanel.getThreadTable().getSelectionModel().setSelectionInterval(threadNr, threadNr);
		}
		
		public void clickAbortButton()
		{
			threadMonitorPanel.clickAbortButton();
		}
		
		public void clickProtokollButton()
		{
			threadMonitorPanel.clickProtokollButton();
		}
		
		public void clickGotoButton()
		{
			threadMonitorPanel.clickGotoButton();
		}
		
		public void clickDeleteButton()
		{
			threadMonitorPanel.clickDeleteButton();
		}
		
		public void clickRemoveFinishedButton()
		{
			threadMonitorPanel.clickRemoveFinishedButton();
		}
	}
	
	@Override
	public ThreadMonitorDialog.RemoteControl getRemoteControl()
	{
		// Each call returns a new inner instance, bound to this dialog's panel.
		return new  ThreadMonitorDialog.RemoteControl();
	}
}
