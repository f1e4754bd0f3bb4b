package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.mmorpg.helmo.tools.LM;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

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
        return (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();
    }

    /**
     * A left press and release at the middle of the actor.
     */
    static void click(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            event.setStageX(at.x);
            event.setStageY(at.y);
            event.setButton(Input.Buttons.LEFT);
            actor.fire(event);
        }
        stage.cancelTouchFocus();
    }

    /**
     * The actors of that type under the group, in drawing order.
     */
    static <T extends Actor> List<T> find(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Group) found.addAll(find((Group) child, type));
        }
        return found;
    }

    static TextButton button(Group group, String text) {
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
        await(() -> server.getRequests().stream().anyMatch(r -> r instanceof ActionRequest2
                && ((ActionRequest2) r).kind.equals("item") && "small_mana_potion".equals(((ActionRequest2) r).params.get("item"))));

        Packet cooldown = new Packet();
        cooldown.id = "cooldown";
        cooldown.data.put("small_mana_potion", "30");
        server.send(cooldown);
        await(() -> onGame(potion::isCoolingDown));
        // the cooldown is the potion's own: the slot beside it, of another item, stays usable
        assertFalse(onGame(() -> screen().getHotKeys().getSlots().get(2).isCoolingDown()));
    }

    @Test
    void theSettingsDialogKeepsAChangedMovementOptionAfterClosingAndOpeningAgain() {
        int chosen = onGame(() -> {
            screen().getStage().keyDown(Input.Keys.ESCAPE);
            MainMenuWindow2 menu = find(screen().getStage().getRoot(), MainMenuWindow2.class).get(0);
            click(button(menu, LM.ui("settings")));
            SettingsDialog settings = find(screen().getStage().getRoot(), SettingsDialog.class).get(0);
            SelectBox<?> movement = find(settings, SelectBox.class).get(1);
            int next = (movement.getSelectedIndex() + 1) % 3;
            movement.setSelectedIndex(next);
            click(button(settings, "x"));
            return next;
        });
        int shown = onGame(() -> {
            assertTrue(find(screen().getStage().getRoot(), SettingsDialog.class).isEmpty());
            MainMenuWindow2 menu = find(screen().getStage().getRoot(), MainMenuWindow2.class).get(0);
            click(button(menu, LM.ui("settings")));
            SettingsDialog settings = find(screen().getStage().getRoot(), SettingsDialog.class).get(0);
            int index = find(settings, SelectBox.class).get(1).getSelectedIndex();
            settings.remove();
            menu.remove();
            return index;
        });
        assertEquals(chosen, shown);
    }
}
