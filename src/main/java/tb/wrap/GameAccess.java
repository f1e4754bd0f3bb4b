package tb.wrap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.mmorpg.helmo.tools.Hots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import maven.ActionRequest2;
import maven.GameEntity;
import maven.GameMap;
import maven.InviteRequest;
import maven.MainGame;
import maven.MobEntity;
import maven.OpenUiRequest;
import maven.PacketSender;
import maven.PlayerEntity;
import maven.SpiritEntity;
import maven.WorldMap;
import core.GameTicker;
import app.reflect.ReflectUtil;
import app.telemetry.Log;

/**
 * Static access to game data
 */
public class GameAccess {

    public static boolean hasHotkey(String name) {
        return hotkeyQuantity(name) > 0;
    }

    public static int hotkeyQuantity(String name) {
        if (name == null || name.isEmpty()) return -1;
        Object bar = GameTicker.hotkeyBar;
        if (bar == null) return -1;
        try {
            Array<Hots> hotkeys = ReflectUtil.getFieldChain(bar, "hotkeys");
            for (Hots hotkey : hotkeys) {
                if (hotkey == null) continue;
                String id = ReflectUtil.getFieldChain(hotkey, "id");
                Integer quantity = ReflectUtil.getFieldChain(hotkey, "quantity");
                if (name.equalsIgnoreCase(id)) {
                    return quantity == null ? -1 : quantity;
                }
            }
            return -1;
        } catch (Exception e) {
            Log.exception("17q3f", "hotkeys", e);
            return -1;
        }
    }

    public void playSound(String sound) {
        MainGame.getInstance().getPrefs().setSfxVolume(100);
        MainGame.getInstance().getParty().play(sound, 100f, 1f, 1f);
        MainGame.getInstance().getPrefs().setSfxVolume(0);
    }

    public static void sendTarget(String id, int mode) {
        getSender().send(new InviteRequest(id, true, mode));
    }

    public static void sendUse(String kind, HashMap<String, String> params) {
        getSender().send(new ActionRequest2(kind, params));
    }

    public static void sendOpenUi(String ui, HashMap<String, String> params) {
        getSender().send(new OpenUiRequest(ui, params));
    }

    public static PacketSender getSender() {
        return MainGame.getInstance().getWorld();
    }

    public static List<Drop> getMobs() {
        return getEntities().stream()
                .filter(i -> i instanceof MobEntity)
                .map(i -> new Drop(i))
                .toList();
    }

    public static List<Npc> getNpcs() {
        return getEntities().stream()
                .filter(e -> e instanceof SpiritEntity)
                .map(Npc::new)
                .toList();
    }

    public static Vector2 getPlayerPosition() {
        return getPlayer().gridTile;
    }

    public static GameMap getMap() {
        return getWorld().getCurrentMap();
    }

    public static ArrayList<GameEntity> getEntities() {
        Array<GameEntity> entities = getWorld().getEntities();
        final ArrayList<GameEntity> list = new ArrayList<>(entities.size);
        entities.forEach(list::add);
        return list;
    }

    public static String getPlayerName() {
        return getPlayer().getGroupId();
    }

    public static PlayerEntity getPlayer() {
        return getWorld().getPlayer();
    }

    public static WorldMap getWorld() {
        return getGame().getServer();
    }

    public static MainGame getGame() {
        return MainGame.getInstance();
    }

    public void quit() {
        Gdx.app.exit();
    }

}
