package app.lang;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.UIManager;

public final class Translator {

	private static final Map<Language, Map<TextKey, String>> translations =
			new EnumMap<Language, Map<TextKey, String>>(Language.class);

	private static final List<Runnable> listeners = new ArrayList<Runnable>();

	private static volatile Language language;

	static {
		Translations.fillTranslations(translations);
		language = LanguageSettings.loadLanguage();
		applyDialogTexts();
	}

	private Translator() {
	}

	/**
	 * @return the active language
	 */
	public static Language getLanguage() {
		return language;
	}

	/**
	 * Changes the active language, stores the choice as the user's preference and
	 * updates all listening views (dialogs included).
	 *
	 * @param newLanguage
	 *            the new language, null has no effect
	 */
	public static void setLanguage(final Language newLanguage) {
		if (newLanguage != null && newLanguage != language) {
			LanguageSettings.saveLanguage(newLanguage);
			applyLanguage(newLanguage);
		}
	}

	/**
	 * Changes the active language and updates all listening views without
	 * touching the stored preference.
	 *
	 * @param newLanguage
	 *            the new language, null has no effect
	 */
	public static void applyLanguage(final Language newLanguage) {
		if (newLanguage != null && newLanguage != language) {
			language = newLanguage;
			applyDialogTexts();
			for (final Runnable runnable : new ArrayList<Runnable>(listeners)) {
				runnable.run();
			}
		}
	}

	/**
	 * @param listener
	 *            run each time the active language changes
	 */
	public static void addListener(final Runnable listener) {
		listeners.add(listener);
	}

	/**
	 * @param listener
	 *            listener that should no longer be run on language changes
	 */
	public static void removeListener(final Runnable listener) {
		listeners.remove(listener);
	}

	/**
	 * Gets a plain text in the active language, falling back to the PT
	 * language and then to the key's name when a translation is missing.
	 *
	 * @param key
	 *            the text
	 * @return the translated text
	 */
	public static String translate(final TextKey key) {
		final String text = lookup(language, key);
		if (text != null) {
			return text;
		}
		final String fallback = lookup(Language.PT, key);
		return fallback != null ? fallback : key.name();
	}

	/**
	 * Gets a formatted text in the active language, falling back to the PT
	 * language and then to the key's name when a translation is missing
	 *
	 * <p>The translated text uses Java's {@link String#format(String, Object...)
	 * format} notation.
	 *
	 * @param key
	 *            the text, in format notation if needed
	 * @param args
	 *            the format parameters, if any
	 * @return the translated and formatted text
	 */
	public static String translate(final TextKey key, final Object... args) {
		return String.format(translate(key), args);
	}

	/**
	 * Gets only a text of a specific language, without the fallback behavior
	 * 
	 * @param lang
	 *            the language
	 * @param key
	 *            the text
	 * @return the translated text, null when the translation is missing
	 */
	static String lookup(final Language lang, final TextKey key) {
		final Map<TextKey, String> texts = translations.get(lang);
		return texts != null ? texts.get(key) : null;
	}

	private static void applyDialogTexts() {
		UIManager.put("OptionPane.yesButtonText", translate(TextKey.DIALOG_YES));
		UIManager.put("OptionPane.noButtonText", translate(TextKey.DIALOG_NO));
		UIManager.put("OptionPane.okButtonText", translate(TextKey.DIALOG_OK));
		UIManager.put("OptionPane.cancelButtonText", translate(TextKey.DIALOG_CANCEL));
	}

}
