package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

/**
 * Stand-in for the game client's server window (host class): a scene2d window that the game server
 * opens by name. A window update that names a window opens it: the host builds the window of that
 * class, gives it the update's id and the game screen, centres it on the stage and hands it the
 * update's data. While it is on the stage, the updates with its id go to update, or to setMsg when
 * they carry a message, and one with close removes it. Its requests carry its id. An update naming
 * NpcDialogWindow opens the NPC dialog of its "title" and "dialog" data, one naming
 * RenameCharacterScreen shows that screen for the character its "name" data names.
 */
public abstract class BaseWindow extends Window {
	private static final HashMap<String, BaseWindow> open = new HashMap<>();

	public String id;
	protected GameScreen gameScreen;

	public BaseWindow(String title, float scale) {
		super(title, MainGame.getInstance().getSkin());
		setScale(scale);
	}

	/**
	 * Hands a window update to its window, opening the window it names first. False when no window
	 * on the stage has its id and it names none.
	 */
	static boolean receive(Packet packet, GameScreen screen) {
		if (packet.close) {
			BaseWindow closed = open.remove(packet.id);
			return closed != null && closed.remove();
		}
		BaseWindow window = open.get(packet.id);
		if (window == null || window.getStage() == null) {
			if (packet.window == null) return false;
			if (packet.window.equals("NpcDialogWindow")) {
				screen.getStage().addActor(new NpcDialogWindow(packet.data.get("title"), StaticTools.getJson().fromJson(DialogData.class, packet.data.get("dialog"))));
				return true;
			}
			if (packet.window.equals("RenameCharacterScreen")) {
				MainGame.getInstance().getSceneManager().setScene(new RenameCharacterScreen(packet.data.get("name")));
				return true;
			}
			try {
				window = (BaseWindow) Class.forName("maven." + packet.window).getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				System.out.println("No window " + packet.window + ": " + e);
				return false;
			}
			window.create(packet, null, screen);
			Stage stage = screen.getStage();
			window.setPosition((stage.getWidth() - window.getWidth()) / 2f, (stage.getHeight() - window.getHeight()) / 2f);
			stage.addActor(window);
			open.put(packet.id, window);
		}
		if (packet.msg != null) window.setMsg(packet.msg);
		else if (!packet.data.isEmpty()) window.update(packet);
		return true;
	}

	/**
	 * Called by the host once the window is built, before it is shown: the window takes the id of
	 * the update that opened it.
	 */
	public void create(Packet packet, RenderContext context, GameScreen screen) {
		id = packet.id;
		gameScreen = screen;
	}

	public abstract void update(Packet packet);

	public abstract void setMsg(String msg);

	public String getId() {
		return id;
	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	/**
	 * Shows the window's contents again after another window changed them; the stand-in draws
	 * them every frame.
	 */
	public void refresh() {
	}

	/**
	 * Gives back an item taken by a drag that was dropped.
	 */
	public void resetItemInHand() {
	}

	public void scaleMobileDpi() {
		if (MainGame.mobile) setScale(getScaleX() * Gdx.graphics.getDensity());
	}
}
