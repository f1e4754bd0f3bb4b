/*
 * Saves the chosen Language as its ordinal in a UTF-8 file under the working directory. Loading
 * parses the trimmed text, and any read or parse failure falls back to Language.fromLocale().
 */
package app.lang;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class LanguageSettings
{
    static Path configPath = Paths.get("configuration", ".language");

    private LanguageSettings()
    {
    }

    public static Language loadLanguage()
    {
        try
        {
            return Language.fromIndex(Integer.parseInt(Files.readString(configPath, StandardCharsets.UTF_8).trim()),
                    Language.fromLocale());
        }
        catch (Exception e)
        {
            return Language.fromLocale();
        }
    }

    public static void saveLanguage(Language language)
    {
        try
        {
            Files.createDirectories(configPath.toAbsolutePath().getParent());
            // Only the ordinal is stored, so reordering the Language constants changes what
            // existing saved files mean. Write errors are dropped without notice.
            Files.writeString(configPath, Integer.toString(language.ordinal()), StandardCharsets.UTF_8);
        }
        catch (Exception ignored)
        {
        }
    }
}
