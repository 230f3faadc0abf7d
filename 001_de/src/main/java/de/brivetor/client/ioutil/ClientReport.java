/*
 * Keeps an in-memory log of document load times and preview times for one workspace. Each add
 * method builds a ReportInfo with the current user, a fixed action number and a localized comment,
 * then appends it. getLoadPreviewTime returns the entries whose object id matches the given id.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReportInfo;

import java.util.LinkedList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientReport {

  private static Log log = LogFactory.getLog(ClientReport.class);

  /** Resourcebundle for text */
  private ResourceBundle reportText = ResourceBundle
      .getBundle("de.brivetor.client.translate.ReportConfigurationDialog");

  private Workspace workspace;

  /**
   * Entries in insertion order, oldest first; trimmed by both add methods.
   */
  private LinkedList<ReportInfo> reportInfoList = new LinkedList<>();

  /** Constructor */
  public ClientReport(Workspace workspace) {
    this.workspace = workspace;
  }

  /** Add new loadTime report */
  public void addLoadTimeReport(long loadTime, String currentTime, int docId, int objId) {
    
    log.debug("objId="+objId+" docId="+docId+" : "+loadTime+"ms");
    
    ReportInfo loadTimeInfo = new ReportInfo();

    loadTimeInfo.setActTimeISO(currentTime);
    loadTimeInfo.setUserName(workspace.getConnectionInfo().getActiveUserName());
    loadTimeInfo.setAction(reportText.getString("comment.client"));
    // 10001 marks load-time entries; preview-time entries use 10002.
    loadTimeInfo.setActionNo(10001);
    loadTimeInfo.setObjId(objId);
    loadTimeInfo
        .setComment(docId + " " + reportText.getString("comment.loadTime") + " " + loadTime + " "
            + reportText.getString("comment.milisec"));

    // Oldest entries are dropped while more than 1000 remain before the append, so the list holds
    // at most 1001.
    while (reportInfoList.size() > 1000)
      reportInfoList.remove(0);

    reportInfoList.add(loadTimeInfo);

  }

  /** Add new previewTime report */
  public void addPreviewTimeReport(int objId, long previewTime, String currentTime) {
    ReportInfo previewTimeInfo = new ReportInfo();
    previewTimeInfo.setActTimeISO(currentTime);
    previewTimeInfo.setUserName(workspace.getConnectionInfo().getActiveUserName());
    previewTimeInfo.setAction(reportText.getString("comment.client"));
    previewTimeInfo.setActionNo(10002);
    previewTimeInfo.setObjId(objId);
    previewTimeInfo.setComment(reportText.getString("comment.previewTime") + " " + previewTime
        + " " + reportText.getString("comment.milisec"));

    while (reportInfoList.size() > 1000)
      reportInfoList.remove(0);

    reportInfoList.add(previewTimeInfo);

  }

  /** Get loadPreviewTime-reports */
  public LinkedList<ReportInfo> getLoadPreviewTime(int docId) {
    log.debug("called");
    LinkedList<ReportInfo> resultList = new LinkedList<>();
    // Matches on the stored object id, so only entries created with that id as objId are returned.
    for (int count = 0; count <= reportInfoList.size() - 1; count++) {
      ReportInfo repInfo = reportInfoList.get(count);
      if (repInfo.getObjId() == docId)
        resultList.add(repInfo);
    }
    return resultList;
  }
}
