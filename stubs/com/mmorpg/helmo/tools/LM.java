package com.mmorpg.helmo.tools;

import com.mmorpg.helmo.tools.LanguageSpecificMessageManager.Cat;

import maven.MainGame;

/**
 * Stand-in for the game client's text lookup (host class): UI texts, chat messages and quest
 * descriptions from the localised message bundles; a key that no bundle holds is shown as it is.
 */
public final class LM {
	public static String ui(String key) {
		return MainGame.getInstance().getMessages().getMessage(Cat.UI, key);
	}

	public static String chat(String key) {
		return MainGame.getInstance().getMessages().getMessage(Cat.CHAT, key);
	}

	public static String questDescs(String key) {
		return MainGame.getInstance().getMessages().getMessage(Cat.QUEST, key);
	}

	/**
	 * A message from the game server is a UI key or plain text.
	 */
	public static String processMessageString(String message) {
		return ui(message);
	}
}
