package app.ui.panel;

import java.util.List;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import tb.game.MonsterInfo;
import tb.game.TargetingRules;
import app.lang.TextKey;
import app.lang.Translator;
import tb.spawn.VitalsTrigger;
import app.ui.widgets.ComboBox;
import app.ui.widgets.Slider2;
import app.ui.widgets.Table2;

/**
 * Potions page: potion rules with life and mana thresholds and a priority.
 */
public class PotionsPanel extends BasePanel {

    private final ComboBox<MonsterInfo> potionCombo =
            new ComboBox<>(List.of(SpellRegistry.board.getPotionItems()));
    private final ComboBox<Integer> priorityCombo = new ComboBox<>(rangeOf(1, 10));

    // Life and mana percent, 0 to 100.
    private final Slider2 hpSpinner = new Slider2(0, 100, 0).withKeyStep(5);
    private final Slider2 manaSpinner = new Slider2(0, 100, 0);

    private final Table2<TargetingRules> potionTable = new Table2<>(
            Table2.column(Translator.translate(TextKey.POTION_POTION), 188, p -> p.monster.name),
            Table2.column(Translator.translate(TextKey.POTION_COL_CONDITIONAL), 140, ConditionFormatter::format),
            Table2.column(Translator.translate(TextKey.PRIORITY), 132, p -> String.valueOf(p.priority)),
            Table2.iconColumn(Translator.translate(TextKey.REMOVE), 93, "x.png", 15, this::removePotion)
    );

    public PotionsPanel() {
        placeKeyLabel(TextKey.POTION_POTION, 210, 17, 47, SwingConstants.RIGHT);
        place(potionCombo, 305, 11, 150, 28);

        placeKeyLabel(TextKey.PRIORITY, 198, 143, 59, SwingConstants.RIGHT);
        place(priorityCombo, 305, 137, 150, 28);
        placeAddButton(376, 179, 79, this::addPotion);

        placeKeyLabel(TextKey.LIFE, 228, 59, 29, SwingConstants.RIGHT);
        placeKeyLabel(TextKey.MANA, 216, 101, 41, SwingConstants.RIGHT);
        place(hpSpinner, 305, 49, 150, 35);
        place(manaSpinner, 305, 92, 150, 35);

        place(potionTable, 10, 229, 555, 200);
        placeClearButton(10, 449, this::clearPotions);

        priorityCombo.setSelectedIndex(0);
        refreshPotions();
    }

    private void refreshPotions() {
        potionTable.setItems(SpellRegistry.board.potions);
    }

    private void resetForm() {
        potionCombo.setSelectedIndex(-1);
        priorityCombo.setSelectedIndex(0);
        hpSpinner.setValue(0);
        manaSpinner.setValue(0);
    }

    private void removePotion(TargetingRules potion) {
        SpellRegistry.board.potions.removeIf(p -> p.label.equals(potion.label));
        refreshPotions();
    }

    private void clearPotions() {
        SpellRegistry.board.potions.clear();
        refreshPotions();
        resetForm();
    }

    private void addPotion() {
        MonsterInfo monster = potionCombo.getValue();
        Integer priority = priorityCombo.getValue();
        if (monster == null || priority == null) return;

        TargetingRules potion = VitalsTrigger.create(monster, priority,
                Math.round((float) hpSpinner.getValue()),
                Math.round((float) manaSpinner.getValue()));

        SpellRegistry.board.insertSorted(SpellRegistry.board.potions, potion);
        refreshPotions();
        resetForm();
    }
}
