// Stand-in for the byps RPC runtime (not served by any registry): marker of remote interfaces.
package byps;

public interface BRemote {
}
