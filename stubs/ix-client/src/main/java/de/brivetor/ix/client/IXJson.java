// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * The JSON form of the API's objects on the wire, shared by this client and the server stand-in.
 * Every object of an API class carries a {@code "@type"} member with its class name (relative to this
 * package), so that subclasses (the esearch query and value hierarchies, ...) come back as what they were.
 * An object of a class that extends an API class is written as its nearest API class. Byte arrays and
 * streams travel as Base64 text. A member that is null is left out, so the receiver keeps the member's
 * default: "" for the String members of the data classes, as the server's own API hands them out (null only
 * where the client takes null as not stored yet); the server takes an empty String member as not given.
 */
public final class IXJson {

  public static final String TYPE_MEMBER = "@type";

  private static final String PKG = "de.brivetor.ix.client.";

  private static final Gson GSON = new GsonBuilder()
      .registerTypeAdapterFactory(new ApiTypeFactory())
      .registerTypeAdapter(byte[].class, new BytesAdapter().nullSafe())
      .registerTypeHierarchyAdapter(InputStream.class, new StreamAdapter().nullSafe())
      .serializeSpecialFloatingPointValues()
      .create();

  private IXJson() {
  }

  public static Gson gson() {
    return GSON;
  }

  /** The nearest class of this API that the class is or extends; null if none. */
  static Class<?> apiClassOf(Class<?> c) {
    for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
      if (k.getName().startsWith(PKG)) {
        return k;
      }
    }
    return null;
  }

  private static final class ApiTypeFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class<?> raw = type.getRawType();
      if (raw.isEnum() || raw.isArray() || raw.isInterface() || apiClassOf(raw) == null) {
        return null;
      }
      TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
      ApiTypeFactory self = this;
      return new TypeAdapter<T>() {
        @Override
        public void write(JsonWriter out, T value) throws IOException {
          if (value == null) {
            out.nullValue();
            return;
          }
          Class<?> api = apiClassOf(value.getClass());
          TypeAdapter<Object> delegate = (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get(api));
          JsonElement tree = delegate.toJsonTree(value);
          if (tree.isJsonObject()) {
            JsonObject o = new JsonObject();
            o.addProperty(TYPE_MEMBER, api.getName().substring(PKG.length()));
            tree.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            tree = o;
          }
          elements.write(out, tree);
        }

        @Override
        public T read(JsonReader in) throws IOException {
          if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
          }
          JsonElement tree = elements.read(in);
          Class<?> target = raw;
          if (tree.isJsonObject() && tree.getAsJsonObject().has(TYPE_MEMBER)) {
            String name = tree.getAsJsonObject().remove(TYPE_MEMBER).getAsString();
            try {
              Class<?> c = Class.forName(PKG + name, false, IXJson.class.getClassLoader());
              if (raw.isAssignableFrom(c)) {
                target = c;
              }
            } catch (ClassNotFoundException e) {
              throw new JsonParseException("unknown type " + name, e);
            }
          }
          if (apiClassOf(target) != target) {
            target = apiClassOf(target);
          }
          return (T) gson.getDelegateAdapter(self, TypeToken.get(target)).fromJsonTree(tree);
        }
      };
    }
  }

  private static final class BytesAdapter extends TypeAdapter<byte[]> {
    @Override
    public void write(JsonWriter out, byte[] value) throws IOException {
      out.value(Base64.getEncoder().encodeToString(value));
    }

    @Override
    public byte[] read(JsonReader in) throws IOException {
      return Base64.getDecoder().decode(in.nextString());
    }
  }

  private static final class StreamAdapter extends TypeAdapter<InputStream> {
    @Override
    public void write(JsonWriter out, InputStream value) throws IOException {
      out.value(Base64.getEncoder().encodeToString(value.readAllBytes()));
    }

    @Override
    public InputStream read(JsonReader in) throws IOException {
      return new ByteArrayInputStream(Base64.getDecoder().decode(in.nextString()));
    }
  }
}
