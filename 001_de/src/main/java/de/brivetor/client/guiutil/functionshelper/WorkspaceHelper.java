/*
 * Static entry points that move the workspace to a given target: starting an install from an
 * encoded URL, selecting a workflow task or a reminder in the task views, opening an object by
 * GUID or numeric id through EcdUtil, and creating or querying Java Web Start shortcuts. The
 * navigation methods report success as a boolean. They log exceptions and return false instead of
 * throwing them. The shortcut methods reach the javax.jnlp API only by name at runtime. When those
 * classes or that service are absent, the lookup throws, the error is logged and false is
 * returned.
 */
package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.appointment.TasksViewManager;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.Installer;
import de.brivetor.client.maindialog.Workspace;

import java.lang.reflect.Method;
import java.util.Base64;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper functions, which are used in differet java classes
 */
public class WorkspaceHelper {
	private static final Log logger = LogFactory.getLog(WorkspaceHelper.class);
	
	public static void startInstall( Workspace workspace, String url  ) {
		logger.debug("called");
		// Only the text after the first '/' is decoded, so "prefix/payload" becomes "payload". A
		// string without a slash is decoded whole.
		int delim = url.indexOf('/');
		if ( delim >= 0 ) {
			url = url.substring(delim + 1);
		}
				
		// Invalid Base64 makes the decoder throw IllegalArgumentException, which is not caught
		// here and reaches the caller. The bytes are turned into text with the platform default
		// charset.
		byte[] command = Base64.getDecoder().decode( url );
		String installUrl = new String( command );
		
		Installer installer = new Installer(workspace, installUrl);
		installer.start();
	}
	
	/**
	 * Selects the task in the task view. 
	 * @param showWaring shows a warning if not found
	 */
	public static boolean gotoWorkflow( Workspace workspace, int workflowId, int nodeId, boolean showWaring ) {
		logger.debug("wfId=" + workflowId + ", nodeId=" + nodeId);
		TasksViewManager tasksViewManager;
		TasksView view;
		try {
			tasksViewManager = workspace.getViewManager().getTasksViewManager();
			// If the manager does not know this workflow and node yet, the tasks are refreshed
			// first so that the views searched below can contain the task.
			if (!tasksViewManager.hasTask( workflowId, nodeId )) {
				tasksViewManager.checkForNewTasks( false );
			}
			List<TasksView> views = workspace.getNavigationBar().getTasksViews();
			for (int i=0; i < views.size(); i++) {
				view = views.get(i);
				// A nodeId of 0 matches any node of the workflow; any other value needs the exact
				// workflow and node pair. The first matching view wins and ends the search.
				if (nodeId == 0 ? view.hasWorkflow( workflowId ) : view.hasWorkflow( workflowId, nodeId )) {
					workspace.getNavigationBar().switchToNavigationView( view, false );
					view.selectWorkflow( workflowId, nodeId );
					// The display component must be an AppointmentList. Otherwise the
					// ClassCastException is caught below and false is returned.
					AppointmentList aList = (AppointmentList) view.getDisplayComponent();
					aList.selectWorkflow( workflowId, nodeId );
					return true;
				}
			}
			logger.warn("task not found");
			// The dialog is optional, but false is returned either way.
			if (showWaring) {
				MessageDialog.showWarning(workspace, "ECDnotFoundTitle", "ECDnotFoundTextNoParam");
			}
			return false;
		} catch (Exception exc) {
			logger.warn("goto Workflow failed: ", exc);
			return false;
		}
	} 
	
	/**
	 * Selects the reminder in the reminder view. 
	 */
	public static boolean gotoReminder( Workspace workspace, int reminderId ) {
		logger.debug("called");
		try {
			List<TasksView> views = workspace.getNavigationBar().getTasksViews();
			for (int i=0; i < views.size(); i++) {
				TasksView view = views.get(i);
				AppointmentList aList = (AppointmentList) view.getDisplayComponent();
				if (aList.hasReminder( reminderId )) {
					workspace.getNavigationBar().switchToNavigationView( view, false );
					// If a view holds the reminder but cannot select it, the loop goes on to the
					// next views, and a later match may switch the navigation view again.
					if (aList.selectReminder( reminderId )) {
						return true;
					}
				}
			}
			logger.warn("Reminder not found");
			return false;
		} catch (Exception exc) {
			logger.warn("goto Reminder failed: ", exc);
			return false;
		}
	}
	
	public static boolean gotoGuid( Workspace workspace, String guid ) {
		logger.debug("called");
		EcdUtil.EcdData ecdData = new EcdUtil.EcdData();
		
		// The text is normalized before the lookup. Text with a comma goes to the guids field as a
		// list. Text with a hyphen and no leading parenthesis is wrapped, so "A-B" becomes
		// "(A-B)". Anything else is passed unchanged.
		if (guid.contains(",")) {
			ecdData.guids = guid;
		} else if (!guid.startsWith( "(" ) && guid.contains( "-" )) {
			ecdData.guid = "(" + guid + ")";
		} else {
			ecdData.guid = guid;
		}
		EcdUtil.EcdGoto ecdGoto = new EcdUtil.EcdGoto( workspace );
		try {
			logger.debug("start goto");
			return ecdGoto.showEcd( ecdData );
		} catch ( Exception exc ) {
			logger.warn("Exception while showing the ecd file: ", exc);
			return false;
		}
	}
	
	public static boolean gotoObjectId( Workspace workspace, int id ) {
		logger.debug("called");
		try {
			EcdUtil.EcdData ecdData = new EcdUtil.EcdData();
			ecdData.objId = Integer.toString( id );
			EcdUtil.EcdGoto ecdGoto = new EcdUtil.EcdGoto( workspace );
			return ecdGoto.showEcd( ecdData );
		} catch ( Throwable th ) {
			logger.warn("Exception while showing the objid: ", th);
			return false;
		}
	}
	
	public static boolean createWebStartDesktopShortcut( boolean desktop, boolean menu, String submenu ) {
		logger.debug("called - desktop:" + desktop + " menu:" + menu + " submenu:" + submenu);
		Object integrationServiceObject = null;
		Object retVal = null;
		Boolean success = false;
		try {
			Class<?> serviceManagerClass = Class.forName( "javax.jnlp.ServiceManager" );
			Method lookupMethod = serviceManagerClass.getDeclaredMethod( "lookup", new Class[]{String.class} );
			// lookup is a static method, so it is invoked with a null receiver.
			integrationServiceObject = lookupMethod.invoke( null, "javax.jnlp.IntegrationService" );
			
			Class<?> integrationServiceClass = Class.forName( "javax.jnlp.IntegrationService" );
			Method requestShortcutMethod = integrationServiceClass.getDeclaredMethod( "requestShortcut", new Class[]{ boolean.class, boolean.class, String.class });
			retVal = requestShortcutMethod.invoke( integrationServiceObject, desktop, menu, submenu );
			// success keeps its initial false whenever any step above throws.
			success = (Boolean)retVal; 
		} catch ( Exception e ) {
			logger.error("Error creating shortcut", e);
		}
		return success;
	}
	
	public static boolean hasWebStartDesktopShortcut() {
		logger.debug("called");
		Object integrationServiceObject = null;
		Object retVal = null;
		Boolean retVal2 = false;
		try {
			Class<?> serviceManagerClass = Class.forName( "javax.jnlp.ServiceManager" );
			Method lookupMethod = serviceManagerClass.getDeclaredMethod( "lookup", new Class[]{String.class} );
			integrationServiceObject = lookupMethod.invoke( null, "javax.jnlp.IntegrationService" );
			
			Class<?> integrationServiceClass = Class.forName( "javax.jnlp.IntegrationService" );
			Method hasDesktopShortcutMethod = integrationServiceClass.getDeclaredMethod( "hasDesktopShortcut", new Class[]{});
			// hasDesktopShortcut takes no arguments. Its Boolean result is returned, or false if
			// any step throws.
			retVal = hasDesktopShortcutMethod.invoke( integrationServiceObject );
			retVal2 = (Boolean)retVal; 
		} catch ( Exception e ) {
			logger.error("Error creating shortcut", e);
		}
		return retVal2;
	}	
}
