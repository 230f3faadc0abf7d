// Stand-in for the byps RPC runtime (not served by any registry): receives the result or the exception of a call.
package byps;

public interface BAsyncResult<T> {
  void setAsyncResult(T result, Throwable exception);
}
