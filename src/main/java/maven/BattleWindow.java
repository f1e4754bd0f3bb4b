/*
 * Lists the visible entities near the player as clickable health-bar rows in a resizable window
 * scaled by the UI zoom, and clicking a row sends an InviteRequest for that entity with the
 * player's mode. refreshEntries gathers entities within radius 8, applies the PvP filters in mode
 * 2, then reconciles entryActors with the result. Rows already present are updated in place, new
 * ones are appended to listTable, and missing ones are removed and their empty cells pruned. The
 * window stays registered in MainGame.battleWindow and as a resize listener until remove().
 * zoomedBounds is recomputed after drags, resizes and zoom changes.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.mmorpg.helmo.tools.FontManager;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The Class encapsulating the information about the Nearby mobs available to Attack.
 * The Content is presented with the aid of PlayerEntry Class
 */

public final class BattleWindow extends BaseWindow2 {
    private boolean ignoreFlag = false;
    /**
     * Window position with width and height multiplied by the current zoom; updateBounds replaces
     * the object rather than mutating it.
     */
    public Rectangle zoomedBounds;
    private Table listTable;
    private ScrollPane scrollPane;
    /**
     * Rebuilt on every refresh and keyed by entity id, so it holds only the entities that passed
     * this refresh's filters.
     */
    private HashMap<String, GameEntity> visibleEntries = new HashMap<>();
    /**
     * Kept across refreshes and created lazily in refreshEntries; each key has exactly one
     * PlayerEntry actor placed in listTable.
     */
    private HashMap<String, PlayerEntry> entryActors;
    private final SelectBox<String> classSelect;
    /**
     * Set when a refresh removes at least one row, and checked to decide whether empty cells get
     * pruned.
     */
    private boolean removedAny = false;
    private TextButton ignoreGuildButton;
    /**
     * Holds one of the toggle labels. "All" turns class filtering off, and the filter is applied
     * only in mode 2.
     */
    private String classFilter = "All";

    /**
     * Instantiates a new Battle Window.
     *
     * @param stage the stage
     */
    public BattleWindow(final Stage stage) {
        super("Batlle", MainGame.getInstance().getSkin(), 1.0f);
        setApplyAutoScale(false);


        // Registers this window as MainGame.battleWindow. remove() sets it back to null, so the
        // field only points at a window that is still on the stage.
        MainGame.battleWindow = this;
        setStage(stage);
        setResizable(true);

        // The same zoom formula is used in updateBounds, resizeWindow and act: the UI zoom
        // preference plus 0.1 on mobile, so a preference of 1.0 gives 1.1 on mobile.
        final float zoom = MainGame.getInstance().getPrefs().getZoomUi() + (MainGame.mobile ? 0.1f : 0f);
        final float ypos = Gdx.graphics.getHeight() - 450;
        setScale(zoom);
        // With ypos = height - 450 and an unscaled height of 300, the top edge starts 150 px below
        // the top of the screen.
        setBounds(16, ypos, 490, 300);
        // Leaves room above the list for the title row, the class-filter row and the guild toggle
        // row added to the title table below.
        this.padTop(148f);

        // Decrease Size of Window
        final TextButton minimizeButton = new TextButton("[ - ]", getSkin(), "large");
        minimizeButton.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                resizeWindow(0);
                super.clicked(event, x, y);
            }
        });
        getTitleTable().add(minimizeButton).height(28).padTop(-5).padRight(20);
        // Increase Size of Window
        final TextButton maximizeButton = new TextButton("[ + ]", getSkin(), "large");
        maximizeButton.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                resizeWindow(1);
                super.clicked(event, x, y);
            }
        });
        getTitleTable().add(maximizeButton).height(28).padTop(-5).padRight(10);

        QuickUi.addCloseButtonToWindow(this);

        // --- Class ToggleButtons under the Title ---
        final Table filterTable = new Table();
        filterTable.left().padTop(10).padLeft(10);

        final String[] classLabels = {"All", "War.", "Arc.", "Hea.", "Mag."};
        for (final String className : classLabels) {
            final TextButton classButton = new TextButton(className, getSkin(), "toggle");
            // Only "All" starts checked, which matches the initial classFilter value.
            classButton.setChecked(className.equals("All"));

            // When a class button is clicked, it becomes selected and others are deselected
            classButton.addListener(new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y) {
                    classFilter = className;
                    // Acts as a manual radio group: every other TextButton in filterTable is
                    // unchecked, leaving only the clicked one as it is.
                    for (final Cell<?> c : filterTable.getCells()) {
                        final Actor a = c.getActor();
                        if (a instanceof TextButton && a != classButton) {
                            ((TextButton) a).setChecked(false);
                        }
                    }
                    // The list is rebuilt at once so it reflects the new class filter.
                    refreshEntries();
                }
            });
            filterTable.add(classButton).height(30).width(50).pad(10);
        }

        getTitleTable().row();
        getTitleTable().add(filterTable).colspan(2).left();

        ignoreGuildButton = new TextButton("Ignore My Guild", getSkin(), "toggle");
        ignoreGuildButton.setChecked(false);
        ignoreGuildButton.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // The click only reruns refreshEntries, which reads the toggle's checked state
                // itself.
                refreshEntries();
            }
        });
        getTitleTable().row();
        getTitleTable().add(ignoreGuildButton).colspan(2).left().height(30).width(145).pad(10).padLeft(20);

        this.zoomedBounds = new Rectangle(0, 0, 0, 0);

        // Keeps zoomedBounds following the window while it is dragged.
        this.addListener(new DragListener() {
            @Override
            public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
                updateBounds();
            }
        });

        listTable = new Table(MainGame.getInstance().getSkin());
        // Align rows to the top
        listTable.align(Align.top);
        scrollPane = new ScrollPane(listTable, MainGame.getInstance().getSkin());
        // Keeps the scrollbars visible instead of fading them out.
        scrollPane.setFadeScrollBars(false);
        add(scrollPane).fill().expand();

        // Undone in remove().
        MainGame.getInstance().addResizeListener(this);

        classSelect = new SelectBox<>(MainGame.getInstance().getSkin());

        updateBounds();
        // If the server has no player yet, refreshEntries returns early and the list stays empty.
        refreshEntries();
    }

    /**
     * Rebuilds the rows from the map's current surroundings. It filters into visibleEntries,
     * updates or creates one PlayerEntry per kept id, then drops actors whose id was not kept. It
     * is called from the constructor, the filter buttons and onPlayerNearby.
     */
    public void refreshEntries() {
        final PlayerEntity player;
        if ((player = MainGame.getInstance().getServer().getPlayer()) == null) {
            return;
        }
        if (entryActors == null) {
            entryActors = new HashMap<>();
        }

        // Only the filtered set is cleared; entryActors is kept so that existing row actors are
        // reused.
        visibleEntries.clear();

        Array<GameEntity> entities = new Array<>();
        // Modes below 2 query movable entities, and other modes query living ones; both use radius
        // 8.
        if (player.getMode() < 2) {
            entities = player.getLocation().map.getMovablesAround(player, 8);
        } else {
            entities = player.getLocation().map.getLivingAround(player, 8);
        }

        final Array<GameEntity> updatedEntities = entities;
        for (int i = 0; i < updatedEntities.size; i++) {
            // Invisible entities are dropped before any filter runs.
            if (updatedEntities.get(i).visible) {
                // PvP Condition Check
                if (player.getMode() == 2) {
                    // Skip entities sharing the player's non-zero level
                    if (player.getLevel() > 0 && player.getLevel() == updatedEntities.get(i).getLevel()) {
                        continue;
                    }
                    // By Class filter — ONLY for PvP players
                    if (!classFilter.equals("All")) {
                        final int classIndex = classIndex(classFilter);
                        // The group id is compared as a string with the class index, so "Arc."
                        // keeps only entities whose group id is "1".
                        if (!updatedEntities.get(i).getGroupId().equals(classIndex + "")) {
                            continue;
                        }
                    }
                    // Ignore guild members (only for players with a guild)
                    if (ignoreGuildButton.isChecked() && player.getCraft().hasGuild()) {
                        // Runs only when the toggle is checked and the player has a guild;
                        // entities with the same guildName are skipped.
                        if (player.getCraft().guildName.equals(updatedEntities.get(i).getCraft().guildName)) {
                            continue;
                        }
                    }
                }
                // Keyed by id, so a repeated id keeps only the last entity.
                visibleEntries.put(updatedEntities.get(i).getId(), updatedEntities.get(i));
            }
        }
        // Get all existing element unique identifiers
        final Array<String> ids = new Array<>();
        visibleEntries.forEach((key, target) -> {
            final String id = target.getId();
            ids.add(id);
            // Read before getOrDefault; a new PlayerEntry is built on every call but is stored
            // only when the id was missing.
            final boolean exists = entryActors.containsKey(id);

            final PlayerEntry entry = entryActors.getOrDefault(id, new PlayerEntry());
            String name = target.getName();
            // Names are cut to 14 characters before the subtitle is added, so a 20-character name
            // shows its first 14 plus " (subtitle)".
            String finalName = (name.length() > 14) ? name.substring(0, 14) : name;
            if (target.showsExtraInfo()) {
                finalName += " (" + target.getSubtitle() + ")";
            }
            // The title names the skull texture, which is drawn as "skull_" + title; an empty
            // string draws no skull.
            String skul = target.getTitle();
            // A yellow skull is shown only when the player's name is listed
            if (skul.equals("yellow") && !target.getWaypointList().contains(MainGame.getInstance().getServer().getPlayer().getName())) {
                skul = "";
            }
            // The parsed group id becomes the vocation that picks the "voc-N" icon, and a
            // non-numeric group id throws NumberFormatException here. Health is truncated to an
            // int.
            entry.setEntry(target.getMaxHealth(), (int) target.getHealth(), finalName, Integer.parseInt(target.getGroupId()), id, skul);
            // Only new rows get a click listener and a table cell, so existing rows keep their
            // place and new ones are appended in HashMap iteration order.
            if (!exists) {
                entryActors.put(id, entry);
                entry.addListener(new ClickListener() {
                    @Override
                    public void clicked(final InputEvent event, final float x, final float y) {
                        // Sends the id captured when the row was created, and reads the mode of
                        // that refresh's player object at click time.
                        MainGame.getInstance().getWorld().send(new InviteRequest(id, true, player.getMode()));
                        super.clicked(event, x, y);
                    }
                });
                listTable.add(entry).width(350).height(40).pad(5);
                listTable.row();
            }
        });
        // Remove Entries not in the Update

        entryActors.keySet().removeIf(key -> {
            if (!ids.contains(key, true)) {
                entryActors.get(key).remove();
                removedAny = true;
                return true;
            }
            return false;
        });

        if (removedAny) {
            try {
                pruneCells(listTable);
            } catch (NullPointerException ex) {
                entryActors.clear();
                listTable.align(Align.top);
                listTable.clear();
            }
        }
    }

    /**
     * Maps both the full class names and the short toggle labels to 0 to 3; any other string,
     * including "All", gives -1.
     */
    private static int classIndex(final String name) {
        switch (name) {
            case "Warrior":
            case "War.":
                return 0;
            case "Archer":
            case "Arc.":
                return 1;
            case "Healer":
            case "Hea.":
                return 2;
            case "Mage":
            case "Mag.":
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Removes cells whose actor was detached, then invalidates and packs the table and relays out
     * the scroll pane so the remaining rows close the gaps.
     */
    private void pruneCells(final Table t) {
        // Clean empty cells
        final Iterator<Cell> it2 = t.getCells().iterator();
        while (it2.hasNext()) {
            final Cell<?> c = it2.next();
            if (c.getActor() == null) {
                it2.remove();
            }
        }
        t.invalidate();
        t.pack();
        scrollPane.invalidate();
        scrollPane.layout();
    }

    /**
     * Refreshes only when the added entity's integer-truncated position is at a chebyshevDistance
     * below 10 from the player; a null entity or a missing player does nothing.
     */
    public void onPlayerNearby(final GameEntity added) {
        final GameEntity myPlayer = MainGame.getInstance().getServer().getPlayer();
        if (added == null) {
            return;
        }
        if (myPlayer == null) {
            return;
        }
        if (GameMap.chebyshevDistance((int) myPlayer.getLocation().pos.x, (int) myPlayer.getLocation().pos.y, (int) added.getLocation().pos.x, (int) added.getLocation().pos.y) < 10)  {
            refreshEntries();
        }
    }

    /**
     * One list row. It draws a background bar, a health fill, a vocation icon, the name and an
     * optional skull, and all of its state comes through setEntry.
     */
    public final class PlayerEntry extends Actor {
        private int health = 0;
        private int maxHealth = 0;
        private BattleWindow window;
        private String playerName = "";
        private String entityId = "";
        /**
         * A negative vocation skips the icon.
         */
        private int vocation = 0;
        private String skull = "";

        public PlayerEntry() {
            this.window = BattleWindow.this;
        }

        @Override
        public void draw(final Batch batch, final float parentAlpha) {
            final float dx = getX();
            final float dy = getY();
            final float w = getWidth();
            final float h = getHeight();
            final float oy = getHeight() / 2;
            batch.draw(MainGame.getInstance().getAssets().getTexture("background-health-bar"), dx, dy, w, h);
            final float frac = StaticTools.singleDimentionLerpFraction(0, maxHealth, health);
            // The fill is inset 4 px left and 2 px top and bottom. With w = 350 and frac = 0.5 it
            // is (350 - 5) * 0.5 = 172.5 px wide.
            batch.draw(MainGame.getInstance().getAssets().getTexture("health-bar"), dx + 4, dy + 2, (w - 5) * frac, h - 4);
            final BitmapFont font = MainGame.getInstance().getFonts().getFont(FontManager.Fonts.PIXELATED, FontManager.Sizes.SMALL);
            final GameEntity t;
            // The row of the player's current target has its name drawn in green.
            if ((t = MainGame.getInstance().getServer().getPlayer().getTarget()) != null) {
                if (t.getId().equals(entityId)) {
                    font.setColor(0, 1, 0, 1);
                }
            }

            if (vocation >= 0) {
                final Texture vocTex = MainGame.getInstance().getAssets().getTexture("voc-" + vocation);
                batch.draw(vocTex, dx + 2, dy + 2, 36, 36);
            }

            final GlyphLayout layout = new GlyphLayout(font, playerName);
            // Centers the text vertically: with h = 40 and a layout height of 10, the baseline
            // sits at dy + 20 + 5 = dy + 25.
            font.draw(batch, layout, dx + 40, dy + oy + layout.height / 2);
            // The font comes from the shared FontManager, so its color is reset to white before
            // anything else draws with it.
            font.setColor(1, 1, 1, 1);
            if (!skull.equals("")) {
            	final Texture skullTex = MainGame.getInstance().getAssets().getTexture("skull_" + this.skull);
            	// The skull sits at the right edge, 36 × 36 px, mirroring the icon on the left.
            	batch.draw(skullTex, dx + (w - 36), dy + 2, 36, 36);
            }
        }

        public void setEntry(final int maxH, final int h, final String name, final int voc, final String entityId, final String skul) {
            this.health = h;
            this.maxHealth = maxH;
            this.playerName = name;
            this.vocation = voc;
            this.entityId = entityId;
            this.skull = skul;
        }
    }

    /**
     * Keeps the unscaled position but scales the size, so 490 × 300 at zoom 1.1 gives 539 × 330.
     */
    public void updateBounds() {
        this.zoomedBounds = new Rectangle(this.getX(), this.getY(), this.getWidth() * (MainGame.getInstance().getPrefs().getZoomUi() + (MainGame.mobile ? 0.1f : 0f)), this.getHeight() * (MainGame.getInstance().getPrefs().getZoomUi() + (MainGame.mobile ? 0.1f : 0f)));
    }

    /**
     * dir 1 grows and dir 0 shrinks the window by 25 × zoom screen pixels while keeping the top
     * edge fixed. At scale and zoom 1.0, height 300 grows to 325 and y drops by 25. Shrinking is
     * refused at heights of 144 or less, and the width is always reset to 485.
     */
    public void resizeWindow(final int dir) {
        // Scene2d applies a Group's scale when drawing only while transform is enabled.
        this.setTransform(true);
        if (dir == 0 && this.getHeight() <= 144) { // set a Minimal limit to resize
            return;
        }
        final float zoom = MainGame.getInstance().getPrefs().getZoomUi() + (MainGame.mobile ? 0.1f : 0f);
        final float mod = 25f * zoom * (dir == 1 ? 1 : -1);
        final float py = this.getY() + this.getHeight() * this.getScaleY();
        final float newHeight = this.getHeight() + mod / this.getScaleY();
        final float newY = py - newHeight * this.getScaleY();
        this.setBounds(this.getX(), newY, 485, newHeight);
        this.setScale(zoom);
        updateBounds();
    }

    @Override
    public boolean remove() {
        // Clears the static reference and the resize listener before the actor leaves the stage.
        MainGame.battleWindow = null;
        MainGame.getInstance().removeResizeListener(this);
        return super.remove();
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        // Reapplies the scale whenever the zoom preference changes. The comparison uses the same
        // expression as setScale, so the values match exactly while the preference is unchanged.
        if (this.getScaleX() != MainGame.getInstance().getPrefs().getZoomUi() + (MainGame.mobile ? 0.1f : 0f) || this.getScaleY() != MainGame.getInstance().getPrefs().getZoomUi() + (MainGame.mobile ? 0.1f : 0f)) {
            this.setTransform(true);
            this.setScale(MainGame.getInstance().getPrefs().getZoomUi() + (MainGame.mobile ? 0.1f : 0f));
            this.updateBounds();
        }
    }
}
