package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stand-in for the game client's inventory slot (host class): one slot of an inventory, drawn
 * with its item's icon and count. A left click empties the slot and reports the item it held as
 * dropped there (the listener picks it up or puts the held item in its place); a right click asks
 * for the item's details.
 */
public class InventorySlot extends Widget {
	public interface SlotListener {
		void onSlotDrop(int slot, int inventory, Item item);

		void showItemDetails(int slot, int inventory, Item item);
	}

	private Item item;
	private float time;

	public InventorySlot(Item item, final int index, final int inventory, final SlotListener listener) {
		this.item = item;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Item held = InventorySlot.this.item;
				InventorySlot.this.item = null;
				listener.onSlotDrop(index, inventory, held);
			}
		});
		addListener(new ClickListener(Input.Buttons.RIGHT) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.showItemDetails(index, inventory, InventorySlot.this.item);
			}
		});
	}

	public final void setItem(Item item) {
		this.item = item;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		MainGame.getInstance().getSkin().getPatch("default-scroll").draw(batch, getX(), getY(), getWidth(), getHeight());
		if (item == null || item.getType() == null) return;
		batch.draw(item.getIconFrame(time), getX() + 3, getY() + 3, getWidth() - 6, getHeight() - 6);
		if (item.quantity > 1) {
			BitmapFont font = MainGame.getInstance().getSkin().getFont("chat-font");
			font.draw(batch, String.valueOf(item.quantity), getX() + 4, getY() + 14);
		}
	}
}
