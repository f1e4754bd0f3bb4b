package maven;

import com.badlogic.gdx.math.Vector2;
import com.mmorpg.helmo.tools.mechanic.pathfinding.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static maven.GameClientHarness.await;
import static maven.GameClientHarness.onGame;
import static maven.GameClientHarness.server;
import static org.junit.jupiter.api.Assertions.*;

class GameClientTest {

    @BeforeAll
    static void startGame() throws Exception {
        // Returns at once when another test class has already started the client; the first call
        // blocks until the world holds four entities, which the first test expects to be the
        // player and three creatures.
        GameClientHarness.start();
    }

    /**
     * Reads live world state, so callers invoke it only inside onGame.
     */
    private static GameEntity entity(String id) {
        return MainGame.getInstance().getServer().getEntity(id);
    }

    @Test
    void theWorldLoadsFromTheServerWithThePlayerAndTheCreatures() {
        assertTrue(server.getRequests().get(0) instanceof LoginRequest);
        WorldMap world = MainGame.getInstance().getServer();
        PlayerEntity player = onGame(world::getPlayer);
        assertEquals("Hero", player.getName());
        assertEquals(100f, onGame(player::getHealth));
        assertEquals("town", onGame(() -> world.getCurrentMap().getName()));
        List<String> creatures = onGame(() -> {
            List<String> types = new ArrayList<>();
            // Sorting the type names makes the check independent of the order in which the world
            // stores its entities.
            for (GameEntity e : world.getEntities()) if (e instanceof MobEntity) types.add(e.getDefinition().getTypeName());
            return types.stream().sorted().collect(Collectors.toList());
        });
        assertEquals(List.of("rat", "rat", "wolf"), creatures);
        // assertSame checks identity: the wolf must share the player's map object, not just a map
        // with the same name.
        assertSame(player.getLocation().getMap(), onGame(() -> entity("wolf-1").getLocation().getMap()));
    }

    @Test
    void entityTypeBuildsAnEntityFromItsJson() {
        GameEntity rat = onGame(() -> {
            Attributes attributes = new Attributes();
            attributes.id = "rat-9";
            attributes.name = "Rat";
            attributes.type = "rat";
            return EntityType.create(attributes, MainGame.getInstance().getServer().getCurrentMap());
        });
        assertTrue(rat instanceof MobEntity);
        assertSame(EntityType.RAT, rat.getDefinition());
        // no health in the attributes: the type's maximum from rat.json
        assertEquals(30, rat.getMaxHealth());
        assertEquals(1, rat.getColliders().length);
    }

    @Test
    void anUnknownTypeIsBuiltAsTheDefaultEntity() {
        GameEntity entity = onGame(() -> {
            Attributes attributes = new Attributes();
            attributes.id = "thing-1";
            attributes.name = "Thing";
            attributes.type = "no-such-type";
            // The unknown type string still yields an entity, built from the DEFAULT definition
            // rather than failing.
            return EntityType.create(attributes, MainGame.getInstance().getServer().getCurrentMap());
        });
        assertSame(EntityType.DEFAULT, entity.getDefinition());
    }

    @Test
    void aWalkRequestMovesThePlayerAlongTheAStarPathRoundTheWall() throws Exception {
        PlayerEntity player = onGame(() -> MainGame.getInstance().getServer().getPlayer());
        Path route = onGame(() -> {
            // The route is read in the same runnable as moveTo, before any frame can start walking
            // it.
            player.moveTo(31, 14, null);
            return player.route;
        });
        List<Vector2> steps = new ArrayList<>();
        for (int i = 0; i < route.getLength(); i++) steps.add(new Vector2(route.getX(i), route.getY(i)));
        GameMap map = MainGame.getInstance().getServer().getCurrentMap();
        for (int i = 1; i < steps.size(); i++) {
            // A distance of exactly 1 rules out diagonals: a diagonal step would measure about
            // 1.414.
            assertEquals(1f, steps.get(i).dst(steps.get(i - 1)), "one cardinal step at a time");
            assertFalse(map.isBlocked((int) steps.get(i).x, (int) steps.get(i).y), "no step into a wall");
        }
        assertEquals(new Vector2(31, 14), steps.get(steps.size() - 1));
        await(() -> onGame(() -> player.getTileX() == 31 && player.getTileY() == 14));
        // each step the client took was requested at a tile of the path
        for (Object request : server.getRequests()) {
            // Requests with a negative tx are left out of this check.
            if (request instanceof MoveRequest && ((MoveRequest) request).tx >= 0) {
                assertTrue(steps.contains(new Vector2(((MoveRequest) request).tx, ((MoveRequest) request).ty)));
            }
        }
    }

    @Test
    void aGoalInsideAWallHasNoPath() {
        PlayerEntity player = onGame(() -> MainGame.getInstance().getServer().getPlayer());
        // findPath reports "no route" as null, not as an empty path.
        assertNull(onGame(() -> MainGame.getInstance().getServer().getCurrentMap().findPath(player, 20, 20, 30, 20)));
    }

    @Test
    void pathsAreFoundAsBeforeAfterManySearches() {
        PlayerEntity player = onGame(() -> MainGame.getInstance().getServer().getPlayer());
        GameMap map = MainGame.getInstance().getServer().getCurrentMap();
        // from the west of the walled room to its east, round it
        int length = onGame(() -> map.findPath(player, 5, 22, 45, 22).getLength());
        int after = onGame(() -> {
            // more searches than a short counts
            for (int i = 0; i < 33_000; i++) map.findPath(player, 20, 20, 22, 20);
            Path path = map.findPath(player, 5, 22, 45, 22);
            // Mapping null to -1 turns a lost path into an assertion failure instead of a
            // NullPointerException.
            return path == null ? -1 : path.getLength();
        });
        assertEquals(length, after);
    }

    @Test
    void anEntityRemovedAndSpawnedAgainStaysInTheWorld() {
        WorldMap world = MainGame.getInstance().getServer();
        GameEntity back = onGame(() -> {
            world.handlePacket(GameClientHarness.spawn("rat-8", "rat", 25, 25));
            world.handlePacket(GameClientHarness.removal("rat-8"));
            world.flushRemovals();
            // back on the next frame
            world.handlePacket(GameClientHarness.spawn("rat-8", "rat", 25, 25));
            // Two flushes in a row, so any removal still queued from the first despawn has had its
            // turn before the lookup.
            world.flushRemovals();
            world.flushRemovals();
            return world.getEntity("rat-8");
        });
        try {
            assertNotNull(back);
            // The respawned instance must also be registered on its tile, not only in the id
            // lookup.
            assertSame(back, onGame(() -> world.getCurrentMap().getLivingAt(25, 25)));
        } finally {
            onGame(() -> {
                world.handlePacket(GameClientHarness.removal("rat-8"));
                world.flushRemovals();
                return null;
            });
        }
    }

    @Test
    void aMovePacketFromTheServerReachesTheWorld() throws Exception {
        MoveUpdate move = new MoveUpdate();
        move.username = "rat-2";
        move.x = 17;
        move.y = 27;
        server.send(move);
        await(() -> onGame(() -> entity("rat-2").getTileX() == 17 && entity("rat-2").getTileY() == 27));
        // The entity must also be registered at its new tile on its map, not only carry the new
        // coordinates.
        assertTrue(onGame(() -> entity("rat-2").getLocation().getMap().getLivingAt(17, 27)) != null);
    }

}
