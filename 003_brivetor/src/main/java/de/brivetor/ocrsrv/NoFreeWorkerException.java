/*
 * Worker exception that carries the NO_FREE_WORKER code and a fixed message, built without
 * arguments.
 */
package de.brivetor.ocrsrv;

import de.brivetor.ocrsrv.worker.WorkerException;

/**
 * No free worker available.
 *
 */
public class NoFreeWorkerException extends WorkerException {
	private static final long serialVersionUID = -8244002335297614958L;

	public NoFreeWorkerException() {
		super(WorkerException.NO_FREE_WORKER, "No free worker.");
	}
}
