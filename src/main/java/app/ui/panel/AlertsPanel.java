package app.ui.panel;

import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import app.lang.TextKey;
import app.lang.Translator;
import app.state.WarningMonitor;
import app.ui.widgets.CheckBox2;
import app.ui.widgets.ColorOverlay;
import app.ui.widgets.Label2;
import app.ui.widgets.Table2;
import app.ui.widgets.TextField2;

/**
 * Alerts page: player, guild and GM alert toggles, the ignore list and pause options.
 */
public class AlertsPanel extends BasePanel {

    private final WarningMonitor pauseSettings = SpellRegistry.warningMonitor;

    private final TextField2 nameField = new TextField2("");

    private final Table2<String> playerTable = new Table2<>(
            Table2.column(Translator.translate(TextKey.ALERT_COL_PLAYER), 455, s -> s),
            Table2.iconColumn(Translator.translate(TextKey.REMOVE), 98, "x.png", 15, this::removePlayer)
    );

    public AlertsPanel() {
        addHeading(TextKey.ALERT_PLAYER, 10, 20, 30, 202, 172, 20);
        addPauseToggle(TextKey.ALERT_PAUSE, 105, 40, 115, pauseSettings.playerPause, v -> pauseSettings.playerPause = v);
        addPauseToggle(TextKey.ALERT_SOUND, 255, 40, 117, pauseSettings.playerSound, v -> pauseSettings.playerSound = v);
        addPauseToggle(TextKey.ALERT_EXIT, 407, 40, 103, pauseSettings.playerExit, v -> pauseSettings.playerExit = v);

        addHeading(TextKey.ALERT_GUILD, 85, 95, 30, 202, 172, 20);
        addPauseToggle(TextKey.ALERT_PAUSE, 105, 115, 115, pauseSettings.guildPause, v -> pauseSettings.guildPause = v);
        addPauseToggle(TextKey.ALERT_SOUND, 255, 115, 117, pauseSettings.guildSound, v -> pauseSettings.guildSound = v);
        addPauseToggle(TextKey.ALERT_EXIT, 407, 115, 103, pauseSettings.guildExit, v -> pauseSettings.guildExit = v);

        placeKeyLabel(TextKey.ALERT_IGNORE, 58, 156, 148, SwingConstants.RIGHT);
        place(nameField, 236, 150, 171, 28);
        placeAddButton(478, 150, 64, this::addPlayer);

        place(playerTable, 10, 188, 555, 150);

        place(new ColorOverlay(31), 20, 356, 151, 1);
        place(new Label2(Translator.translate(TextKey.ALERT_GM)).withAlign(SwingConstants.CENTER),
                181, 348, 214, 17);
        place(new ColorOverlay(31), 405, 356, 151, 1);

        addPauseToggle(TextKey.ALERT_PAUSE, 105, 377, 115, pauseSettings.staffPause, v -> pauseSettings.staffPause = v);
        addPauseToggle(TextKey.ALERT_SOUND, 255, 377, 117, pauseSettings.staffSound, v -> pauseSettings.staffSound = v);
        addPauseToggle(TextKey.ALERT_EXIT, 407, 377, 103, pauseSettings.staffExit, v -> pauseSettings.staffExit = v);

        addHeading(TextKey.ALERT_PAUSE_OPTIONS, 414, 424, 30, 202, 172, 20);
        addPauseToggle(TextKey.ALERT_PAUSE_ATTACK, 120, 439, 97, pauseSettings.pauseAttack, v -> pauseSettings.pauseAttack = v);
        addPauseToggle(TextKey.ALERT_PAUSE_TARGET, 118, 469, 101, pauseSettings.pauseTarget, v -> pauseSettings.pauseTarget = v);
        addPauseToggle(TextKey.ALERT_PAUSE_HEAL, 220, 469, 96, pauseSettings.pauseHeal, v -> pauseSettings.pauseHeal = v);
        addPauseToggle(TextKey.ALERT_PAUSE_CAVEBOT, 323, 439, 151, pauseSettings.pauseCavebot, v -> pauseSettings.pauseCavebot = v);
        addPauseToggle(TextKey.ALERT_PAUSE_LOOT, 323, 469, 123, pauseSettings.pauseLoot, v -> pauseSettings.pauseLoot = v);
        addPauseToggle(TextKey.ALERT_PAUSE_WAR, 220, 439, 103, pauseSettings.pauseWar, v -> pauseSettings.pauseWar = v);

        refreshPlayers();
    }

    private void addHeading(TextKey labelText, int labelY, int lineY, int lineAlpha,
                              int labelX, int labelW, int labelH) {
        place(new ColorOverlay(lineAlpha), 41, lineY, 151, 1);
        place(new Label2(Translator.translate(labelText)).withAlign(SwingConstants.CENTER),
                labelX, labelY, labelW, labelH);
        place(new ColorOverlay(lineAlpha), 384, lineY, 151, 1);
    }

    private void addPauseToggle(TextKey label, int x, int y, int w, boolean checked, Consumer<Boolean> onToggle) {
        CheckBox2 check = place(new CheckBox2(Translator.translate(label)), x, y, w, 25);
        check.setSelected(checked);
        check.addActionListener(e -> onToggle.accept(check.isSelected()));
    }

    private void refreshPlayers() {
        playerTable.setItems(new ArrayList<>(pauseSettings.ignoredPlayers));
    }

    private void removePlayer(String player) {
        pauseSettings.ignoredPlayers.remove(player);
        refreshPlayers();
    }

    private void addPlayer() {
        String name = nameField.getText();
        if (name != null && !name.trim().isBlank()) {
            pauseSettings.ignoredPlayers.add(name);
            refreshPlayers();
        }
    }
}
