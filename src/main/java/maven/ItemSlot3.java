/*
 * Draws one shop item as a scene2d widget: a nine-patch frame, the item's animated icon, its stack
 * count and its price shortened to thousands. The touch and click listeners share holdTimer and
 * longPressed with act. On mobile, a touch starts the timer, and act turns it into a long press
 * once holdDelay seconds pass. The next left click then clears that state instead of passing the
 * slot index and item to the callback. Right clicks only cancel the timer.
 */
package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ItemSlot3 extends Widget {

	public static float slotSize = 64;
	private static float padding = 6.0f;
	private static float holdDelay = 0.2f;
	private Skin skin;
	private NinePatch background;

	private Item item;
	/**
	 * A negative value means no hold is being timed; otherwise it counts seconds since touch down.
	 */
	private float holdTimer = -1.0f;
	private boolean longPressed = false;

	private Texture icon = null;
	
	private int index = 0;
	
	private float animTime = 0f;

	public  interface ClickCallback {
		void handle(int index, Item item);
	}

	private ItemSlot3(Item item, int index, final ClickCallback callback, Texture icon) {
		this.item = item;
		this.index = index;

		skin = MainGame.getInstance().getSkin();

		background = skin.getPatch("default-scroll");

		setTouchable(Touchable.enabled);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The timer only starts on mobile, so on desktop longPressed stays false and every
				// left click reaches the callback.
				if (MainGame.mobile) holdTimer = 0.0f;
				return true;
			}
		});

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				holdTimer = -1.0f;
				// a click that ends a long press only clears the long-press state
				if (!longPressed) callback.handle(index, ItemSlot3.this.item);
				else longPressed = false;
				super.clicked(event, x, y);
			}
		});

		addListener(new ClickListener(Input.Buttons.RIGHT) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				holdTimer = -1.0f;
				super.clicked(event, x, y);
			}
		});

	}

	public ItemSlot3(Item item, int index, ShopWindow shopWindow) {
		
		this(item, index, shopWindow, null);
	}

	@Override
	public void act(float delta) {
		if (holdTimer >= 0.0f) {
			holdTimer += delta;
			// At 60 frames per second (delta about 0.0167), a held touch becomes a long press
			// after roughly 12 frames.
			if (holdTimer >= holdDelay) {
				holdTimer = -1.0f;
				longPressed = true;
			}
		}
		
		animTime+= delta;
		
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		batch.setColor(1.0f, 1.0f, 1.0f, parentAlpha);
		background.draw(batch, getX(), getY(), getWidth(), getHeight());

		if (icon != null) {
			batch.draw(icon, getX() + padding, getY() + padding, getWidth() - 2 * padding, getHeight() - 2 * padding);
		}

		if (item != null) {

			Color color = item.getColor();
			color.a = parentAlpha;

			// An item with zero quantity is still drawn, but at 20% opacity.
			if (item.quantity == 0) {
				batch.setColor(1.0f, 1.0f, 1.0f, 0.2f);
			} else {
				batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}

			batch.draw(item.getIconFrame(animTime), getX()  + padding, getY() + padding, getWidth() - 2 * padding, getHeight() - 2 * padding);

			// The count is shown only for stacks of two or more.
			if (item.quantity > 1) {
				GlyphLayout layout = new GlyphLayout(skin.getFont("chat-font"),  item.quantity + "");
				skin.getFont("chat-font").draw(batch, layout, getX() + getWidth() - layout.width - 2, getY() + layout.height + 2);
			}
			
			String price = item.price + "";
			
			// Prices from 1000 up are shortened: 1500 leaves remainder 500, so it shows "1.5k",
			// while 2000 has no remainder and shows "2k".
			if (item.price >= 1000) {
				
				int decimals = item.price % 1000;
				
				if (decimals > 0) {
					price = (String.format("%.1f", item.price / 1000f)) + "k";
				} else {
					price = (item.price / 1000) + "k";
				}
			}
			
			GlyphLayout layout = new GlyphLayout(skin.getFont("chat-font"),  "$" + price);
			// The price sits 35 units above the count line in the same bottom-right corner.
			skin.getFont("chat-font").draw(batch, layout, getX() + getWidth() - layout.width - 2, getY() + layout.height + 35 + 2);

		}
		
		// Resetting the batch colour keeps the 20% tint from spreading to actors drawn later.
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		super.draw(batch, parentAlpha);
	}
}
