package com.mmorpg.helmo.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.mmorpg.helmo.tools.npcdialogs.NpcDialog;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.MissingResourceException;

/**
 * Stand-in for the game client's localised messages (host class): messages/&lt;category&gt; bundles
 * under the assets; a key that no bundle holds is returned as it is. NPC dialogs are JSON files
 * under messages/npcdialogs; one that no file holds is its name with no replies.
 */
public class LanguageSpecificMessageManager {
	public enum Cat { UI, ERROR, NOTE, CHAT, QUEST }

	public final void reloadWithNewLanguage() {
	}

	public final String getMessage(Cat category, String key) {
		try {
			return I18NBundle.createBundle(Gdx.files.internal("messages/" + category.name().toLowerCase())).get(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public final NpcDialog getNpcDialogById(String prefix, String name) {
		FileHandle file = Gdx.files.internal("messages/npcdialogs/" + prefix + name + ".json");
		if (file.exists()) return StaticTools.getJson().fromJson(NpcDialog.class, file);
		NpcDialog dialog = new NpcDialog();
		dialog.message = name;
		return dialog;
	}
}
