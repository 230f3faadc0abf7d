// Stand-in for the byps RPC runtime (not served by any registry): the serialization formats.
package byps;

public enum BBinaryModel {
  MEDIUM, JSON
}
