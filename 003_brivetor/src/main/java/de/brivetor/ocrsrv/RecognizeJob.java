/*
 * Tracks one recognition request: its context, parameters and worker config, plus a result whose
 * handle starts as the message id. A result with handle 0 marks the job finished and fixes
 * endTime. Every setResult also refreshes lastModified, which drives expiry. Processing time runs
 * from construction to endTime, or to now while the job is unfinished.
 */
package de.brivetor.ocrsrv;

import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.RecognizeParams;
import de.brivetor.ocrsrv.worker.WorkerConfig;

import java.util.concurrent.TimeUnit;

/**
 * Recognize file job.
 */
public class RecognizeJob {

  // 1 Tag
  private static final long EXPIRES_AFTER_SECONDS = TimeUnit.DAYS.toSeconds(1);

  /**
   * The supplied OCR config.
   */
  private RecognizeContext ctxt;

  /**
   * The file to process.
   */
  private RecognizeParams params;

  /**
   * Result
   */
  private RecognizeFileResult result;
  private WorkerConfig config;

  private final long startTime;
  private long endTime;

  private long lastModified;

  public RecognizeJob(RecognizeContext ctxt, RecognizeParams params, WorkerConfig messageConfig,
      int messageId) {
    // Both timestamps start equal, so a job that never gets a result expires a day after it was
    // created.
    startTime = lastModified = System.currentTimeMillis();

    this.ctxt = ctxt;
    this.params = params;
    this.config = messageConfig;
    result = new RecognizeFileResult();
    result.setResultHandle(messageId);
  }

  public RecognizeContext getCtxt() {
    return ctxt;
  }

  public void setCtxt(RecognizeContext ctxt) {
    this.ctxt = ctxt;
  }

  public RecognizeParams getParams() {
    return params;
  }

  public void setParams(RecognizeParams params) {
    this.params = params;
  }

  public RecognizeFileResult getResult() {
    return result;
  }

  /**
   * A null result still counts as a modification. Only a non-null result with handle 0 sets
   * endTime, and a later one with handle 0 overwrites it.
   */
  public void setResult(RecognizeFileResult result) {
    this.result = result;
    lastModified = System.currentTimeMillis();

    // Process is finished
    if (result != null && result.getResultHandle() == 0) {
      endTime = lastModified;
    }
  }

  public void setPreprocessResult(RecognizeFileResult result) {
    setResult(result);
  }

  public boolean isExpired() {
    long now = System.currentTimeMillis();
    // The day becomes 86,400,000 ms and the comparison is strict, so a job exactly one day past
    // its last change is not yet expired.
    return now - lastModified > TimeUnit.SECONDS.toMillis(EXPIRES_AFTER_SECONDS);
  }

  public long getProcessingTimeMillis() {
    // Example: a job started at 1000 and ended at 4500 gives 3500. An endTime of 0 means
    // unfinished, and the time is then measured to now.
    return (endTime != 0) ? (endTime - startTime) : (System.currentTimeMillis() - startTime);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[ctxt=");
    sb.append(ctxt);
    sb.append(",params=");
    sb.append(params);
    sb.append(",result=");
    sb.append(result);
    sb.append(",processingTime=");
    sb.append(getProcessingTimeMillis());
    sb.append("]");
    return sb.toString();
  }

  public WorkerConfig getConfig() {
    return config;
  }

  public void setConfig(WorkerConfig config) {
    this.config = config;
  }
}
