/*
 * Edits SpellRegistry.targetConfig. The strategy and range boxes write their choice straight into
 * sortMode and range on each action event. The monster box and its add button put names into the
 * monsters collection shown in the table. Add, remove and clear each change that collection and
 * then rebuild the table from a fresh copy of it.
 */
package app.ui.panel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import tb.game.TargetStrategy;
import app.lang.TextKey;
import app.lang.Translator;
import app.ui.widgets.ComboBox;
import app.ui.widgets.Table2;

/** Pesta\u00f1a de objetivos: estrategia de selecci\u00f3n y lista de monstruos. */
public class TargetPanel extends BasePanel {

    public TargetPanel() {
        // Set before anything is shown, so both the closed box and the popup rows display
        // translated strategy names instead of enum names.
        strategyBox.withLabeler(TargetPanel::strategyName);
        placeKeyLabel(TextKey.TARGET_MONSTER, 146, 77, 108, SwingConstants.CENTER);
        placeKeyLabel(TextKey.TARGET_TARGET, 176, 17, 48, SwingConstants.CENTER);
        place(strategyBox, 340, 11, 150, 28);
        place(monsterBox, 340, 71, 150, 28);
        placeAddButton(406, 101, 84, this::addMonster);
        placeKeyLabel(TextKey.TARGET_SQM, 150, 47, 99, SwingConstants.CENTER);
        place(rangeBox, 400, 41, 90, 28);
        place(monsterList, 10, 150, 555, 200);
        placeClearButton(10, 370, this::clearMonsters);
        // Stored values are loaded before the listeners below are added, so loading does not write
        // them back. A stored value missing from the list is kept as the box's pending value and
        // is still shown.
        rangeBox.setValue(SpellRegistry.targetConfig.range);
        strategyBox.setValue(SpellRegistry.targetConfig.sortMode);
        strategyBox.addActionListener(event -> {
            // A null value, as when nothing is selected, leaves the stored setting unchanged.
            if (strategyBox.getValue() != null) {
                SpellRegistry.targetConfig.sortMode = strategyBox.getValue();
            }
        });
        rangeBox.addActionListener(event -> {
            if (rangeBox.getValue() != null) {
                SpellRegistry.targetConfig.range = rangeBox.getValue();
            }
        });
        refreshMonsters();
    }

    private static String strategyName(TargetStrategy strategy) {
        // As a switch expression over the enum it must cover every constant, so adding a strategy
        // requires a text key here.
        return Translator.translate(switch (strategy) {
            case DISTANCE -> TextKey.STRATEGY_DISTANCE;
            case MINIMUM_HEALTH -> TextKey.STRATEGY_MINIMUM_HEALTH;
            case MAXIMUM_HEALTH -> TextKey.STRATEGY_MAXIMUM_HEALTH;
            case KNIGHT -> TextKey.STRATEGY_KNIGHT;
            case SMART_MAGE -> TextKey.STRATEGY_SMART_MAGE;
        });
    }

    private void refreshMonsters() {
        // The table receives a new ArrayList copy, not the config collection itself.
        monsterList.setItems(new ArrayList<>(SpellRegistry.targetConfig.monsters));
    }

    private void removeMonster(String name) {
        SpellRegistry.targetConfig.monsters.remove(name);
        refreshMonsters();
    }

    private void addMonster() {
        String monster = monsterBox.getValue();
        if (monster != null) {
            SpellRegistry.targetConfig.monsters.add(monster);
            refreshMonsters();
            monsterBox.setSelectedIndex(-1);
        }
    }

    private void clearMonsters() {
        SpellRegistry.targetConfig.monsters.clear();
        refreshMonsters();
        monsterBox.setSelectedIndex(-1);
    }

    private final ComboBox<TargetStrategy> strategyBox = new ComboBox<>(List.of(TargetStrategy.values()));
    private final ComboBox<String> monsterBox = new ComboBox<>(List.of(SpellRegistry.getMonsterNames()));
    private final ComboBox<Integer> rangeBox = new ComboBox<>(rangeOf(4, 7));
    private final Table2<String> monsterList = new Table2<>(
            Table2.column(Translator.translate(TextKey.TARGET_COL_MONSTERS), 451, name -> name),
            Table2.iconColumn(Translator.translate(TextKey.REMOVE), 102, "x.png", 15, this::removeMonster));
}
