// Stand-in for the byps RPC runtime (not served by any registry): the checked exception of remote calls (an IOException through java.rmi.RemoteException).
package byps;

public class RemoteException extends java.rmi.RemoteException {

  private static final long serialVersionUID = 1L;

  public RemoteException() {
  }

  public RemoteException(String message) {
    super(message);
  }

  public RemoteException(String message, Throwable cause) {
    super(message, cause);
  }

  public RemoteException(Throwable cause) {
    super(cause != null ? cause.toString() : null, cause);
  }
}
