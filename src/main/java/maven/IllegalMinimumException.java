package maven;

/**
 * This {@link IllegalArgumentException} is thrown by {@link RangeMap#setMinimum(Comparable)}. A
 * specified range minimum must be less than the first range limit in the map.
 */
public class IllegalMinimumException extends IllegalArgumentException {
   private static final long serialVersionUID = 1L;

   /**
    * Constructs a new exception instance with a detailed message.
    */
   public IllegalMinimumException()
   {
      // Raised by RangeMap.setMinimum when the new minimum is at or above the first limit; an
      // empty map accepts any minimum.
      super("The specified range minimum is illegal. It must be less than the first range limit.");
   }
}
