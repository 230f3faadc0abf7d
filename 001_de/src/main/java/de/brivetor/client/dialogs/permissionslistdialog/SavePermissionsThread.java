/*
 * Sets new permissions on every element of a server-side search result and tracks the job until it
 * ends. run asks the server connection to process the result identified by searchId with procInfo,
 * then polls the job state, feeding a ThreadInfoObject with protocol entries, error counts and
 * status texts. When the job stops or fails, an optional callback is queued on the Swing event
 * thread and the search is closed. showFeedbackMessage then reports success or failure on the
 * workspace glass pane.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.ProcessInfo;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Set permissions on the elements of a search result.
 *
 */
public class SavePermissionsThread extends Thread {

  private static Log log = LogFactory.getLog(SavePermissionsThread.class);
  private final ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");

  private Workspace workspace;
  private ProcessInfo procInfo;
  private String searchId;
  /**
   * Callback run on the Swing event thread once run ends, whether it succeeded or failed; null
   * means nothing is called.
   */
  Runnable onFinish = null;

  /**
   * Create new SavePermissionsThread.
   * 
   * @param workspace
   *          the Workspace.
   * @param searchId
   *          the search Id.
   * @param procInfo
   *          the ProcessInfo.
   */
  public SavePermissionsThread(Workspace workspace, String searchId,
      ProcessInfo procInfo) {
    super();
    this.workspace = workspace;
    this.searchId = searchId;
    this.procInfo = procInfo;
    this.setName("SavePermissions");
  }
  
  /**
   * Call before start(), because run only reads the field in its finally block.
   */
  public void setOnFinish(Runnable r) {
    onFinish = r;
  }

  @Override
  public void run() {

    log.debug("called");

    long errorCount = 0;
    ThreadInfoObject threadInfo = new ThreadInfoObject(
        commonText.getString("TI_SavePermissions"),
        commonText.getString("TI_SavePermissionsStart"));

    workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL,
        "SavePermissionsStarted");

    long startCountTime = System.currentTimeMillis();

    try {

      JobState jobState = workspace.getConnectionInfo().getIx()
          .processFindResult(searchId, procInfo);

      threadInfo.setProtocoll(new ThreadProtocoll());
      threadInfo.setJobGuid(jobState.getJobGuid());

      // The loop is a do-while, so the job state is queried at least once even if the job is
      // already done when started.
      do {

        // sleep a moment:
        try {
          // An interrupt is ignored and polling goes on, so the thread only leaves the loop once
          // the server reports the job as no longer running.
          Thread.sleep(100);
        } catch (InterruptedException ie) {
          // don't care
        }

        jobState = workspace.getConnectionInfo().getIx()
            .queryJobState(jobState.getJobGuid(), true, true, true);

        // Holds the error count from the most recent poll; that count decides which feedback
        // message is shown.
        errorCount = jobState.getCountErrors();

        ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(),
            threadInfo.getProtocoll(), threadInfo.getJobGuid());

        threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, errorCount,
            commonText.getString("TI_SavePermissionsExec"));

      } while (jobState.isJobRunning());

      long countDuration = System.currentTimeMillis() - startCountTime;
      log.debug("duration of the counter thread: " + countDuration);
      
    } catch (Exception ex) {
      log.error("Exception: ", ex);

      // The job GUID is null if processFindResult itself failed, so there are no protocol entries
      // to fetch in that case.
      if (threadInfo.getJobGuid() != null) {
        ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(),
            threadInfo.getProtocoll(), threadInfo.getJobGuid());
      }

      // The extra error counts the exception itself. The early return skips showFeedbackMessage,
      // but the finally block below still runs.
      threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, errorCount + 1,
          commonText.getString("TI_SavePermissionsError"));
      return;
      
    } finally {
      // Runs on both the normal and the exception path, so the caller's callback always fires. The
      // search is closed afterwards, whatever the outcome.
      if (onFinish != null)
        SwingUtilities.invokeLater(onFinish);
       if (searchId != null) {
          try {
              workspace.getConnectionInfo().getIx().findClose(searchId);
          } catch (Exception exc) {
              log.warn("Exception while closing the search: ", exc);
          }
      }
     
    }

    this.showFeedbackMessage(threadInfo, errorCount);
  }

  /**
   * Show the correct feedback message in the dialog.
   * 
   * @param threadInfo
   *          the ThreadInfoObject.
   * @param errorCount
   *          the error count.
   */
  private void showFeedbackMessage(ThreadInfoObject threadInfo, long errorCount) {

    log.debug("called");

    String details; // the details for the error message
    WorkspaceGlassPane workGlassPane = workspace.getWorkspaceGlassPane();

    // Any error reported by the server job, even a single one, marks the whole save as failed. For
    // example, a count of 1 shows the red SavePermissionsError message, while 0 shows
    // SavePermissionsDone.
    if (errorCount > 0) {
      details = commonText.getString("TI_SavePermissionsError");

      workGlassPane.setFeedbackMessage(StatusInterface.Status.RED, "SavePermissionsError");

    } else {
      details = commonText.getString("TI_SavePermissionsDone");

      workGlassPane.setFeedbackMessage("SavePermissionsDone");
    }

    threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, details);
  }
};
