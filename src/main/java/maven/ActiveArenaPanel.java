/*
 * Shows the current arena run from an ArenaProgress snapshot: an entity icon, labels for name,
 * difficulty, wave, completed waves and mode, a five-column stats row and a leave button. Every
 * label except the time is filled once in the constructor and never refreshed, so a newer snapshot
 * needs a new panel. The time label is recomputed on each act call from arena.startedAt against
 * the system clock. A click on the leave button is logged and then passed to the onLeave Runnable,
 * which a caller sets through setOnLeave.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class ActiveArenaPanel extends Table {
    private ArenaProgress arena;
    private final EntityIcon icon;
    private final Label nameLabel;
    private final Label difficultyLabel;
    private final Label waveLabel;
    private final Label modeLabel;
    private final Label timeLabel;
    private final Label killsLabel;
    private final Label experienceLabel;
    private final Label lootLabel;
    private final Label suppliesLabel;
    private final TextButton leaveButton;
    /**
     * Package-private, so it can be assigned directly as well as through setOnLeave; while it is
     * null a leave click only prints the log line.
     */
    Runnable onLeave;
    private final Label completedWavesLabel;

    public ActiveArenaPanel(Skin skin, ArenaProgress arena) {
        super(skin);
        this.arena = arena;


        icon = new EntityIcon("", true);
        icon.setEntity(arena.displayEntity);

        nameLabel = new Label(arena.arenaName, skin);
        difficultyLabel = new Label("Difficulty: " + prettyDifficulty(arena.difficulty), skin);
        waveLabel = new Label(
                arena.repeat
                        ? "Wave: " + arena.wave + " / " + arena.totalWaves
                        : "Wave: " + arena.wave + " / " + arena.totalWaves,
                skin
        );
        completedWavesLabel = new Label("Completed Waves: " + formatNumber(arena.completedWaves), skin);
        modeLabel = new Label(
                arena.repeat ? "Mode: Continuous" : "Mode: Limited",
                skin
        );

        timeLabel = new Label(formatElapsedTime(), skin);
        killsLabel = new Label(formatNumber(arena.kills), skin);
        experienceLabel = new Label(formatNumber(arena.experience), skin);
        lootLabel = new Label(formatNumber(arena.loot), skin);
        suppliesLabel = new Label(formatNumber(arena.supplies), skin);

        leaveButton = new TextButton("Leave Arena", skin);
        // The nine-patch comes from the skin given to the constructor, so that skin must hold a
        // patch named "textbox".
        setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));
        pad(15f);

        Table contentTable = new Table(getSkin());

        Table iconTable = new Table(getSkin());
        iconTable.add(icon).width(32).height(32).center();

        Table infoTable = new Table(getSkin());
        infoTable.add(nameLabel).left();
        infoTable.row();
        infoTable.add(difficultyLabel).left().padTop(4f);
        infoTable.row();
        infoTable.add(waveLabel).left().padTop(4f);
        infoTable.row();
        infoTable.add(completedWavesLabel).left().padTop(4f);
        infoTable.row();
        infoTable.add(modeLabel).left().padTop(4f);

        contentTable.add(iconTable).width(64).height(64).center().padRight(15f);
        contentTable.add(infoTable).left();

        add(contentTable).colspan(2).center().padTop(10f).padBottom(10f);
        row();

        Table statsTable = new Table(getSkin());
        // These defaults apply only to cells added after this call, which is why they are set
        // before the header row.
        statsTable.defaults().expandX().center().pad(6f);

        statsTable.add("Time");
        statsTable.add("Kills");
        statsTable.add("Experience");
        statsTable.add("Loot");
        statsTable.add("Supplies");
        statsTable.row();

        statsTable.add(timeLabel);
        statsTable.add(killsLabel);
        statsTable.add(experienceLabel);
        statsTable.add(lootLabel);
        statsTable.add(suppliesLabel);

        add(statsTable).colspan(2).growX().padTop(15f);
        row();

        add(leaveButton).colspan(2).width(150f).height(36f).center().padTop(20f);

        leaveButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                System.out.println("[IdleArena] Leave button clicked.");

                if (onLeave != null) {
                    onLeave.run();
                }
            }
        });
    }

    /**
     * Uppercasing first makes the match case-insensitive, so "very_hard" and "VERY_HARD" both give
     * "Very Hard"; null shows as "Normal", and an unknown value is returned exactly as received.
     */
    private static String prettyDifficulty(String difficulty) {
        if (difficulty == null) {
            return "Normal";
        }
        switch (difficulty.toUpperCase()) {
            case "EASY":
                return "Easy";
            case "NORMAL":
                return "Normal";
            case "HARD":
                return "Hard";
            case "VERY_HARD":
                return "Very Hard";
            case "EXTREME":
                return "Extreme";
            default:
                return difficulty;
        }
    }

    private String formatElapsedTime() {
        // startedAt is compared against System.currentTimeMillis, so it must be epoch
        // milliseconds; a start ahead of the local clock is clamped to zero and shows 00:00:00
        // instead of a negative time.
        long elapsedMs = System.currentTimeMillis() - arena.startedAt;
        if (elapsedMs < 0) {
            elapsedMs = 0;
        }

        // Whole seconds only, e.g. 3,725,400 ms gives 3725 s, which is 1 hour, 2 minutes and 5
        // seconds, shown as "01:02:05"; hours have no cap, so past 99 the field just widens.
        long totalSeconds = elapsedMs / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    // Groups thousands with '.' as separator
    private static String formatNumber(long value) {
        // "%,d" groups with the default locale's separator and only commas are swapped, e.g.
        // 1234567 becomes "1,234,567" and then "1.234.567"; under a locale whose separator is not
        // a comma that separator stays as it is.
        return String.format("%,d", value).replace(',', '.');
    }

    public void setOnLeave(Runnable onLeave) {
        this.onLeave = onLeave;
    }

    @Override
    public void act(float delta) {
        // The rest of the panel is unchanged between frames, so each frame only the time text is
        // reset.
        super.act(delta);

        if (arena == null) {
            return;
        }

        timeLabel.setText(formatElapsedTime());
    }

}
