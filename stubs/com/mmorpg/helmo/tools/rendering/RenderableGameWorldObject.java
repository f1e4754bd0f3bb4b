package com.mmorpg.helmo.tools.rendering;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import maven.CollisionRect;

/**
 * Stand-in for the game client's drawable world object type (host interface).
 */
public interface RenderableGameWorldObject {
	void renderObject(SpriteBatch batch);

	CollisionRect getViewRect();

	float getRenderY();
}
