package com.mmorpg.helmo.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import maven.MainGame;

/**
 * Stand-in for the game client's UI helpers (host class): a window's close button, and a notice
 * window with a message and an OK button.
 */
public final class QuickUi {
	public static void addCloseButtonToWindow(final Window window) {
		TextButton close = new TextButton("x", window.getSkin());
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				window.remove();
			}
		});
		window.getTitleTable().add(close);
	}

	public static void showErrorWindow(String title, String message, Stage stage) {
		Dialog dialog = new Dialog(title, MainGame.getInstance().getSkin(), "dialog");
		dialog.text(message);
		dialog.button("OK");
		dialog.show(stage);
	}
}
