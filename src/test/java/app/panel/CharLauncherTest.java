package app.panel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import com.mmorpg.helmo.tools.PlayerInformationManager;
import org.junit.jupiter.api.Test;

import app.state.WarningMonitor;
import app.telemetry.Log;
import app.ui.SidebarPanel;
import app.ui.widgets.CheckBox2;
import app.ui.widgets.Label2;
import core.GameTicker;
import core.SpellRegistry;
import maven.BaseEntity;
import maven.GameClientHarness;
import maven.PacketSender;
import maven.PlayerEntity;
import tb.ui.paint.UiStyle;
import tb.wrap.GameAccess;
import tb.wrap.Monster;

import static org.junit.jupiter.api.Assertions.*;

class CharLauncherTest {

    @Test
    void statusReportsTheRunningCharTheBotWindowsTogglesAndTheAlert() throws Exception {
        GameClientHarness.start();
        ByteArrayOutputStream panel = new ByteArrayOutputStream();
        PanelLink link = new PanelLink(1, new PrintStream(panel, true, StandardCharsets.UTF_8), reason -> { },
                System::currentTimeMillis, (name, userId, days, session) -> true, (userId, name, stamp, signature) -> true);
        assertTrue(link.awaitGrant(new BufferedReader(new StringReader(PanelLinkTest.GRANT)), grant -> true, 5_000));
        link.dispatch(PanelLinkTest.ping("Knight", System.currentTimeMillis()));
        SpellRegistry.session.register(link);
        WarningMonitor settings = SpellRegistry.warningMonitor;
        WarningMonitor alerts = SpellRegistry.warningMonitor = new WarningMonitor();
        try {
            SidebarPanel window = new SidebarPanel();
            assertTrue(Arrays.stream(window.getComponents())
                    .anyMatch(c -> c instanceof Label2 label && label.getText().equals(UiStyle.daysLeftText(30))));
            List<CheckBox2> toggles = Arrays.stream(window.getComponents())
                    .filter(CheckBox2.class::isInstance).map(CheckBox2.class::cast).toList();
            // the display font lets all eight toggles into the row
            assertTrue(toggles.size() == 8 && toggles.stream().allMatch(t -> t.getWidth() > 0));
            toggles.get(0).doClick(); // Bot off
            toggles.get(1).doClick(); // Attack on
            assertFalse(SpellRegistry.botEnabled);
            assertTrue(SpellRegistry.attackEnabled);

            // While the session is active the bot's tick names the char it plays.
            GameClientHarness.await(() -> GameClientHarness.onGame(() -> {
                GameTicker.tick();
                return GameAccess.getPlayer().getId().equals(Log.getSessionName());
            }));
            // A creature on screen raises the player alert, whose pause switches Attack off again.
            alerts.playerPause = true;
            alerts.pauseAttack = true;
            PlayerEntity hero = GameClientHarness.onGame(() -> {
                BaseEntity other = (BaseEntity) GameAccess.getEntities().stream()
                        .filter(e -> e instanceof BaseEntity && e != GameAccess.getPlayer()).findFirst().orElseThrow();
                alerts.checkThreats(new GameAccess(), List.of(new Monster(other)), List.of());
                return GameAccess.getPlayer();
            });
            // The server sends the spent mana.
            GameClientHarness.server.send(PacketSender.GSON.fromJson(
                    "{'name':'Hero','health':100,'maxHealth':100,'mana':20,'maxMana':50,'stats':{},'packetType':2}", PlayerInformationManager.class));
            GameClientHarness.await(() -> GameClientHarness.onGame(() -> hero.getMana() == 20));
            assertFalse(SpellRegistry.attackEnabled);
            GameClientHarness.await(() -> !toggles.get(1).isSelected());
            window.stopRefresh();

            CharLauncher.reportStatus(link, 1);
            JSONObject status = lastStatus(panel);
            assertEquals(hero.getId(), status.getString("name"));
            assertEquals(Integer.parseInt(hero.getSubtitle()), status.getInt("level"));
            assertFalse(status.getBoolean("bot"));
            assertFalse(status.getBoolean("visible"));
            assertEquals((int) (hero.getHealth() * 100 / hero.getMaxHealth()), status.getInt("hp"));
            assertEquals(40, status.getInt("mana"));
            assertEquals("player-on-screen", status.getString("alert"));
            toggles.get(0).doClick(); // Bot on
            CharLauncher.reportStatus(link, 1);
            assertTrue(lastStatus(panel).getBoolean("bot"));
        } finally {
            SpellRegistry.session.register(null);
            SpellRegistry.botEnabled = true;
            SpellRegistry.warningMonitor = settings;
        }
    }

    private static JSONObject lastStatus(ByteArrayOutputStream panel) {
        String[] lines = panel.toString(StandardCharsets.UTF_8).split("\n");
        return JsonLines.parseCharMessage(lines[lines.length - 1]).getJSONObject("d");
    }
}
