package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.mmorpg.helmo.server.GameServer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Runs the game client once for all tests, on libGDX's headless backend with a GL that does
 * nothing, signed in to a game server stand-in on a free port of this machine.
 */
public final class GameClientHarness {
    public static GameServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = new GameServer("localhost:0");
        System.setProperty("game.server", "localhost:" + server.getPort());
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) ((IntBuffer) args[2]).put(0, 1);
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if (method.getReturnType() == int.class) return name.startsWith("glCreate") ? 1 : 0;
            if (method.getReturnType() == boolean.class) return false;
            if (method.getReturnType() == String.class) return "";
            return null;
        });
        new HeadlessApplication(new MainGame(), new HeadlessApplicationConfiguration());
        await(() -> onGame(() -> MainGame.getInstance().getServer() != null && MainGame.getInstance().getServer().getEntities().size == 4));
    }

    /** The game server stand-in the client is signed in to. */
    public static GameServer server() {
        return server;
    }

    /**
     * Runs the code on the game's thread, between two frames, and returns its result.
     */
    public static <T> T onGame(Supplier<T> code) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.get());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The game server's spawn of an entity of that type on the tile.
     */
    public static EntitySpawn spawn(String id, String type, int x, int y) {
        EntitySpawn spawn = new EntitySpawn();
        spawn.snapshot = new Attributes();
        spawn.snapshot.id = spawn.snapshot.name = id;
        spawn.snapshot.type = type;
        spawn.snapshot.properties.add("pos", PacketSender.GSON.toJsonTree(new Vector2(x, y)));
        return spawn;
    }

    /**
     * The game server's removal of the entity.
     */
    public static EntityRemove removal(String id) {
        EntityRemove remove = new EntityRemove();
        remove.id = id;
        return remove;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }
}
