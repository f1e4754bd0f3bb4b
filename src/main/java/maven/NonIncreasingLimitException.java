package maven;

/**
 * This {@link IllegalArgumentException} is thrown when the specified next range limit value in a
 * {@link RangeMap} is less than or equal to the previously specified range limit. To add a range
 * to this map, the next limit must always be greater than the previous.
 */
public class NonIncreasingLimitException extends IllegalArgumentException {
   
	private static final long serialVersionUID = 1L;

	/**
    * Constructs a new exception instance with a detailed message.
    */
   public NonIncreasingLimitException()
   {
      // Raised by RangeMap.add when the new limit is not strictly above the top limit, which on an
      // empty map is the minimum.
      super("The given next range limit value cannot be smaller than or equal to the " +
            "previously specified range limit.");
   }
}
