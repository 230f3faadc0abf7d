// Stand-in for the byps RPC runtime (not served by any registry): authenticates a client.
package byps;

public interface BAuthentication {
  void authenticate(BClient client, BAsyncResult<Boolean> asyncResult);

  boolean isReloginException(BClient client, Throwable ex, int typeId);

  void getSession(BClient client, int typeId, BAsyncResult<Object> asyncResult);
}
