package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.mmorpg.helmo.tools.GameCamera;
import com.mmorpg.helmo.tools.PlayerInformationManager;
import com.mmorpg.helmo.tools.StaticTools;
import com.mmorpg.helmo.tools.externalcontrol.GamepadAutoMapping;

/**
 * Stand-in for the game client's game screen (host class). It owns the world and the UI stage,
 * takes the player information and the world snapshots from the game server, turns the arrow keys
 * into move requests and a click on the map into WorldMap.handleClick, and draws the world. The
 * window updates go to BaseWindow, which opens the windows they name on the stage, and the lines
 * to the current map's overlays. Its entity info, prompt handler, dialogs and chat panel are the
 * screen itself.
 * <p>
 * The HUD: the hotkey bar (initialized once the player exists; a pending targeted use is the
 * prompt that takes the next map click; bound keys fire their slots; window updates with the id
 * "cooldown" or "quantity" go to it), the status bar drawn over the world, the battle list
 * (refreshed when the entities change and at each step of the player) and, if the settings show
 * it, the mini map. Escape opens the main menu; F5, F6 and F7 set the player's combat mode.
 */
public class GameScreen extends Scene implements PacketHandler {
	private final WorldMap world;
	private final Stage stage;
	private ChatDialog dialog;
	private final HotkeyBar hotKeys;
	private final StatusBarHud statusBar;
	private final GamepadAutoMapping gamePadMapping;
	private int[] moveKeys;

	public GameScreen() {
		world = new WorldMap(this);
		stage = new Stage(new ScreenViewport(), MainGame.getInstance().batch);
		// a press that no actor of the stage is under goes to the map
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				if (world.getPlayer() == null || stage.hit(x, Gdx.graphics.getHeight() - y, true) != null) return false;
				Vector2 point = getCamera().unproject(new Vector2(x, y));
				world.handleClick((int) Math.floor(point.x / 16f), (int) Math.floor(point.y / 16f), point.x, point.y);
				return true;
			}
		}));
		MainGame.getInstance().getWorld().addHandler(this);
		hotKeys = new HotkeyBar(this);
		statusBar = new StatusBarHud(world);
		gamePadMapping = StaticTools.getJson().fromJson(GamepadAutoMapping.class, MainGame.getInstance().getPrefs().getGamePadMapping());
		setKeyBindings();
		stage.addActor(new BattleWindow(stage));
		if (MainGame.getInstance().getPrefs().getMiniMap()) stage.addActor(new MiniMapWindow(stage));
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// the open menu closes itself on Escape
				if (keycode == Input.Keys.ESCAPE && !(event.getTarget() instanceof MainMenuWindow2)) {
					MainMenuWindow2 menu = new MainMenuWindow2(GameScreen.this, stage);
					menu.centerOnScreen();
					stage.addActor(menu);
					stage.setKeyboardFocus(menu);
					return true;
				}
				if (hotKeys.triggerKey(keycode)) return true;
				// F5, F6 and F7 set the player's combat mode to 0, 1 and 2, unless a slot is bound to the key
				int mode = keycode - Input.Keys.F5;
				if (mode < 0 || mode > 2 || world.getPlayer() == null) return false;
				world.getPlayer().setMode(mode);
				return true;
			}
		});
	}

	@Override
	public int getState() {
		return 1;
	}

	@Override
	public boolean handlePacket(Packet2 packet) {
		if (packet instanceof Packet && "cooldown".equals(((Packet) packet).id)) {
			hotKeys.applyCooldowns((Packet) packet);
			return true;
		}
		if (packet instanceof Packet && "quantity".equals(((Packet) packet).id)) {
			hotKeys.applyQuantities((Packet) packet);
			return true;
		}
		if (packet instanceof Packet) {
			return BaseWindow.receive((Packet) packet, this);
		}
		if (packet instanceof PlayerInformationManager) {
			MainGame.getInstance().playerInfo = (PlayerInformationManager) packet;
			return true;
		}
		if (packet instanceof LinePacket) {
			if (world.getCurrentMap() != null) world.getCurrentMap().addOverlay(((LinePacket) packet).line);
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
		player.applyInput(new MoveRequest(key(moveKeys[0]) + key(moveKeys[1]) + key(moveKeys[2]) + key(moveKeys[3]) + "00000"));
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
		statusBar.render(batch);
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
		hotKeys.layoutSlots(false);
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
		return hotKeys.getPendingAction();
	}

	public final void onClick(int x, int y) {
		hotKeys.useAt(x, y);
	}

	public final HotkeyBar getHotKeys() {
		return hotKeys;
	}

	public final GameScreen getInput() {
		return this;
	}

	public final GamepadAutoMapping getGamePadMapping() {
		return gamePadMapping;
	}

	/**
	 * The walking keys (up, left, down, right) of the movement option in the settings.
	 */
	public final void setKeyBindings() {
		int[][] options = {{Input.Keys.W, Input.Keys.A, Input.Keys.S, Input.Keys.D}, {Input.Keys.UP, Input.Keys.LEFT, Input.Keys.DOWN, Input.Keys.RIGHT},
				{Input.Keys.NUMPAD_8, Input.Keys.NUMPAD_4, Input.Keys.NUMPAD_2, Input.Keys.NUMPAD_6}};
		moveKeys = options[MainGame.getInstance().getPrefs().getMovKey()];
	}

	/**
	 * Touch and keyboard controls are the mobile client's; the desktop stand-in walks by the keys.
	 */
	public final void useTouchControls() {
	}

	public final void useKeyboardControls() {
	}

	public final void open(ChatDialog dialog) {
		this.dialog = dialog;
	}

	public final void onEntityUpdated(GameEntity entity) {
	}

	public final void onPlayerCreated() {
		hotKeys.initialize();
	}

	public final void onPlayerMoved() {
	}

	public final void onPlayerStep() {
		if (MainGame.battleWindow != null) MainGame.battleWindow.refreshEntries();
	}

	public final void onEntitiesChanged() {
		if (MainGame.battleWindow != null) MainGame.battleWindow.refreshEntries();
	}

	public final void cancelAction() {
	}
}
