package tb.wrap;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import maven.BaseEntity;
import maven.GameEntity;
import maven.PlayerEntity;
import core.Geometry;

/**
 * Finds monsters and the current player
 */
public class EnemyQuery {

    public static Player player() {
        return new Player();
    }

    public static List<Monster> getMonsters() {
        return GameAccess.getEntities().stream()
                .filter(e -> !(e instanceof PlayerEntity))
                .filter(e -> e instanceof BaseEntity)
                .map(e -> (BaseEntity) e)
                .map(Monster::new)
                .toList();
    }

    public static List<Monster> monstersNear(Player player) {
        ArrayList<GameEntity> entities = GameAccess.getEntities();
        Vector2 playerPos = player.getPosition();
        return entities.stream()
                .filter(e -> !(e instanceof PlayerEntity))
                .filter(e -> e instanceof BaseEntity)
                .map(e -> (BaseEntity) e)
                .map(Monster::new)
                .filter(c -> Geometry.isNear(playerPos, c.getPosition(), 35, 25))
                .toList();
    }

    public static void moveTo(int x, int y) {
        player().placeAt(x, y);
        GameAccess.getWorld().handleClick(x, y, 0f, 0f);
    }

    public static Monster findMonster(String name) {
        return GameAccess.getEntities().stream()
                .filter(e -> !(e instanceof PlayerEntity))
                .filter(e -> e instanceof BaseEntity)
                .map(e -> (BaseEntity) e)
                .map(Monster::new)
                .filter(c -> c.getType().equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
    }

}
