package maven;

public interface NameWriter {
   /**
    * Writes the field name for index through writer; the valid index range depends on the
    * implementation.
    */
   void writeName(fo writer, int index);
}
