package com.mmorpg.helmo.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for the game client's cooldown sweep actor (host class); it draws nothing.
 */
public class CooldownTimer extends Actor {
	public CooldownTimer(boolean clockwise) {
	}
}
