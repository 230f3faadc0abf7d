// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): the remote-call exception of the document server's client API.
package de.brivetor.utils.net;

public class RemoteException extends byps.RemoteException {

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
