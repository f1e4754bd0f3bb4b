package com.mmorpg.helmo.tools;

/**
 * Stand-in for the game client's world flags (host class); the stand-in world has none.
 */
public class FlagsManager {
	public void dispose() {
	}
}
