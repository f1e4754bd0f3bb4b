package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.mmorpg.helmo.tools.GameCamera;
import com.mmorpg.helmo.tools.PlayerInformationManager;

/**
 * Stand-in for the game client's game screen (host class). It owns the world and the UI stage,
 * takes the player information and the world snapshots from the game server, turns the arrow keys
 * into move requests and a click on the map into WorldMap.handleClick, and draws the world. The
 * window updates go to BaseWindow, which opens the windows they name on the stage. Its entity
 * info, prompt handler, dialogs and chat panel are the screen itself.
 */
public class GameScreen extends Scene implements PacketHandler {
	private final WorldMap world;
	private final Stage stage;
	private ChatDialog dialog;

	public GameScreen() {
		world = new WorldMap(this);
		stage = new Stage(new ScreenViewport(), MainGame.getInstance().batch);
		Gdx.input.setInputProcessor(stage);
		MainGame.getInstance().getWorld().addHandler(this);
	}

	@Override
	public int getState() {
		return 1;
	}

	@Override
	public boolean handlePacket(Packet2 packet) {
		if (packet instanceof Packet) {
			return BaseWindow.receive((Packet) packet, this);
		}
		if (packet instanceof PlayerInformationManager) {
			MainGame.getInstance().playerInfo = (PlayerInformationManager) packet;
			return true;
		}
		if (packet instanceof MapSnapshot) {
			world.loadMap((MapSnapshot) packet);
			world.setInputEnabled(true);
			return true;
		}
		return false;
	}

	@Override
	public void update(float delta) {
		world.update(delta);
		world.flushRemovals();
		stage.act(delta);
		PlayerEntity player = world.getPlayer();
		if (player == null) return;
		player.applyInput(new MoveRequest(key(Input.Keys.UP) + key(Input.Keys.LEFT) + key(Input.Keys.DOWN) + key(Input.Keys.RIGHT) + "00000"));
		if (Gdx.input.justTouched() && stage.hit(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY(), true) == null) {
			Vector2 point = getCamera().unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
			world.handleClick((int) Math.floor(point.x / 16f), (int) Math.floor(point.y / 16f), point.x, point.y);
		}
	}

	private static String key(int keycode) {
		return Gdx.input.isKeyPressed(keycode) ? "1" : "0";
	}

	@Override
	public void renderWorld(SpriteBatch batch, float width, float height) {
		world.renderMap(batch);
	}

	@Override
	public void renderUi(SpriteBatch batch, float width, float height) {
		world.renderFade(batch);
		if (dialog != null) {
			MainGame.getInstance().getFonts().getFontNickName().draw(batch, dialog.text, 20f, 40f);
		}
		batch.end();
		stage.draw();
		batch.begin();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	public final WorldMap getSession() {
		return world;
	}

	public final Stage getStage() {
		return stage;
	}

	public final GameCamera getCamera() {
		return MainGame.getInstance().getGameCamera();
	}

	public final GameScreen getEntityInfo() {
		return this;
	}

	public final GameScreen getPromptHandler() {
		return this;
	}

	public final GameScreen getDialogs() {
		return this;
	}

	public final GameScreen getChatPanel() {
		return this;
	}

	/**
	 * Opens the private chat with a player: the chat line names them.
	 */
	public final void openChatWith(String name) {
		open(new ChatDialog("To " + name + ":", this));
	}

	public final String getPrompt() {
		return "";
	}

	public final void onClick(int x, int y) {
	}

	public final void open(ChatDialog dialog) {
		this.dialog = dialog;
	}

	public final void onEntityUpdated(GameEntity entity) {
	}

	public final void onPlayerCreated() {
	}

	public final void onPlayerMoved() {
	}

	public final void onPlayerStep() {
	}

	public final void onEntitiesChanged() {
	}

	public final void cancelAction() {
	}
}
