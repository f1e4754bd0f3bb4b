package tb.wrap;

import com.badlogic.gdx.math.Vector2;
import com.mmorpg.helmo.tools.PlayerInformationManager;

import java.util.Map;

import maven.GameEntity;
import maven.MainGame;
import maven.PlayerEntity;
import tb.game.ConditionType;
import app.reflect.ReflectUtil;
import app.telemetry.Log;

/**
 * Current player
 */
public class Player {

    public final PlayerEntity hero;
    private final PlayerInformationManager infoManager;

    public Player() {
        this.hero = MainGame.getInstance().getServer().getPlayer();
        this.infoManager = MainGame.getInstance().getPlayerInfo();
    }

    public void setSpeed(float speed) {
        try {
            ReflectUtil.invokeMethod(hero, "setSpeed", new Class[]{float.class}, speed);
        } catch (Exception ex) {
            Log.exception("uxz0l", "set-speed", ex);
        }
    }

    public Integer getLevel() {
        return Integer.parseInt(hero.getSubtitle());
    }

    public boolean isActive() {
        return hero.blocked;
    }

    public int getMana() {
        return (int) hero.getCurrentHealth();
    }

    public Creature getTarget() {
        GameEntity target = hero.getTarget();
        return target == null ? null : new Creature(target);
    }

    public Vector2 getPosition() {
        Vector2 pos = hero.gridTile;
        return new Vector2(pos.x, pos.y);
    }

    public int getManaPercent() {
        return (int) (hero.getCurrentHealth() / hero.getCurrentMaxHealth() * 100);
    }

    public int getHealthPercent() {
        return (int) (hero.getHealth() / hero.getMaxHealth() * 100);
    }

    public int getMode() {
        return hero.getMode();
    }

    public String getName() {
        return hero.getId();
    }

    public String getDirection() {
        return String.valueOf(hero.getDirection());
    }

    public boolean hasStatus(ConditionType t) {
        Map<ConditionType, String> statuses = Map.of(
                ConditionType.MANA_SHIELD, "ms",
                ConditionType.RUN, "rm",
                ConditionType.PARALYZE, "par",
                ConditionType.BLOOD_RAGE, "br",
                ConditionType.BLOOD_DEFENSE, "bd",
                ConditionType.FEED, "fed",
                ConditionType.BLOOD_SHOOTER, "bs",
                ConditionType.BLESSING, "bl"
        );
        String id = statuses.get(t);
        if (infoManager.getStats().containsKey(id)) {
            return (Boolean) infoManager.getStats().get(id);
        }
        return false;
    }

    public void placeAt(int x, int y) {
        hero.moveTo(x, y, (GameEntity) null);
        hero.moved = false;
    }

}
