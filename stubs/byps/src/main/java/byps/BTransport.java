// Stand-in for the byps RPC runtime (not served by any registry): sends method requests over a wire.
package byps;

public class BTransport {

  protected final BApiDescriptor apiDesc;
  protected final BWire wire;
  protected boolean printRequestIntoLogger = true;

  public BTransport(BApiDescriptor apiDesc, BWire wire) {
    this.apiDesc = apiDesc;
    this.wire = wire;
  }

  /**
   * This stub hands the request object to the wire unserialized, whereas byps first serializes it
   * into a message.
   */
  @SuppressWarnings("unchecked")
  public <T> void sendMethod(BMethodRequest request, BAsyncResult<T> asyncResult) {
    BAsyncResult<Object> outer = (result, exception) -> {
      if (exception != null) {
        asyncResult.setAsyncResult(null, exception);
      } else {
        asyncResult.setAsyncResult(result instanceof BMethodResult ? ((BMethodResult<T>) result).result : (T) result, null);
      }
    };
    wire.send(request, outer);
  }

  public void setPrintRequestIntoLogger(boolean print) {
    this.printRequestIntoLogger = print;
  }

  public boolean isReloginException(Throwable ex, int typeId) {
    return false;
  }

  public void done() {
    wire.done();
  }
}
