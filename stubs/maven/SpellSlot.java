package maven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stand-in for the game client's assistant slot (host class): one potion (type 1) or spell (type
 * 2) of a choice row, drawn with its icon, framed while selected; a click reports it to the
 * listener with its category, the row it belongs to.
 */
public class SpellSlot extends Widget {
	public interface SlotListener {
		void onSlotSelected(int index, SlotData slotData);
	}

	public static class SlotData {
		public String name;
		public int type;
		public int category;

		public SlotData(String name, int type, int category) {
			this.name = name;
			this.type = type;
			this.category = category;
		}
	}

	private final SlotData data;
	private boolean selected;

	public SpellSlot(SlotData data, final int index, final SlotListener listener) {
		this.data = data;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.onSlotSelected(index, SpellSlot.this.data);
			}
		});
	}

	public final void select() {
		setSelected(true);
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final SlotData getData() {
		return data;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		MainGame.getInstance().getSkin().getPatch(selected ? "default-select-selection" : "default-scroll").draw(batch, getX(), getY(), getWidth(), getHeight());
		TextureRegion icon = null;
		if (data.type == 1 && ItemType.getItemTypeById(data.name) != null) icon = ItemType.getItemTypeById(data.name).getIcon(0);
		if (data.type == 2 && Spell.fromKey(data.name) != null) icon = Spell.fromKey(data.name).getIcon(0);
		if (icon != null) batch.draw(icon, getX() + 4, getY() + 4, getWidth() - 8, getHeight() - 8);
	}
}
