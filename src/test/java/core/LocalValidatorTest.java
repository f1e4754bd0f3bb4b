/*
 * Drives the bot through the game client that GameClientHarness runs. Each test turns on one
 * feature in SpellRegistry on the game thread, sends server packets that change the world, then
 * checks the requests the server received. Requests are counted from the index taken before the
 * step, so earlier traffic is ignored. The licence session is opened once, and every holder and
 * toggle is reset before each test, so a feature left on cannot act in the next one.
 */
package core;

import com.badlogic.gdx.math.Vector2;
import com.mmorpg.helmo.server.GameServer;
import com.mmorpg.helmo.tools.PlayerInformationManager;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.panel.LicensedSession;
import app.state.Preferences;
import app.state.RunState;
import app.state.Spawner;
import app.state.WarningMonitor;
import maven.ActionRequest2;
import maven.Attributes;
import maven.Direction;
import maven.EntityUpdate;
import maven.InviteRequest;
import maven.LineSegment;
import maven.MoveUpdate;
import maven.Packet;
import maven.PacketSender;
import tb.game.MonsterInfo;
import tb.game.Position;
import tb.game.TargetStrategy;
import tb.spawn.MonsterTrigger;
import tb.spawn.RuleBuilder;
import tb.spawn.VitalsTrigger;
import tb.wrap.EnemyQuery;
import tb.wrap.GameAccess;
import tb.wrap.Monster;

import static maven.GameClientHarness.await;
import static maven.GameClientHarness.onGame;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The bot on the running game, behind the licence: the game's frames run core.Main.run, whose tick
 * runs the local validator while the char session is active; its requests reach the game server
 * stand-in.
 */
class LocalValidatorTest {
    /**
     * The game server the harness runs; it records every request the client sends, in order.
     */
    static GameServer server;

    @BeforeAll
    static void start() throws Exception {
        maven.GameClientHarness.start();
        server = maven.GameClientHarness.server();
        // The bot's tick does nothing until this session is open.
        LicensedSession.open();
    }

    @AfterAll
    static void stop() {
        // Closed before the final reset, so the bot cannot act on the cleared state.
        LicensedSession.close();
        onGame(() -> {
            reset();
            return null;
        });
    }

    @BeforeEach
    void resetState() {
        onGame(() -> {
            reset();
            return null;
        });
    }

    /** Every toggle off, the pages' settings as they start, the player standing at (20, 20). */
    private static void reset() {
        SpellRegistry.healEnabled = SpellRegistry.attackEnabled = SpellRegistry.targetEnabled = false;
        SpellRegistry.caveBotEnabled = SpellRegistry.speedEnabled = false;
        SpellRegistry.board.potions.clear();
        SpellRegistry.board.supports.clear();
        SpellRegistry.board.attacks.clear();
        SpellRegistry.board.cooldowns.clear();
        SpellRegistry.targetConfig = new RunState();
        SpellRegistry.caveBot = new Spawner();
        SpellRegistry.follow = new Preferences();
        SpellRegistry.warningMonitor = new WarningMonitor();
        GameAccess.getPlayer().reset();
        // Placed at (20, 20) facing down; the positions in the tests below are measured from here.
        GameAccess.getPlayer().resetPlayer(20, 20, Direction.DOWN);
    }

    @Test
    void aPotionIsUsedOnceLifeIsUnderItsThreshold() throws Exception {
        Packet quantity = new Packet();
        quantity.id = "quantity";
        // Sets the hotkey count of the potion, which the heal rule needs before it uses one.
        quantity.data.put("0", "[{name:small_health_potion,value:5}]");
        server.send(quantity);
        // Waits until the client shows the count, so the rule is not checked against an empty
        // hotkey.
        await(() -> onGame(() -> GameAccess.hotkeyQuantity("small_health_potion")) == 5);
        onGame(() -> {
            // The rule fires below 60, so the full life at first must cause no use, and 40 must
            // cause one.
            SpellRegistry.board.potions.add(VitalsTrigger.create(find(SpellRegistry.board.potionItems, "small_health_potion"), 1, 60, 0));
            SpellRegistry.healEnabled = true;
            return null;
        });
        int from = server.getRequests().size();
        // Gives the tick time to run several times while life is still full.
        Thread.sleep(600);
        assertTrue(requests(ActionRequest2.class, from).isEmpty(), "life is full");

        life(40);
        try {
            await(() -> !requests(ActionRequest2.class, from).isEmpty());
            ActionRequest2 use = requests(ActionRequest2.class, from).get(0);
            assertEquals("item", use.kind);
            assertEquals("small_health_potion", use.params.get("item"));
            // one use a tick, a tick each 200 ms, not one each frame
            int used = requests(ActionRequest2.class, from).size();
            Thread.sleep(1000);
            // At one tick each 200 ms, 1000 ms gives about five uses; the bound of 6 allows one
            // tick of slack.
            assertTrue(requests(ActionRequest2.class, from).size() - used <= 6);
        } finally {
            // Restored even when an assertion fails, so later tests start at full life.
            life(100);
        }
    }

    @Test
    void aMonsterOfTheTargetListInRangeIsAttacked() throws Exception {
        int from = server.getRequests().size();
        onGame(() -> {
            // rat-1 stands 4 tiles away, rat-2 farther; the wolf is not listed
            SpellRegistry.targetConfig.monsters.addAll(Set.of("Rat"));
            SpellRegistry.targetConfig.range = 4;
            SpellRegistry.targetConfig.sortMode = TargetStrategy.DISTANCE;
            SpellRegistry.targetEnabled = true;
            return null;
        });
        // Attacking a creature is sent as an InviteRequest.
        await(() -> !requests(InviteRequest.class, from).isEmpty());
        InviteRequest attack = requests(InviteRequest.class, from).get(0);
        // With DISTANCE order, rat-1, the nearest listed monster in range, is chosen.
        assertEquals("rat-1", attack.id);
        assertTrue(attack.tag);
    }

    @Test
    void aTargetedSpellIsCastOnlyAtATargetTheServerConfirmsInCombatMode() throws Exception {
        onGame(() -> {
            SpellRegistry.board.attacks.add(MonsterTrigger.create(find(SpellRegistry.board.attackItems, "shot_fire"), 1, 1));
            SpellRegistry.attackEnabled = true;
            return null;
        });
        int from = server.getRequests().size();
        try {
            // in mode 0 the confirmed rat is only the selection
            server.send(new InviteRequest("rat-1", true, 0));
            Thread.sleep(600);
            assertTrue(requests(ActionRequest2.class, from).isEmpty(), "no combat target");
            onGame(() -> {
                // The client switches to combat mode before the server confirms the target in mode
                // 1.
                GameAccess.getPlayer().setMode(1);
                return null;
            });
            server.send(new InviteRequest("rat-1", true, 1));
            await(() -> !requests(ActionRequest2.class, from).isEmpty());
            assertEquals("shot_fire", requests(ActionRequest2.class, from).get(0).params.get("spell"));
        } finally {
            onGame(() -> {
                GameAccess.getPlayer().setMode(0);
                GameAccess.getPlayer().setCombatTarget(null);
                return null;
            });
            // setMode's request is in before the next test counts requests
            await(() -> requests(InviteRequest.class, from).stream().anyMatch(r -> r.mode == 0));
        }
    }

    @Test
    void theCavebotWalksToEachWaypointInTurn() throws Exception {
        // First waypoint four tiles along y, the second four along x, both measured from (20, 20).
        Position first = new Position(20, 24);
        Position second = new Position(24, 20);
        onGame(() -> {
            SpellRegistry.caveBot.points.addAll(List.of(first, second));
            SpellRegistry.caveBot.stopWalk = false;
            SpellRegistry.caveBotEnabled = true;
            return null;
        });
        // Arrival counts on any tile that neighborsOf lists for the waypoint, and the second wait
        // only passes after the first.
        await(() -> onGame(() -> SpellRegistry.caveBot.neighborsOf(first).contains(new Position(GameAccess.getPlayerPosition()))));
        await(() -> onGame(() -> SpellRegistry.caveBot.neighborsOf(second).contains(new Position(GameAccess.getPlayerPosition()))));
    }

    @Test
    void aPlayerOnScreenPausesTheChosenToggles() throws Exception {
        onGame(() -> {
            // Only the attack is chosen for pausing, so targeting has to stay on.
            SpellRegistry.warningMonitor.playerPause = true;
            SpellRegistry.warningMonitor.pauseAttack = true;
            SpellRegistry.warningMonitor.pauseTarget = false;
            SpellRegistry.attackEnabled = SpellRegistry.targetEnabled = SpellRegistry.speedEnabled = true;
            return null;
        });
        spawnPlayer("Bob");
        try {
            await(() -> onGame(() -> !SpellRegistry.attackEnabled));
            // Speed is switched off as well, with no pause flag of its own set here.
            assertFalse(SpellRegistry.speedEnabled);
            assertTrue(SpellRegistry.targetEnabled, "not chosen");
            assertEquals("player-on-screen", SpellRegistry.warningMonitor.getWarningKind());
        } finally {
            removePlayer("Bob");
        }
    }

    @Test
    void aSupportSpellWithParalyzeIsCastWhileParalyzed() throws Exception {
        int from = server.getRequests().size();
        onGame(() -> {
            // The true argument ties the rule to paralysis, so nothing is cast until the stats say
            // par:true.
            SpellRegistry.board.supports.add(RuleBuilder.create(find(SpellRegistry.board.supportItems, "light_healing"), 1, 50, 2000, true, "", 0));
            SpellRegistry.healEnabled = true;
            return null;
        });
        Thread.sleep(600);
        assertTrue(requests(ActionRequest2.class, from).isEmpty(), "not paralyzed");
        // A player update with par set in its stats is what marks the hero as paralyzed.
        server.send(PacketSender.GSON.fromJson("{name:Hero,health:100,maxHealth:100,mana:50,maxMana:50,stats:{par:true},packetType:2}",
                PlayerInformationManager.class));
        try {
            await(() -> !requests(ActionRequest2.class, from).isEmpty());
            ActionRequest2 cast = requests(ActionRequest2.class, from).get(0);
            assertEquals("spell", cast.kind);
            assertEquals("light_healing", cast.params.get("spell"));
        } finally {
            life(100);
        }
    }

    @Test
    void aCreatureThatComesWhileTheChallengeCoolsDownIsChallengedOnceItIsOver() throws Exception {
        int from = server.getRequests().size();
        onGame(() -> {
            // rat-1 next to the player, within the challenge's reach
            GameAccess.getPlayer().resetPlayer(23, 23, Direction.DOWN);
            // The 3000 value is the challenge's wait between casts.
            SpellRegistry.board.supports.add(RuleBuilder.create(find(SpellRegistry.board.supportItems, "challenge"), 1, 50, 3000, false, "", 0));
            SpellRegistry.healEnabled = true;
            return null;
        });
        // The first challenge starts that wait before rat-7 arrives.
        await(() -> challenges(from) == 1);
        // rat-7 spawns at (22, 23), beside the hero, while the challenge is waiting.
        server.send(maven.GameClientHarness.spawn("rat-7", "rat", 22, 23));
        try {
            await(() -> onGame(() -> GameAccess.getEntities().stream().anyMatch(e -> e.getId().equals("rat-7"))));
            // A second challenge has to come once the wait ends, without another creature
            // arriving.
            await(() -> challenges(from) == 2);
        } finally {
            server.send(maven.GameClientHarness.removal("rat-7"));
        }
    }

    /**
     * Counts only the casts of challenge among the action requests since from.
     */
    private static long challenges(int from) {
        return requests(ActionRequest2.class, from).stream().filter(r -> "challenge".equals(r.params.get("spell"))).count();
    }

    @Test
    void aLineShotByTheComboLeaderSelectsItsTarget() throws Exception {
        spawnPlayer("Ann");
        try {
            // Waits until the client knows Ann; before that the leader's line could not be matched
            // to her.
            await(() -> onGame(() -> EnemyQuery.findMonster("Ann") != null));
            Monster chosen = onGame(() -> {
                SpellRegistry.targetConfig.comboLeader = "Ann";
                LineSegment line = new LineSegment();
                // The line starts on Ann's tile, (22, 20), and ends at (24, 23).
                line.sx = 22;
                line.sy = 20;
                line.ex = 24;
                line.ey = 23;
                GameAccess.getMap().addOverlay(line);
                // Read in the same game-thread task that added the overlay, so the selection is
                // made as the line is added.
                return SpellRegistry.targetConfig.selectedPlayer;
            });
            assertEquals("rat-1", chosen.getName());
        } finally {
            removePlayer("Ann");
        }
    }

    @Test
    void aCooldownPacketHoldsTheSpellUntilItRunsOut() throws Exception {
        int from = server.getRequests().size();
        onGame(() -> {
            // rat-1 next to the player, in the spell's area
            GameAccess.getPlayer().resetPlayer(23, 23, Direction.DOWN);
            SpellRegistry.board.attacks.add(MonsterTrigger.create(find(SpellRegistry.board.attackItems, "area_physical"), 1, 1));
            SpellRegistry.attackEnabled = true;
            return null;
        });
        await(() -> !requests(ActionRequest2.class, from).isEmpty());
        assertEquals("area_physical", requests(ActionRequest2.class, from).get(0).params.get("spell"));

        Packet cooldown = new Packet();
        cooldown.id = "cooldown";
        // The cooldown value is sent as the string "1.5".
        cooldown.data.put("area_physical", "1.5");
        server.send(cooldown);
        await(() -> onGame(() -> SpellRegistry.board.cooldowns.containsKey("area_physical")));
        int cast = requests(ActionRequest2.class, from).size();
        // The one-second check falls inside the cooldown, so no cast may appear.
        Thread.sleep(1000);
        assertEquals(cast, requests(ActionRequest2.class, from).size(), "held while cooling down");
        // Once the cooldown runs out, the spell must be cast again.
        await(() -> requests(ActionRequest2.class, from).size() > cast);
    }

    @Test
    void withoutAnActiveSessionTheBotDoesNothing() throws Exception {
        // Without the session, targeting is switched on but must send nothing.
        LicensedSession.close();
        int from = server.getRequests().size();
        try {
            onGame(() -> {
                SpellRegistry.targetConfig.monsters.add("Rat");
                SpellRegistry.targetConfig.range = 7;
                SpellRegistry.targetEnabled = true;
                return null;
            });
            Thread.sleep(600);
            assertTrue(requests(InviteRequest.class, from).isEmpty());
        } finally {
            // Reopened even when the test fails, since later tests and the closing step expect it
            // open.
            LicensedSession.open();
        }
    }

    @Test
    void theSpeedMultiplierSetsThePlayersSpeedFromTheServersBase() throws Exception {
        // the server's update of the player carries its base speed
        EntityUpdate update = new EntityUpdate();
        update.snapshot = new Attributes();
        update.snapshot.id = "hero";
        // The server's update gives the hero a base speed of 64 under the pSpeed key.
        update.snapshot.properties.addProperty("pSpeed", 64);
        server.send(update);
        float base = 64;
        onGame(() -> {
            SpellRegistry.ammoList.speed = 2;
            SpellRegistry.speedEnabled = true;
            return null;
        });
        // With a multiplier of 2, the hero's speed becomes 64 × 2 = 128.
        await(() -> onGame(() -> GameAccess.getPlayer().getSpeed()) == base * 2);
        // The assignment's value, false, is what onGame returns; it is not used.
        onGame(() -> SpellRegistry.speedEnabled = false);
        // Turning speed off has to bring back the base speed, not keep the doubled one.
        await(() -> onGame(() -> GameAccess.getPlayer().getSpeed()) == base);
    }

    @Test
    void theFollowGoesBesideTheLeaderOntoItsRowOrBehindIt() throws Exception {
        spawnPlayer("Bob");
        try {
            // Bob stands at (25, 22) facing UP; here y + 1 is north, so the tile behind him is
            // (25, 21).
            server.send(move("Bob", 25, 22, Direction.UP));
            // Neither option set: the hero stops at (24, 21), one tile from Bob diagonally.
            followTo(false, false, 24, 21);
            // Straight puts the hero on Bob's row, at (24, 22).
            followTo(true, false, 24, 22);
            // Straight behind puts the hero on the tile behind Bob, (25, 21).
            followTo(false, true, 25, 21);
            // Facing RIGHT from (27, 22), Bob's tile behind is (26, 22); the straight-behind
            // setting from the last call still holds.
            server.send(move("Bob", 27, 22, Direction.RIGHT));
            stopsOn(26, 22);
        } finally {
            removePlayer("Bob");
        }
    }

    /** From (20, 20), with Straight and Straight behind as given, the hero stops on (x, y). */
    private static void followTo(boolean straight, boolean behind, int x, int y) throws Exception {
        onGame(() -> {
            GameAccess.getPlayer().resetPlayer(20, 20, Direction.DOWN);
            SpellRegistry.follow.name = "Bob";
            SpellRegistry.follow.distance = 1;
            SpellRegistry.follow.straight = straight;
            SpellRegistry.follow.straightBehind = behind;
            return null;
        });
        stopsOn(x, y);
    }

    private static void stopsOn(int x, int y) throws Exception {
        // The hero has to have stopped moving as well, so the test does not pass while it is still
        // walking across the tile.
        await(() -> onGame(() -> !GameAccess.getPlayer().isMoving() && GameAccess.getPlayerPosition().equals(new Vector2(x, y))));
    }

    private static MoveUpdate move(String name, float x, float y, Direction facing) {
        MoveUpdate move = new MoveUpdate();
        move.username = name;
        move.x = x;
        move.y = y;
        // The direction is sent as the enum's ordinal.
        move.direction = facing.ordinal();
        return move;
    }

    /** Another player at (22, 20). */
    private static void spawnPlayer(String name) {
        // (22, 20) is two tiles along x from the hero's start.
        server.send(maven.GameClientHarness.spawn(name, "player", 22, 20));
    }

    private static void removePlayer(String name) {
        server.send(maven.GameClientHarness.removal(name));
    }

    private static void life(float health) {
        // Sends a player update with the given health and empty stats, which also removes par.
        server.send(PacketSender.GSON.fromJson("{name:Hero,health:" + health + ",maxHealth:100,mana:50,maxMana:50,stats:{},packetType:2}",
                PlayerInformationManager.class));
    }

    private static MonsterInfo find(List<MonsterInfo> items, String name) {
        // Throws if the name is not among the items, so a renamed item fails the test at once.
        return items.stream().filter(i -> i.name.equals(name)).findFirst().orElseThrow();
    }

    private static <T> List<T> requests(Class<T> type, int from) {
        List<Object> all = server.getRequests();
        // Looks only at requests sent after index from, keeping those of the type asked for;
        // toList gives a list that does not change when the server records more.
        return all.subList(from, all.size()).stream().filter(type::isInstance).map(type::cast).toList();
    }
}
