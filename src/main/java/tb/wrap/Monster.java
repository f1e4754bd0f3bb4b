package tb.wrap;

import com.badlogic.gdx.math.Vector2;

import maven.BaseEntity;

/**
 * Monster
 */
public class Monster {

    private final BaseEntity monster;

    public Monster(BaseEntity monster) {
        this.monster = monster;
    }

    public Vector2 getPosition() {
        Vector2 pos = monster.gridTile;
        return new Vector2(pos.x, pos.y);
    }

    public String getName() {
        return monster.getId();
    }

    public float getHp() {
        return monster.getHealth();
    }

    public float getMaxHp() {
        return monster.getMaxHealth();
    }

    public int getHpPercent() {
        return (int) (this.getHp() / this.getMaxHp() * 100);
    }

    public String getType() {
        return monster.getName();
    }

    public Integer getLevel() {
        return Integer.parseInt(monster.getSubtitle());
    }

    public String getDirection() {
        return String.valueOf(monster.getDirection());
    }

}
