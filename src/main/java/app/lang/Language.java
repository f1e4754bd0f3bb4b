package app.lang;

import java.util.Locale;

/**
 * Language support
 */
public enum Language {

    PT("Português"),
    ES("Español"),
    EN("English"),
    PL("Polski");

    private final String label;

    Language(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public static Language fromLocale() {
        return switch (Locale.getDefault().getLanguage()) {
            case "pt" -> PT;
            case "es" -> ES;
            case "pl" -> PL;
            default -> EN;
        };
    }

    public static Language fromIndex(int i, Language def) {
        Language[] values = Language.values();
        if (i < 0 || i >= values.length) return def;
        return values[i];
    }

}
