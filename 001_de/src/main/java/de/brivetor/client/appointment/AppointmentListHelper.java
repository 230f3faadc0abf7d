/*
 * Builds the mouse listener that AppointmentList installs. A single left click resets selection
 * state in other views, a double left click runs at most one workspace function chosen from the
 * kinds of task selected, and a press clears the global focus when FocusHelper deems it needed.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppointmentListHelper {
  private static final Log  log = LogFactory.getLog( AppointmentListHelper.class );

  public static MouseAdapter createMouseListener( AppointmentList appointmentList, Workspace workspace ) {
    log.debug( "called" );
    final AppointmentList currAppoinList = appointmentList;
    final Workspace currWorkspace = workspace;

    return new MouseAdapter() {
      public void mouseClicked( MouseEvent me ) {
        int pressedButton = me.getButton();
        int clickCount = me.getClickCount();
        // This option is read anew on each click; it matters only for the form-workflow
        // double-click branch.
        boolean acceptFWViaDoubleclick = (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.AcceptFormularWorkflowViaDoubleClick"));
        // A single left click clears the other view's selection and the list's cached
        // SelectionInfo, then updates which functions are enabled.
        if ( pressedButton == MouseEvent.BUTTON1 && clickCount == 1 ) {
          //
          // if another list has selections remove them
          currWorkspace.getView().clearSelection();
          currAppoinList.clearSelectionInfo();
          currWorkspace.updateEnabledFunctions();
        }
        if ( pressedButton == MouseEvent.BUTTON1 && clickCount == 2 ) {
          // Checks run in order: a reminder runs 58; a workflow with no form workflows runs 22 or
          // 26; exactly one activity runs 18; form workflows with isGroup set and the option on
          // run 68.
          SelectionInfo selInfo = currAppoinList.getSelectionInfo();
          AppointmentData[] selAppData = currAppoinList.getSelectedData();
          AppointmentData appData = selAppData != null && selAppData.length > 0 ? selAppData[0] : null;
          UserName nodeUserName = appData != null ? workspace.getConnectionInfo().getListCache().getUserName( appData.getNodeUserId() ) : null;
          // isGroup is true only when the first selected task's node user is found in the list
          // cache and has type 0.
          boolean isGroup = nodeUserName != null && nodeUserName.getType() == 0;
          //
          // execute appropriate function for double click
          if ( selInfo.isReminder() )
            currWorkspace.getFunctionManager().performFct( 58, UserTracking.FctCaller.DoubleClick );
          else if ( selInfo.isWorkflow() && selInfo.getNumFormWorkflowsSelected() == 0 ) {
            // Reads the selection again; unless exactly one row is selected, nothing runs.
            selAppData = currAppoinList.getSelectedData();
            if ( selAppData.length != 1 ) return;
            appData = selAppData[0];

            // Function 22 runs only for a workflow id above 0 with a node or flow escalation,
            // whose node user is not the active user and not a group; otherwise function 26 runs.
            if ( appData.getWorkflowId() > 0 && ( appData.getNodeEscalation() || appData.getFlowEscalation() ) && appData.getNodeUserId() != currWorkspace.getConnectionInfo().getActiveUserId() && !isGroup )
              currWorkspace.getFunctionManager().performFct( 22, UserTracking.FctCaller.DoubleClick );
            else
            currWorkspace.getFunctionManager().performFct( 26, UserTracking.FctCaller.DoubleClick );
          } else if ( selInfo.getNumActivitiesSelected() == 1 )
            currWorkspace.getFunctionManager().performFct( 18, UserTracking.FctCaller.DoubleClick );
          else if ( selInfo.getNumFormWorkflowsSelected() > 0 && isGroup && acceptFWViaDoubleclick )
            currWorkspace.getFunctionManager().performFct( 68, UserTracking.FctCaller.DoubleClick );
        }
      }

      // Every press of any button passes the list to FocusHelper to clear the global focus if
      // needed.
      public void mousePressed( MouseEvent e ) {
        log.debug( "called" );
        FocusHelper.clearGlobalFocusIfNeeded( currWorkspace, currAppoinList );
      }
    };
  }
}
