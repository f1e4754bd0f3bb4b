package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for the game client's item instance (host class): which item type it is, in which
 * style, how many and of which tier, with its imbuements; read from the game server's JSON.
 */
public class Item {
	public String id;
	public int quantity = 1;
	public int style;
	public int tier;
	public ItemStack[] imbue;
	private final transient Color color = new Color(Color.WHITE);

	public final ItemType getType() {
		return ItemType.getItemTypeById(id);
	}

	public final TextureRegion getIcon() {
		return getType().getIcon(style);
	}

	public final TextureRegion getIconFrame(float time) {
		return getType().getIconFrame(time);
	}

	/**
	 * The tint the item is drawn with.
	 */
	public final Color getColor() {
		return color;
	}

	public final Texture getTierIcon() {
		return ItemType.getTierIcon(tier);
	}
}
