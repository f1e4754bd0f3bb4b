package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stand-in for the game client's trade slot (host class): it draws its item's icon and count on
 * the slot background, yellow while selected. A click on an item selects or unselects it and
 * shows its details.
 */
public class ItemSlot extends Widget {
	public static final float SLOT_SIZE = 48;

	public final int index;
	public boolean selected;
	private Item item;
	private float time;

	public interface ItemSlotListener {
		void showItemDetails(Item item);
	}

	public ItemSlot(Item item, int index, final ItemSlotListener listener) {
		this.item = item;
		this.index = index;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (ItemSlot.this.item == null) return;
				selected = !selected;
				listener.showItemDetails(ItemSlot.this.item);
			}
		});
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
		selected = false;
	}

	@Override
	public void act(float delta) {
		time += delta;
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(selected ? Color.YELLOW : Color.WHITE);
		MainGame.getInstance().getSkin().getPatch("default-scroll").draw(batch, getX(), getY(), getWidth(), getHeight());
		batch.setColor(Color.WHITE);
		if (item == null) return;
		batch.draw(item.getIconFrame(time), getX() + 2, getY() + 2, getWidth() - 4, getHeight() - 4);
		if (item.quantity > 1) {
			BitmapFont font = MainGame.getInstance().getSkin().getFont("chat-font");
			font.draw(batch, "" + item.quantity, getX() + 2, getY() + 14);
		}
	}
}
