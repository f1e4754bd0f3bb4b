package com.mmorpg.helmo.tools.mechanic.pathfinding;

import com.badlogic.gdx.utils.IntArray;

/**
 * Stand-in for the game client's tile route (host class): the steps from start to goal, taken one
 * at a time from the front.
 */
public class Path {
	private final IntArray xs = new IntArray();
	private final IntArray ys = new IntArray();

	public final void prependStep(int x, int y) {
		xs.insert(0, x);
		ys.insert(0, y);
	}

	public final int getLength() {
		return xs.size;
	}

	public final int getX(int index) {
		return xs.get(index);
	}

	public final int getY(int index) {
		return ys.get(index);
	}

	public final void remove(int index) {
		xs.removeIndex(index);
		ys.removeIndex(index);
	}

	public final void clearAll() {
		xs.clear();
		ys.clear();
	}
}
