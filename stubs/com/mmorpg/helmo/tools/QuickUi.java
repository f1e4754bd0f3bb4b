package com.mmorpg.helmo.tools;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import maven.MainGame;

/**
 * Stand-in for the game client's UI helpers (host class): a close button, a notice dialog, icon
 * buttons. Message markup is kept as it is, and a text field takes the keyboard as it is.
 */
public final class QuickUi {
	public enum IconType { BACK }

	public interface TextFieldMessageListener {
		void messageReceived(String message, boolean cr);
	}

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

	public static String processMessageString(String message) {
		return message;
	}

	public static void makeTextFieldMobileCompatible(String title, TextField field, Stage stage, TextFieldMessageListener listener) {
	}

	public static ImageButton getIconButton(IconType type) {
		return new ImageButton(new TextureRegionDrawable(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_" + type.name().toLowerCase()))));
	}
}
