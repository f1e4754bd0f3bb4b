/*
 * Names the category given to each MonsterInfo entry, including UNKNOWN.
 */
package tb.game;

public enum SpellCategory {
    ATTACK,
    HEAL,
    SUPPORT,
    UNKNOWN
}
