/*
 * Copies archive element trees on a background thread by starting a server job and polling it
 * until it ends, then reports the outcome in the GUI. In STDREG mode, a start script event runs
 * first on the Swing event thread. That script can cancel the copy before any job starts.
 * Otherwise processTrees starts the job, and the loop queries its state every second, adding
 * protocol entries to the thread monitor. Afterwards the error count decides the feedback message,
 * the undo entry and the pasted id. A final block on the event thread refreshes the list cache and
 * fires the end script events.
 */
package de.brivetor.client.dialogs.pasteinfodialog;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.function.FctUndo;
import de.brivetor.client.function.undo.UndoCopyElementAction;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ParameterScriptEvent.InsertFolderStartMode;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.items.StructureElement;
import de.brivetor.ix.client.CopyResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyElementsThread extends Thread {
  private final static Log log = LogFactory.getLog(CopyElementsThread.class);
  private final static Log timelog = LogFactory.getLog("time." + CopyElementsThread.class.getCanonicalName());
  private final ResourceBundle commonText;
  private final ResourceBundle fctText;
  private Workspace workspace;
  private NavigationInfo navInfo;
  private ProcessInfo procInfo;
  /**
   * Holds the server's error count from the last poll, plus one if the job throws and one if the
   * cache update fails.
   */
  private long errorCount = 0L;
  private String endEvent;
  private int targetId;
  private boolean canceledByScript;
  private InsertFolderStartMode mode;

  /**
   * Loads both resource bundles for the default locale and names the thread "CopyElements" so it
   * can be told apart.
   */
  public CopyElementsThread(final Workspace workspace, NavigationInfo navInfo, ProcessInfo procInfo, int targetId, InsertFolderStartMode mode) {
    this.commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    this.fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    this.workspace = workspace;
    this.navInfo = navInfo;
    this.procInfo = procInfo;
    this.targetId = targetId;
    this.mode = mode;
    this.setName("CopyElements");
  }

  @Override
  public void run() {
    log.debug("called");
    final long start = System.currentTimeMillis();

    final ThreadInfoObject threadInfo = new ThreadInfoObject(this.commonText.getString("TI_PasteId"), this.commonText.getString("TI_PasteIdStart"));
    ConnectionInfo connect = this.workspace.getConnectionInfo();
    JobState jobState = null;
    long exceptionCount = 0L;

    this.workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL, "CopyStarted");

    // invokeAndWait blocks this thread until the script has run, so canceledByScript is already
    // set when it is checked below.
    if (this.mode == InsertFolderStartMode.STDREG) {
      try {
        SwingUtilities.invokeAndWait(() -> {
          try {
            // The script receives the target id, two empty slots and the mode.
            Object[] parameters = {
                this.targetId, null, null, InsertFolderStartMode.STDREG
            };
            ScriptResult scriptResult = this.workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloInsertFolderStart, parameters);
            if (scriptResult.isSkip()) {
              throw new CanceledByScriptException();
            }
          } catch (CanceledByScriptException e1) {
            log.info("canceled by script");
            this.canceledByScript = true;
          }
        });
      } catch (InvocationTargetException | InterruptedException e) {
        log.error("could not execute script event " + e);
      }
    }

    // On cancel, no job is started, and neither the feedback nor the end events below run.
    if (this.canceledByScript == true) {
      return;
    }

    try {
      jobState = this.workspace.getConnectionInfo().getIx().processTrees(this.navInfo, this.procInfo);
      threadInfo.setProtocoll(new ThreadProtocoll());
      threadInfo.setJobGuid(jobState.getJobGuid());

      // isJobRunning decides the loop. An interrupt during the sleep is swallowed, so polling goes
      // on until the server reports the job ended.
      while (jobState.isJobRunning()) {
        log.debug("running");
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        // The count is overwritten on each poll rather than summed, so it always reflects the
        // server's running total.
        jobState = connect.getIx().queryJobState(jobState.getJobGuid(), true, true, false);
        this.errorCount = jobState.getCountErrors();
        log.debug(jobState.getCountProcessed());

        ThreadMonitorHelper.addProtocollEntries(this.workspace.getConnectionInfo(), threadInfo.getProtocoll(), threadInfo.getJobGuid());
        threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, this.errorCount, this.commonText.getString("TI_PasteIdExec"));
      }

      log.debug("finished");
    } catch (Exception ex) {
      log.info("Exception: ", ex);
      if (threadInfo.getJobGuid() != null) {
        ThreadMonitorHelper.addProtocollEntries(this.workspace.getConnectionInfo(), threadInfo.getProtocoll(), threadInfo.getJobGuid());
      }
      threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, this.errorCount, this.commonText.getString("TI_PasteIdError"));
      exceptionCount++;
    }
    // For example, if the server reported 2 errors and then a call threw, errorCount becomes 3.
    this.errorCount += exceptionCount;

    logProcessDuration(start);
    updateThreadMonitor(threadInfo);

    // Computed on this thread before the lambda, so the lambda captures a fixed value. It is -1
    // when there were errors or no copy result.
    final int pasteObjId = showProcessEndFeedbackMessage(jobState);

    // invokeLater lets this worker thread end without waiting for the GUI work.
    SwingUtilities.invokeLater(() -> {
      updateCopyTarget();
      if (this.mode == InsertFolderStartMode.STDREG) {
        StructureElement folder = new StructureElement(workspace, pasteObjId);
        Object[] parameters = {
          folder
        };
        this.workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloInsertFolderEnd, parameters);
      }

      // A custom end method runs only if setEndEvent gave a non-empty name, and it receives the
      // pasted id.
      if (this.endEvent != null && this.endEvent.length() > 0) {
        this.workspace.getScripting().callScriptMethode(this.endEvent, pasteObjId);
      }
    });

  }

  private static void logProcessDuration(final long start) {
    log.debug("Copy of archive elements finished");
    final long time = System.currentTimeMillis() - start;
    timelog.debug(time + " ms copying archive elements");
  }

  /**
   * Sets the state to FINISHED even after the catch block set STOPPED. With errors, the count is
   * inserted into the error text.
   */
  private void updateThreadMonitor(ThreadInfoObject threadInfo) {
    log.debug("called");
    String details;
    if (this.errorCount > 0) {
      details = StringUtils.insertParameter(this.commonText.getString("TI_PasteIdError"), this.errorCount);
    } else {
      details = this.commonText.getString("TI_PasteIdDone");
    }
    threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, this.errorCount, details);
  }

  private void updateCopyTarget() {
    log.debug("called");

    // Stays -1 in the warning if reading the new parent id throws.
    int pasteParentId = -1;
    try {
      pasteParentId = this.procInfo.getProcCopyElements().getCopyOptions().getNewParentId();
      this.workspace.getConnectionInfo().getListCache().clearSordListCache(pasteParentId);
      this.workspace.getConnectionInfo().getListCache().sordChanged(pasteParentId);
    } catch (Exception exc) {
      log.warn("Exception updating the cache for id [" + pasteParentId + "]", exc);
      this.errorCount++;
    }
  }

  /**
   * Only the first start id is looked up in the source-to-copy map. For example, start ids ["123"]
   * and a map {123→456} give 456. That id becomes the last inserted document and the undo target.
   */
  private int showProcessEndFeedbackMessage(JobState jobState) {
    log.debug("called");
    int result = -1;
    if (this.errorCount > 0) {
      this.workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.RED, "CopyError");
    } else {
      this.workspace.getWorkspaceGlassPane().setFeedbackMessage("CopyDone");
      if (jobState != null) {
        CopyResult copyResult = jobState.getProcInfo().getProcCopyElements().getCopyResult();

        if (copyResult != null) {
          Map<Integer, Integer> copyMap = copyResult.getMapIdsSource2Copy();
          String startObjIdString = this.navInfo.getStartIDs()[0];
          int startObjId = Integer.valueOf(startObjIdString);
          log.debug("startObjId=" + startObjId);
          int pasteObjId = copyMap.get(startObjId);
          log.debug("pasteObjId=" + pasteObjId);
          this.workspace.setLastInsertedDocument(pasteObjId);
          result = pasteObjId;

          // The source element's parent from the list cache is stored, so undo knows both the
          // original parent and the copy target.
          EditInfo editInfo = this.workspace.getConnectionInfo().getListCache().getEditInfo(startObjId, false);
          int prevParentId = editInfo.getSord().getParentId();
          UndoCopyElementAction undoCopyAction = new UndoCopyElementAction(this.workspace, pasteObjId, this.targetId, prevParentId);
          FctUndo.save(workspace, undoCopyAction, this.fctText);
          // tell the gui that undo is now available
          this.workspace.updateEnabledFunctions();
        }
      }
    }
    return result;
  }

  /**
   * The value is read only inside the final event-thread block, so it must be set before run
   * reaches that point.
   */
  public void setEndEvent(String endEvent) {
    this.endEvent = endEvent;
  }
}
