/*
 * Holds a type, three int arrays x, y and w, an optional meta string and a pair sx, sy, and
 * streams them to and from JSON. writeTo emits each field under a numeric key through NameWriter,
 * and readFrom matches numeric keys from FieldIndexer. Both must agree: 0 is sx, 2 is sy, 4 is
 * type, 11 is meta, 13 is w, 14 is x and 16 is y. The arrays are handled by Gson int[] adapters.
 */
package maven;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class Looktype
{
  public int type;
  public int[] x;
  public int[] y;
  public int[] w;
  public String meta;
  public int sx;
  public int sy;

 /**
 * Writes the fields of this object as a JSON object.
 */
 public final void writeTo(Gson gson, JsonWriter writer, NameWriter nameWriter) throws IOException {
    writer.beginObject();
    nameWriter.writeName(writer, 4);
    writer.value(Integer.valueOf(this.type));
    nameWriter.writeName(writer, 14);
    // Unlike meta, the arrays are written even when null. Each adapter is resolved by
    // AdapterResolver from int[] and the current value.
    AdapterResolver.resolveForClass(gson, int[].class, this.x).write(writer, this.x);
    nameWriter.writeName(writer, 16);
    AdapterResolver.resolveForClass(gson, int[].class, this.y).write(writer, this.y);
    nameWriter.writeName(writer, 13);
    AdapterResolver.resolveForClass(gson, int[].class, this.w).write(writer, this.w);
    // A null meta omits both key and value, so a later readFrom leaves meta as it was.
    if(this.meta != null) {
      nameWriter.writeName(writer, 11);
      writer.value(this.meta);
    }

    nameWriter.writeName(writer, 0);
    writer.value(Integer.valueOf(this.sx));
    nameWriter.writeName(writer, 2);
    writer.value(Integer.valueOf(this.sy));
    writer.endObject();
 }

 /**
 * Reads the fields of this object from a JSON object.
 */
 public final void readFrom(Gson gson, JsonReader reader, FieldIndexer fieldIndexer) throws IOException {
    reader.beginObject();

    while(reader.hasNext()) {
       int index = fieldIndexer.indexOf(reader);
       // The null check comes before dispatch because each branch must consume a null token
       // itself.
       boolean notNull = reader.peek() != JsonToken.NULL;
       switch(index) {
       case 0:
          if(notNull) {
             try {
                this.sx = reader.nextInt();
             } catch (NumberFormatException e) {
                // A non-integer such as 1.5 surfaces as Gson's syntax exception rather than
                // NumberFormatException.
                throw new JsonSyntaxException(e);
             }
          } else {
             // A null for an int field keeps its current value, since an int cannot hold null.
             reader.nextNull();
          }
          break;
       case 2:
          if(notNull) {
             try {
                this.sy = reader.nextInt();
             } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
             }
          } else {
             reader.nextNull();
          }
          break;
       case 4:
          if(notNull) {
             try {
                this.type = reader.nextInt();
             } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
             }
          } else {
             reader.nextNull();
          }
          break;
       case 11:
          if(notNull) {
             // A boolean meta is stored as the text true or false.
             if(reader.peek() != JsonToken.BOOLEAN) {
                this.meta = reader.nextString();
             } else {
                this.meta = Boolean.toString(reader.nextBoolean());
             }
          } else {
             this.meta = null;
             reader.nextNull();
          }
          break;
       case 13:
          if(notNull) {
             // Reading takes Gson's own int[] adapter, while writeTo resolves one through
             // AdapterResolver.
             this.w = gson.getAdapter(int[].class).read(reader);
          } else {
             // A null array clears the field, unlike the int fields, which keep their values.
             this.w = null;
             reader.nextNull();
          }
          break;
       case 14:
          if(notNull) {
             this.x = gson.getAdapter(int[].class).read(reader);
          } else {
             this.x = null;
             reader.nextNull();
          }
          break;
       case 16:
          if(notNull) {
             this.y = gson.getAdapter(int[].class).read(reader);
          } else {
             this.y = null;
             reader.nextNull();
          }
          break;
       default:
          // Keys mapped to any other number have their whole value skipped, nested content
          // included.
          reader.skipValue();
       }
    }

    reader.endObject();
 }
}
