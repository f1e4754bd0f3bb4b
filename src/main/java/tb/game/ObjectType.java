/*
 * Names the kinds of object a MonsterInfo entry can be.
 */
package tb.game;

public enum ObjectType {
    ITEM,
    SPELL,
    ARROW,
    FOOD
}
