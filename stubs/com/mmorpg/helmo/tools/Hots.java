package com.mmorpg.helmo.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import maven.ItemType;
import maven.Spell;

/**
 * Stand-in for the game client's hotkey entry (host class): an item (type 1) or a spell (type 2)
 * with its group, use mode, arguments and quantity, stored in the prefs as JSON.
 */
public class Hots {
	public String id;
	public int type;
	public float x = -1;
	public float y = -1;
	public String group;
	public String use;
	public String args = "";
	public boolean arg;
	public int quantity;
	public long lastCliked;
	private final Color color = new Color(Color.WHITE);

	public Hots() {
	}

	public Hots(String id, int type, String group) {
		this.id = id;
		this.type = type;
		this.group = group;
	}

	public final Color getColor() {
		return color;
	}

	public final TextureRegion getIconFrame(float time) {
		if (type == 2) {
			return Spell.fromKey(id).getIcon(0);
		}
		// an item of no known type shows the invalid icon
		ItemType item = ItemType.getItemTypeById(id);
		return item == null ? ItemType.getInvalidIcon() : item.getIconFrame(time);
	}
}
