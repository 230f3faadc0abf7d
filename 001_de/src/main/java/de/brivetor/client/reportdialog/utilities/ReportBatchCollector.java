/*
 * Loads every report entry matching a FindReportInfo into a ReportList in pages of 1000, then
 * optionally appends preview load times. run shows a wait cursor while collectReportInfos fetches
 * the pages, and the server search is closed in a finally block. findResult is shared state
 * between the calls. The first page creates it, and each later page reads its search id and
 * more-results flag and then replaces it.
 */
package de.brivetor.client.reportdialog.utilities;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.ReportList;
import de.brivetor.ix.client.FindReportInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.Sord;

import java.awt.Cursor;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportBatchCollector implements Runnable {
  private static final Log logger = LogFactory.getLog(ReportBatchCollector.class);
  /**
   * This is the page size. The total count is split into getDivisor full pages plus getRest
   * leftovers. For example, a total of 2500 gives full pages at offsets 0 and 1000, and a rest of
   * 500 at offset 2000.
   */
  private final int BATCH_SIZE = 1000;
  private final ConnectionInfo connectionInfo;
  private final Workspace workspace;
  private final ReportList reportList;
  private final FindReportInfo findReportInfo;
  /**
   * This stays null until the first request, and findClose does nothing while it is null.
   */
  private FindResult findResult;
  private boolean showLoadPreviewTime = false;

  public ReportBatchCollector(final Workspace workspace, final ConnectionInfo connectionInfo, final ReportList reportList, final FindReportInfo findReportInfo, final boolean showLoadPreviewTime) {
    // The workspace is not checked here, and only appendTimeReport uses it.
    Validate.notNull(connectionInfo, "connectionInfo must not be null");
    Validate.notNull(reportList, "reportList must not be null");
    Validate.notNull(findReportInfo, "findReportInfo must not be null");
    this.connectionInfo = connectionInfo;
    this.workspace = workspace;
    this.reportList = reportList;
    this.findReportInfo = findReportInfo;
    this.showLoadPreviewTime = showLoadPreviewTime;
  }

  private void collectReportInfos() throws RemoteException {
    final int[] erpCodes = findReportInfo.getErpCodes();
    try {
      // With an empty ERP code array no pages are fetched, but the time report can still be
      // appended.
      if (erpCodes.length > 0) {
        appendBatchSequence();
        appendRest();
      }
      if (showLoadPreviewTime)
        appendTimeReport();
    } finally {
      // The search is closed even when a page request throws, and the exception still reaches run.
      findClose();
    }
  }

  private void findClose() {
    logger.debug("called");
    if (findResult != null) {
      try {
        connectionInfo.getIx().findClose(findResult.getSearchId());
      } catch (RemoteException exc) {
        // A failed close is only logged, so it does not hide an exception from the fetching.
        logger.warn("Exception while closing the search: ", exc);
      }
    }
  }

  private void appendBatchSequence() throws RemoteException {
    for (int i = 0; i < getDivisor(); i++) {
      // The first page opens the search. Each later page continues it by search id at offset i *
      // 1000.
      if (isFirstBatch(i)) {
        reportList.addItems(findFirstReportInfos(findReportInfo, BATCH_SIZE));
      } else {
        reportList.addItems(findNextReportInfos(findReportInfo, i * BATCH_SIZE, BATCH_SIZE));
      }
      // The list is refreshed after each page, so entries appear as they arrive.
      reportList.revalidate();
      reportList.repaint();
    }
  }

  private void appendRest() throws RemoteException {
    if (getRest() > 0) {
      // With no full pages, the rest has to open the search itself. For example, a total of 300
      // gives findFirstReportInfos with 300, while a total of 2000 has a rest of 0 and skips this
      // method.
      if (getDivisor() == 0) {
        reportList.addItems(findFirstReportInfos(findReportInfo, getRest()));
      } else {
        reportList.addItems(findNextReportInfos(findReportInfo, getDivisor() * BATCH_SIZE, getRest()));
      }
      reportList.revalidate();
      reportList.repaint();
    }
  }

  /**
   * Needs at least one selected id in the workspace and uses only the first one. The preview load
   * times for that entry are copied into a new list and added to the report list. If no Sord is
   * found, an empty list is added instead.
   */
  public void appendTimeReport() {
    logger.debug("called");
    final List<ReportInfo> timeRepList = new Vector<ReportInfo>();
    final int objId = workspace.getSelectedIds()[0];
    final Sord sord = connectionInfo.getListCache().getEditInfo(objId, false).getSord();
    if (sord != null) {
      final LinkedList<ReportInfo> loadTimeList = workspace.getClientReport().getLoadPreviewTime(sord.getId());
      for (int count = 0; count <= loadTimeList.size() - 1; count++) {
        timeRepList.add(loadTimeList.get(count));
      }
    }
    reportList.addItems(timeRepList);
    reportList.revalidate();
    reportList.repaint();
  }

  private List<ReportInfo> findFirstReportInfos(final FindReportInfo findRepInfo, final int numberOfReports) throws RemoteException {
    findResult = connectionInfo.getIx().findFirstReportInfos(findRepInfo, numberOfReports);
    return Arrays.asList(findResult.getReportInfos());
  }

  private List<ReportInfo> findNextReportInfos(final FindReportInfo findRepInfo, final int offset, final int numberOfReports) throws RemoteException {
    // When the previous result reports no more results, an empty list is returned without a server
    // call. This needs a first page to have been fetched, which the callers' order ensures.
    if (!findResult.isMoreResults())
      return new Vector<ReportInfo>();
    // Replacing findResult makes the next call check the new more-results flag.
    findResult = connectionInfo.getIx().findNextReportInfos(findResult.getSearchId(), offset, numberOfReports);
    return Arrays.asList(findResult.getReportInfos());
  }

  private boolean isFirstBatch(final int index) {
    return index == 0;
  }

  // number of complete batches
  private int getDivisor() {
    return findReportInfo.getTotalCount() / BATCH_SIZE;
  }

  // reports left over after the complete batches
  private int getRest() {
    return findReportInfo.getTotalCount() % BATCH_SIZE;
  }

  @Override
  public void run() {
    try {
      // The cursor is reset in finally, so it is restored after a logged RemoteException and also
      // before any other exception leaves run.
      reportList.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      collectReportInfos();
    } catch (final RemoteException e) {
      logger.warn("Exception collecting report infos: ", e);
    } finally {
      reportList.setCursor(Cursor.getDefaultCursor());
    }
  }
}
