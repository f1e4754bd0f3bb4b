package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for an item's use animation (host class): items/&lt;id&gt;/&lt;fileName&gt;.png cut into rows
 * by direction and columns by frame; a missing sheet is a LoadException.
 */
public class UsableItemAnimation {
	public static class LoadException extends Exception {
		public LoadException(String message) {
			super(message);
		}
	}

	private final Animation<TextureRegion>[] rows;
	private final float totalRuntime;

	public UsableItemAnimation(ItemType item, int index, UsableAnimationData data) throws LoadException {
		String path = "items/" + item.id + "/" + data.fileName + ".png";
		if (!Gdx.files.internal(path).exists()) throw new LoadException("No use animation " + path);
		TextureRegion[][] sheet = TextureRegion.split(new Texture(Gdx.files.internal(path)), data.width, data.height);
		rows = new Animation[sheet.length];
		for (int i = 0; i < sheet.length; i++) rows[i] = new Animation<>(data.totalRuntime / sheet[i].length, sheet[i]);
		totalRuntime = data.totalRuntime;
	}

	public final TextureRegion getFrame(float time, Direction direction, int type) {
		return rows[direction.ordinal() % rows.length].getKeyFrame(time, false);
	}

	public final float getTotalRuntime() {
		return totalRuntime;
	}
}
