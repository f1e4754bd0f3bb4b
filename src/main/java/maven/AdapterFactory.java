package maven;

public final class AdapterFactory implements bb {
   /**
    * One shared lookup and name writer serve every adapter this factory creates.
    */
   private static final FieldIndexMap INDEX_LOOKUP = new FieldIndexMap();
   private static final FieldNames NAME_WRITER = new FieldNames();

   @Override
   public final <T> az<T> a(z gson, fk<T> type) {
      az adapter = null;
      // Matches exact classes only, so subclasses get no adapter; unmatched types return null.
      if (type.a() == MapFile.class) {
         adapter = new LevelDataAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.a() == Looktype.class) {
         adapter = new TileLayerAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.a() == ImageRef.class) {
         adapter = new SoundDataAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.a() == MapLayer.class) {
         adapter = new EntityAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.a() == Element.class) {
         adapter = new ElementAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.a() == Attributes.class) {
         adapter = new ParticleAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      }

      return (az<T>) adapter;
   }
}
