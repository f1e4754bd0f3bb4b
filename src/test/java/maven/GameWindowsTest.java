package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.StaticTools;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static maven.GameClientHarness.await;
import static maven.GameClientHarness.onGame;
import static maven.GameClientHarness.server;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The windows the player opens from the game screen, clicked as a player would.
 */
class GameWindowsTest {

    @BeforeAll
    static void startGame() throws Exception {
        GameClientHarness.start();
    }

    static GameScreen screen() {
        // The cast assumes the current scene is the game screen; any other scene throws
        // ClassCastException.
        return (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();
    }

    /**
     * A left press and release at the middle of the actor.
     */
    static void click(Actor actor) {
        click(actor, Input.Buttons.LEFT);
    }

    static void click(Actor actor, int button) {
        Stage stage = actor.getStage();
        // A ClickListener reports a click only on a touchUp that follows its touchDown, so both
        // are fired at the actor's centre.
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            press(actor, actor.getWidth() / 2, actor.getHeight() / 2, type, button);
        }
        // Drops any touch focus the stage holds, so no listener from this click keeps receiving
        // later touch events.
        stage.cancelTouchFocus();
    }

    /**
     * One touch event of that button at the actor's local point.
     */
    static void press(Actor actor, float x, float y, InputEvent.Type type, int button) {
        // Events carry stage coordinates; each InputListener converts them back into its own
        // actor's local space, so the local point is converted up first.
        Vector2 at = actor.localToStageCoordinates(new Vector2(x, y));
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(at.x);
        event.setStageY(at.y);
        event.setButton(button);
        // fire runs the capture and bubble phases through the actor's ancestors, so listeners on
        // parent groups see the event as well.
        actor.fire(event);
    }

    /**
     * The actors of that type under the group, in drawing order.
     */
    static <T extends Actor> List<T> find(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            // Depth-first, parent before children: a matching Group is added and then searched
            // too, so nested matches also appear.
            if (child instanceof Group) found.addAll(find((Group) child, type));
        }
        return found;
    }

    static TextButton button(Group group, String text) {
        // Takes the first match in find order and throws NoSuchElementException when no TextButton
        // has that exact text.
        return find(group, TextButton.class).stream().filter(b -> b.getText().toString().equals(text)).findFirst().orElseThrow();
    }

    @Test
    void aHotkeySlotSendsItsItemAndACooldownPacketGreysIt() throws Exception {
        HotkeyButton potion = onGame(() -> screen().getHotKeys().getSlots().get(1));
        assertEquals("small_mana_potion", potion.getHotkey().id);
        onGame(() -> {
            click(potion);
            return null;
        });
        // The click reaches the server asynchronously, so the test polls for an ActionRequest2 of
        // kind "item" that names the potion.
        await(() -> server.getRequests().stream().anyMatch(r -> r instanceof ActionRequest2
                && ((ActionRequest2) r).kind.equals("item") && "small_mana_potion".equals(((ActionRequest2) r).params.get("item"))));

        Packet cooldown = new Packet();
        cooldown.id = "cooldown";
        // The cooldown packet's data maps the item id to a string value; nothing in it names a
        // hotkey slot.
        cooldown.data.put("small_mana_potion", "30");
        server.send(cooldown);
        await(() -> onGame(potion::isCoolingDown));
        // the cooldown is the potion's own: the slot beside it, of another item, stays usable
        assertFalse(onGame(() -> screen().getHotKeys().getSlots().get(2).isCoolingDown()));
    }

    @Test
    void theSettingsDialogKeepsAChangedMovementOptionAfterClosingAndOpeningAgain() {
        int chosen = onGame(() -> {
            // Escape is expected to open MainMenuWindow2, which the next line takes as the first
            // one found on the stage.
            screen().getStage().keyDown(Input.Keys.ESCAPE);
            MainMenuWindow2 menu = find(screen().getStage().getRoot(), MainMenuWindow2.class).get(0);
            click(button(menu, LM.ui("settings")));
            SettingsDialog settings = find(screen().getStage().getRoot(), SettingsDialog.class).get(0);
            // The movement option is the second SelectBox in find order and has three entries, so
            // the next index wraps: 2 becomes (2 + 1) % 3 = 0.
            SelectBox<?> movement = find(settings, SelectBox.class).get(1);
            int next = (movement.getSelectedIndex() + 1) % 3;
            movement.setSelectedIndex(next);
            // The dialog's close button is the TextButton labelled "x".
            click(button(settings, "x"));
            return next;
        });
        int shown = onGame(() -> {
            // Closing must remove the dialog from the stage; otherwise the lookup below would find
            // the old instance and prove nothing.
            assertTrue(find(screen().getStage().getRoot(), SettingsDialog.class).isEmpty());
            MainMenuWindow2 menu = find(screen().getStage().getRoot(), MainMenuWindow2.class).get(0);
            click(button(menu, LM.ui("settings")));
            SettingsDialog settings = find(screen().getStage().getRoot(), SettingsDialog.class).get(0);
            SelectBox<?> movement = find(settings, SelectBox.class).get(1);
            int index = movement.getSelectedIndex();
            // the player's own option back
            movement.setSelectedIndex((index + 2) % 3);
            // Both windows are removed so later tests start with no menu on the stage.
            settings.remove();
            menu.remove();
            return index;
        });
        assertEquals(chosen, shown);
    }

    /**
     * Opens the character menu as the game server does, and returns it.
     */
    static MainMenuWindow openMainMenu(String id, String key, String json) throws Exception {
        // The window field tells the client which window to open; the id is later matched against
        // the window's getId.
        Packet open = new Packet();
        open.id = id;
        open.window = "MainMenuWindow";
        open.data.put(key, json);
        server.send(open);
        // The packet is handled asynchronously, so the helper polls until a window with that id is
        // on the stage and then fetches it.
        await(() -> onGame(() -> find(screen().getStage().getRoot(), MainMenuWindow.class).stream().anyMatch(w -> id.equals(w.getId()))));
        return onGame(() -> find(screen().getStage().getRoot(), MainMenuWindow.class).stream().filter(w -> id.equals(w.getId())).findFirst().get());
    }

    @Test
    void anInventoryMoveOfPartOfAStackSendsMoveWithTheSlotsAndTheCount() throws Exception {
        // The main inventory starts with one stack of three mana potions.
        MainMenuWindow menu = openMainMenu("menu-1", "mainInventory", "[{id:small_mana_potion,quantity:3}]");
        onGame(() -> {
            // the equipped grid comes first, then the main grid
            List<InventorySlot> slots = find(menu, InventorySlot.class);
            // Per the assertion below, index 12 is main slot 0, so the equipped grid takes indexes
            // 0 to 11; index 17 is main slot 12 + 5.
            click(slots.get(12));
            QuantityDialog count = find(screen().getStage().getRoot(), QuantityDialog.class).get(0);
            // The dialog is expected to start at the full stack, so one press of "-1" gives 3 - 1
            // = 2, the qtde checked below.
            click(button(count, "-1"));
            click(button(count, LM.ui("confirm")));
            click(slots.get(17));
            menu.remove();
            return null;
        });
        await(() -> server.getRequests().stream().anyMatch(r -> r instanceof ActionRequest && ((ActionRequest) r).action.equals("move")));
        // The first move request in the shared list is taken, so this relies on no earlier test
        // having sent one.
        ActionRequest move = (ActionRequest) server.getRequests().stream().filter(r -> r instanceof ActionRequest && ((ActionRequest) r).action.equals("move")).findFirst().get();
        assertEquals("menu-1", move.id);
        // Both inventories are 0 because the move stays within the main grid.
        assertEquals(Map.of("fromSlot", "0", "toSlot", "5", "fromInventory", "0", "toInventory", "0", "qtde", "2"), move.data);
    }

    @Test
    void aSlotFilledByTheInventorysHotkeyButtonFiresWithoutARestart() throws Exception {
        MainMenuWindow menu = openMainMenu("menu-3", "mainInventory", "[{id:great_health_potion},{id:no_such_item}]");
        onGame(() -> {
            // A negative result would mean the bar has no free slot, and the later click would hit
            // nothing.
            int empty = screen().getHotKeys().findEmptySlot();
            assertTrue(empty >= 0);
            // A right click opens the slot's menu inside the character menu, whose "hotkey" button
            // puts the item on the bar.
            click(find(menu, InventorySlot.class).get(12), Input.Buttons.RIGHT);
            click(button(menu, LM.ui("hotkey")));
            // an item of no known type goes to the bar as a consumable
            int next = screen().getHotKeys().findEmptySlot();
            click(find(menu, InventorySlot.class).get(13), Input.Buttons.RIGHT);
            click(button(menu, LM.ui("hotkey")));
            assertEquals("consumable", screen().getHotKeys().getSlots().get(next).getHotkey().group);
            // The extra slot is removed so the bar holds only the entry this test checks.
            screen().getHotKeys().removeSlot(next);
            menu.remove();
            // The slot filled from the first item must fire at once; the await below looks for a
            // great_health_potion request.
            click(screen().getHotKeys().getSlots().get(empty));
            return null;
        });
        await(() -> server.getRequests().stream().anyMatch(r -> r instanceof ActionRequest2
                && "great_health_potion".equals(((ActionRequest2) r).params.get("item"))));
    }

    @Test
    void aShorterOrEmptyMountOrOutfitListLeavesNoButtonPastItsEnd() throws Exception {
        // An empty inventory keeps this menu's slots from sending requests of their own.
        MainMenuWindow menu = openMainMenu("menu-4", "mainInventory", "[]");
        onGame(() -> {
            click(button(menu, LM.ui("outfits")));
            OutfitPanel outfits = find(menu, OutfitPanel.class).get(0);
            // An update packet with the same id replaces the outfit list; two ">" presses move
            // from the first entry to the third.
            menu.update(packet("menu-4", "outfit", "[{id:citizen,have:true},{id:hunter,have:true},{id:mage,have:true}]"));
            click(button(outfits, ">"));
            click(button(outfits, ">"));
            // The list is emptied while the selection still points at index 2, so "<" and "use"
            // act on a list with no entries.
            menu.update(packet("menu-4", "outfit", "[]"));
            click(button(outfits, "<"));
            click(button(outfits, LM.ui("use")));

            click(button(menu, LM.ui("mounts")));
            MountPanel mounts = find(menu, MountPanel.class).get(0);
            menu.update(packet("menu-4", "mount", "[{id:horse,have:true},{id:pony,have:true},{id:camel,have:true}]"));
            click(button(mounts, ">"));
            click(button(mounts, ">"));
            // Shrinking first to one entry and then to none leaves the old selection past the end
            // twice.
            menu.update(packet("menu-4", "mount", "[{id:pony,have:true}]"));
            menu.update(packet("menu-4", "mount", "[]"));
            click(button(mounts, "<"));
            click(button(mounts, LM.ui("equip")));
            // With one mount back, "equip" has a real entry to send.
            menu.update(packet("menu-4", "mount", "[{id:pony,have:true}]"));
            click(button(mounts, LM.ui("equip")));
            return null;
        });
        // Collects every "use" request for this menu; the outfit and mount panels both send
        // through it.
        Supplier<List<Map<String, String>>> used = () -> server.getRequests().stream().filter(r -> r instanceof ActionRequest
                && ((ActionRequest) r).id.equals("menu-4") && ((ActionRequest) r).action.equals("use")).map(r -> (Map<String, String>) ((ActionRequest) r).data).toList();
        await(() -> !used.get().isEmpty());
        // Exactly one request: pressing "use" and "equip" on the empty lists sent nothing, and
        // only the final pony equip went out.
        assertEquals(List.of(Map.of("mount", "pony")), used.get());
    }

    /**
     * Has no window field, unlike openMainMenu's packet, and is passed to MainMenuWindow.update
     * directly rather than sent.
     */
    static Packet packet(String id, String key, String json) {
        Packet packet = new Packet();
        packet.id = id;
        packet.data.put(key, json);
        return packet;
    }

    @Test
    void rowsOfTheBattleListThatLeaveTogetherLeaveNoEmptyCell() {
        WorldMap world = MainGame.getInstance().getServer();
        List<String> ids = List.of("bat-1", "bat-2", "bat-3", "bat-4");
        // The start tile is saved so the finally block can put the player back.
        int[] start = onGame(() -> new int[]{world.getPlayer().tileX, world.getPlayer().tileY});
        try {
            List<Object> cells = onGame(() -> {
                // in turn, so the rows come in this order; the middle two at the edge of the range
                int[] dx = {0, 8, 8, 0};
                for (int i = 0; i < ids.size(); i++) world.handlePacket(GameClientHarness.spawn(ids.get(i), "rat", start[0] + dx[i], start[1]));
                // The battle list's rows live in the Table that is the parent of its first
                // PlayerEntry.
                Table rows = (Table) find(MainGame.battleWindow, BattleWindow.PlayerEntry.class).get(0).getParent();
                // the player steps away from the edge, and both leave the list at once
                MoveUpdate step = new MoveUpdate();
                step.username = world.getPlayer().getId();
                // One tile west puts the rats spawned 8 tiles east at distance 9, so bat-2 and
                // bat-3 leave the list in the same update.
                step.x = start[0] - 1;
                step.y = start[1];
                world.handlePacket(step);
                List<Object> actors = new ArrayList<>();
                // A cell left behind by a removed row holds a null actor, which the assertion
                // below catches.
                for (Cell<?> cell : rows.getCells()) actors.add(cell.getActor());
                return actors;
            });
            assertFalse(cells.contains(null));
        } finally {
            onGame(() -> {
                for (String id : ids) world.handlePacket(GameClientHarness.removal(id));
                world.flushRemovals();
                // Removes the four rats and puts the player back on the start tile, facing down,
                // so later tests see the world as before.
                world.getPlayer().resetPlayer(start[0], start[1], Direction.DOWN);
                return null;
            });
        }
    }

    @Test
    void aMiniMapClickAtAnyUiZoomWalksToTheTileShownThere() {
        WorldMap world = MainGame.getInstance().getServer();
        PlayerEntity player = world.getPlayer();
        try {
            int[] walk = onGame(() -> {
                // A UI zoom of 2 scales the minimap window, which is what the click position below
                // must allow for.
                MainGame.getInstance().getPrefs().setZoomUi(2f);
                MiniMapWindow map = MainGame.miniMap;
                // act(0) runs the minimap's per-frame update without advancing time, before its
                // size and scale are read.
                map.act(0);
                // four tiles right of the player's, or left where that is a wall
                int tiles = world.getCurrentMap().isBlocked(player.tileX + 4, player.tileY) ? -4 : 4;
                // tileSize is divided by the window's scale, so the offset is in the actor's local
                // units at any zoom.
                float x = map.getWidth() / 2f + tiles * map.tileSize / map.getScaleX();
                // The height of the map area excludes the title bar, so its centre is the player's
                // row.
                float y = (map.getHeight() - map.getTitleTable().getHeight()) / 2f;
                // Only a touchDown is fired; the minimap starts the walk on the press.
                press(map, x, y, InputEvent.Type.touchDown, Input.Buttons.LEFT);
                map.getStage().cancelTouchFocus();
                // The expected tile is compared with the last tile of the route the press created.
                return new int[]{player.tileX + tiles, player.tileY, player.route.getX(player.route.getLength() - 1), player.route.getY(player.route.getLength() - 1)};
            });
            assertEquals(walk[0], walk[2]);
            assertEquals(walk[1], walk[3]);
        } finally {
            onGame(() -> {
                // Zoom 1 and a reset player leave later tests the default layout and no route in
                // progress.
                MainGame.getInstance().getPrefs().setZoomUi(1f);
                player.reset();
                return null;
            });
        }
    }

    @Test
    void onMobileAHotkeyHeldForItsAlternateActionDoesNotAlsoFire() {
        onGame(() -> {
            HotkeyButton slot = null;
            // Picks the last slot that has a hotkey and is not cooling down.
            for (HotkeyButton each : screen().getHotKeys().getSlots()) {
                if (each != null && each.getHotkey() != null && !each.isCoolingDown()) slot = each;
            }
            // lastCliked changes only when the hotkey fires, so comparing it tells a hold from a
            // tap.
            long before = slot.getHotkey().lastCliked;
            MainGame.mobile = true;
            try {
                float x = slot.getWidth() / 2, y = slot.getHeight() / 2;
                press(slot, x, y, InputEvent.Type.touchDown, Input.Buttons.LEFT);
                // 0.6 seconds pass between press and release, enough for the hold on mobile to
                // count as the alternate action.
                slot.act(0.6f);
                press(slot, x, y, InputEvent.Type.touchUp, Input.Buttons.LEFT);
                assertEquals(before, slot.getHotkey().lastCliked, "held");
                click(slot);
                assertNotEquals(before, slot.getHotkey().lastCliked, "tapped");
            } finally {
                MainGame.mobile = false;
                // The hold may open a HotkeyEditDialog; removing every one keeps later stage
                // lookups from finding it.
                for (HotkeyEditDialog dialog : find(screen().getStage().getRoot(), HotkeyEditDialog.class)) dialog.remove();
            }
            return null;
        });
    }

    @Test
    void anOutfitColourPickOpensAtThePartsColourAndChangesThePreviewPartItNames() throws Exception {
        MainMenuWindow menu = openMainMenu("menu-2", "outfit", "[{id:citizen,have:true}]");
        OutfitPreview preview = onGame(() -> {
            click(button(menu, LM.ui("outfits")));
            OutfitPanel outfits = find(menu, OutfitPanel.class).get(0);
            // The "Armor" button opens a colour picker inside the menu, preselected at that part's
            // current colour.
            click(button(outfits, "Armor"));
            ColorPickerWindow picker = find(menu, ColorPickerWindow.class).get(0);
            // the hero's armor wears colour 3 of the palette
            assertEquals(3, picker.selectedIndex);
            // The seventh Button under the picker is expected to pick palette colour 6, which the
            // assertion below checks.
            click(find(picker, Button.class).get(6));
            click(button(picker, LM.ui("ok")));
            return outfits.preview;
        });
        // The armor is part 1 of the preview's colours; part 0 must keep its palette colour 1, so
        // only the named part changed.
        assertEquals(StaticTools.COLORS[6], preview.colors[1]);
        assertEquals(StaticTools.COLORS[1], preview.colors[0]);
        // The menu is removed so later tests do not find its windows.
        onGame(menu::remove);
    }
}
