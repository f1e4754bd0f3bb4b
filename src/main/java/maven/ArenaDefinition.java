/*
 * Plain data record describing an arena: identity, display text, sort position, level bounds,
 * difficulty, repeat and wave count, gold cost and entry flags, all in public fields set directly
 * or through the full constructor.
 */
package maven;

public class ArenaDefinition {

	public String id;
	public String name;
	public String description;
	public int sortOrder;
	public int requiredLevel;
	public int minLevel;
	public int maxLevel;
	public String difficulty;
	public boolean repeat;
	public int waveCount;
	public int costGold;
	public boolean canEnter;
	public boolean recommended;

	/**
	 * Leaves every field at its Java default so an instance can be created first and filled field
	 * by field.
	 */
	public ArenaDefinition() {
	}

	/**
	 * Takes every field except costGold, which keeps 0 unless set afterward.
	 */
	public ArenaDefinition(String id, String name, String description, int sortOrder, int requiredLevel, int minLevel, int maxLevel,
			String difficulty, boolean repeat, int waveCount, boolean canEnter, boolean recommended) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.sortOrder = sortOrder;
		this.requiredLevel = requiredLevel;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.difficulty = difficulty;
		this.repeat = repeat;
		this.waveCount = waveCount;
		this.canEnter = canEnter;
		this.recommended = recommended;
	}
}
