// Stand-in for the byps RPC runtime (not served by any registry): the codes of BException.
package byps;

public interface BExceptionC {
  int CONNECTION_TO_SERVER_FAILED = 1;
  int CORRUPT = 2;
  int INTERNAL = 3;
  int REMOTE_ERROR = 10;
  int SERVICE_NOT_IMPLEMENTED = 11;
  int NO_REVERSE_CONNECTIONS = 16;
}
