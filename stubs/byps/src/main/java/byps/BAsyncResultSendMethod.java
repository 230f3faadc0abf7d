// Stand-in for the byps RPC runtime (not served by any registry): wraps the result of a method into its result object and hands it on.
package byps;

public class BAsyncResultSendMethod<T> implements BAsyncResult<T> {

  protected final BAsyncResult<Object> outerResult;
  protected final BMethodResult<T> methodResult;

  public BAsyncResultSendMethod(BAsyncResult<Object> outerResult, BMethodResult<T> methodResult) {
    this.outerResult = outerResult;
    this.methodResult = methodResult;
  }

  @Override
  public void setAsyncResult(T result, Throwable exception) {
    if (exception != null) {
      outerResult.setAsyncResult(null, exception);
    } else {
      methodResult.result = result;
      outerResult.setAsyncResult(methodResult, null);
    }
  }
}
