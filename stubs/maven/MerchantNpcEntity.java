package maven;

/**
 * Stand-in for the game client's merchant (host class), built by EntityType.
 */
public class MerchantNpcEntity extends NpcEntity {
}
