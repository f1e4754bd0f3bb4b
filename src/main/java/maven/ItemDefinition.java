/*
 * Public-field record of an item definition; contains reports whether an equip id appears in its
 * equips array.
 */
package maven;

public class ItemDefinition {
    public String id;
    public String name;
    public String group;
    public String effect;
    public String[] description;
    public StatRecord[] item;
    public int[] equips;
    public int[] values;
    public int[] chances;

    /**
     * Linear scan that returns true at the first match; equips must be non-null, and an empty
     * array gives false.
     */
    public boolean contains(final int equipId) {
        final int[] equipList;
        final int length = (equipList = this.equips).length;
        for (int i = 0; i < length; ++i) {
            if (equipList[i] == equipId) {
                return true;
            }
        }
        return false;
    }
}
