package maven;

public final class MapLayerTypeAdapter extends ValueAdapter implements MarkerAdapter
{
  private Gson2 gson;
  private FieldIndexer type;
  private NameWriter annotations;
  
  public MapLayerTypeAdapter(Gson2 gson, FieldIndexer type, NameWriter annotations)
  {
    this.gson = gson;
    this.type = type;
    this.annotations = annotations;
  }
  
  @Override
  public final void write(JsonOutput writer, Object value)
  {
    // A null value is written as JSON null without touching any instance.
    if (value == null)
    {
      writer.nullValue();
      return;
    }
    
    ((MapLayer)value).writeTo(this.gson, writer, this.annotations);
  }
  
  @Override
  public final Object read(JsonInput reader)
  {
    // Consumes the null token before returning null; otherwise a new instance reads its own
    // fields.
    if (reader.peek() == JsonTokenType.NULL)
    {
      reader.nextNull();
      return null;
    }
    
    MapLayer result = new MapLayer();
    result.readFrom(this.gson, reader, this.type);
    return result;
  }
}
