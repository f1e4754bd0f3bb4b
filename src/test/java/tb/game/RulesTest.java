/*
 * Checks the pieces the bot's targeting rests on: how a built rule matches vitals and monster
 * mana, which conditions the rule builder produces, how the Board turns cooldown strings into
 * expiry times and how a rule reads them by name or group, and how an Area tests a point against
 * its origin.
 */
package tb.game;

import java.util.List;
import java.util.Map;

import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

import app.state.Board;
import tb.spawn.RuleBuilder;
import tb.spawn.VitalsTrigger;

import static org.junit.jupiter.api.Assertions.*;

/** The rules the bot's tick rests on. */
class RulesTest {

    @Test
    void conditionsMatchAtZeroOrByTheirLessRule() {
        TargetingRules potion = VitalsTrigger.create(spell("health_potion", "consumable"), 1, 0, 30);
        // With a threshold of 0 an HP check matches at any value, here 95.
        assertTrue(potion.matchesCondition(95, ConditionType.HP));
        // The MANA check matches at 30 and fails at 31, so 30 is the highest value that matches.
        assertTrue(potion.matchesCondition(30, ConditionType.MANA));
        assertFalse(potion.matchesCondition(31, ConditionType.MANA));
        assertFalse(potion.matchesCondition(0, ConditionType.MONSTER));
        // meetsThreshold compares against the monster's mana: 20 passes and 19 fails.
        potion.monster.mana = 20;
        assertTrue(potion.meetsThreshold(20));
        assertFalse(potion.meetsThreshold(19));
    }

    @Test
    void supportRulesForParalyzeAndStatusSpells() {
        MonsterInfo shield = spell("mana_shield", "2");
        shield.conditions.add(new Rule(ConditionType.MANA_SHIELD, Comparison.TRUE));
        // Built with true, a name and 2, the rules hold a MONSTER check at 2 and a PARALYZE entry;
        // built with false, a blank name and 0, only MONSTER >= 0 remains, and the MANA_SHIELD
        // condition does not appear in them.
        assertEquals("[[MONSTER >= 2], [PARALYZE Never 0]]",
                RuleBuilder.create(spell("light_healing", "1"), 1, 50, 2000, true, "bob", 2).rules.toString());
        assertEquals("[[MONSTER >= 0]]", RuleBuilder.create(shield, 1, 50, 2000, false, " ", 0).rules.toString());
    }

    @Test
    void cooldownsOfTheBoardKeepARuleWaiting() {
        Board board = new Board();
        board.potions.add(VitalsTrigger.createDefault("basic_arrow"));
        long now = System.currentTimeMillis();
        board.startCooldown("basic_arrow", "1");
        board.startCooldown("fire_wave", "2.5");
        // A cooldown of "1" ends 60 s from now and "2.5" ends 2.8 s from now; the 50 ms slack
        // covers the clock moving during the calls.
        assertEquals(60_000, board.cooldowns.get("basic_arrow") - now, 50);
        assertEquals(2_800, board.cooldowns.get("fire_wave") - now, 50);

        TargetingRules heal = VitalsTrigger.create(spell("light_healing", "1"), 1, 50, 0);
        TargetingRules wave = VitalsTrigger.create(spell("fire_wave", "2"), 1, 0, 0);
        long later = now + 10_000;
        // Heal passes while "attack" is still running and its own entry has expired, but is held
        // by a running "healing" entry.
        assertTrue(heal.isOffCooldown(Map.of("attack", later, "light_healing", now - 1)));
        assertFalse(heal.isOffCooldown(Map.of("healing", later)));
        // Wave is held by a running "attack" entry and by the board's own "fire_wave" entry.
        assertFalse(wave.isOffCooldown(Map.of("attack", later)));
        assertFalse(wave.isOffCooldown(board.cooldowns));
    }

    @Test
    void areasHoldOffsetsFromTheirOriginInEitherOrder() {
        Vector2 origin = new Vector2(10, 10);
        // The offset here is (3, -1), the corner the area starts at.
        assertTrue(new Area(3, -1, 8, 1).contains(origin, new Vector2(13, 9)));
        // Bounds 6 and 3 given high first still cover an x offset of 4 but not 2.
        assertTrue(new Area(6, 0, 3, 0).contains(origin, new Vector2(14, 10)));
        assertFalse(new Area(6, 0, 3, 0).contains(origin, new Vector2(12, 10)));
        List<Area> up = Area.getDirectionPatterns().get("UP");
        // The UP patterns reach 5 tiles above the origin and none of them reaches 5 below.
        assertTrue(up.stream().anyMatch(a -> a.contains(origin, new Vector2(10, 15))));
        assertFalse(up.stream().anyMatch(a -> a.contains(origin, new Vector2(10, 5))));
    }

    /**
     * Gives only a name and a cooldown group, which is all these rules read here.
     */
    private static MonsterInfo spell(String name, String cooldownGroup) {
        MonsterInfo info = new MonsterInfo();
        info.name = name;
        info.cooldownGroup = cooldownGroup;
        return info;
    }
}
