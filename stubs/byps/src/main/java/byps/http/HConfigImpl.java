// Stand-in for the byps RPC runtime (not served by any registry): the settings of a byps servlet.
package byps.http;

public class HConfigImpl implements HConfig {
}
