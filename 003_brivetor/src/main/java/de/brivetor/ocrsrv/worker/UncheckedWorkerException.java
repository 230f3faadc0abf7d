package de.brivetor.ocrsrv.worker;

/**
 * Wrapper for a worker exception which can be thrown through interfaces which
 * do not accept worker exceptions
 *
 */
public class UncheckedWorkerException extends RuntimeException {
	private static final long serialVersionUID = -6868801989820341574L;

	public UncheckedWorkerException(Exception ex) {
		super(ex);
	}
	
	WorkerException toWorkerException() {
		Throwable ex = this.getCause();
		if (ex instanceof WorkerException) {
			return (WorkerException) this.getCause();
		} else {
			return new WorkerException(WorkerException.ENGINE_ERROR, this.toString());
		}
	}
}
