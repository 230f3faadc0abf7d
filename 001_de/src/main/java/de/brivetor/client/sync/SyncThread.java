/*
 * Runs one sync job for a folder on its own thread. It opens the report, builds SyncParams from
 * the folder settings, calls the user script's started hook, walks the tree, calls the done hook,
 * then writes the counters and duration to the report and saves it. State is shared through
 * actInfo: its state field is set to COLLECT_FILESYSTEM at the start and DONE or ERROR at the end,
 * and its counters and error flag are read for the report. In SYNCHRONIZE mode the walk uses
 * ProcessLevelSync with the params and needs the local root folder to exist or be created. Other
 * modes use ProcessLevel with the folder's values directly.
 */
package de.brivetor.client.sync;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the export/import in a thread.
 *
 */
public class SyncThread extends Thread
{
	/** logger */
	private static Log log = LogFactory.getLog(SyncThread.class);

	/** target to process */
	private SyncFolder source;

	/** actual state info */
	private SyncInfo actInfo;

	/** connection */
	private ConnectionInfo con;

	/** owner */
	private Workspace workspace;


	/**
	 * Ctor
	 */
	public SyncThread( Workspace workspace, SyncFolder source, SyncInfo actInfo )
	{
		this.workspace	= workspace;
		this.con		= workspace.getConnectionInfo();
		this.source		= source;
		this.actInfo	= actInfo;

		setName( "MobileConnector SyncThread" );
	}

	@Override
	public void run()
	{
		actInfo.state = SyncState.COLLECT_FILESYSTEM;
		log.info( "sync " + source.getName() + " : " + source.getSourceGuid() );

		try
		{
			
			SyncReport.getInstance().start( con, source );
		}
		catch( IOException ex )
		{
			// no way to report it -> just finish
			log.warn( "Cannot create Report", ex );
			MessageDialog.showWarning( workspace, "SyncSaveReportErrorHdr", "SyncSaveReportErrorText" );
			// Returning here skips the walk, both script hooks and the final state update.
			return;
		}
		
		Date startDate = new Date();
		SyncReport.getInstance().add( "SyncReportStart", startDate.toString() );
		
		// the global params of the sync
		SyncParams params = new SyncParams();
		
		params.mode			= source.getMode();
		params.rootGuid		= source.getSourceGuid();
		// The local root is the destination directory plus the folder name with illegal characters
		// replaced.
		params.rootFile		= new File( source.getDestination(), FileUtil.replaceIllegalChars( source.getName() ) );
		
		try
		{
			// If the remote call fails, this code leaves newFolderMask unset and the sync goes on.
			params.newFolderMask = Integer.toString( con.getListCache().getNewFolderMaskId() );
		}
		catch( RemoteException e )
		{
			log.warn( "Cannot read default masks, use 0 and 1" );
		}
		
		callSyncStartedScript( params );

		if( source.getMode().equals( SyncMode.SYNCHRONIZE ) )
		{
			// If the root neither exists nor can be created, the walk is skipped, but the done
			// script and the report still run.
			if( params.rootFile.exists() || params.rootFile.mkdir() )
			{
				ProcessLevelSync firstLevel = new ProcessLevelSync( con, actInfo, params, source.isAddRefs() , 1 );
				firstLevel.walk();
			}
		}
		else
		{
			ProcessLevel firstLevel = new ProcessLevel( con, actInfo, source.getMode(), source.getSourceGuid(), source.getDestination(), source.getName(), source.isAddRefs() , 1 );
			firstLevel.walk();
		}
		
		callSyncDoneScript( params );
		
		Date endDate = new Date();
		SyncReport.getInstance().add( "SyncReportDelimiter", "" );
		SyncReport.getInstance().add( "SyncReportNumExports", actInfo.numberOfExports );
		SyncReport.getInstance().add( "SyncReportNumImports", actInfo.numberOfImports );
		SyncReport.getInstance().add( "SyncReportNumConflicts", actInfo.numberOfConflicts );
		SyncReport.getInstance().add( "SyncReportNumDeleted", actInfo.numberOfDeletions );
		SyncReport.getInstance().add( "SyncReportNumNotChanged", actInfo.numberOfIgnored );	
		SyncReport.getInstance().add( "SyncReportDelimiter", "" );
		
		
		// Duration is in whole seconds, truncated: for example, 2500 ms gives 2.
		long duration = ( endDate.getTime() - startDate.getTime() ) / 1000;
		SyncReport.getInstance().add( "SyncReportEnd", endDate.toString() + ", " + duration + "(S)" );

		
		// The error flag set during the walk decides the final state.
		actInfo.state = actInfo.error ? SyncState.ERROR : SyncState.DONE;
		
		try
		{
			// This is true when the run had an error or at least one conflict.
			SyncReport.getInstance().save( actInfo.error || actInfo.numberOfConflicts > 0 );
		}
		catch( IOException ex )
		{
			log.warn( "Cannot save Report", ex );
			MessageDialog.showWarning( workspace, "SyncSaveReportErrorHdr", "SyncSaveReportErrorText" );
		}
	}

	/**
	 * Call the user scipt
	 */
	private void callSyncStartedScript(SyncParams eventSource)
	{
		// The callback is cleared before the script runs, so only a callback that the started
		// script registers through SyncUtil.setCallback is active during the walk.
		SyncUtil.setCallback( null, null );
		
		try
		{
			Object[] parameters =
			{
				eventSource
			};

			EloScript scripting = workspace.getScripting();
			if( scripting != null )
				scripting.callScriptFunction( ParameterScriptEvent.eloSyncStarted, parameters );
		}
		catch( Exception ex )
		{
			// Script failures are only logged and do not stop the sync.
			log.info( "Error in user script", ex );
		}
	}

	/**
	 * Call the user scipt
	 */
	private void callSyncDoneScript(SyncParams eventSource)
	{
		try
		{
			Object[] parameters =
			{
				eventSource
			};

			EloScript scripting = workspace.getScripting();
			if( scripting != null )
				scripting.callScriptFunction( ParameterScriptEvent.eloSyncDone, parameters );
		}
		catch( Exception ex )
		{
			log.info( "Error in user script", ex );
		}
		
		// The callback is reset after the done script so that none outlives this run.
		SyncUtil.setCallback( null, null );		
	}
}
