package com.mmorpg.helmo.tools;

import com.badlogic.gdx.math.Vector2;

import maven.Direction;
import maven.GameMap;
import maven.WorldMap;

/**
 * Stand-in for the game client's entity location (host class): the map, the tile (pos), the pixel
 * position (16 pixels a tile) and the facing direction.
 */
public class Location {
	public GameMap map;
	public Vector2 pos;
	public Vector2 position;
	public Direction direction;

	public Location(GameMap map, Vector2 pos, Direction direction) {
		this.map = map;
		this.pos = pos;
		this.position = new Vector2(pos.x * 16f, pos.y * 16f);
		this.direction = direction;
	}

	public final void set(float x, float y, Direction direction) {
		pos.set(x, y);
		this.direction = direction;
	}

	public final float getX() {
		return position.x;
	}

	public final float getY() {
		return position.y;
	}

	public final int getTileX() {
		return (int) pos.x;
	}

	public final int getTileY() {
		return (int) pos.y;
	}

	public final int getChunkX() {
		return Math.floorDiv(getTileX(), 128);
	}

	public final int getChunkY() {
		return Math.floorDiv(getTileY(), 128);
	}

	public final GameMap getMap() {
		return map;
	}

	public final Direction getDirection() {
		return direction;
	}

	public final WorldMap getWorld() {
		return map.getWorld();
	}
}
