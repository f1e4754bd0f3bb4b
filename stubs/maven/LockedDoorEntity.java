package maven;

/**
 * Stand-in for the game client's door (host class), built by EntityType.
 */
public class LockedDoorEntity extends DoorEntity {
}
