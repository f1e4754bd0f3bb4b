/*
 * Bridges Gson and Looktype's own serialization: write and read each handle null themselves, then
 * hand the real value to writeTo or readFrom. Writing uses the NameWriter and reading uses the
 * FieldIndexer, both passed in together with the Gson instance that the delegated methods also
 * receive.
 */
package maven;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class LooktypeTypeAdapter extends TypeAdapter implements MarkerAdapter
{
  private Gson gson;
  private FieldIndexer fieldIndexer;
  private NameWriter nameWriter;
  
  public LooktypeTypeAdapter(Gson gson, FieldIndexer fieldIndexer, NameWriter nameWriter)
  {
    this.gson = gson;
    this.fieldIndexer = fieldIndexer;
    this.nameWriter = nameWriter;
  }
  
  @Override
  public final void write(JsonWriter writer, Object value) throws IOException
  {
    if (value == null)
    {
      writer.nullValue();
      return;
    }
    
    ((Looktype)value).writeTo(this.gson, writer, this.nameWriter);
  }
  
  @Override
  public final Object read(JsonReader reader) throws IOException
  {
    if (reader.peek() == JsonToken.NULL)
    {
      reader.nextNull();
      return null;
    }
    
    // A new default Looktype is created first because readFrom fills an existing object and the
    // adapter returns that same object.
    Looktype result = new Looktype();
    result.readFrom(this.gson, reader, this.fieldIndexer);
    return result;
  }
}
