package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.CooldownTimer;
import com.mmorpg.helmo.tools.FontManager;
import com.mmorpg.helmo.tools.Hots;

/**
 * HotkeyButton is a UI component that displays a single hotkey icon with optional cooldown and quantity overlay.
 * <p>
 * - Handles both primary and alternate (long press) activation
 * <p>
 * - Supports visual states (cooldown, pulsing, blocked, etc.)
 * <p>
 * - Notifies a {@link HotkeyListener} on interaction
 */
public final class HotkeyButton extends Widget {

    /**
     * Border padding, used in the renderer when placing the overlay and the icon.
     */
    private static float padding = 2;
    /**
     * Draws the frame in black when true
     */
    public boolean dimmed = false;
    /**
     * Textures resources.
     */
    private Skin skin;
    private NinePatch frame;
    /**
     * Hotkey value holder.
     */
    private Hots hotkey;
    /**
     * Press timer, reset to -1 on every click.
     */
    private float pressTime = -1;
    /**
     * Time counter, used in the UI animations.
     */
    private float time = 0;
    /**
     * If true, the next left click only clears this flag.
     */
    private boolean awaitingConfirm = false;
    /**
     * Optional overlay texture displayed above the hotkey frame.
     */
    private Texture overlay = null;
    private HotkeyListener listener;
    /**
     * Index slot of the hotkey, not inherent to the hotkey itself but the slot.
     */
    private int slot = 0;
    /**
     * Bounding box, refreshed by refreshBounds().
     */
    public Rectangle bounds;
    /**
     * Optional badge text rendered in the top right corner.
     */
    private String badgeText = "";
    /**
     * Global cooldown flag given to startCooldown.
     */
    private boolean ignoreGlobalCooldown = false;
    /**
     * Cooldown timer overlay.
     */
    private final CooldownTimer cooldownOverlay;
    /**
     * Duration and start time for the current cooldown.
     */
    private float cooldownDuration;
    /**
     * Starting far in the past with a zero duration makes getCooldownRemaining() return 0, so a
     * new button is never cooling down.
     */
    private float cooldownStart = -Float.MAX_VALUE;
    /**
     * Timestamp for last click/activation to prevent double-fire.
     */
    private float lastActivation = -Float.MAX_VALUE;
    private boolean disabled = false;
    /**
     * Blocked hotkeys are drawn in red and ignore long presses.
     */
    private boolean blocked = false;
    /**
     * Pulses the frame and icon size when true.
     * Used for visual feedback or highlighting.
     */
    private boolean pulsing = false;
    /**
     * Enabled flag, stored for callers.
     */
    private boolean enabled = true;

    // Mobile alt press
    private boolean pressed = false;
    private float holdProgress = -1;
    private int pointer = -1;
    private boolean holdTriggered = false;

    // Text layout
    private GlyphLayout cooldownLayout;
    private GlyphLayout quantityLayout;
    private GlyphLayout badgeLayout;
    private BitmapFont font;

    /**
     * Constructor initializes Hotkey slot, its listener and extra params.
     *
     * @param initialSlot     Slot index of the hotkey.
     * @param hotkeyListener  Listener for when the hotkey is activated.
     * @param overlay         Not used, the overlay stays null.
     * @param hotkey          Hots force used here.
     */
    private HotkeyButton(Hots hotkey, int initialSlot, HotkeyListener hotkeyListener, Texture overlay) {
        this.hotkey = hotkey;
        this.slot = initialSlot;
        skin = MainGame.getInstance().getSkin();
        frame = skin.getPatch("widgets/Hotkey2");
        this.listener = hotkeyListener;
        this.bounds = new Rectangle(0, 0, 0, 0);
        this.setTouchable(Touchable.enabled);
        this.font = MainGame.getInstance().getFonts().getFont(FontManager.Fonts.PIXELATED, FontManager.Sizes.SMALL);
        this.cooldownLayout = new GlyphLayout(font, "");
        this.quantityLayout = new GlyphLayout(font, "");
        this.badgeLayout = new GlyphLayout(font, "");

        this.addListener(
            new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointerInput, int button) {
                    // While one pointer holds the button, touches from other pointers are refused,
                    // so a second finger cannot restart the hold timer.
                    if (pressed) return false;
                    // On desktop this returns false, so this listener gets no touchUp. The two
                    // ClickListeners below still see the press.
                    if (MainGame.mobile) {
                        pressed = true;
                        holdProgress = 0;
                        pointer = pointerInput;
                        holdTriggered = false;
                        return true;
                    }
                    return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointerInput, int button) {
                    // Only the pointer that started the hold may end it. Lifting another finger
                    // leaves the hold running.
                    if (pressed && pointerInput == pointer) {
                        pressed = false;
                        holdProgress = -1;
                        pointer = -1;
                    }
                }
            }
        );

        // listener de clique curto
        this.addListener(
            new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    pressTime = -1;
                    // a hold that fired the alternate action ends without the primary one
                    if (holdTriggered)
                        return;
                    // a hotkey that is cooling down can't be activated
                    if (isCoolingDown())
                        return;

                    // ignores repeated clicks within 0.6s
                    if (!(MainGame.getTotalTime() - lastActivation > 0.6f)) {
                        return;
                    }

                    // A click made while awaitingConfirm is set is used up clearing it, and the
                    // listener is not called.
                    if (awaitingConfirm) {
                        awaitingConfirm = false;
                    } else {
                        lastActivation = MainGame.getTotalTime();
                        if (listener != null) {
                            listener.onActivate(getSlot(), HotkeyButton.this.hotkey);
                        }
                    }

                    super.clicked(event, x, y);
                }
            }
        );

        // listener de right-click
        this.addListener(
            new ClickListener(Input.Buttons.RIGHT) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    pressTime = -1;
                    // On mobile the alternate action comes from holding the button (see act), so
                    // right clicks are ignored there.
                    if (!MainGame.mobile) {
                        if (listener != null) {
                            listener.onAltActivate(getSlot(), HotkeyButton.this.hotkey);
                        }
                    }
                    super.clicked(event, x, y);
                }
            }
        );

        cooldownOverlay = new CooldownTimer(true);
        cooldownOverlay.setSize(100, 100);
        cooldownOverlay.setPosition(getX() + padding + 2,
                getY() + padding + 2);
        cooldownOverlay.setColor(Color.WHITE);
    }

    /**
     * Constructor initializes Hotkey slot, its listener and extra params.
     *
     * @param hotkey          Hots force used here.
     * @param initialSlot     Slot index of the hotkey.
     * @param hotkeyListener  Listener for when the hotkey is activated.
     */
    public HotkeyButton(Hots hotkey, int initialSlot, HotkeyListener hotkeyListener) {
        // The overlay is passed as null. The bar is handed over as the HotkeyListener.
        this(hotkey, initialSlot, hotkeyListener, null);
    }

    /**
     * By default it increases the time counter, manage also the
     * special triggering mechanics used in mobile only.
     * */
    @Override
    public void act(float delta) {
        time += delta;
        super.act(delta);

        // mobile alt detection
        if (this.listener != null && !this.blocked && pressed && holdProgress >= 0) {
            holdProgress += delta;
            // Fires once when the hold reaches 0.5 seconds. holdTriggered is only reset by the
            // next touchDown, so holding longer does not repeat it.
            if (holdProgress >= 0.5f && !holdTriggered) {
                holdTriggered = true;
                listener.onAltActivate(slot, hotkey);
            }
        }
    }

    /**
     * Draws the frame, the overlay, the hotkey icon, the cooldown text,
     * the quantity and the badge.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (dimmed) {
            batch.setColor(Color.BLACK);
        } else {
            batch.setColor(1, 1, 1, parentAlpha);
        }

        // Red is set after the dimmed colour, so a blocked button shows red even when dimmed. Both
        // fixed colours ignore parentAlpha.
        if (blocked) {
            batch.setColor(Color.RED);
        }

        float scale = 1.0f;
        if (pulsing) {
            // Scale swings between 0.9 and 1.1, one cycle about every 1.05 seconds (2π / 6). x and
            // y stay fixed, so the frame grows from its bottom-left corner.
            scale = 1.0f + 0.1f * (float) Math.sin(time * 6f);
        }

        frame.draw(batch, getX(), getY(), getWidth() * scale, getHeight() * scale);
        if (overlay!=null) {
            batch.draw(overlay,
                getX() + padding,
                getY() + padding,
                getWidth() - (padding*2),
                getHeight() - (padding*2));
       }

        if (hotkey != null) {
            Color color;
            color = hotkey.getColor();
            color.a = parentAlpha;
            batch.setColor(color);

            boolean isOnCooldow = false;
            // While cooling down, gray replaces the hotkey's own tint.
            if(isCoolingDown()) {
                // gray ghost icon for cooldowing
                batch.setColor(Color.GRAY);
                isOnCooldow = true;
            }

            // Uses the UI time to animate hotkey icons
            batch.draw(hotkey.getIconFrame(time),

                    // offsets the icon inside the frame border
                    getX() + padding + 2,
                    getY() + padding + 2,

                    // renders the icon scaled properly
                    getWidth() * scale - (padding*4),
                    getHeight() * scale - (padding*4));
            // Resets the tint so it does not carry over to the text and badge drawn next.
            batch.setColor(1, 1, 1, parentAlpha);

            /*
             * paints cooldown remaining text
             * */
            if (isOnCooldow) {
                // Text on top
                float remaining = getCooldownRemaining();
                // One decimal, for example 2.34 seconds shows as "2.3". String.format follows the
                // default locale, so the decimal separator can differ.
                cooldownLayout.setText(font, String.format("%.1f", remaining));

                // Centred horizontally with a 4 px nudge to the right, and placed near the top
                // edge.
                float textX = getX() + 4 + (getWidth() / 2) - (cooldownLayout.width / 2);
                float textY = getY() + getHeight() - cooldownLayout.height;

                font.draw(batch, cooldownLayout, textX, textY);
            }

            /*
             * Draws the hotkey arguments (type 3) or the quantity
             */
            if (this.hotkey.type == 3) {
                // Type 3 hotkeys show their args text cut to 12 characters, so args must not be
                // null for that type.
                String args = (this.hotkey.args.length() > 12) ? this.hotkey.args.substring(0, 12) : this.hotkey.args;
                quantityLayout.setText(font, args);
                float argsX = getX() + getWidth() - quantityLayout.width + 5;
                float argsY = getY() + quantityLayout.height;

                font.draw(batch, quantityLayout, argsX, argsY);
            } else {
                // A quantity of zero or less draws no number.
                if (this.hotkey.quantity > 0) {
                    quantityLayout.setText(font, "" + this.hotkey.quantity);
                    float timesX = getX() + getWidth() - quantityLayout.width + 10;
                    float timesY = getY() + quantityLayout.height;

                    font.draw(batch, quantityLayout, timesX, timesY);
                }
            }

        }

        // An empty badge string hides the badge. A null badge would throw here, so setBadgeText
        // must get a non-null value.
        if (!badgeText.equals("")) {
            badgeLayout.setText(font, badgeText);
            float badgeX = getX() + getWidth() - badgeLayout.width + 10;
            float badgeY = getY() + getHeight() - badgeLayout.height/4;
            font.draw(batch, badgeLayout, badgeX, badgeY);
        }

        // Restores opaque white so actors drawn later are not tinted by this button.
        batch.setColor(1, 1, 1, 1);
        super.draw(batch, parentAlpha);
    }

    /**
     * Changes the Hotkey force
     *
     * @param hotkey Updates this hotkey instance subject to its pointer.
     */
    public void setHotkey(Hots hotkey) {
        this.hotkey = hotkey;
    }

    /**
     * Use this slot index for custom UI
     **/
    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * Gets current Slot index of this hotkey
     *
     * @return int : slot.
     */
    public int getSlot() {
        return slot;
    }

    /**
     * Gets current hotkey.
     *
     * @return Hots Internal template for the item/spell.
     */
    public Hots getHotkey() {
        return hotkey;
    }

    public interface HotkeyListener {
        void onActivate(int slot, Hots hotkey);
        void onAltActivate(int slot, Hots hotkey);
    }

    /**
     * Sets whether the hotkey is blocked (e.g. showing
     * the icon in red).
     * */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Sets whether the hotkey should pulse.
     * */
    public void setPulsing(boolean pulsing) {
        this.pulsing = pulsing;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return whether this hotkey is flagged as enabled.
     * */
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Whenever the Hotkeys are being reordered,
     * the bounds got by this slot needs to be refreshed manually.
     * */
    public void refreshBounds() {
        // A new Rectangle is made each call, so a Rectangle read from bounds earlier is a snapshot
        // and does not follow later moves.
        this.bounds = new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Tells whether this hotkey is under cooldown
     *
     * @return boolean : true while cooldown time remains.
     */
    public boolean isCoolingDown() {
        // The small epsilon makes leftover float remainders count as finished.
        return getCooldownRemaining() - 0.00001f > 0;
    }

    /**
     * Starts this hotkey frame cooldown-period
     *
     * @param timestamp     Time when the cooldown started.
     */
    public void setCooldownStart(float timestamp) {
        this.cooldownStart = timestamp;
    }

    /**
     * Gets the cooldown time left, never below 0.
     *
     * @return float : remaining cooldown.
     */
    public float getCooldownRemaining() {
        // For example, duration 5, start 10 and time now 12 give 3. Once the time passes start +
        // duration, it stays at 0.
        return Math.max(0, cooldownDuration - (MainGame.getTotalTime() - cooldownStart));
    }

    /**
     * Reduces the cooldown time by the specified amount, otherwise it sets it at 0
     *
     * @param value This magnitude reflects a reduction in seconds.
     */
    public void reduceCooldown(float value) {
        // Shortens the duration, not the start, so the remaining time drops by value at once. It
        // never goes below zero.
        if (cooldownDuration > value) {
            cooldownDuration -= value;
        } else {
            cooldownDuration = 0;
        }
    }

    /**
     * Call this method whenever this hotkey is used up
     *
     * @param duration  : cooldown duration.
     * */
    public void startCooldown(float duration, boolean ignoreGlobalCooldown) {
        // Only the duration is set. Pair this with setCooldownStart, or the time is counted from
        // the previous start.
        this.cooldownDuration = duration;
        this.ignoreGlobalCooldown = ignoreGlobalCooldown;
    }

    /**
     * Change the text displayed on this widget badge
     *
     * @param text  : new text to shown in this widget badge.
     * */
    public void setBadgeText(String text) {
        badgeText = text;
    }
}
