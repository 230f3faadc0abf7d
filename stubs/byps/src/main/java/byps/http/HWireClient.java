// Stand-in for the byps RPC runtime (not served by any registry): the HTTP wire of a client. This stand-in carries no call: each request ends in a BException.
package byps.http;

import byps.BAsyncResult;
import byps.BException;
import byps.BExceptionC;
import byps.BMethodRequest;
import byps.BWire;
import java.util.concurrent.Executor;

public class HWireClient extends BWire {

  protected final String url;
  protected final int flags;
  protected final int timeoutMillis;
  protected final Executor threadPool;

  public HWireClient(String url, int flags, int timeoutMillis, Executor threadPool) {
    this.url = url;
    this.flags = flags;
    this.timeoutMillis = timeoutMillis;
    this.threadPool = threadPool;
  }

  @Override
  public void send(BMethodRequest request, BAsyncResult<Object> asyncResult) {
    asyncResult.setAsyncResult(null, new BException(BExceptionC.CONNECTION_TO_SERVER_FAILED,
        "The byps HTTP wire is a stand-in and cannot carry the call " + request + " to " + url + "."));
  }
}
