// Stand-in for the byps RPC runtime (not served by any registry): waits for the result of an asynchronous call.
package byps;

public class BSyncResult<T> implements BAsyncResult<T> {

  private T result;
  private Throwable exception;
  private boolean done;

  @Override
  public synchronized void setAsyncResult(T result, Throwable exception) {
    this.result = result;
    this.exception = exception;
    this.done = true;
    notifyAll();
  }

  public synchronized T getResult() throws RemoteException {
    while (!done) {
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new BException(BExceptionC.INTERNAL, "Interrupted while waiting for the result.", e);
      }
    }
    if (exception instanceof RemoteException) {
      throw (RemoteException) exception;
    }
    if (exception instanceof RuntimeException) {
      throw (RuntimeException) exception;
    }
    if (exception instanceof Error) {
      throw (Error) exception;
    }
    if (exception != null) {
      throw new BException(BExceptionC.REMOTE_ERROR, exception.toString(), exception);
    }
    return result;
  }
}
