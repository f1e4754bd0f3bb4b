/*
 * Plain data record of an arena run in progress: which arena and display entity, current and total
 * waves, repeat flag, totals for kills, experience, gold, loot and supplies, start time and
 * completed waves, all in public fields.
 */
package maven;

public class ArenaProgress {

	public String arenaId;
	public String arenaName;
	public String difficulty;
	public String displayEntity;
	public int wave;
	public int totalWaves;
	public boolean repeat;
	public long kills;
	public long experience;
	public long gold;
	public long loot;
	public long supplies;
	public long startedAt;
	public long completedWaves;

	public ArenaProgress() {
	}

	/**
	 * Parameters follow the field order but skip gold, which stays 0 unless assigned afterward.
	 */
	public ArenaProgress(String arenaId, String arenaName, String difficulty, String displayEntity, int wave, int totalWaves, boolean repeat,
			long kills, long experience, long loot, long supplies, long startedAt, long completedWaves) {
		this.arenaId = arenaId;
		this.arenaName = arenaName;
		this.difficulty = difficulty;
		this.displayEntity = displayEntity;
		this.wave = wave;
		this.totalWaves = totalWaves;
		this.repeat = repeat;
		this.kills = kills;
		this.experience = experience;
		this.loot = loot;
		this.supplies = supplies;
		this.startedAt = startedAt;
		this.completedWaves = completedWaves;
	}
}
