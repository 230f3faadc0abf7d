// Stand-in for the byps RPC runtime (not served by any registry): the exception of remote calls, with a code (BExceptionC).
package byps;

public class BException extends RemoteException {

  private static final long serialVersionUID = 1L;

  public final int code;

  public BException(int code, String msg) {
    this(code, msg, null);
  }

  public BException(int code, String msg, Throwable cause) {
    super(msg, cause);
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return "[BYPS:" + code + "][" + getMessage() + "]";
  }
}
