package maven;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.mmorpg.helmo.tools.LM;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static maven.GameClientHarness.await;
import static maven.GameClientHarness.onGame;
import static maven.GameClientHarness.server;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The windows the game server opens: each is opened by a window update from the server stand-in,
 * shows what its updates carry and sends its requests back with its id.
 */
class ServerWindowsTest {

    @BeforeAll
    static void startGame() throws Exception {
        GameClientHarness.start();
    }

    private static Stage stage() {
        // Holds only while the current scene is a GameScreen; any other scene makes the cast
        // throw.
        return ((GameScreen) MainGame.getInstance().getSceneManager().getCurrent()).getStage();
    }

    /**
     * The tests pass a null window to send more data to a window already open under that id.
     */
    private static void send(String window, String id, Map<String, String> data) {
        Packet packet = new Packet();
        packet.window = window;
        packet.id = id;
        packet.data.putAll(data);
        server.send(packet);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseWindow> T open(String window, String id, Map<String, String> data) throws Exception {
        send(window, id, data);
        // Both lookups run on the game thread because they walk the live stage; the wait repeats
        // the search until the window shows up.
        await(() -> onGame(() -> all(stage().getRoot(), BaseWindow.class).stream().anyMatch(w -> id.equals(w.id))));
        // If two windows share the id, the first one in the depth-first walk is returned.
        return (T) onGame(() -> all(stage().getRoot(), BaseWindow.class).stream().filter(w -> id.equals(w.id)).findFirst().get());
    }

    /**
     * Walks depth first, each parent before its children, and looks inside every matching Group
     * too, so nested matches follow their parent in the list.
     */
    private static <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) found.addAll(all((Group) actor, type));
        }
        return found;
    }

    /**
     * The last button with this text: a window's own button comes after its mode buttons.
     */
    private static TextButton button(Group group, String text) {
        List<TextButton> buttons = new ArrayList<>();
        // A text that no button carries leaves the list empty, and the get below then throws.
        for (TextButton button : all(group, TextButton.class)) if (button.getText().toString().equals(text)) buttons.add(button);
        return buttons.get(buttons.size() - 1);
    }

    private static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Label label : all(group, Label.class)) texts.add(label.getText().toString());
        return texts;
    }

    private static void click(Actor actor) {
        // Aims at the actor's centre in stage coordinates; a 100 by 40 button, for example, is hit
        // at local (50, 20).
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
        // A touchDown followed by a touchUp on the same point is what a ClickListener counts as a
        // click; the events are fired on the actor itself, so no stage hit test picks the target.
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    private static List<ActionRequest> requests(String id, String action) {
        List<ActionRequest> found = new ArrayList<>();
        // Scans every request of the whole run; only an exact match on both id and action is kept.
        for (Object request : server.getRequests()) {
            if (request instanceof ActionRequest && id.equals(((ActionRequest) request).id) && action.equals(((ActionRequest) request).action)) {
                found.add((ActionRequest) request);
            }
        }
        return found;
    }

    private static ActionRequest awaitRequest(String id, String action) throws InterruptedException {
        // Returns the earliest matching request once at least one has arrived.
        await(() -> !requests(id, action).isEmpty());
        return requests(id, action).get(0);
    }

    /**
     * Sends a last request and waits for the server to have it, so every request sent before it
     * has arrived too.
     */
    private static void flush(String id) throws InterruptedException {
        // Sent through the client's own world connection, the same path the windows' requests
        // take.
        onGame(() -> {
            MainGame.getInstance().getWorld().send(new ActionRequest(id, "flush", Map.of()));
            return null;
        });
        awaitRequest(id, "flush");
    }

    @Test
    void theBankShowsTheBalancesOfItsUpdateAndDepositsTheAmountTyped() throws Exception {
        // Opened with no data, so the balances can only come from the later update.
        GoldBankWindow bank = open("GoldBankWindow", "bank-1", Map.of());
        // asked for the balances once it had its id
        awaitRequest("bank-1", "val");
        // This update has no window name and reaches the open bank through its id.
        send(null, "bank-1", Map.of("bankGold", "800", "playerGold", "300"));
        // Both numbers must appear as labels before the amounts are typed.
        await(() -> onGame(() -> texts(bank).containsAll(List.of("800", "300"))));

        // Both clicks run in one game-thread block: the first with an empty field, the second with
        // 250.
        onGame(() -> {
            TextField amount = all(bank, TextField.class).get(0);
            amount.setText("");
            click(button(bank, LM.ui("goldBankDeposit")));
            amount.setText("250");
            click(button(bank, LM.ui("goldBankDeposit")));
            return null;
        });
        // Without the flush, a deposit still on its way could make the count below pass too early.
        flush("bank-1");
        // the empty amount sent nothing
        assertEquals(1, requests("bank-1", "deposit").size());
        assertEquals(Map.of("amount", "250"), requests("bank-1", "deposit").get(0).data);
    }

    @Test
    void aShopPurchaseSendsTheSlotOfTheItemPicked() throws Exception {
        // The "sell" list fills two item slots; clicking the one at index 1 picks the second item.
        ShopWindow shop = open("ShopWindow", "shop-1", Map.of("buy", "[]", "sell", "[{id:health_potion,quantity:5,price:50},{id:mana_potion,quantity:3,price:60}]"));
        onGame(() -> {
            click(all(shop, ItemSlot3.class).get(1));
            click(button(shop, LM.ui("buy")));
            return null;
        });
        assertEquals(Map.of("slot", "1"), awaitRequest("shop-1", "sell").data);
    }

    @Test
    void aMarketOfferIsCreatedForTheItemPickedAtThePriceTyped() throws Exception {
        MarketWindow market = open("MarketWindow", "market-1", Map.of());
        // the first tab asked for its table once the window had its id
        assertEquals(Map.of("selectTable", "market"), awaitRequest("market-1", "change").data);
        onGame(() -> {
            // The list is filled and selected directly, standing in for what the window would
            // load.
            market.itemList.setItems("Health Potion");
            market.itemList.setSelectedIndex(0);
            market.priceField.setText("40");
            click(button(market, LM.ui("createOffer")));
            return null;
        });
        // The display name "Health Potion" goes out as the id "health_potion"; quantity, sale and
        // coin keep their untouched values 1, 0 and 0.
        assertEquals(Map.of("id", "health_potion", "qtde", "1", "sale", "0", "price", "40", "coin", "0"), awaitRequest("market-1", "create").data);
        // a price typed past nine digits stops at nine, a number the offer can send
        onGame(() -> {
            market.priceField.setText("1234567890");
            click(button(market, LM.ui("createOffer")));
            return null;
        });
        // The first create is already recorded, so the wait is for a count of exactly two.
        await(() -> requests("market-1", "create").size() == 2);
        assertEquals("123456789", requests("market-1", "create").get(1).data.get("price"));
    }

    @Test
    void theBattlePassHeaderKeepsOneHallowButtonAcrossUpdates() throws Exception {
        // One season template, formatted with the level, gives the opening data at level 2 and an
        // update at level 3.
        String season = "{seasonName:Spring,level:%d,currentXP:250,nextLevelXP:1000,daysLeft:9,costHallow:50,hallowed:false}";
        BattlePassWindow pass = open("BattlePassWindow", "pass-1", Map.of("season", String.format(season, 2)));
        send(null, "pass-1", Map.of("season", String.format(season, 3)));
        // The "Level 3" label shows that the second update has been applied.
        await(() -> onGame(() -> texts(pass).contains("Level 3")));
        onGame(() -> {
            BattlePassHeader header = all(pass, BattlePassHeader.class).get(0);
            // season, level, bar, XP, days left and the one button
            assertEquals(6, header.getCells().size);
            // Takes the window off the stage once the check is done.
            pass.remove();
            return null;
        });
    }

    @Test
    void anNpcMessageWithAnOpenTagIsTypedToItsEnd() {
        onGame(() -> {
            for (String message : new String[]{"Hello [friend", "Hello ["}) {
                DialogData dialog = new DialogData();
                dialog.messages.add(message);
                NpcDialogWindow npc = new NpcDialogWindow("Sam", dialog);
                for (int frame = 0; frame < 30; frame++) npc.act(0.05f);
                // The second label is the one that holds the typed message.
                assertEquals(message, all(npc, Label.class).get(1).getText().toString());
            }
            return null;
        });
    }

    @Test
    void aGuildMemberIsRemovedOnceTheRemovalIsConfirmed() throws Exception {
        // One member with id 7 and name Ann; the removal request must carry the id, not the name.
        GuildWindow guild = open("GuildWindow", "guild-1", Map.of("members", "[{id:7,name:Ann,type:1,inserted:2024-01-02,lastPlayed:today,points:3}]"));
        assertEquals(Map.of("selectTable", "members"), awaitRequest("guild-1", "change").data);
        onGame(() -> {
            assertTrue(texts(guild).contains("Ann"));
            click(button(guild, LM.ui("delete")));
            // The confirmation is searched from the stage root, since its yes button is not inside
            // the guild window.
            click(button(stage().getRoot(), LM.ui("yes")));
            return null;
        });
        assertEquals(Map.of("member", "7"), awaitRequest("guild-1", "remove").data);
    }

    @Test
    void theLootPickedIsCollected() throws Exception {
        // Three loot entries; the first and the third are picked.
        LootWindow2 loot = open("LootWindow2", "loot-1", Map.of("loot", "[{id:health_potion},{id:bone_shield},{id:mana_potion}]"));
        onGame(() -> {
            List<LootSlot> slots = all(loot, LootSlot.class);
            click(slots.get(0));
            click(slots.get(2));
            click(button(loot, LM.ui("collectSelected")));
            return null;
        });
        // The picked indices are joined with a bar, in the order picked: 0 then 2.
        assertEquals(Map.of("loot", "0|2"), awaitRequest("loot-1", "loot").data);
    }

    @Test
    void theDeadPlayerRevivesOnceFromTheReviveButton() throws Exception {
        DeathWindow death = open("DeathWindow", "death-1", Map.of());
        // the button shows after about four seconds
        await(() -> onGame(() -> !all(death, TextButton.class).isEmpty()));
        onGame(() -> {
            click(button(death, LM.ui("revive")));
            // the automatic revive's 30 seconds pass with the window still open
            death.act(31f);
            return null;
        });
        // The flush makes sure a second revive from the timer would have arrived before the count
        // is checked.
        flush("death-1");
        assertEquals(1, requests("death-1", "revive").size());
    }
}
