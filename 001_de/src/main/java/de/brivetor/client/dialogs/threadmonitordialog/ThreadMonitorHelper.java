/*
 * Works out which thread monitor buttons are enabled from the current table selection, and feeds
 * job protocol entries into a ThreadProtocoll. updateButtonState first disables the protocol and
 * goto buttons and sets remove-finished from the table's finished count. It then hands off to the
 * single-row or multi-row path, which read the ThreadInfoObject held in model column 1002 of each
 * selected row. addProtocollEntries fetches only server events newer than the protocol's
 * lastEventId and advances that id per event, so repeated calls add each event once;
 * addClientProtocollEntries adds a locally built error event instead.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ix.client.QueryJobProtocolEvent;
import de.brivetor.ix.client.QueryJobProtocolInfo;
import de.brivetor.ix.client.QueryJobProtocolResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadMonitorHelper {

  private static final Log log = LogFactory.getLog(ThreadMonitorHelper.class);

  
  /**
   * Called from ThreadMonitorPanel.stateChanged on every table change. Protocol and goto are reset
   * to disabled first because only handleSingleSelection can turn them back on, so any selection
   * other than exactly one row leaves them off.
   */
  public static void updateButtonState(ThreadMonitorPanel threadMonitorPanel, ThreadListTable threadListTable)  {
    log.debug("called");
    EloSortTableModel<?> threadListTableModel = (EloSortTableModel<?>) threadListTable.getModel();
    int[] selRows = threadListTable.getSelectedRows();
    int selRowsCount = selRows.length;
    threadMonitorPanel.setShowProtButtonEnabled(false);
    threadMonitorPanel.setGotoButtonEnabled(false);
    if (threadListTable.getFinishedThreadsCount()>0) {
      threadMonitorPanel.setRemoveFinishedEnabled(true);
    } else {
      threadMonitorPanel.setRemoveFinishedEnabled(false);      
    }

    // With nothing selected, both remove and abort are disabled, and the per-row lookups are
    // skipped.
    if (selRowsCount == 0) {
      threadMonitorPanel.setButtonsEnabled(false);          
      return;
    } 
    if (selRowsCount == 1) {
      handleSingleSelection(threadMonitorPanel, threadListTableModel, selRows[0]);
      return;
    }
    if (selRowsCount > 1) {    
      handleMultipleSelection(threadMonitorPanel, threadListTableModel, selRows);
    }
  }
 

  /**
   * For one row, abort and delete exclude each other: a stopped thread can be removed and a
   * running one can be aborted. If the row's value is null, the method returns without touching
   * those two buttons, so they keep their previous state.
   */
  private static void handleSingleSelection(ThreadMonitorPanel threadMonitorPanel, 
      EloSortTableModel<?> threadListTableModel, int selRow) {  
    ThreadInfoObject selThreadInfoObject;
    log.debug("selRow="+selRow);  

    // column 1002 holds the ThreadInfoObject of the row
    Object selValue = threadListTableModel.getValueAt(selRow, 1002);
    if (selValue==null) {
      log.debug("Selected value is null" );
      return;
    } 
    selThreadInfoObject = (ThreadInfoObject) selValue;
    // enable delete button, if process is finished or stopped
    if (selThreadInfoObject.isStopped()) {
      threadMonitorPanel.setDeleteProcessButtonEnabled(true);
      threadMonitorPanel.setAbortProcessButtonEnabled(false);
    } else {
      threadMonitorPanel.setDeleteProcessButtonEnabled(false);
      threadMonitorPanel.setAbortProcessButtonEnabled(true);
    }

    // enable show protocol button, if protocol is present
    threadMonitorPanel.setShowProtButtonEnabled(selThreadInfoObject.hasProtocol());

    // enable goto button, if an id is present
    if (selThreadInfoObject.getObjId() > -1) {
      threadMonitorPanel.setGotoButtonEnabled(true);
    }
  }


  /**
   * Counts stopped and running threads among the selected rows and skips rows whose column 1002
   * value is null. Example: three rows, two stopped and one running, give counts 2 and 1, so
   * delete and abort are both enabled; if all three were running, only abort would be.
   */
  private static void handleMultipleSelection(ThreadMonitorPanel threadMonitorPanel, 
      EloSortTableModel<?> threadListTableModel, int[] selRows)  {
    log.debug("called");
    int finishedProcessesCount = 0;
    int runningProcessesCount = 0;

    for (int i = 0; i < selRows.length; i++) {
      ThreadInfoObject threadInfoObject;

      // get current selected row
      Object selValue = threadListTableModel.getValueAt(selRows[i], 1002);
      if (selValue==null) {
        log.debug("Current selected value is null");
       continue;
      }

      threadInfoObject = (ThreadInfoObject) selValue;
      // increase finished or running counter 
      if (threadInfoObject.isStopped()) {
        finishedProcessesCount++;
      } else {
        runningProcessesCount++;
      }
    } // for all selected rows

    threadMonitorPanel.setDeleteProcessButtonEnabled(finishedProcessesCount > 0);
    threadMonitorPanel.setAbortProcessButtonEnabled(runningProcessesCount > 0);
  }


  /**
   * Queries the new job protocol events from the server and adds them to the protocoll.
   */
  public static void addProtocollEntries(ConnectionInfo connect, ThreadProtocoll protocoll, String jobGuid)	{
    log.debug("jobGuid="+jobGuid);
    try {
      QueryJobProtocolInfo protInfo = new QueryJobProtocolInfo();
      protInfo.setJobGuid(jobGuid);
      // information, warnings and errors
      protInfo.setLevel(7168);
      log.debug("lastEventId="+protocoll.getLastEventId());
      // Starts just after the last stored event. With lastEventId -1 (a fresh protocol) the query
      // starts at 0, and after event 12 it starts at 13.
      protInfo.setStartEventId(protocoll.getLastEventId()+1);
      QueryJobProtocolResult protResult = connect.getIx().queryJobProtocol(protInfo);
      for(QueryJobProtocolEvent protEvent : protResult.getEvents()) {          
        protocoll.addEntry(protEvent);
        // Recording each event's id as it is added means the next call requests only events after
        // the last one that made it into the protocol.
        protocoll.setLastEventId(protEvent.getEventId());
      }
    } catch (Exception exc)
    {
      log.warn("Exception while adding the protocoll entries: ", exc);
    }
  }


  /**
   *  add protocoll entries from client side
   */
  public static void addClientProtocollEntries(Exception exc, ThreadProtocoll protocoll) {
    log.debug("called");
    QueryJobProtocolEvent protEvent = new QueryJobProtocolEvent();
    protEvent.setDate(DateUtil.isoFromDate(DateUtil.now(0)));
    // error level
    protEvent.setLevel(4096);
    protEvent.setMessage(exc.getLocalizedMessage());
    protEvent.setObjId(-1);
    protocoll.addEntry(protEvent);
  }

}
