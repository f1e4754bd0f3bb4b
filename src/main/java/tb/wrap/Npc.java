package tb.wrap;

import com.badlogic.gdx.math.Vector2;

import maven.GameEntity;

/**
 * NPC
 */
public class Npc {

    private final GameEntity entity;

    public Npc(GameEntity entity) {
        this.entity = entity;
    }

    public Vector2 getPosition() {
        Vector2 pos = entity.gridTile;
        return new Vector2(pos.x, pos.y);
    }

    public String getName() {
        return entity.getId();
    }

    public String getType() {
        return entity.getName();
    }

    public boolean isAlive() {
        return !entity.blocked;
    }

}
