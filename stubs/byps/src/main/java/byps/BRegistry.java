// Stand-in for the byps RPC runtime (not served by any registry): finds the serializer of a type id, or of an object by its serialVersionUID (its type id).
package byps;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BRegistry {

  public final BBinaryModel bmodel;
  private final Map<Integer, BSerializer> cache = new ConcurrentHashMap<>();

  protected BRegistry(BBinaryModel bmodel) {
    this.bmodel = bmodel;
  }

  public static class BRegisteredSerializer {
    public final int typeId;
    public final String className;

    public BRegisteredSerializer(int typeId, String className) {
      this.typeId = typeId;
      this.className = className;
    }
  }

  protected abstract BRegisteredSerializer[] getSortedSerializers();

  public BSerializer getSerializer(int typeId) throws BException {
    BSerializer ser = cache.get(typeId);
    if (ser != null) {
      return ser;
    }
    BRegisteredSerializer[] sers = getSortedSerializers();
    int idx = Arrays.binarySearch(sers, new BRegisteredSerializer(typeId, null), Comparator.comparingInt(s -> s.typeId));
    if (idx < 0) {
      throw new BException(BExceptionC.CORRUPT, "No serializer for typeId=" + typeId);
    }
    try {
      Field f = Class.forName(sers[idx].className).getField("instance");
      ser = (BSerializer) f.get(null);
    } catch (ReflectiveOperationException e) {
      throw new BException(BExceptionC.CORRUPT, "No serializer for typeId=" + typeId, e);
    }
    cache.put(typeId, ser);
    return ser;
  }

  public BSerializer getSerializer(Object obj) throws BException {
    try {
      Field f = obj.getClass().getDeclaredField("serialVersionUID");
      f.setAccessible(true);
      return getSerializer((int) f.getLong(null));
    } catch (ReflectiveOperationException | RuntimeException e) {
      throw new BException(BExceptionC.CORRUPT, "No serializer for class=" + obj.getClass().getName(), e);
    }
  }
}
