package maven;

/**
 * Stand-in for the game client's wizard (host class), built by EntityType.
 */
public class WizardEntity extends NpcEntity {
}
