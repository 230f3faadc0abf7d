// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.lang.reflect.Array;
import java.util.Collection;

/** Converts between Java values and {@link Any}. */
public final class AnyToObject {

  private AnyToObject() {
  }

  /** Strings, numbers, booleans, arrays and collections of them, or API objects. */
  public static Any fromObject(Object o) {
    Any any = new Any();
    if (o == null) {
      any.setType(Any.TYPE_NULL);
    } else if (o instanceof String s) {
      any.setType(Any.TYPE_STRING);
      any.setStringValue(s);
    } else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
      any.setType(Any.TYPE_INT);
      any.setIntValue(((Number) o).intValue());
    } else if (o instanceof Long l) {
      any.setType(Any.TYPE_LONG);
      any.setLongValue(l);
    } else if (o instanceof Number n) {
      any.setType(Any.TYPE_DOUBLE);
      any.setDoubleValue(n.doubleValue());
    } else if (o instanceof Boolean b) {
      any.setType(Any.TYPE_BOOLEAN);
      any.setBooleanValue(b);
    } else if (o instanceof Collection<?> c) {
      return fromObject(c.toArray());
    } else if (o.getClass().isArray()) {
      int n = Array.getLength(o);
      Any[] items = new Any[n];
      for (int i = 0; i < n; i++) {
        items[i] = fromObject(Array.get(o, i));
      }
      any.setType(Any.TYPE_ARRAY);
      any.setAnyArray(items);
    } else {
      any.setType(Any.TYPE_OBJECT);
      any.setObjectValue(o);
    }
    return any;
  }

  /** The Java value of an Any (arrays become {@code Object[]}). */
  public static Object toObject(Any any) {
    if (any == null) {
      return null;
    }
    switch (any.getType()) {
      case Any.TYPE_STRING:
        return any.getStringValue();
      case Any.TYPE_INT:
        return any.getIntValue();
      case Any.TYPE_LONG:
        return any.getLongValue();
      case Any.TYPE_DOUBLE:
        return any.getDoubleValue();
      case Any.TYPE_BOOLEAN:
        return any.isBooleanValue();
      case Any.TYPE_ARRAY: {
        Any[] items = any.getAnyArray() == null ? new Any[0] : any.getAnyArray();
        Object[] arr = new Object[items.length];
        for (int i = 0; i < items.length; i++) {
          arr[i] = toObject(items[i]);
        }
        return arr;
      }
      case Any.TYPE_OBJECT:
        return any.getObjectValue();
      default:
        return null;
    }
  }

  /** An array of arrays (rows) as a table. */
  public static Object[][] toObjectTable(Any any) {
    if (!(toObject(any) instanceof Object[] rows)) {
      return new Object[0][];
    }
    Object[][] table = new Object[rows.length][];
    for (int i = 0; i < rows.length; i++) {
      table[i] = rows[i] instanceof Object[] r ? r : new Object[] { rows[i] };
    }
    return table;
  }
}
