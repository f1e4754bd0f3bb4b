package tb.wrap;

import com.badlogic.gdx.math.Vector2;

import maven.GameMap;
import maven.PlayerEntity;

/**
 * Assess if position is reachable
 */
public class PathChecker {

    private final GameMap map;

    public PathChecker() {
        this.map = GameAccess.getMap();
    }

    public boolean isReachable(Vector2 position) {
        PlayerEntity player = GameAccess.getPlayer();
        return map.pathFinder.findPath(
                player,
                player.getLocation().getTileX(),
                player.getLocation().getTileY(),
                (int) position.x,
                (int) position.y
        ) != null;
    }

}
