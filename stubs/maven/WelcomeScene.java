package maven;

import java.io.IOException;

/**
 * Stand-in for the game client's first scene (host class): it loads the managers, the skin and the
 * art (the item and spell icons too), opens the game screen, then connects to the game server at
 * the address the "game.server" setting names (this machine by default) and signs in with the
 * "game.account" setting.
 */
public class WelcomeScene extends Scene {
	@Override
	public void create() {
		MainGame game = MainGame.getInstance();
		game.initManagers();
		game.loadSkin();
		game.loadAssets();
		ItemType.loadAllAssets();
		Spell.loadIcons();
	}

	@Override
	public void update(float delta) {
		MainGame game = MainGame.getInstance();
		game.getSceneManager().setScene(new GameScreen());
		try {
			game.getWorld().connect(System.getProperty("game.server", "localhost:7171"));
			game.getWorld().send(new LoginRequest(System.getProperty("game.account", "player")));
		} catch (IOException e) {
			game.onConnectionFailed();
		}
	}
}
