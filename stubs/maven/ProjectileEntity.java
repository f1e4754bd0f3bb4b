package maven;

/**
 * Stand-in for the game client's projectile (host class), built by EntityType.
 */
public class ProjectileEntity extends GameEntity {
}
