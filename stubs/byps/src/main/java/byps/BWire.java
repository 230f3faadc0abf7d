// Stand-in for the byps RPC runtime (not served by any registry): the wire that carries serialized requests. This stand-in carries none.
package byps;

public class BWire {

  public void send(BMethodRequest request, BAsyncResult<Object> asyncResult) {
    asyncResult.setAsyncResult(null, new BException(BExceptionC.CONNECTION_TO_SERVER_FAILED,
        "The byps wire is a stand-in and cannot carry the call " + request + "."));
  }

  public void done() {
  }
}
