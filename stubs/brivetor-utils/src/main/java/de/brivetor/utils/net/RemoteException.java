// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): the remote-call exception of the document server's client API.
package de.brivetor.utils.net;

import byps.BException;
import byps.BExceptionC;

public class RemoteException extends BException {

  private static final long serialVersionUID = 1L;

  public RemoteException() {
    this(null, null);
  }

  public RemoteException(String message) {
    this(message, null);
  }

  public RemoteException(String message, Throwable cause) {
    super(BExceptionC.REMOTE_ERROR, message, cause);
  }

  public RemoteException(Throwable cause) {
    this(cause != null ? cause.toString() : null, cause);
  }
}
