// Stand-in for the byps RPC runtime (not served by any registry): what a session sees of its servlet.
package byps.http;

import byps.BApiDescriptor;

public interface HServerContext {
  HConfig getConfig();

  BApiDescriptor getApiDescriptorOfServer();
}
