// Stand-in for the byps RPC runtime (not served by any registry): the checked exception of remote calls.
package byps;

import java.io.IOException;

public class RemoteException extends IOException {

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
    super(cause);
  }
}
