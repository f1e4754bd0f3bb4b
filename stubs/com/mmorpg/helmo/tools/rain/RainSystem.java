package com.mmorpg.helmo.tools.rain;

import com.badlogic.gdx.math.Rectangle;

/**
 * Stand-in for the game client's rain effect (host class); it draws nothing.
 */
public class RainSystem {
	public RainSystem(Rectangle area) {
	}
}
