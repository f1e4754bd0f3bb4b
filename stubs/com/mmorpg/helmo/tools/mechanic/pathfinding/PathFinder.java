package com.mmorpg.helmo.tools.mechanic.pathfinding;

import maven.Pawn;

/**
 * Stand-in for the game client's path finder type (host interface).
 */
public interface PathFinder {
	Path findPath(Pawn pawn, int startX, int startY, int goalX, int goalY);

	void setMaxSearchDistance(int distance);

	void defaultMaxSearchDistance();
}
