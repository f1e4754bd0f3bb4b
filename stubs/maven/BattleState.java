package maven;

/**
 * Stand-in for the game client's battle state type (host class).
 */
public class BattleState {
}
