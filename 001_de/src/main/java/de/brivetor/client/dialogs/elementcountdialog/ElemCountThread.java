package de.brivetor.client.dialogs.elementcountdialog;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorHelper;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.guiutil.EloDateFormat;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.CountResult;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Thread which counts the archive elements in a background job and shows the progress and result in the dialog.
 *
 */
public class ElemCountThread extends Thread {

  private static final Log log = LogFactory.getLog(ElemCountThread.class);

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private final ResourceBundle elemCountText = ResourceBundle.getBundle("de.brivetor.client.translate.ElemCountDialog");

  private Workspace workspace;

  private NavigationInfo navInfo;
  private ProcessInfo procInfo;

  private ElemCountDialog elemCountDialog;
  private long startCountTime;
  private long lastResultUpdateTime;
  private long countDuration;
  private int rowCnt;

  private JobState countThreadJobState;

  // counters
  private long errorCount = 0;
  private long allBytes = 0;
  private int elementCount = 0;

  private ThreadInfoObject threadInfo;


  /**
   * Constructor.
   *
   * @param workspace - the sessions workspce object
   * @param navInfo - the information, which trees should be processed
   * @param procInfo - the information used for the processing
   * @param elemCountDialog - the dialog which shows the result
   */
  public ElemCountThread(Workspace workspace, NavigationInfo navInfo, ProcessInfo procInfo, ElemCountDialog elemCountDialog) {
    this.workspace = workspace;
    this.navInfo = navInfo;
    this.procInfo = procInfo;

    this.elemCountDialog = elemCountDialog;

    setName("ElemCount");
  }


  @Override
  public void run() {
    threadInfo = new ThreadInfoObject(
        commonText.getString("TI_CountArchiveElements"),
        commonText.getString("TI_CountArchiveElementsStart"));

    startCountTime = System.currentTimeMillis();

    // First phase: run the process
    try {
      countThreadJobState = workspace.getConnectionInfo().getIx().processTrees(navInfo, procInfo);
      // The progress bar stays indeterminate while the job runs, because the total number of
      // elements is not known in advance.
      elemCountDialog.getElemCountPanel().setProgressbarIndeterminate(true);

      ThreadInfoObject.ThreadState threadState = ThreadInfoObject.ThreadState.RUNNING;
      threadInfo.setState(threadState, 0L, commonText.getString("TI_CountElementsExec"));
      threadInfo.setProtocoll(new ThreadProtocoll());
      threadInfo.setJobGuid(countThreadJobState.getJobGuid());

      // the second phase - the process is running, query the status to log
      while (true) { //NOSONAR
        try {
          // Polls the server job state about once per second; an interrupt does not end the
          // thread, only the stop flag or the job end does.
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          // ignored, continue polling the job state
        }
        countThreadJobState = workspace.getConnectionInfo().getIx().queryJobState(countThreadJobState.getJobGuid(), true, true, true);

        elemCountDialog.setStatus(commonText.getString("TI_CountElementsExec"));

        // This time is the end time shown in the result table and used for the duration, so it is
        // refreshed before each result rendering.
        lastResultUpdateTime = System.currentTimeMillis();
        showResult(countThreadJobState);

        // check for new log started by the process
        ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), threadInfo.getProtocoll(), threadInfo.getJobGuid());

        // The loop ends either when the user stopped the thread monitor entry or when the server
        // reports the job as finished. The error count is only taken over at that point and
        // decides the final monitor state.
        if ((threadInfo.isStopped()) || (!countThreadJobState.isJobRunning())) {
          // log the process duration
          errorCount = countThreadJobState.getCountErrors();
          logProcessDuration();
          break; // while (true)
        }
      }


    } catch (Exception exc) {
      // On any failure the dialog shows the exception text instead of the table, and the final
      // phase is skipped so the monitor entry stays STOPPED.
      handleProcessException(exc);
      return;
    }

    // phase 3: final work
    updateThreadMonitor();
    updateDialogState();
  }


  /**
   * Command the running thread to stop.
   */
  protected void stopProcess() {
    log.debug("called");
    // threadInfo is created in run, so before the thread has started there is nothing to stop. The
    // server job is cancelled only when a job state was already received.
    if (threadInfo != null) {
      try {
        threadInfo.stop();
        threadInfo.drop();
        if (countThreadJobState != null) {
          countThreadJobState.setDoCancelJob(true);
          workspace.getConnectionInfo().getIx().controlBackgroundThread(countThreadJobState);
        }
      } catch (Exception exc) {
        log.warn("Exception while stopping the background job: ", exc);
      }
    }
  }


  /**
   * Logs the duration of the process.
   */
  private void logProcessDuration() {
    // Measured from thread start to the last status query, so the duration is accurate to about
    // one poll interval.
    countDuration = lastResultUpdateTime - startCountTime;
    log.debug("duration of the counter thread: " + countDuration);
  }



  /**
   * The method is called when an exceptions occurs.
   *
   * @param exc - the occurred exception
   */
  private void handleProcessException(Exception exc) {
    log.error("Exception while counting the archive elements: ", exc);

    // if present, add the remaining protocol entries
    if (threadInfo.getJobGuid() != null) {
      ThreadMonitorHelper.addProtocollEntries(workspace.getConnectionInfo(), threadInfo.getProtocoll(), threadInfo.getJobGuid());
    }

    threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, 1L, commonText.getString("TI_CountElementsError"));
    elemCountDialog.setStatus(commonText.getString("TI_CountElementsError"));
    elemCountDialog.setCurrentCountResult(exc.toString());
    elemCountDialog.getElemCountPanel().setProgressbarIndeterminate(false);
  }


  /**
   * Updates the thread at the end of the processing.
   */
  private void updateThreadMonitor() {
    String details;

    if (errorCount > 0) {
      details = commonText.getString("TI_CountElementsError");
    } else {
      details = commonText.getString("TI_CountElementsDone");
    }
    // The state is FINISHED even with errors; the error count is passed along and selects the
    // error text.
    threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, details);
  }


  /**
   * Updates the dialog as the thread stops.
   */
  private void updateDialogState() {
    elemCountDialog.setStatus("");
    elemCountDialog.getElemCountPanel().setProgressbarIndeterminate(false);
  }


  /**
   * Adds a row to the count result.
   *
   * @param text - the text the row is appended to
   * @param text1 - the first column value
   * @param d1 - the second column value
   * @param d2 - the third column value
   * @param fontIsBold - a flag, whether the font should be bold
   */
  private void addRow(StringBuffer text, Object text1, Object d1, Object d2, boolean fontIsBold) {
    // The row counter drives the alternating row colours and is reset with the other counters for
    // each new rendering.
    rowCnt++;

    ELOColors.appendColoredTR(text, rowCnt);

    text.append("<td align=left>");
    if (fontIsBold) {
      text.append("<b>");
    }
    text.append(text1);
    if (fontIsBold) {
      text.append("</b>");
    }
    text.append("</td><td align=right style=\"padding-left:40px;\">");
    if (fontIsBold) {
      text.append("<b>");
    }
    text.append(d1);
    if (fontIsBold) {
      text.append("</b>");
    }
    text.append("</td><td align=right style=\"padding-left:30px;\">");
    if (fontIsBold) {
      text.append("<b>");
    }
    text.append(d2);
    if (fontIsBold) {
      text.append("</b>");
    }
    text.append("</td></tr>");
  }


  /**
   * Gets the Jobstate for the process.
   *
   * @return the Jobstate of the last process
   */
  protected JobState getJobState() {
    return countThreadJobState;
  }

  /**
   * Fills the dialog with the result of the selected process.
   *
   * @param jobState - the JobState of the process which result should be shown
   */
  protected void showResult(JobState jobState) {
    // Main status text
    elemCountDialog.setStatus(commonText.getString("TI_CountElementsExec"));

    // No job state yet means only the status text is updated and the previous result stays
    // visible.
    if (jobState == null) {
      return;
    }

    // currently updated information
    String info = StringUtils.insertParameter(elemCountText.getString("ProcessedObjects"),
        Long.valueOf(jobState.getCountProcessed()));
    elemCountDialog.getElemCountPanel().setProgressInfoText(info);

    // data information - available later in the processing
    if (jobState.getProcInfo() == null) {
      return;
    }
    CountResult countResult = jobState.getProcInfo().getProcCountElem().getCountResult();

    StringBuffer resultText = new StringBuffer();
    // The totals are rebuilt from the latest job state on every poll, so they must start from zero
    // each time; otherwise every second would add the counts again.
    resetCounters();

    // For right-to-left layouts the table text is right aligned.
    if (LayoutUtils.isLeft2Right()) {
      resultText.append("<html><body><table border=0 style=\"font-family:helvetica; font-size:" + EloFonts.INDEXPREVIEW_FONTSIZE_2 + "pt;\">");
    } else {
      resultText.append("<html><body><table border=0 style=\"text-align:right; font-family:helvetica; font-size:"
          + EloFonts.INDEXPREVIEW_FONTSIZE_2 + "pt;\">");
    }

    // start time of the process
    addProcessStartTime(resultText);

    // the selected work folder
    addSelectionFolder(resultText);

    // table header with - Label, Count, Bytes
    addTableHeader(resultText);

    // Folders
    addFolderCount(resultText, countResult);

    // Documents
    addDocumentCount(resultText, countResult);

    // Other versions of the documents
    addOtherDocVersionsCount(resultText, countResult);

    // Attachment versions
    addAttachmentVersionsCount(resultText, countResult);

    // Other versions of the attachments
    addOtherAttachVersionsCount(resultText, countResult);

    // Summary line
    addElementsCount(resultText);

    resultText.append("</body></html>");
    elemCountDialog.setCurrentCountResult(resultText.toString());
  }

  /**
   * Resets the counting values.
   */
  private void resetCounters() {
    rowCnt = 0;
    allBytes = 0;
    elementCount = 0;
  }


  /**
   * Adds the process start and end time to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   */
  private void addProcessStartTime(StringBuffer resultText) {

    Date startCountDate = new Date(startCountTime);
    EloDateFormat dateFormat = workspace.getDateFormat();
    Date endCountDate = new Date(lastResultUpdateTime);

    resultText.append("<tr><td colspan=3 style=\"font-size:" + EloFonts.INDEXPREVIEW_FONTSIZE_1 + "pt;\">");
    resultText.append(dateFormat.format(startCountDate));
    resultText.append(" - ");
    resultText.append(dateFormat.format(endCountDate));
    resultText.append("</td></tr>");
  }


  /**
   * Adds the count dialog title line.
   *
   * @param resultText - the text which is shown in the dialog
   */
  private void addSelectionFolder(StringBuffer resultText) {
    String title = elemCountText.getString("CountElemTitle");
    resultText.append("<tr><td colspan=3 style=\"font-size:" + EloFonts.INDEXPREVIEW_FONTSIZE_4 + "pt;\">");
    // Expects the dialog to have a selected entry; its name is inserted into the title text.
    resultText.append(StringUtils.insertParameter(title, elemCountDialog.getSelSord().getName()));
    resultText.append("</td></tr>");
  }


  /**
   * Adds the table header with the column names - Element name, Count, Bytes - to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   */
  private void addTableHeader(StringBuffer resultText) {
    addRow(resultText, "", elemCountText.getString("CountLabel"), elemCountText.getString("BytesLabel"), true);
  }

  /**
   * Adds the work folders to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   * @param countResult - The count data received from the process
   */
  private void addFolderCount(StringBuffer resultText, CountResult countResult) {
    if (elemCountDialog.getElemCountPanel().isFolders()) {
      addRow(resultText, elemCountText.getString("CountElemDialogStructuresLabel"),
          Integer.valueOf(countResult.getStructCount()), "", false);
      elementCount += countResult.getStructCount();
    }
  }



  /**
   * Adds the documents to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   * @param countResult - The count data received from the process
   */
  private void addDocumentCount(StringBuffer resultText, CountResult countResult) {
    if (elemCountDialog.getElemCountPanel().isDocuments()) {
      addRow(resultText, elemCountText.getString("CountElemDialogDocumentsLabel"),
          Integer.valueOf(countResult.getDocumCount()), FileUtil.getReadableFilesize(countResult.getDocBytesCount(), commonText, false), false);
      elementCount += countResult.getDocumCount();
      allBytes += countResult.getDocBytesCount();
    }
  }


  /**
   * Adds the old versions of the documents to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   * @param countResult - The count data received from the process
   */
  private void addOtherDocVersionsCount(StringBuffer resultText, CountResult countResult) {
    if (elemCountDialog.getElemCountPanel().isAllVersions()) {
      // The version count includes the current document version, so the documents are subtracted
      // to get only the older versions. Example: 10 documents with 25 versions in all gives 15
      // other versions.
      int countOtherVers = countResult.getDocVersionsCount() - countResult.getDocumCount();
      addRow(resultText, "&nbsp;&nbsp;&nbsp;&nbsp;" + elemCountText.getString("OldVersionsLabel"),
          countOtherVers, FileUtil.getReadableFilesize(countResult.getOtherDocVersBytesCount(), commonText, false), false);
      elementCount += countOtherVers;
      allBytes += countResult.getOtherDocVersBytesCount();
    }
  }


  /**
   * Adds the attachments without their other versions to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   * @param countResult - The count data received from the process
   */
  private void addAttachmentVersionsCount(StringBuffer resultText, CountResult countResult) {
    if (elemCountDialog.getElemCountPanel().isAttachments()) {
      // The attachment count includes older attachment versions; they are subtracted here because
      // they are listed in their own row when all versions are shown.
      int attachCount = countResult.getDocAttachmentCount() - countResult.getOtherAttachVersionsCount();
      addRow(resultText, elemCountText.getString("CountElemDialogAttachmentsLabel"),
          attachCount, FileUtil.getReadableFilesize(countResult.getAttachBytesCount(), commonText, false), false);
      elementCount += attachCount;
      allBytes += countResult.getAttachBytesCount();
    }
  }


  /**
   * Adds the other attachment versions to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   * @param countResult - The count data received from the process
   */
  private void addOtherAttachVersionsCount(StringBuffer resultText, CountResult countResult) {
    if (elemCountDialog.getElemCountPanel().isAllVersions()) {
      int attachVersCount = countResult.getOtherAttachVersionsCount();
      addRow(resultText, "&nbsp;&nbsp;&nbsp;&nbsp;" + elemCountText.getString("OldVersionsLabel"),
          attachVersCount, FileUtil.getReadableFilesize(countResult.getOtherAttBytesCount(), commonText, false), false);
      elementCount += attachVersCount;
      allBytes += countResult.getOtherAttBytesCount();
    }
  }


  /**
   * Adds the element count line to the dialog.
   *
   * @param resultText - the text which is shown in the dialog
   */
  private void addElementsCount(StringBuffer resultText) {
    // The summary sums only the rows enabled in the panel, so unchecked categories are excluded
    // from both count and bytes.
    addRow(resultText, elemCountText.getString("CountElemBytesAll"),
        Integer.valueOf(elementCount), FileUtil.getReadableFilesize(allBytes, commonText, false), true);
  }

}
