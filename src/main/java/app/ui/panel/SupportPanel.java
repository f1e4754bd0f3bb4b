package app.ui.panel;

import java.util.List;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import tb.game.MonsterInfo;
import tb.game.TargetingRules;
import app.lang.TextKey;
import app.lang.Translator;
import tb.spawn.RuleBuilder;
import app.ui.widgets.CheckBox2;
import app.ui.widgets.ComboBox;
import app.ui.widgets.InputUtil;
import app.ui.widgets.Slider2;
import app.ui.widgets.Table2;
import app.ui.widgets.TextField2;

/**
 * Support page: support spell rules and their conditions.
 */
public class SupportPanel extends BasePanel {

    private final ComboBox<Integer> priorityCombo = new ComboBox<>(rangeOf(1, 10));
    private final ComboBox<MonsterInfo> spellCombo = new ComboBox<>(List.of(SpellRegistry.board.getSupportItems()));
    private final ComboBox<Integer> thresholdCombo = new ComboBox<>(rangeOf(0, 10));

    private final Slider2 percentSpinner = new Slider2(0, 100, 50).withKeyStep(5);
    private final TextField2 timeField = new TextField2("2000");
    private final TextField2 friendsField = new TextField2("");
    private final CheckBox2 paralyzeCheck = new CheckBox2(Translator.translate(TextKey.SUPPORT_PARALYZE));

    private final Table2<TargetingRules> supportTable = new Table2<>(
            Table2.column(Translator.translate(TextKey.SUPPORT_COL_SUPPORT), 145, p -> p.monster.name),
            Table2.column(Translator.translate(TextKey.SUPPORT_COL_CONDITION), 195, ConditionFormatter::format),
            Table2.column(Translator.translate(TextKey.PRIORITY), 106, p -> String.valueOf(p.priority)),
            Table2.iconColumn(Translator.translate(TextKey.REMOVE), 107, "x.png", 15, this::removeSupport)
    );

    public SupportPanel() {
        placeKeyLabel(TextKey.SUPPORT_SPELL, 81, 12, 98, SwingConstants.RIGHT);
        placeKeyLabel(TextKey.PRIORITY, 120, 70, 59, SwingConstants.RIGHT);
        place(priorityCombo, 243, 64, 150, 28);
        placeAddButton(314, 182, 79, this::addSupport);

        placeKeyLabel(TextKey.LIFE, 150, 41, 29, SwingConstants.RIGHT);
        place(percentSpinner, 243, 31, 150, 35);
        place(spellCombo, 234, 6, 159, 28);

        place(paralyzeCheck, 430, 7, 140, 25);

        placeKeyLabel(TextKey.SUPPORT_CHALLENGE, 48, 128, 131, SwingConstants.RIGHT);
        place(timeField, 243, 122, 150, 28);

        placeKeyLabel(TextKey.SUPPORT_HEAL_FRIENDS, 84, 99, 95, SwingConstants.RIGHT);
        place(friendsField, 243, 93, 150, 28);

        placeKeyLabel(TextKey.SUPPORT_MIN_MONSTER, 49, 158, 130, SwingConstants.RIGHT);
        place(thresholdCombo, 243, 152, 150, 28);

        place(supportTable, 10, 226, 555, 200);
        placeClearButton(10, 446, this::clearSupports);

        priorityCombo.setSelectedIndex(0);
        thresholdCombo.setSelectedIndex(0);

        InputUtil.limitLength(timeField, 9);

        refreshSupports();
    }

    private void refreshSupports() {
        supportTable.setItems(SpellRegistry.board.supports);
    }

    private void resetForm() {
        spellCombo.setSelectedIndex(-1);
        priorityCombo.setSelectedIndex(0);
        thresholdCombo.setSelectedIndex(0);
        percentSpinner.setValue(50);
        timeField.setText("2000");
        friendsField.setText("");
    }

    private void removeSupport(TargetingRules support) {
        SpellRegistry.board.supports.removeIf(s -> s.label.equals(support.label));
        refreshSupports();
    }

    private void clearSupports() {
        SpellRegistry.board.supports.clear();
        resetForm();
        refreshSupports();
    }

    private void addSupport() {
        MonsterInfo monster = spellCombo.getValue();
        Integer priority = priorityCombo.getValue();
        if (monster == null || priority == null || timeField.getText().isEmpty()) return;

        TargetingRules support = RuleBuilder.create(
                monster,
                priority,
                Math.round((float) percentSpinner.getValue()),
                Integer.parseInt(timeField.getText()),
                paralyzeCheck.isSelected(),
                friendsField.getText(),
                thresholdCombo.getValue()
        );

        SpellRegistry.board.insertSorted(SpellRegistry.board.supports, support);
        refreshSupports();
        resetForm();
    }
}
