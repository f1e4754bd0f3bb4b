/*
 * Store catalog made of three arrays of nested entry types: outfits, mounts and others. Each array
 * starts empty rather than null. Outfit and mount entries carry a have flag, while other entries
 * carry an amount defaulting to 1.
 */
package maven;

public class Store {

	public static class OutfitEntry {
		
		public String id;
		public String name;
		public int price = 0;
		public boolean have = false;
	}
	
	public static class MountEntry {
		
		public String id;
		public String name;
		public int price = 0;
		public boolean have = false;
	}
	
	public static class OtherEntry {
		
		public String id;
		public String name;
		public int price = 0;
		public int amount = 1;
	}
	
	public OutfitEntry[] outfits = new OutfitEntry[] {};
	public MountEntry[] mounts = new MountEntry[] {};
	public OtherEntry[] others = new OtherEntry[] {};
}
