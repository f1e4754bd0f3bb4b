/*
 * Base of a JSON value tree. The typed getters throw UnsupportedOperationException naming the
 * concrete class unless a subclass overrides them. toString renders the node through JsonStreams
 * onto a lenient Gson JsonWriter.
 */
package maven;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonNode {
  
  public final JsonPrimitive getAsJsonPrimitive() {
    if(this instanceof JsonPrimitive) {
      return (JsonPrimitive)this;
    } else {
      throw new IllegalStateException("Not a JSON Primitive: " + this);
    }
  }
  
  public boolean getAsBoolean() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public Number getAsNumber() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public String getAsString() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  @Override
  public String toString() {
    try {
      StringWriter stringWriter = new StringWriter();
      JsonWriter writer = new JsonWriter(stringWriter);
      // Lenient mode lets values that strict JSON forbids, such as NaN or infinite numbers, still
      // be rendered.
      writer.setLenient(true);
      JsonStreams.write(this, writer);
      return stringWriter.toString();
    } catch (IOException e) {
      // A StringWriter does no real I/O, so an IOException here is treated as impossible.
      throw new AssertionError(e);
    }
  }
}
