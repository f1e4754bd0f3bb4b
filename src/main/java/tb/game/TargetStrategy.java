/*
 * Lists target-selection strategies as plain constants with no behaviour.
 */
package tb.game;

public enum TargetStrategy {
    DISTANCE,
    MINIMUM_HEALTH,
    MAXIMUM_HEALTH,
    KNIGHT,
    SMART_MAGE
}
