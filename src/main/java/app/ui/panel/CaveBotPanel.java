package app.ui.panel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import app.lang.TextKey;
import app.lang.Translator;
import app.state.Spawner;
import app.ui.widgets.ActionButton;
import app.ui.widgets.CheckBox2;
import app.ui.widgets.ComboBox;
import app.ui.widgets.InputUtil;
import app.ui.widgets.Table2;
import app.ui.widgets.TextField2;

/**
 * Panel with cavebot controls and movement buttons.
 */
public class CaveBotPanel extends BasePanel {

    private static final List<Integer> allValues =
            List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
    private static final List<Integer> nonZeroValues =
            List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);

    private final Spawner settings = SpellRegistry.caveBot;

    private final TextField2 delayField = new TextField2("");

    private final CheckBox2 stopWalkCheck = new CheckBox2("");
    private final CheckBox2 autoCheck = new CheckBox2(Translator.translate(TextKey.CAVE_AUTO));
    private final CheckBox2 spiritCheck = new CheckBox2(Translator.translate(TextKey.CAVE_SPIRITS));

    private final ComboBox<Integer> minMonsterCombo = new ComboBox<>(allValues);
    private final ComboBox<Integer> maxMonsterCombo = new ComboBox<>(nonZeroValues);
    private final ComboBox<Integer> checkRangeCombo = new ComboBox<>(rangeOf(1, 10));

    private final CheckBox2 waitCheck = new CheckBox2("");

    private final Table2<Integer> waypointTable = new Table2<>(
            Table2.column("X", 192, i -> String.valueOf(settings.points.get(i).x)),
            Table2.column("Y", 192, i -> String.valueOf(settings.points.get(i).y)),
            Table2.iconColumn(Translator.translate(TextKey.REMOVE), 169, "x.png", 15, this::removeWaypoint)
    );

    public CaveBotPanel() {
        addArrowButton(Translator.translate(TextKey.CAVE_WEST), "arrow_left.png", 250, 90, 100, -1, 0);
        addArrowButton(Translator.translate(TextKey.CAVE_NORTH), "arrow_up.png", 355, 50, 110, 0, 1);
        addArrowButton(Translator.translate(TextKey.CAVE_EAST), "arrow_right.png", 470, 90, 95, 1, 0);
        addArrowButton(Translator.translate(TextKey.CAVE_SOUTH), "arrow_down.png", 355, 135, 110, 0, -1);
        addArrowButton(Translator.translate(TextKey.CAVE_CENTER), "center.png", 355, 90, 110, 0, 0);

        place(stopWalkCheck, 176, 98, 25, 25);
        place(waitCheck, 176, 58, 25, 25);

        placeKeyLabel(TextKey.CAVE_MIN_MONSTER, 22, 147, 93, SwingConstants.CENTER);
        placeKeyLabel(TextKey.CAVE_MAX_MONSTER, 21, 192, 95, SwingConstants.CENTER);
        place(minMonsterCombo, 143, 141, 90, 28);
        place(maxMonsterCombo, 143, 186, 90, 28);

        placeKeyLabel(TextKey.CAVE_WAIT, 24, 62, 88, SwingConstants.CENTER);
        placeKeyLabel(TextKey.CAVE_STOP, 33, 102, 71, SwingConstants.CENTER);

        place(autoCheck, 250, 228, 150, 25);

        placeKeyLabel(TextKey.CAVE_CHECK, 30, 22, 77, SwingConstants.CENTER);
        place(checkRangeCombo, 143, 16, 90, 28);

        placeKeyLabel(TextKey.CAVE_DELAY, 15, 232, 107, SwingConstants.CENTER);
        place(delayField, 143, 226, 90, 28);

        place(spiritCheck, 470, 228, 105, 25);

        place(waypointTable, 10, 280, 555, 160);
        placeClearButton(10, 460, this::clearWaypoints);


        minMonsterCombo.setValue(settings.minMonsters);
        maxMonsterCombo.setValue(settings.maxMonsters);
        checkRangeCombo.setValue(settings.checkRange);

        waitCheck.setSelected(settings.waitInSqm);
        stopWalkCheck.setSelected(settings.stopWalk);
        autoCheck.setSelected(settings.auto);
        spiritCheck.setSelected(settings.spirits);

        InputUtil.limitLength(delayField, 5);
        delayField.setText(String.valueOf(settings.sqmDelayMs));

        waitCheck.addActionListener(e -> settings.waitInSqm = waitCheck.isSelected());
        stopWalkCheck.addActionListener(e -> settings.stopWalk = stopWalkCheck.isSelected());
        autoCheck.addActionListener(e -> settings.auto = autoCheck.isSelected());
        spiritCheck.addActionListener(e -> settings.spirits = spiritCheck.isSelected());

        minMonsterCombo.addActionListener(e -> {
            if (minMonsterCombo.getValue() != null) settings.minMonsters = minMonsterCombo.getValue();
        });
        maxMonsterCombo.addActionListener(e -> {
            if (maxMonsterCombo.getValue() != null) settings.maxMonsters = maxMonsterCombo.getValue();
        });
        checkRangeCombo.addActionListener(e -> {
            if (checkRangeCombo.getValue() != null) settings.checkRange = checkRangeCombo.getValue();
        });

        delayField.onChange(v -> settings.sqmDelayMs = v.isEmpty() ? 0 : Integer.parseInt(v));

        refreshWaypoints();
    }

    private void addArrowButton(String text, String icon, int x, int y, int w, int dx, int dy) {
        place(new ActionButton(text, ActionButton.ButtonStyle.CAVEBOT)
                .withIcon(icon, 13, 13), x, y, w, 40)
                .addActionListener(e -> {
                    settings.addPoint(SpellRegistry.createPlayerState().getPosition(), dx, dy);
                    refreshWaypoints();
                });
    }

    private void refreshWaypoints() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < settings.points.size(); i++) indices.add(i);
        waypointTable.setItems(indices);
    }

    private void removeWaypoint(Integer index) {
        if (index < settings.points.size()) {
            settings.points.remove((int) index);
        }
        refreshWaypoints();
    }

    private void clearWaypoints() {
        settings.points.clear();
        settings.pointIndex = 0;
        settings.resetElapsed();
        refreshWaypoints();
    }
}
