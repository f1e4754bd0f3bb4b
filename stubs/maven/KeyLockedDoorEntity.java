package maven;

/**
 * Stand-in for the game client's door (host class), built by EntityType.
 */
public class KeyLockedDoorEntity extends DoorEntity {
}
