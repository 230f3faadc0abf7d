// Stand-in for the byps RPC runtime (not served by any registry): base of the server-side implementations of a remote interface.
package byps;

public abstract class BSkeleton implements BRemote {
}
