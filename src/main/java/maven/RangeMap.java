package maven;

import java.util.ArrayList;

/**
 * This class represents a map that maps range objects of a type to another object. Ranges of the
 * objects can be added to the map with a limit determining the end of every range starting from the
 * range minimum. The values added sequentially must be increasing. For example, if the first
 * object (excluding the minimum object) is <code>Integer(4)</code>, then the next limit must be
 * higher than this number. Attempting to add a range with a limit not higher than the highest
 * limit value throws a {@link NonIncreasingLimitException}. Once a range is added to the map, its
 * limit cannot be updated. The range can be removed from the map in order to add it again with
 * different value. A range with the specified minimum cannot be set, since it will override the
 * minimum.
 *
 * Example usage of this class:<br/>
 *
 * <pre>
 * RangeMap&lt;Integer, String&gt;
 * map = new RangeMap&lt;Integer, String&gt;(Integer.MIN_VALUE);
 * map.add(0, "negative");
 * map.add(1, "zero");
 * map.add(2, "positive");
 * map.add(Integer.MAX_VALUE, "huge"); // A range can close the range with its max value
 * System.out.println(map.getValue(Integer.MIN_VALUE)); // output: negative
 * System.out.println(map.getValue(Integer.MIN_VALUE + 1)); // output: negative
 * System.out.println(map.getValue(0)); // output: zero
 * System.out.println(map.getValue(100)); // output: huge
 * System.out.println(map.getValue(Integer.MAX_VALUE - 1)); // output: huge
 * System.out.println(map.getValue(Integer.MAX_VALUE)); // output: null
 * </pre>
 *
 * @param <L> the type of the limit type to specify the range/
 * @param <V> the type of values to be mapped range objects of type L.
 */
public class RangeMap<L extends Comparable<L>, V>
{
   /**
    * Each range covers keys from the previous limit, or the minimum for the first range, up to but
    * excluding its own limit.
    */
   private class RangeEntry
   {
      public L limit;
      public V value;

      public RangeEntry(L limit, V value)
      {
         super();
         this.limit = limit;
         this.value = value;
      }
   }

   /**
    * Kept in strictly increasing limit order by add, so the scans can stop at the first limit
    * above the key.
    */
   private ArrayList<RangeEntry> values;
   private L minimum;

   public RangeMap(L minimum)
   {
      super();
      this.minimum = minimum;
      values = new ArrayList<RangeEntry>();
   }

   /**
    * Adds a range to the map with the limit and the corresponding value. The limit must be subject
    * to the rules stated above.
    *
    * @param limit the limit of the range.
    * @param value the value to be set.
    */
   public void add(L limit, V value)
   {
      // The check is strict, so on an empty map a limit equal to the minimum is rejected. Example:
      // with minimum 0, add(0, v) throws.
      if (limit.compareTo(getTopLimit()) > 0)
      {
         values.add(new RangeEntry(limit, value));
         return;
      }

      throw new NonIncreasingLimitException();
   }

   /**
    * Returns the value of the range the given key falls into, or null if it is outside all ranges.
    *
    * @param key the key to look up.
    * @return the value of the matching range.
    */
   public V getValue(L key)
   {
      // Keys below the minimum, and keys at or above the top limit, give null, so the top limit
      // itself is never covered.
      if (key.compareTo(minimum) < 0) {
         return null;
      }

      if (key.compareTo(getTopLimit()) >= 0) {
         return null;
      }

      for (int i = 0; i < values.size(); i++)
      {
         if (key.compareTo(values.get(i).limit) < 0) return values.get(i).value;
      }

      return null;
   }

   /**
    * Returns the highest limit in the map, or the minimum if no range was added.
    *
    * @return the top limit.
    */
   public L getTopLimit()
   {
      // With no ranges, the minimum serves as the top limit, which is what lets the first add
      // compare against it.
      if (values.isEmpty()) {
         return minimum;
      }

      return values.get(values.size() - 1).limit;
   }

   /**
    * Removes the range the given key falls into. If no such range exists, it will be ignored.
    *
    * @param key the key of the range to remove.
    */
   public void remove(L key)
   {
      if (key.compareTo(minimum) < 0) {
         return;
      }

      if (key.compareTo(getTopLimit()) >= 0) {
         return;
      }

      // Removing a range hands its keys to the next range, whose start moves down. Example: with
      // limits 0, 1 and 2, remove(0) drops the range with limit 1, and getValue(0) then gives the
      // value for limit 2.
      for (int i = 0; i < values.size(); i++)
      {
         if (key.compareTo(values.get(i).limit) < 0)
         {
            values.remove(i);
            return;
         }
      }
   }

   /**
    * Sets the value of the given key to the specified value. If no such key exists, it will be
    * ignored.
    *
    * @param key the key in which the value for the range will be specified.
    * @param value the value to be set.
    */
   public void set(L key, V value)
   {
      if (key.compareTo(minimum) < 0) {
         return;
      }

      // This check uses > rather than >=, so a key equal to the top limit passes here, matches no
      // range below and is ignored.
      if (key.compareTo(getTopLimit()) > 0) {
         return;
      }

      for (int i = 0; i < values.size(); i++)
      {
         if (key.compareTo(values.get(i).limit) < 0)
         {
            values.get(i).value = value;
            return;
         }
      }
   }

   public void setMinimum(L minimum)
   {
      // The minimum may move freely, but it must stay below the first limit.
      if (!values.isEmpty() && minimum.compareTo(values.get(0).limit) >= 0) {
         throw new IllegalMinimumException();
      }

      this.minimum = minimum;
   }

   public void clear()
   {
      // Only the ranges are dropped; the minimum is kept, so getTopLimit returns it again.
      values.clear();
   }
}
