package com.mmorpg.helmo.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import maven.MainGame;

/**
 * Stand-in for the game client's desktop start (host class): a window running MainGame.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Game");
		config.setWindowedMode(960, 640);
		new Lwjgl3Application(new MainGame(), config);
	}
}
