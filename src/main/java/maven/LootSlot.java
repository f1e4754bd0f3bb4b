/*
 * A scene2d widget that draws one loot item in a square slot and flips a selection flag on each
 * click. draw stacks several layers: the background patch (tinted yellow when selected), a
 * coloured overlay for rarities 2 to 5, the item's animated icon frame, a tier badge and a
 * quantity count. act advances the animation clock that picks the icon frame and, on mobile, times
 * a short flash started by touch-down. The selected flag and index are protected so that
 * same-package code can read which slots the player picked.
 */
package maven;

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

/**
 *  Simple Widget class that draws a single loot item inside a selectable slot.
 */
public final class LootSlot extends Widget{

    /**
     * Side length in pixels; it is public and static so a container can size each table cell to
     * match.
     */
    public static float size = 48;
    /**
     * Gap kept on each side between the slot edge and the icon, so a 48-pixel slot leaves 44
     * pixels for the icon.
     */
    private static float inset = 2;

    // Flashing for mobile
    private static float flashDuration = .2f;
    /**
     * A value of -1 means no flash is running; touch-down sets it to 0 and act counts it up from
     * there.
     */
    private float flashTimer = -1;
    private boolean flashed = false;

    // Other Stuff
    private Skin skin;
    private NinePatch background;
    private Texture icon;
    private Item item;
    protected int index = 0;
    protected boolean selected=false;
    /**
     * Seconds accumulated since creation, passed to getIconFrame so that animated icons advance.
     */
    private float animTime = 0;

    /**
     * All setup happens here; the public constructor passes a null texture, so icon stays null.
     */
    private LootSlot(Item item, int index, Texture thumbnailPack){
        // Set attributes
        icon = null;
        this.item = item;
        this.index = index;
        this.skin = MainGame.getInstance().getSkin();
        background = skin.getPatch("default-scroll");

        // Add listeners to emulate button and allow use to handle events
        this.setTouchable(Touchable.enabled);
        // Returning true from touchDown makes this listener the one that also receives the
        // matching touchUp and drag events.
        this.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(MainGame.mobile){
                    flashTimer = 0; // Flash effect
                }
                return true;
            }
        });
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each click flips the flag, so a second click deselects the slot.
                toggleSelected();
                super.clicked(event, x, y);
            }
        });

    }

    public LootSlot(Item item, int index, LootSlotListener listener) {
        this(item, index, (Texture)null);
    }

    @Override
    public void act(float delta) {
        // With a delta of 0.1, the timer reaches the 0.2 duration after two frames, then resets to
        // -1 and sets flashed.
        if(flashTimer >= 0){
            // Flash tracker initialized
            flashTimer += delta;
            if(flashTimer >= flashDuration){
                // Set back to normal and signal run
                flashTimer = -1 ; // Not on cooldown
                flashed = true;
            }
        }
        animTime += delta;

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (selected) {
            batch.setColor(Color.YELLOW);
        } else {
            batch.setColor(1, 1, 1, parentAlpha);
        }
        // The background is scaled by the actor's scale factors, while the rarity overlay below
        // uses the unscaled width and height.
        background.draw(batch, this.getX(), this.getY(), this.getWidth()*this.getScaleX(), this.getHeight()*this.getScaleY());

        // Draw Item if present
        if(icon != null){
            batch.draw(icon, getX()+inset, getY()+inset, this.getWidth()-inset*2, this.getHeight()-inset*2);
        }
        if(item != null){

            // rarity overlay
            Color c = null;
            // Rarities 2 and 3 share green, 4 gets cyan and 5 magenta; any other value leaves c
            // null and draws no overlay.
            switch (item.getType().rarity){
                case 2:
                case 3:
                    c = new Color(0.188f, 1, 0, parentAlpha);
                    break;
                case 4:
                    c = new Color(0, 1, 1, parentAlpha);
                    break;
                case 5:
                    c = new Color(1, 0, 1, parentAlpha);
                    break;
                default:
                    break;
            }

            if(c != null) {
                // The overlay is drawn only when the "rarity" texture can be found among the
                // assets.
                Texture t = MainGame.getInstance().getAssets().getTexture("rarity");
                if (t!=null) {
                    batch.setColor(c);
                    batch.draw(t, this.getX(), this.getY(), this.getWidth(), this.getHeight());
                }
            }

            c = item.getColor();
            c.a = parentAlpha;
            batch.setColor(c);
            batch.setColor(1,1,1,1);
            // The icon is drawn in opaque white whatever the selection state, inset by 2 pixels on
            // every side.
            batch.draw(item.getIconFrame(animTime), getX()+inset, getY()+inset, this.getWidth()*this.getScaleX()-inset*2, this.getHeight()*this.getScaleY()-inset*2);

            //  Tier Icon if applies
            if(item.tier > 0) {
                // Scene2d's y axis points up, so this places a 16x16 badge in the top-right
                // corner.
                batch.draw(item.getTierIcon(), getX() + this.getWidth() - 16, getY() + this.getHeight() - 16, 16, 16);
            }



            // Quantity if more than 1
            if(item.quantity > 1) {
                // The layout measures the text so it can be right-aligned 2 pixels from the right
                // edge, with its baseline raised by the text height plus 2 from the bottom.
                GlyphLayout quantity = new GlyphLayout(skin.getFont("chat-font"), "" + item.quantity);
                skin.getFont("chat-font").draw(batch, quantity, getX() + this.getWidth() - quantity.width - 2, getY() + quantity.height + 2);
            }

        }

        // Resetting the batch colour keeps later actors from inheriting the tint.
        batch.setColor(1, 1, 1, 1);
        super.draw(batch, parentAlpha);
    }


    public Item getItem() {
        return item;
    }

    //Whether or not the slot is selected when player clicks collectAll button or collect selected
    public void toggleSelected(){
        selected = !selected;
    }


    /**
     * Listener for LootSlot User Input
     */
    public interface LootSlotListener{
    }
}
