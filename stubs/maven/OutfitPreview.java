package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Stand-in for the game client's character preview (host class). The stand-in has no outfit art:
 * it draws the five outfit parts (head, armor, legs, boots, details) as bands of their colours,
 * and keeps the outfit ("id|addon") and the mount it shows.
 */
public class OutfitPreview extends Widget {
	final Color[] colors = {new Color(Color.WHITE), new Color(Color.WHITE), new Color(Color.WHITE), new Color(Color.WHITE), new Color(Color.WHITE)};
	String outfit;
	String mount;

	public OutfitPreview(Item[] equipment, boolean animated, String outfit, Color[] colors) {
		this.outfit = outfit;
		for (int i = 0; i < colors.length && i < this.colors.length; i++) this.colors[i].set(colors[i]);
	}

	public OutfitPreview(Item[] equipment, boolean animated, String outfit, OutfitEntry worn) {
		this.outfit = outfit;
	}

	public final void setOutfit(String outfit) {
		this.outfit = outfit;
	}

	public final void setPartColor(int part, Color color) {
		colors[part].set(color);
	}

	public final void setMount(String mount) {
		this.mount = mount;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float band = getHeight() / colors.length;
		for (int i = 0; i < colors.length; i++) {
			batch.setColor(colors[i].r, colors[i].g, colors[i].b, colors[i].a * parentAlpha);
			batch.draw(MainGame.getInstance().getAssets().getTexture("blank-chat"), getX(), getY() + getHeight() - band * (i + 1), getWidth(), band);
		}
		batch.setColor(1, 1, 1, 1);
	}
}
