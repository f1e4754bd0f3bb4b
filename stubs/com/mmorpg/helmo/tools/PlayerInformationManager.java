package com.mmorpg.helmo.tools;

import java.util.HashMap;
import java.util.Map;

import maven.Packet2;

/**
 * Stand-in for the game client's own-character information (host class): the game server sends it
 * after the sign-in and whenever the vitals change.
 */
public class PlayerInformationManager extends Packet2 {
	private String name;
	private float health, maxHealth, mana, maxMana, experience, maxExperience, minExperience;
	private HashMap<String, Boolean> stats = new HashMap<>();

	public PlayerInformationManager(String name, float health, float mana) {
		this.name = name;
		this.health = this.maxHealth = health;
		this.mana = this.maxMana = mana;
	}

	public final String getName() { return name; }

	public final float getHealth() { return health; }

	public final float getMaxHealth() { return maxHealth; }

	public final float getMana() { return mana; }

	public final float getMaxMana() { return maxMana; }

	public final float getExperience() { return experience; }

	public final float getMaxExperience() { return maxExperience; }

	public final float getMinExperience() { return minExperience; }

	public final Map<String, Boolean> getStats() { return stats; }
}
