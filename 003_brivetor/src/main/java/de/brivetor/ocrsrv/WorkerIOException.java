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
    super(5302, "Worker communication error.", cause);
  }
}
