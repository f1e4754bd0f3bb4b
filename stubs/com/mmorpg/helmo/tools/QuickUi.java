package com.mmorpg.helmo.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stand-in for the game client's UI helpers (host class).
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
}
