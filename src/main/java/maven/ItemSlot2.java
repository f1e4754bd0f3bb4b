/*
 * Draws one item slot: a nine-patch background, an optional rarity border, the item's animated
 * icon, a tier badge and a stack count. Clicks are forwarded to a SlotListener. A left click hands
 * the item out and clears it from the slot, while a right click passes the item the slot currently
 * holds. animTime grows in act and picks the icon frame in draw. holdTimer starts counting on a
 * mobile touch and is cleared by a right click.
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
import com.mmorpg.helmo.tools.StaticTools;

public final class ItemSlot2 extends Widget {
    /**
     * Pixel margin on every side of the icon, so the icon area is the slot size minus 4 in each
     * dimension.
     */
    private static float ICON_INSET = 2f;
    private static float PULSE_RATE = 0.2f;
    private Skin skin;
    private NinePatch background;
    private Item item;
    /**
     * Seconds a touch has been held. -1 means no hold is being timed, and act only advances the
     * value while it is zero or more.
     */
    private float holdTimer = -1f;
    private boolean pressed = false;
    private Texture overlay;
    private SlotListener listener;
    private int slotIndex = 0;
    private float animTime = 0;

    /**
     * The click handlers call the listener argument captured here, not the listener field.
     */
    private ItemSlot2(final Item item, final int slotIndex, final SlotListener listener, final Texture overlay) {
        this.overlay = null;
        this.item = item;
        this.slotIndex = slotIndex;
        this.skin = MainGame.getInstance().getSkin();
        this.background = skin.getPatch("default-scroll");
        setTouchable(Touchable.enabled);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MainGame.mobile)
                    holdTimer = 0f;
                return true;
            }
        });

        addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // The item is taken out of the slot before the callback. From then on the slot
                // draws empty, and a later right click on it passes null.
                final Item clickedItem = ItemSlot2.this.item;
                ItemSlot2.this.item = null;
                listener.onSlotClick(slotIndex, clickedItem);
                super.clicked(event, x, y);
            }
        });
        addListener(new ClickListener(Input.Buttons.RIGHT) {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // A right click ends any hold timing. On mobile the callback is skipped entirely.
                holdTimer = -1;
                if (!MainGame.mobile)
                    listener.onSlotRightClick(slotIndex, ItemSlot2.this.item);
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Used by loot windows: the window itself is the listener and no overlay texture is passed.
     */
    public ItemSlot2(final Item item, final int index, final LootWindow lootWindow) {
        this(item, index, lootWindow, null);
    }

    @Override
    public final void act(final float delta) {
        if (holdTimer >= 0) {
            holdTimer += delta;
            if (listener != null) { }
        }
        // Advances on every frame, even for an empty slot, and is passed to getIconFrame to choose
        // the animation frame.
        animTime += delta;
        super.act(delta);
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        batch.setColor(1, 1, 1, parentAlpha);
        background.draw(batch, getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());

        if (overlay != null)
            batch.draw(overlay, getX() + ICON_INSET, getY() + ICON_INSET, getWidth() - ICON_INSET * 2, getHeight() - ICON_INSET * 2);

        if (item != null) {
            Color rarityColor = null;
            // Rarity 2 and 3 both get green, 4 gets cyan and 5 gets magenta. Any other value
            // leaves rarityColor null, so no border is drawn.
            switch (item.getType().rarity) {
                case 2:
                    rarityColor = new Color(0.188f, 1f, 0f, parentAlpha);
                    break; // Verde
                case 3:
                    rarityColor = new Color(0.188f, 1f, 0f, parentAlpha);
                    break; // Verde
                case 4:
                    rarityColor = new Color(0f, 1f, 1f, parentAlpha);
                    break; // Cyan
                case 5:
                    rarityColor = new Color(1f, 0f, 1f, parentAlpha);
                    break; // Magenta
            }
            if (rarityColor != null) {
                final Texture rarityBorder = MainGame.getInstance().getAssets().getTexture("rarity");
                if (rarityBorder != null) {
                    batch.setColor(rarityColor);
                    batch.draw(rarityBorder, getX(), getY(), getWidth(), getHeight());
                }
            }
            Color effectColor = item.getColor();
            effectColor.a = parentAlpha;
            batch.setColor(effectColor);
            // Desenha ícone
            batch.setColor(1, 1, 1, 1 * (1));
            batch.draw(
                    item.getIconFrame(animTime),
                    getX() + ICON_INSET,
                    getY() + ICON_INSET,
                    getWidth() * getScaleX() - ICON_INSET * 2,
                    getHeight() * getScaleY() - ICON_INSET * 2
            );
            if (item.tier > 0) {
                final Texture tierIcon = item.getTierIcon();
                // Puts a 16x16 badge flush with the top-right corner; for a 48-pixel slot at x,
                // the badge starts at x+32.
                batch.draw(tierIcon, getX() + getWidth() - 16f, getY() + getHeight() - 16f, 16f, 16f);
            }
            // Counts appear only for stacks larger than one. Above 999 the number goes through
            // formatGold instead of being printed in full.
            if (item.quantity > 1) {
                String qty = "" + item.quantity;
                if (item.quantity > 999)
                    qty = "" + StaticTools.formatGold(item.quantity);

                final GlyphLayout qtyGl = new GlyphLayout(skin.getFont("chat-font"), "" + qty);
                // Right-aligns the count 2 pixels inside the right edge. The font draws from the
                // top of the text, so the text is raised by its height plus 2 to sit in the
                // bottom-right corner.
                skin.getFont("chat-font").draw(batch, qtyGl, getX() + getWidth() - qtyGl.width - 2, getY() + qtyGl.height + 2);
            }
        }
        // Resets the batch tint so actors drawn after this slot are not colored by the rarity
        // border.
        batch.setColor(1, 1, 1, 1);
        super.draw(batch, parentAlpha);
    }

    public interface SlotListener {
        /**
         * Receives the slot's position in its container and the item it held, which is null for an
         * empty slot.
         */
        void onSlotClick(int slotIndex, Item item);

        void onSlotRightClick(int slotIndex, Item item);
    }
}
