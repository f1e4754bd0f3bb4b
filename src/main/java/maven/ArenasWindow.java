/*
 * A window that switches between two views driven by server packets: SELECT shows a filter bar
 * over a scrolling list of ArenaEntryPanel rows, and ACTIVE shows a single ActiveArenaPanel.
 * update reads the packet's mode, an optional remainingSeconds and a JSON payload, replaces the
 * content table's children to match, and records when the packet arrived. A countdown label above
 * the content is refreshed on each act by subtracting the time elapsed since that arrival. The
 * enter and leave buttons send ActionRequest messages through the world under this window's id,
 * while a filter change only rebuilds the list from the stored arena array.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.TimeUtils;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public final class ArenasWindow extends BaseWindow {
    private ArenaProgress activeArena;
    private ArenaDefinition[] arenas;
    private ArenaFilterPanel filterPanel;
    private Table arenaList;
    private ScrollPane scrollPane;
    private ActiveArenaPanel activePanel;
    private Table contentTable;
    private Label timerLabel;
    /**
     * -1 means no countdown is known and is shown as dashes; otherwise it is the value from the
     * last packet, in seconds.
     */
    private long remainingSeconds = -1L;
    /**
     * Monotonic timestamp of the last packet, the base from which the countdown is worked out
     * locally.
     */
    private long receivedAtNanos;
    /**
     * The last second value written to the label; Long.MIN_VALUE never equals a real value, so it
     * forces the next refresh to redraw.
     */
    private long lastShownSeconds = Long.MIN_VALUE;
    /**
     * The countdown only runs down while this is true, that is after an ACTIVE packet; in other
     * modes the received value stays frozen.
     */
    private boolean active;

    public ArenasWindow() {
        super("Waves Arenas", 1f);

        setResizable(false);
        setBounds(0, 0, 900, 600);
        setMovable(true);
        QuickUi.addCloseButtonToWindow(this);

        defaults().grow().pad(3f);

        // This starting text is replaced by the English dashes on the first act, because
        // lastShownSeconds begins at Long.MIN_VALUE and differs from the initial -1.
        timerLabel = new Label("Tempo restante: --:--:--", getSkin());
        // fill(1, 0) stretches the label across the width only, keeping it a fixed 24 pixels high
        // above the content.
        add(timerLabel).growX().height(24f).expand(1, 0).fill(1.0f, 0.0f).row();

        contentTable = new Table(getSkin());
        add(contentTable).grow().row();

        rebuildLayout();
        scaleMobileDpi();
    }

    /**
     * The filter panel, list table and scroll pane are created once and reused, so dropdown
     * choices and list contents survive each rebuild; only the content table's children are
     * cleared and added again.
     */
    private void rebuildLayout() {
        this.contentTable.clearChildren();
        if (this.filterPanel == null) {
            this.filterPanel = new ArenaFilterPanel(this.getSkin());
            this.filterPanel.setOnChange(new Runnable() {
                @Override
                public void run() {
                    rebuildArenaList();
                }
            });
        }
        this.contentTable.add(this.filterPanel).growX().pad(3f).row();
        if (this.arenaList == null) {
            this.arenaList = new Table(this.getSkin());
            this.arenaList.top();
            this.arenaList.defaults().growX().padBottom(6f);
        }
        if (this.scrollPane == null) {
            this.scrollPane = new ScrollPane(this.arenaList, this.getSkin());
            this.scrollPane.setFadeScrollBars(false);
            // Horizontal scrolling is disabled and vertical scrolling kept, so rows fit the width
            // and the list scrolls down.
            this.scrollPane.setScrollingDisabled(true, false);
        }
        this.contentTable.add(this.scrollPane).grow().pad(5f).row();
    }

    @Override
    public void update(Packet message) {
        if (message == null || message.data == null) {
            return;
        }
        String mode;
        if ((mode = message.data.get("mode")) == null) {
            return;
        }
        // Reset before parsing so a packet that lacks the value, or carries one that is not a
        // number, leaves the countdown unknown instead of keeping the old one.
        this.remainingSeconds = -1L;
        String remaining;
        if ((remaining = message.data.get("remainingSeconds")) != null) {
            try {
                // Clamped to the range 0 to 10800 seconds, e.g. "20000" becomes 10800 and "-5"
                // becomes 0.
                this.remainingSeconds = Math.max(0L, Math.min(10800L, Long.parseLong(remaining)));
            } catch (final NumberFormatException ignored) {
            }
        }
        this.receivedAtNanos = TimeUtils.nanoTime();
        this.active = "ACTIVE".equalsIgnoreCase(mode);
        // Forces refreshTimer to redraw even when the new value equals the one last shown.
        this.lastShownSeconds = Long.MIN_VALUE;
        this.refreshTimer();
        if ("SELECT".equalsIgnoreCase(mode)) {
            String arenasJson;
            // A missing or empty list leaves the current view and list as they were, though the
            // timer has already been updated from this packet.
            if ((arenasJson = message.data.get("arenas")) == null || arenasJson.isEmpty()) {
                return;
            }
            this.arenas = StaticTools.getJson().fromJson(ArenaDefinition[].class, arenasJson);
            // Dropping the active snapshot and panel ends the ACTIVE view before the select layout
            // is rebuilt.
            this.activeArena = null;
            this.activePanel = null;
            this.rebuildLayout();
            this.rebuildArenaList();
            this.contentTable.invalidateHierarchy();
            return;
        } else {
            // Any mode other than SELECT or ACTIVE only updates the timer.
            if (!"ACTIVE".equalsIgnoreCase(mode)) {
                return;
            }
            String activeJson;
            if ((activeJson = message.data.get("activeArena")) == null || activeJson.isEmpty()) {
                return;
            }
            this.activeArena = StaticTools.getJson().fromJson(ArenaProgress.class, activeJson);
            this.arenas = null;
            // The JSON parse can yield null, and in that case the current content stays in place.
            if (this.activeArena != null) {
                this.contentTable.clearChildren();
                (this.activePanel = new ActiveArenaPanel(this.getSkin(), this.activeArena)).setOnLeave(new Runnable() {
                    @Override
                    public void run() {
                        // Leaving needs no arguments beyond the window id and the "leave" action,
                        // so the payload is empty.
                        final HashMap payload = new HashMap();
                        MainGame.getInstance().getWorld().send(new ActionRequest(ArenasWindow.this.id, "leave", payload));
                    }
                });
                this.contentTable.add(this.activePanel).grow().pad(10f).row();
                this.contentTable.invalidateHierarchy();
            }
        }
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        this.refreshTimer();
    }

    private void refreshTimer() {
        if (this.timerLabel == null) {
            return;
        }
        long seconds;
        if ((seconds = this.remainingSeconds) >= 0L && this.active) {
            // Elapsed time is cut to whole seconds, e.g. 125 received and 3.7 s later gives 125 -
            // 3 = 122; a negative clock difference counts as zero and the result never goes below
            // zero.
            seconds = Math.max(0L, seconds - Math.max(0L, TimeUtils.nanoTime() - this.receivedAtNanos) / 1000000000L);
        }
        // The label text is set only when the displayed second changes, not on every frame.
        if (seconds == this.lastShownSeconds) {
            return;
        }
        this.lastShownSeconds = seconds;
        if (seconds < 0L) {
            this.timerLabel.setText("Time remaining: --:--:--");
            return;
        }
        long hours;
        long minutes;
        long secs;
        hours = seconds / 3600L;
        minutes = seconds % 3600L / 60L;
        secs = seconds % 60L;
        // Zero-padded by hand, e.g. 3725 gives "01:02:05"; the clamp on receipt keeps hours at 3
        // or less.
        this.timerLabel.setText("Time remaining: " + ((hours < 10L) ? "0" : "") + hours + ":" + ((minutes < 10L) ? "0" : "") + minutes + ":" + ((secs < 10L) ? "0" : "") + secs);
    }

    private void rebuildArenaList() {
        this.arenaList.clearChildren();
        // Covers both a null array, as after an ACTIVE packet, and a server list with no entries.
        if (this.arenas == null || this.arenas.length == 0) {
            this.arenaList.add("No arenas available.");
            return;
        }
        final ArrayList<ArenaDefinition> filtered = new ArrayList<>();
        ArenaDefinition[] arenas2;
        // Null entries in the parsed array are skipped before the filters are applied.
        for (int length = (arenas2 = this.arenas).length, i = 0; i < length; ++i) {
            final ArenaDefinition arena;
            if ((arena = arenas2[i]) != null) {
                if (this.matchesFilters(arena)) {
                    filtered.add(arena);
                }
            }
        }
        this.sortArenas(filtered);
        for (final ArenaDefinition arena2 : filtered) {
            final ArenaEntryPanel entryPanel = new ArenaEntryPanel(this.getSkin(), arena2);
            entryPanel.setOnEnter(new Runnable() {
                @Override
                public void run() {
                    // An arena without an id sends nothing, since the server request carries only
                    // that id.
                    if (arena2 == null || arena2.id == null) {
                        return;
                    }
                    final HashMap payload = new HashMap();
                    payload.put("arenaId", arena2.id);
                    MainGame.getInstance().getWorld().send(new ActionRequest(ArenasWindow.this.id, "enter", payload));
                }
            });
            // Each row gets a fixed 110-pixel height; the description wraps within it.
            this.arenaList.add(entryPanel).growX().height(110f).row();
        }
        // Shown only when arenas exist but every one was removed by the filters.
        if (filtered.isEmpty()) {
            this.arenaList.add("No arenas match the selected filters.");
        }
    }

    private boolean matchesFilters(final ArenaDefinition arena) {
        if (!matchesLevelRange(arena, this.filterPanel.getLevelFilter().getSelected())) {
            return false;
        }
        final String difficultySelected = this.filterPanel.getDifficultyFilter().getSelected();
        if (!"All".equals(difficultySelected)) {
            final String difficultyValue = (arena.difficulty != null) ? arena.difficulty : "NORMAL";
            // The label is mapped to the server form, e.g. "Very Hard" becomes "VERY_HARD", and
            // compared with the arena's difficulty ignoring case; an arena with no difficulty
            // counts as "NORMAL".
            if (!difficultyValue.equalsIgnoreCase(difficultySelected.toUpperCase().replace(" ", "_"))) {
                return false;
            }
        }
        final String showSelected = this.filterPanel.getShowFilter().getSelected();
        // "Available" keeps only arenas with canEnter set, and "Recommended" keeps only those with
        // the recommended flag.
        if ("Available".equals(showSelected) && !arena.canEnter) {
            return false;
        }
        if ("Recommended".equals(showSelected) && !arena.recommended) {
            return false;
        }
        return true;
    }

    /**
     * Only minLevel is checked, so an arena with minLevel 0 or less passes "All Levels" and no
     * other range.
     */
    private static boolean matchesLevelRange(final ArenaDefinition arena, final String range) {
        if ("All Levels".equals(range)) {
            return true;
        }
        final int minLevel = arena.minLevel;
        switch (range) {
            case "1 - 50": {
                return minLevel > 0 && minLevel <= 50;
            }
            case "51 - 100": {
                return minLevel >= 51 && minLevel <= 100;
            }
            case "101 - 200": {
                return minLevel >= 101 && minLevel <= 200;
            }
            case "201 - 300": {
                return minLevel >= 201 && minLevel <= 300;
            }
            case "301+": {
                return minLevel >= 301;
            }
            // A range string not listed above lets every arena through.
            default:
                return true;
        }
    }

    private void sortArenas(final ArrayList<ArenaDefinition> list) {
        // The sort mode is read once, so the whole sort uses one consistent comparator.
        final String sortMode = this.filterPanel.getSortBox().getSelected();
        // List.sort is stable, so arenas that compare equal keep their order from the server
        // array.
        list.sort(new Comparator<ArenaDefinition>() {
            @Override
            public int compare(final ArenaDefinition a, final ArenaDefinition b) {
                switch (sortMode) {
                    case "Level Low-High": {
                        return Integer.compare(a.minLevel, b.minLevel);
                    }
                    case "Level High-Low": {
                        return Integer.compare(b.minLevel, a.minLevel);
                    }
                    case "Difficulty": {
                        return Integer.compare(difficultyRank(a.difficulty), difficultyRank(b.difficulty));
                    }
                    case "Name": {
                        return arenaDisplayName(a).compareToIgnoreCase(arenaDisplayName(b));
                    }
                    case "Default":
                    default: {
                        // "Default" orders by the server-supplied sortOrder field.
                        return Integer.compare(a.sortOrder, b.sortOrder);
                    }
                }
            }
        });
    }

    /**
     * Null ranks as NORMAL (2), and any unknown value ranks 99, so it sorts after "EXTREME".
     */
    private static int difficultyRank(final String difficulty) {
        if (difficulty == null) {
            return 2;
        }
        switch (difficulty.toUpperCase()) {
            case "EASY": {
                return 1;
            }
            case "NORMAL": {
                return 2;
            }
            case "HARD": {
                return 3;
            }
            case "VERY_HARD": {
                return 4;
            }
            case "EXTREME": {
                return 5;
            }
            default: {
                return 99;
            }
        }
    }

    /**
     * Falls back from name to id to the empty string, so the name sort never compares a null.
     */
    private static String arenaDisplayName(final ArenaDefinition arena) {
        if (arena.name != null) {
            return arena.name;
        }
        if (arena.id != null) {
            return arena.id;
        }
        return "";
    }

    @Override
    public void setMsg(final String message) {
        // Server notices are shown in a modal error window on this window's stage.
        QuickUi.showErrorWindow("Notice", message, this.getStage());
    }

}
