// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class JobState implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int countErrors;
  private int countEstimatedMax;
  private int countProcessed;
  private String jobGuid = "";
  private int lastID;
  private ProcessInfo procInfo;
  private String strMsg = "";
  private boolean jobRunning;
  private boolean doCancelJob;

  public JobState() {
  }

  public int getCountErrors() {
    return countErrors;
  }

  public void setCountErrors(int countErrors) {
    this.countErrors = countErrors;
  }

  public int getCountEstimatedMax() {
    return countEstimatedMax;
  }

  public void setCountEstimatedMax(int countEstimatedMax) {
    this.countEstimatedMax = countEstimatedMax;
  }

  public int getCountProcessed() {
    return countProcessed;
  }

  public void setCountProcessed(int countProcessed) {
    this.countProcessed = countProcessed;
  }

  public String getJobGuid() {
    return jobGuid;
  }

  public void setJobGuid(String jobGuid) {
    this.jobGuid = jobGuid;
  }

  public int getLastID() {
    return lastID;
  }

  public void setLastID(int lastID) {
    this.lastID = lastID;
  }

  public ProcessInfo getProcInfo() {
    return procInfo;
  }

  public void setProcInfo(ProcessInfo procInfo) {
    this.procInfo = procInfo;
  }

  public String getStrMsg() {
    return strMsg;
  }

  public boolean isJobRunning() {
    return jobRunning;
  }

  public void setJobRunning(boolean jobRunning) {
    this.jobRunning = jobRunning;
  }

  public void setDoCancelJob(boolean doCancelJob) {
    this.doCancelJob = doCancelJob;
  }
}
