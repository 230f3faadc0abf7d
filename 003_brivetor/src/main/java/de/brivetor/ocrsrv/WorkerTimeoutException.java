/*
 * Wraps a TimeoutException from a worker as a WorkerException with the TIMEOUT code and a fixed
 * message, keeping the TimeoutException as cause.
 */
package de.brivetor.ocrsrv;

import de.brivetor.ocrsrv.worker.WorkerException;

import java.util.concurrent.TimeoutException;

/**
 * OCR error
 */
public class WorkerTimeoutException extends WorkerException {

  private static final long serialVersionUID = -8244002335297614957L;

  /**
   * Constructor
   *
   * @param cause the timeout
   */
  public WorkerTimeoutException(TimeoutException cause) {
    super(WorkerException.TIMEOUT, "Worker timeout.", cause);
  }
}
