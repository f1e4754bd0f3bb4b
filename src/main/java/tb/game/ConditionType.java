/*
 * Names the kinds of condition a Rule can test.
 */
package tb.game;

public enum ConditionType {
    HP,
    MANA,
    MONSTER,
    PARALYZE,
    MANA_SHIELD,
    BLOOD_RAGE,
    BLOOD_DEFENSE,
    BLOOD_SHOOTER,
    FEED,
    BLESSING,
    RUN,
    HEAL_FRIEND,
    CHALLENGE
}
