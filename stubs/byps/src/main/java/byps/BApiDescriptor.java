// Stand-in for the byps RPC runtime (not served by any registry): name, version and serializer registries of an API.
package byps;

import java.util.EnumMap;
import java.util.Map;

public class BApiDescriptor {

  public final String name;
  public final String basePackage;
  public final long version;
  public final boolean uniqueObjects;
  private final Map<BBinaryModel, BRegistry> registries = new EnumMap<>(BBinaryModel.class);

  public BApiDescriptor(String name, String basePackage, long version, boolean uniqueObjects) {
    this.name = name;
    this.basePackage = basePackage;
    this.version = version;
    this.uniqueObjects = uniqueObjects;
  }

  public BApiDescriptor addRegistry(BRegistry registry) {
    registries.put(registry.bmodel, registry);
    return this;
  }

  public BRegistry getRegistry(BBinaryModel bmodel) {
    return registries.get(bmodel);
  }

  @Override
  public String toString() {
    return "[" + name + ", version=" + version + "]";
  }
}
