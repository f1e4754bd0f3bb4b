package tb.wrap;

import com.badlogic.gdx.math.Vector2;

import maven.EntityType;
import maven.GameEntity;
import tb.game.NameUtil;

/**
 * Monster or Player
 */
public class Creature {

    private final GameEntity entity;

    public Creature(GameEntity entity) {
        this.entity = entity;
    }

    public Vector2 getPosition() {
        Vector2 pos = entity.gridTile;
        return new Vector2(pos.x, pos.y);
    }

    public EntityType getDefinition() {
        return entity.getDefinition();
    }

    public String getName() {
        return entity.getId();
    }

    public float getHp() {
        return entity.getHealth();
    }

    public float getMaxHp() {
        return entity.getMaxHealth();
    }

    public int getHpPercent() {
        return (int) (this.getHp() / this.getMaxHp() * 100);
    }

    public String getType() {
        return entity.getName();
    }

    public static String[] getHittableNames() {
        return NameUtil.cleanNames(EntityType.getHittableNames());
    }

}
