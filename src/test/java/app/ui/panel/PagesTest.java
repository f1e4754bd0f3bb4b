/*
 * Builds each bot page as the window would, sets its private controls through reflection, clicks
 * its buttons by their translated text, and reads back what ended up in the static holders of
 * SpellRegistry. The harness and SpellRegistry.init run once on the game thread before any page is
 * made. The holders are shared by every test, including ProfilesTest, so tests that add rules
 * clear them at the end.
 */
package app.ui.panel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.lang.TextKey;
import app.lang.Translator;
import app.ui.widgets.ComboBox;
import app.ui.widgets.Slider2;
import app.ui.widgets.Table2;
import app.ui.widgets.TextField2;
import core.SpellRegistry;
import maven.GameClientHarness;
import tb.game.MonsterInfo;
import tb.game.ObjectType;
import tb.game.Position;
import tb.game.TargetStrategy;
import tb.game.TargetingRules;
import tb.wrap.GameAccess;

import static org.junit.jupiter.api.Assertions.*;

/** Each page, built as the bot window builds it, writes what is added into the holder the bot reads. */
class PagesTest {

    @BeforeAll
    static void game() throws Exception {
        GameClientHarness.start();
        // init runs on the game thread, as the other registry work does, before any page reads the
        // item lists.
        GameClientHarness.onGame(() -> {
            SpellRegistry.init();
            return null;
        });
    }

    @Test
    void supportRulesGoToTheBoardByPriority() {
        SupportPanel page = new SupportPanel();
        pick(field(page, "spellCombo"), "heal_friend");
        PagesTest.<Slider2>field(page, "percentSpinner").setValue(40);
        PagesTest.<TextField2>field(page, "friendsField").setText("Bob, ann");
        PagesTest.<ComboBox<Integer>>field(page, "priorityCombo").setValue(5);
        click(page, Translator.translate(TextKey.ADD));
        pick(field(page, "spellCombo"), "challenge");
        PagesTest.<TextField2>field(page, "timeField").setText("1500");
        PagesTest.<ComboBox<Integer>>field(page, "priorityCombo").setValue(2);
        PagesTest.<ComboBox<Integer>>field(page, "thresholdCombo").setValue(3);
        click(page, Translator.translate(TextKey.ADD));
        // A time too long for a number is refused by the field.
        pick(field(page, "spellCombo"), "light_healing");
        PagesTest.<TextField2>field(page, "timeField").setText("99999999999");
        click(page, Translator.translate(TextKey.ADD));

        List<TargetingRules> rules = SpellRegistry.board.supports;
        // Challenge at priority 2 comes before heal_friend at 5, so a lower number sorts first;
        // light_healing, added last with no priority chosen, lands at the head.
        assertEquals(List.of("light_healing", "challenge", "heal_friend"), rules.stream().map(r -> r.monster.name).toList());
        assertEquals("[[MONSTER >= 0], [HP <= 50]]", rules.get(0).rules.toString());
        assertEquals("[[MONSTER >= 3], [CHALLENGE >= 1500]]", rules.get(1).rules.toString());
        // The 40 set on the percent slider shows up as the HEAL_FRIEND bound.
        assertEquals("[[MONSTER >= 0], [HEAL_FRIEND <= 40]]", rules.get(2).rules.toString());
        // "Bob, ann" is split on the comma, trimmed and lowercased.
        assertEquals(List.of("bob", "ann"), rules.get(2).rules.get(1).names);
        // Clear has to empty the very list read above, not swap in a new one, or this check would
        // still see the old rules.
        click(page, Translator.translate(TextKey.CLEAR));
        assertTrue(rules.isEmpty());
    }

    @Test
    void potionRulesGoToTheBoardByPriority() {
        PotionsPanel page = new PotionsPanel();
        pick(field(page, "potionCombo"), "health_potion");
        PagesTest.<Slider2>field(page, "hpSpinner").setValue(60);
        PagesTest.<ComboBox<Integer>>field(page, "priorityCombo").setValue(4);
        click(page, Translator.translate(TextKey.ADD));
        pick(field(page, "potionCombo"), "mana_potion");
        PagesTest.<Slider2>field(page, "manaSpinner").setValue(30);
        click(page, Translator.translate(TextKey.ADD));

        List<TargetingRules> rules = SpellRegistry.board.potions;
        assertEquals(List.of("mana_potion", "health_potion"), rules.stream().map(r -> r.monster.name).toList());
        // Each potion rule carries both an HP and a MANA bound, with the one not set left at 0.
        assertEquals("[[HP <= 0], [MANA <= 30]]", rules.get(0).rules.toString());
        assertEquals("[[HP <= 60], [MANA <= 0]]", rules.get(1).rules.toString());
        // Removed by hand because the board outlives this test.
        rules.clear();
    }

    @Test
    void attackRulesGoToTheBoardByPriority() {
        AttackPanel page = new AttackPanel();
        pick(field(page, "spellBox"), "fire_wave");
        PagesTest.<ComboBox<Integer>>field(page, "priorityBox").setValue(7);
        PagesTest.<ComboBox<Integer>>field(page, "minMonsterBox").setValue(3);
        click(page, Translator.translate(TextKey.ADD));
        pick(field(page, "spellBox"), "great_fireball_rune");
        click(page, Translator.translate(TextKey.ADD));

        List<TargetingRules> rules = SpellRegistry.board.attacks;
        assertEquals(List.of("great_fireball_rune", "fire_wave"), rules.stream().map(r -> r.monster.name).toList());
        // A rune is stored as an ITEM rather than a spell.
        assertEquals(ObjectType.ITEM, rules.get(0).monster.type);
        assertEquals("[[MONSTER >= 3]]", rules.get(1).rules.toString());
        rules.clear();
    }

    @Test
    void targetPageSetsStrategyRangeAndMonsters() {
        TargetPanel page = new TargetPanel();
        PagesTest.<ComboBox<TargetStrategy>>field(page, "strategyBox").setValue(TargetStrategy.KNIGHT);
        PagesTest.<ComboBox<Integer>>field(page, "rangeBox").setValue(5);
        ComboBox<String> monsters = field(page, "monsterBox");
        // Whatever monster is listed first is used; the test only needs it to be one SpellRegistry
        // knows.
        monsters.setSelectedIndex(0);
        String monster = monsters.getValue();
        click(page, Translator.translate(TextKey.ADD));

        assertEquals(TargetStrategy.KNIGHT, SpellRegistry.targetConfig.sortMode);
        assertEquals(5, SpellRegistry.targetConfig.range);
        assertTrue(List.of(SpellRegistry.getMonsterNames()).contains(monster));
        assertTrue(SpellRegistry.targetConfig.monsters.contains(monster));
        SpellRegistry.targetConfig.monsters.clear();
    }

    @Test
    void cavebotAddsWaypointsFromThePlayersTile() {
        CaveBotPanel page = new CaveBotPanel();
        // The player's tile is read on the game thread and copied into a Position.
        Position tile = GameClientHarness.onGame(() -> new Position(GameAccess.getPlayerPosition()));
        click(page, Translator.translate(TextKey.CAVE_NORTH));
        click(page, Translator.translate(TextKey.CAVE_WEST));
        click(page, Translator.translate(TextKey.CAVE_NORTH));
        PagesTest.<TextField2>field(page, "delayField").setText("250");

        List<Position> points = SpellRegistry.caveBot.points;
        // Each direction button adds the player's tile plus one step, so north is (0, 1) and west
        // is (−1, 0); the second north click adds nothing, as that point is already listed.
        assertEquals(List.of(Position.offset(tile, 0, 1), Position.offset(tile, -1, 0)), points);
        // The delay reaches the holder from the field's text alone, with no button pressed.
        assertEquals(250, SpellRegistry.caveBot.sqmDelayMs);
        Table2<Integer> table = field(page, "waypointTable");
        // A click at y 42 falls in the first row under a 28 px header, and x 470 reaches the
        // column that removes that row's waypoint.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 470, 42, 1, false));
        assertEquals(List.of(Position.offset(tile, -1, 0)), points);
        click(page, Translator.translate(TextKey.CLEAR));
        assertTrue(points.isEmpty());
    }

    @Test
    void alertsPageSetsTogglesAndTheIgnoreList() {
        AlertsPanel page = new AlertsPanel();
        PagesTest.<TextField2>field(page, "nameField").setText("Bob");
        click(page, Translator.translate(TextKey.ADD));
        click(page, Translator.translate(TextKey.ALERT_PAUSE_HEAL));

        // Unlike the support friends list, the ignore list keeps the name as typed, "Bob".
        assertTrue(SpellRegistry.warningMonitor.ignoredPlayers.contains("Bob"));
        assertTrue(SpellRegistry.warningMonitor.pauseHeal);
        SpellRegistry.warningMonitor.ignoredPlayers.clear();
    }

    @Test
    void extrasRefillReplacesTheAmmoRule() {
        ExtrasPanel page = new ExtrasPanel();
        ComboBox<String> ammo = field(page, "ammoCombo");
        ammo.setValue("basic_arrow");
        // Choosing a second ammo replaces the first refill rule instead of adding another.
        ammo.setValue("basic_bolt");
        PagesTest.<TextField2>field(page, "comboLeaderField").setText("Leader");

        List<TargetingRules> rules = SpellRegistry.board.potions;
        assertEquals(List.of("basic_bolt"), rules.stream().map(r -> r.monster.name).toList());
        // The refill rule is given priority 11.
        assertEquals(11, rules.get(0).priority);
        assertEquals("Leader", SpellRegistry.targetConfig.comboLeader);
        rules.clear();
    }

    /**
     * Selects the first entry whose name matches, failing the test if none does.
     */
    static void pick(ComboBox<MonsterInfo> box, String name) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).name.equals(name)) {
                box.setSelectedIndex(i);
                return;
            }
        }
        fail(name + " is not listed");
    }

    /**
     * Only the page's direct children are searched, so a button nested in another container is not
     * found.
     */
    static void click(Container page, String text) {
        for (Component c : page.getComponents()) {
            if (c instanceof AbstractButton button && text.equals(button.getText())) {
                button.doClick();
                return;
            }
        }
        fail(text);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object page, String name) {
        try {
            Field f = page.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
