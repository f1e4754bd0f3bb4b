package maven;

public interface FieldIndexer {
   /**
    * Implementations map the reader to a field index; FieldIndexMap answers -1 on misses.
    */
   int indexOf(fl reader);
}
