// Stand-in for the byps RPC runtime (not served by any registry): the result object of a remote method.
package byps;

public class BMethodResult<T> {
  public T result;
}
