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

    public static boolean hasHotkey(String type) {
        return hotkeyQuantity(type) > 0;
    }

    public static int hotkeyQuantity(String spell) {
        if (spell == null || spell.isEmpty()) return -1;
        Object h = GameTicker.pendingData;
        if (h == null) return -1;
        try {
            Array<Hots> data = (Array<Hots>) ReflectUtil.getFieldChain(h, "hotkeys");
            for (Hots hotkey : data) {
                if (hotkey == null) continue;
                String id = (String) ReflectUtil.getFieldChain(hotkey, "id");
                Integer quantity = (Integer) ReflectUtil.getFieldChain(hotkey, "quantity");
                if (spell.equalsIgnoreCase(id)) {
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

    public static void showMessage(String message, int seconds) {
        InviteRequest r = new InviteRequest(message, true, seconds);
        getHud().send(r);
    }

    public static void showDialog(String id, HashMap<String, String> context) {
        ActionRequest2 r = new ActionRequest2(id, context);
        getHud().send(r);
    }

    public static void showMenu(String id, HashMap<String, String> context) {
        OpenUiRequest r = new OpenUiRequest(id, context);
        getHud().send(r);
    }

    public static PacketSender getHud() {
        return MainGame.getInstance().getWorld();
    }

    public static List<Drop> getItems() {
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
