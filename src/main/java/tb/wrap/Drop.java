package tb.wrap;

import com.badlogic.gdx.math.Vector2;

import maven.EntityType;
import maven.GameEntity;

/**
 * Items dropped on floor
 */
public class Drop {

    private final GameEntity entity;

    public Drop(GameEntity entity) {
        this.entity = entity;
    }

    public Vector2 getPosition() {
        return entity.gridTile;
    }

    public String getName() {
        return entity.getId();
    }

    public boolean isAlive() {
        return !entity.blocked;
    }

    public boolean canPickUp() {
        return true;
    }

    public String getType() {
        return entity.getName();
    }

    public String getTypeName() {
        EntityType entityType = entity.getDefinition();
        return entityType == null ? null : entityType.getTypeName();
    }

    public float getHp() {
        return entity.getHealth();
    }

}
