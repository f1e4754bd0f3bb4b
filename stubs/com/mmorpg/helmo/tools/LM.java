package com.mmorpg.helmo.tools;

import maven.MainGame;

/**
 * Stand-in for the game client's localised texts (host class): the messages of
 * LanguageSpecificMessageManager by category. Server texts keep their markup as they are.
 */
public final class LM {
	public static String ui(String key) {
		return getMsg(LanguageSpecificMessageManager.Cat.UI, key);
	}

	public static String note(String key) {
		return getMsg(LanguageSpecificMessageManager.Cat.NOTE, key);
	}

	public static String chat(String key) {
		return getMsg(LanguageSpecificMessageManager.Cat.CHAT, key);
	}

	public static String questDescs(String key) {
		return getMsg(LanguageSpecificMessageManager.Cat.QUEST, key);
	}

	public static String getMsg(LanguageSpecificMessageManager.Cat category, String key) {
		return MainGame.getInstance().getMessages().getMessage(category, key);
	}

	public static String processMessageString(String message) {
		return message;
	}
}
