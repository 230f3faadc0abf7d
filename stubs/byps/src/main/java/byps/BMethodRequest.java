// Stand-in for the byps RPC runtime (not served by any registry): a remote method call with its arguments.
package byps;

public abstract class BMethodRequest {

  public abstract int getRemoteId();

  public abstract void execute(BRemote remote, BAsyncResult<Object> asyncResult) throws Throwable;
}
