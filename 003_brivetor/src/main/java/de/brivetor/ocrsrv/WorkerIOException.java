/*
 * Wraps an IOException from worker communication as a WorkerException with the OCR_FAILED code and
 * a fixed message, keeping the IOException as cause.
 */
package de.brivetor.ocrsrv;

import de.brivetor.ocrsrv.worker.WorkerException;

import java.io.IOException;

/**
 * OCR error
 */
public class WorkerIOException extends WorkerException {

  private static final long serialVersionUID = -8244002335297614957L;

  /**
   * Constructor
   *
   * @param cause the communication error
   */
  public WorkerIOException(IOException cause) {
    super(WorkerException.OCR_FAILED, "Worker communication error.", cause);
  }
}
