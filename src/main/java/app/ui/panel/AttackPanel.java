/*
 * Builds the attack tab, whose three combo boxes pick an attack item, a priority and a minimum
 * monster count that the add button turns into a TargetingRules entry in the shared
 * SpellRegistry.board.attacks list. The table is filled from that same list. Add, row removal and
 * clear each change the list first and then call refreshAttacks, so the table is re-read from it.
 * The field initializers at the bottom run before the constructor body, so the widgets exist when
 * it places them.
 */
package app.ui.panel;

import java.util.List;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import tb.game.MonsterInfo;
import tb.game.TargetingRules;
import app.lang.TextKey;
import app.lang.Translator;
import tb.spawn.MonsterTrigger;
import app.ui.widgets.ComboBox;
import app.ui.widgets.Table2;

/** Pesta\u00f1a de ataque: hechizos de ataque, su prioridad y el n.\u00ba m\u00ednimo de monstruos. */
public class AttackPanel extends BasePanel {

    public AttackPanel() {
        placeKeyLabel(TextKey.ATTACK_SPELL, 182, 21, 86, SwingConstants.RIGHT);
        place(spellBox, 288, 15, 139, 28);
        placeKeyLabel(TextKey.PRIORITY, 209, 59, 59, SwingConstants.RIGHT);
        place(priorityBox, 288, 53, 139, 28);
        placeAddButton(348, 128, 79, this::addAttack);
        placeKeyLabel(TextKey.ATTACK_MIN_MONSTER, 175, 97, 93, SwingConstants.RIGHT);
        place(minMonsterBox, 288, 91, 139, 28);
        place(attackList, 10, 180, 555, 200);
        placeClearButton(10, 400, this::clearAttacks);
        // Priority and minimum count start on the first entry of their lists, while the spell box
        // stays empty as the ComboBox constructor leaves it.
        priorityBox.setSelectedIndex(0);
        minMonsterBox.setSelectedIndex(0);
        refreshAttacks();
    }

    private void refreshAttacks() {
        attackList.setItems(SpellRegistry.board.attacks);
    }

    private void removeAttack(TargetingRules attack) {
        // Matches by label rather than by identity, so every rule sharing the clicked row's label
        // is removed, duplicates included.
        SpellRegistry.board.attacks.removeIf(candidate -> candidate.label.equals(attack.label));
        refreshAttacks();
    }

    private void addAttack() {
        MonsterInfo monster = spellBox.getValue();
        Integer priority = priorityBox.getValue();
        Integer minMonsters = minMonsterBox.getValue();
        // An empty box, such as the spell box after resetInputs, makes the click do nothing.
        if (monster == null || priority == null || minMonsters == null) {
            return;
        }
        TargetingRules rule = MonsterTrigger.create(monster, priority, minMonsters);
        SpellRegistry.board.insertSorted(SpellRegistry.board.attacks, rule);
        refreshAttacks();
        resetInputs();
    }

    private void clearAttacks() {
        SpellRegistry.board.attacks.clear();
        refreshAttacks();
        resetInputs();
    }

    private void resetInputs() {
        spellBox.setSelectedIndex(-1);
        priorityBox.setSelectedIndex(0);
        minMonsterBox.setSelectedIndex(0);
    }

    /**
     * The attack items are read once, when the panel is built.
     */
    private final ComboBox<MonsterInfo> spellBox = new ComboBox<>(List.of(SpellRegistry.board.getAttackItems()));
    private final ComboBox<Integer> priorityBox = new ComboBox<>(rangeOf(1, 10));
    private final ComboBox<Integer> minMonsterBox = new ComboBox<>(rangeOf(1, 10));
    private final Table2<TargetingRules> attackList = new Table2<>(
            Table2.column(Translator.translate(TextKey.ATTACK_COL_ATTACK), 257, attack -> attack.monster.name),
            Table2.column(Translator.translate(TextKey.POTION_COL_CONDITIONAL), 107, ConditionFormatter::format),
            Table2.column(Translator.translate(TextKey.PRIORITY), 107, attack -> String.valueOf(attack.priority)),
            Table2.iconColumn(Translator.translate(TextKey.REMOVE), 82, "x.png", 15, this::removeAttack));
}
