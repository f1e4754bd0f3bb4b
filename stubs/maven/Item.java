package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for the game client's item instance (host class): which item type it is, in which style,
 * tier and quantity, at what price, with its imbuements and, for a container, the items in it. Its
 * pictures are its type's; a tier without a picture gets a blank one.
 */
public class Item {
	public String id;
	public int quantity = 1;
	public int style;
	public int tier;
	public int price;
	public ItemStack[] imbue;
	public Item[] slots;

	public Item() {
	}

	public Item(ItemType type) {
		id = type.id;
	}

	public ItemType getType() {
		return ItemType.getItemTypeByItem(this);
	}

	public String getInfo() {
		return getType() == null ? id : getType().getDisplayName();
	}

	public TextureRegion getIcon() {
		return getType().getIcon(style);
	}

	public TextureRegion getIconFrame(float time) {
		return getType().getIconFrame(time);
	}

	public Texture getTierIcon() {
		Texture icon = ItemType.getTierIcon(tier);
		return icon != null ? icon : MainGame.getInstance().getAssets().getTexture("tier" + tier);
	}

	public Color getColor() {
		return new Color(Color.WHITE);
	}
}
