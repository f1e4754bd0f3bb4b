package maven;

import java.util.HashMap;

public enum TileSoundType {
	
	GRASS("grass"),
	
	GRAVEL("gravel"),
	
	STONE("stone"),
	
	WOOD("wood"),
	
	SNOW("snow"),
	
	WATER("water"),
	
	SAND("sand");
	
	private String id;
	
	/**
	 * Built once in the static block from values(). Ids must stay unique, or a later constant
	 * replaces an earlier one.
	 */
	private static HashMap<String, TileSoundType> tileSoundTypes;
	
	static {
		
		tileSoundTypes = new HashMap<String, TileSoundType>();
		
		for (TileSoundType soundType : TileSoundType.values()) {
			
			tileSoundTypes.put(soundType.getId(), soundType);
		}
	}
	
	private TileSoundType(String id) {
		
		this.id = id;
	}
	
	public final String getId() {
		
		return this.id;
	}
	
	/**
	 * Looks up the sound type with the given id.
	 *
	 * @param id the id
	 * @return the matching sound type, or null if there is none
	 */
	public static TileSoundType getById(String id) {
		
		// The match is exact and case-sensitive; an unknown or null id gives null.
		return tileSoundTypes.get(id);
	}
}
