package com.mmorpg.helmo.tools.mechanic.pathfinding;

import maven.GameMap;
import maven.Pawn;

/**
 * Stand-in for the game client's A* path finder (host class). The search is GameMap.findPath, an
 * A* over the map's collision and entities; this adds the search distance: a goal farther than it
 * (in tiles, either axis) has no path.
 */
public class AStarPathFinder implements PathFinder {
	private final GameMap map;
	private final int defaultDistance;
	private int maxSearchDistance;

	public AStarPathFinder(GameMap map, int maxSearchDistance, boolean allowDiagonal) {
		this.map = map;
		this.defaultDistance = maxSearchDistance;
		this.maxSearchDistance = maxSearchDistance;
	}

	@Override
	public Path findPath(Pawn pawn, int startX, int startY, int goalX, int goalY) {
		if (GameMap.chebyshevDistance(startX, startY, goalX, goalY) > maxSearchDistance) {
			return null;
		}
		return map.findPath(pawn, startX, startY, goalX, goalY);
	}

	@Override
	public void setMaxSearchDistance(int distance) {
		maxSearchDistance = distance;
	}

	@Override
	public void defaultMaxSearchDistance() {
		maxSearchDistance = defaultDistance;
	}
}
