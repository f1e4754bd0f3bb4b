/*
 * Builds the text tables for the four languages PT, ES, EN and PL. fillTranslations creates one
 * EnumMap per language keyed by TextKey and stores each in the caller's map. It then adds every
 * text row through putTranslation, which writes one key into all four maps at once. Because each
 * row goes through that single call, a key listed here is present in all four tables, and a
 * TextKey with no row is absent from all of them. Calling fillTranslations again replaces the four
 * tables with fresh ones.
 */
package app.lang;

import java.util.EnumMap;
import java.util.Map;

/**
 * Not public and not instantiable, so only code in app.lang can reach its static entry point.
 */
final class Translations
{
    private Translations()
    {
    }

    /**
     * Mutates the given map: it puts exactly four entries, replacing any tables already stored for
     * PT, ES, EN or PL, and leaves other keys alone. The map must be non-null and must accept put,
     * or the first put throws before any text is added.
     */
    static void fillTranslations(Map<Language, Map<TextKey, String>> translations)
    {
        // EnumMap keeps entries in TextKey declaration order, so iterating a table lists texts in
        // enum order rather than in the order of the rows below.
        Map<TextKey, String> ptMap = new EnumMap<>(TextKey.class);
        Map<TextKey, String> esMap = new EnumMap<>(TextKey.class);
        Map<TextKey, String> enMap = new EnumMap<>(TextKey.class);
        Map<TextKey, String> plMap = new EnumMap<>(TextKey.class);
        // The tables are registered while still empty. The map holds references to them, so rows
        // added afterwards are visible through translations without a second put.
        translations.put(Language.PT, ptMap);
        translations.put(Language.ES, esMap);
        translations.put(Language.EN, enMap);
        translations.put(Language.PL, plMap);

        // Arguments after the key go pt, es, en, pl, matching putTranslation's parameters. All
        // four are Strings, so swapping two columns still compiles and silently puts one
        // language's text in another's table.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.DIALOG_YES, "Sim", "S\u00ed", "Yes", "Tak");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.DIALOG_NO, "N\u00e3o", "No", "No", "Nie");
        // A row is needed even when all four texts match, as OK does here. Without it the key
        // would be absent from every table.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.DIALOG_OK, "OK", "OK", "OK", "OK");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.DIALOG_CANCEL, "Cancelar", "Cancelar", "Cancel", "Anuluj");

        // Login texts. The title keeps the fixed "Helmo Bot - " prefix, and only the suffix varies
        // by language.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_TITLE, "Helmo Bot - Login", "Helmo Bot - Ingreso", "Helmo Bot - Login", "Helmo Bot - Logowanie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_USERNAME, "Usu\u00e1rio", "Usuario", "Username", "Nazwa u\u017cytkownika");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_PASSWORD, "Senha", "Contrase\u00f1a", "Password", "Has\u0142o");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_BUTTON, "Entrar", "Entrar", "Login", "Zaloguj");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_LOADING, "Carregando...", "Cargando...", "Loading...", "\u0141adowanie...");
        // LOGIN_INVALID through LOGIN_ERROR give one message per failed outcome: bad credentials,
        // expired license, busy server, no reply and a general error.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_INVALID, "Usu\u00e1rio ou senha inv\u00e1lidos", "Usuario o contrase\u00f1a inv\u00e1lidos", "Invalid credentials", "Nieprawid\u0142owe dane logowania");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_EXPIRED, "Sua licen\u00e7a venceu", "Tu licencia venci\u00f3", "Your license expired", "Twoja licencja wygas\u0142a");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_BUSY, "Servidor ocupado, tente de novo", "Servidor ocupado, intenta de nuevo", "Server busy, try again", "Serwer zaj\u0119ty, spr\u00f3buj ponownie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_TIMEOUT, "O servidor n\u00e3o respondeu", "El servidor no respondi\u00f3", "Server did not respond", "Serwer nie odpowiedzia\u0142");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LOGIN_ERROR, "Ocorreu um erro", "Ocurri\u00f3 un error", "An error occurred", "Wyst\u0105pi\u0142 b\u0142\u0105d");

        // Main panel texts. Rows with %d or %s are format patterns, and each language keeps the
        // same placeholders in the same order, so one argument list fits whichever table is
        // active.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_TITLE, "Helmo Bot - Chars", "Helmo Bot - Personajes", "Helmo Bot - Chars", "Helmo Bot - Chars");
        // Singular and plural day counts are separate keys, for example "%d days left" against "%d
        // day left" in EN, and the caller chooses between them. In PL the placeholder comes last,
        // after the label, which works because the whole sentence is one pattern.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.DAYS_LEFT, "%d dias restantes", "%d d\u00edas restantes", "%d days left", "Pozosta\u0142o dni: %d");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.DAY_LEFT, "%d dia restante", "%d d\u00eda restante", "%d day left", "Pozosta\u0142 %d dzie\u0144");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_OPEN, "Abrir jogo", "Abrir juego", "Open game", "Otw\u00f3rz gr\u0119");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_LANGUAGE, "Idioma", "Idioma", "Language", "J\u0119zyk");
        // Column headers. ES uses PJ where the other three use Char.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_COL_CHAR, "Char", "PJ", "Char", "Char");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_COL_STATUS, "Status", "Estado", "Status", "Status");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_COL_SHOW, "Ver", "Ver", "Show", "Poka\u017c");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_COL_HIDE, "Esconder", "Ocultar", "Hide", "Ukryj");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_COL_RELOAD, "Recarregar", "Recargar", "Reload", "Od\u015bwie\u017c");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_COL_CLOSE, "Fechar", "Cerrar", "Close", "Zamknij");
        // PANEL_SHOW and PANEL_HIDE repeat the texts of PANEL_COL_SHOW and PANEL_COL_HIDE but are
        // separate keys, so either pair can change without affecting the other.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_SHOW, "Ver", "Ver", "Show", "Poka\u017c");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_HIDE, "Esconder", "Ocultar", "Hide", "Ukryj");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STATUS_STARTING, "Abrindo...", "Abriendo...", "Starting...", "Otwieranie...");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STATUS_LOGIN, "Tela de login", "Pantalla de login", "Login screen", "Ekran logowania");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STATUS_NOT_RESPONDING, "N\u00e3o responde", "No responde", "Not responding", "Nie odpowiada");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STATUS_CLOSING, "Fechando...", "Cerrando...", "Closing...", "Zamykanie...");
        // Takes a %s and then a %d, so the arguments must come in that order. For example, "abc"
        // and 12 give "abc - Nv 12" in PT and ES and "abc - Lv 12" in EN and PL.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STATUS_LEVEL, "%s - Nv %d", "%s - Nv %d", "%s - Lv %d", "%s - Lv %d");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STATUS_BOT_OFF, "bot desligado", "bot apagado", "bot off", "bot wy\u0142\u0105czony");
        // The one-item form has the count written in and no placeholder. PANEL_OPENING_MANY needs
        // a %d argument instead.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_OPENING_ONE, "Abrindo 1 char...", "Abriendo 1 personaje...", "Opening 1 char...", "Otwieranie 1 char...");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_OPENING_MANY, "Abrindo %d chars...", "Abriendo %d personajes...", "Opening %d chars...", "Otwieranie %d chars...");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_OFFLINE, "Bot offline: espere e tente de novo.", "Bot sin conexi\u00f3n: espera e intenta de nuevo.", "Bot offline: wait a moment and try again.", "Bot offline: poczekaj i spr\u00f3buj ponownie.");
        // Takes one %d, which sits mid-sentence in every language.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_OPEN_FAILED, "N\u00e3o deu para abrir o char %d.", "No se pudo abrir el personaje %d.", "Could not open Char %d.", "Nie uda\u0142o si\u0119 otworzy\u0107 Char %d.");
        // Confirmation questions; the ES texts open with an inverted question mark.
        // PANEL_CLOSE_CHAR takes one %d.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_CLOSE_CHAR, "Fechar o char %d? O jogo dele ser\u00e1 fechado.", "\u00bfCerrar el personaje %d? Su juego se cerrar\u00e1.", "Close Char %d? Its game will be closed.", "Zamkn\u0105\u0107 Char %d? Jego gra zostanie zamkni\u0119ta.");
        // As with opening, the single case has no placeholder, and PANEL_EXIT_MANY takes the count
        // as %d.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_EXIT_ONE, "Fechar o char aberto e sair?", "\u00bfCerrar el personaje abierto y salir?", "Close the open char and exit?", "Zamkn\u0105\u0107 otwarty char i wyj\u015b\u0107?");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PANEL_EXIT_MANY, "Fechar os %d chars abertos e sair?", "\u00bfCerrar los %d personajes abiertos y salir?", "Close the %d open chars and exit?", "Zamkn\u0105\u0107 %d otwartych chars i wyj\u015b\u0107?");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALREADY_OPEN, "O Helmo Bot j\u00e1 est\u00e1 aberto.", "Helmo Bot ya est\u00e1 abierto.", "Helmo Bot is already open.", "Helmo Bot jest ju\u017c otwarty.");
        // Window titles ending in %d. ES spells out Personaje where the other three keep Char.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CHAR_WINDOW, "Helmo Bot - Char %d", "Helmo Bot - Personaje %d", "Helmo Bot - Char %d", "Helmo Bot - Char %d");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.GAME_WINDOW, "Helmo MMORPG - Char %d", "Helmo MMORPG - Personaje %d", "Helmo MMORPG - Char %d", "Helmo MMORPG - Char %d");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LAUNCHER_PREPARING, "Preparando o Helmo Bot (s\u00f3 na primeira vez)...", "Preparando Helmo Bot (solo la primera vez)...", "Preparing Helmo Bot (first run only)...", "Przygotowywanie Helmo Bot (tylko przy pierwszym uruchomieniu)...");

        // Toggle labels. Several are identical in all four languages (Bot, Target, Cavebot, Loot,
        // Speed), yet each still needs its own row.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_BOT, "Bot", "Bot", "Bot", "Bot");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_ATTACK, "Ataque", "Ataque", "Attack", "Atak");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_HEAL, "Cura", "Cura", "Heal", "Leczenie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_TARGET, "Target", "Target", "Target", "Target");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_CAVEBOT, "Cavebot", "Cavebot", "Cavebot", "Cavebot");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_LOOT, "Loot", "Loot", "Loot", "Loot");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_WAR, "Guerra", "Guerra", "War Mode", "Tryb wojny");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TOGGLE_SPEED, "Speed", "Speed", "Speed", "Speed");
        // Menu labels. MENU_TARGET, MENU_ATTACK and MENU_CAVEBOT share wording with the toggles
        // above but are separate keys.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_SUPPORT, "Suporte", "Soporte", "Support", "Wsparcie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_POTION, "Po\u00e7\u00e3o", "Poci\u00f3n", "Potion", "Mikstura");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_TARGET, "Target", "Target", "Target", "Target");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_ATTACK, "Ataque", "Ataque", "Attack", "Atak");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_CAVEBOT, "Cavebot", "Cavebot", "Cavebot", "Cavebot");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_ALERT, "Alerta", "Alerta", "Alert", "Alarm");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_EXTRAS, "Extras", "Extras", "Extras", "Dodatki");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MENU_PROFILE, "Perfil", "Perfil", "Profile", "Profil");

        // ADD keeps its leading "+ " in every language.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ADD, "+ Novo", "+ Nuevo", "+ Add", "+ Dodaj");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CLEAR, "Limpar", "Limpiar", "Clear", "Wyczy\u015b\u0107");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PRIORITY, "Prioridade", "Prioridad", "Priority", "Priorytet");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.REMOVE, "Remover", "Quitar", "Remove", "Usu\u0144");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.LIFE, "Vida", "Vida", "Life", "\u017bycie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.MANA, "Mana", "Man\u00e1", "Mana", "Mana");

        // Support section. Non-ASCII letters are written as Unicode escapes, so the source stays
        // ASCII whatever encoding the compiler assumes.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.SUPPORT_SPELL, "Magia de suporte", "Hechizo de soporte", "Support Spell", "Zakl\u0119cie wsparcia");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.SUPPORT_PARALYZE, "Paralisia", "Par\u00e1lisis", "Paralyze", "Parali\u017c");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.SUPPORT_CHALLENGE, "Tempo do challenge", "Tiempo de challenge", "Time to Challenge", "Czas do challenge");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.SUPPORT_HEAL_FRIENDS, "Curar amigos", "Curar amigos", "Heal Friends", "Leczenie przyjaci\u00f3\u0142");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.SUPPORT_MIN_MONSTER, "M\u00ednimo de monstros", "M\u00ednimo de monstruos", "Minimum Monster", "Minimum potwor\u00f3w");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.SUPPORT_COL_SUPPORT, "Suporte", "Soporte", "Support", "Wsparcie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.SUPPORT_COL_CONDITION, "Condi\u00e7\u00e3o", "Condici\u00f3n", "Condition", "Warunek");

        // POTION_COL_CONDITIONAL shares its PT, ES and PL text with SUPPORT_COL_CONDITION, but EN
        // differs (Conditional against Condition), which separate keys allow.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.POTION_POTION, "Po\u00e7\u00e3o", "Poci\u00f3n", "Potion", "Mikstura");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.POTION_COL_CONDITIONAL, "Condi\u00e7\u00e3o", "Condici\u00f3n", "Conditional", "Warunek");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TARGET_MONSTER, "Atacar monstro", "Atacar monstruo", "Monster Attack", "Atak na potwora");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TARGET_TARGET, "Target", "Target", "Target", "Target");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TARGET_SQM, "SQM para atacar", "SQM para atacar", "SQM to attack", "SQM do ataku");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.TARGET_COL_MONSTERS, "Monstros", "Monstruos", "Monsters", "Potwory");
        // Targeting strategy names stay in English in all four tables.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STRATEGY_DISTANCE, "Distance", "Distance", "Distance", "Distance");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STRATEGY_MINIMUM_HEALTH, "Lowest HP", "Lowest HP", "Lowest HP", "Lowest HP");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STRATEGY_MAXIMUM_HEALTH, "Highest HP", "Highest HP", "Highest HP", "Highest HP");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STRATEGY_KNIGHT, "Knight", "Knight", "Knight", "Knight");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.STRATEGY_SMART_MAGE, "Smart Mage", "Smart Mage", "Smart Mage", "Smart Mage");

        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ATTACK_SPELL, "Magia de ataque", "Hechizo de ataque", "Attack Spell", "Zakl\u0119cie ataku");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ATTACK_MIN_MONSTER, "M\u00edn. monstros", "M\u00edn. monstruos", "Min Monster", "Min. potwor\u00f3w");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ATTACK_COL_ATTACK, "Ataque", "Ataque", "Attack", "Atak");
        // Compass directions are upper-case in every language. EAST is LESTE in PT but ESTE in ES.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_NORTH, "NORTE", "NORTE", "NORTH", "P\u00d3\u0141NOC");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_WEST, "OESTE", "OESTE", "WEST", "ZACH\u00d3D");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_EAST, "LESTE", "ESTE", "EAST", "WSCH\u00d3D");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_SOUTH, "SUL", "SUR", "SOUTH", "PO\u0141UDNIE");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_CENTER, "CENTRO", "CENTRO", "CENTER", "\u015aRODEK");
        // CAVE_MIN_MONSTER repeats ATTACK_MIN_MONSTER word for word in every language, yet stays a
        // separate key.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_MIN_MONSTER, "M\u00edn. monstros", "M\u00edn. monstruos", "Min Monster", "Min. potwor\u00f3w");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_MAX_MONSTER, "M\u00e1x. monstros", "M\u00e1x. monstruos", "Max Monster", "Maks. potwor\u00f3w");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_WAIT, "Esperar no SQM", "Esperar en SQM", "Wait in Sqm", "Czekaj na SQM");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_STOP, "Parar de andar", "Dejar de andar", "Stop walk", "Zatrzymaj chodzenie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_AUTO, "Auto", "Auto", "Auto", "Auto");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_CHECK, "Checar SQM", "Revisar SQM", "SQM Check", "Sprawd\u017a SQM");
        // The unit is part of the label itself, with (ms) in every language.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_DELAY, "Espera SQM (ms)", "Espera SQM (ms)", "Delay Sqm (ms)", "Op\u00f3\u017anienie SQM (ms)");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.CAVE_SPIRITS, "Esp\u00edritos", "Esp\u00edritus", "Spirits", "Duchy");

        // Alert section. ALERT_COL_PLAYER reads as a name label ("Player Name" in EN), while
        // ALERT_PLAYER describes a player on screen.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PLAYER, "Jogador na tela", "Jugador en pantalla", "Player On Screen", "Gracz na ekranie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE, "Pausar", "Pausar", "Pause", "Pauza");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_SOUND, "Som", "Sonido", "Sound", "D\u017awi\u0119k");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_EXIT, "Sair", "Salir", "Exit", "Wyj\u015bcie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_GUILD, "Jogador da guild", "Jugador del gremio", "Player in Guild", "Gracz z gildii");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_IGNORE, "Ignorar jogador", "Ignorar jugador", "Ignore Player Name", "Ignoruj gracza");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_COL_PLAYER, "Nome do jogador", "Nombre del jugador", "Player Name", "Nazwa gracza");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_GM, "Game Master", "Game Master", "Game Master", "Game Master");
        // Pause option labels mirror the toggles but are separate keys. ALERT_PAUSE_WAR reads "War
        // mode" in EN, while TOGGLE_WAR reads "War Mode".
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE_OPTIONS, "O que pausar", "Qu\u00e9 pausar", "Pause Options", "Co pauzowa\u0107");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE_ATTACK, "Ataque", "Ataque", "Attack", "Atak");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE_TARGET, "Target", "Target", "Target", "Target");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE_HEAL, "Cura", "Cura", "Heal", "Leczenie");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE_CAVEBOT, "Cavebot", "Cavebot", "Cavebot", "Cavebot");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE_LOOT, "Loot", "Loot", "Loot", "Loot");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.ALERT_PAUSE_WAR, "Guerra", "Guerra", "War mode", "Tryb wojny");

        // EXTRA_SPEED is abbreviated "Mult." in PT and ES but spelled out in EN and PL.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_REFILL, "Repor flecha", "Reponer flecha", "Refill Arrow", "Uzupe\u0142nij strza\u0142y");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_FOLLOW_NAME, "Seguir jogador", "Seguir jugador", "Name to Follow", "Gracz do \u015bledzenia");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_FOLLOW_DISTANCE, "Dist\u00e2ncia do follow", "Distancia a seguir", "Distance to Follow", "Dystans \u015bledzenia");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_STRAIGHT, "Em linha reta", "En l\u00ednea recta", "Straight", "W linii prostej");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_STRAIGHT_BEHIND, "Reto por tr\u00e1s", "Recto por detr\u00e1s", "Straight behind", "Prosto z ty\u0142u");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_ZOOM, "Zoom", "Zoom", "Zoom", "Zoom");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_COMBO, "L\u00edder do combo", "L\u00edder del combo", "Combo Leader", "Lider combo");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_AUTO_SD, "Auto SD", "Auto SD", "Auto SD", "Auto SD");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.EXTRA_SPEED, "Mult. de velocidade", "Mult. de velocidad", "Speed Multiplier", "Mno\u017cnik pr\u0119dko\u015bci");

        // The profile messages below each take one %s, placed after the colon at the end in every
        // language.
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PROFILE_NAME, "Nome do perfil", "Nombre del perfil", "Profile Name", "Nazwa profilu");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PROFILE_COL_LOAD, "Carregar", "Cargar", "Load", "Wczytaj");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PROFILE_LOADED, "Perfil carregado: %s", "Perfil cargado: %s", "Profile loaded: %s", "Wczytano profil: %s");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PROFILE_FAILED, "Falha ao carregar o perfil: %s", "No se pudo cargar el perfil: %s", "Failed to load profile: %s", "Nie uda\u0142o si\u0119 wczyta\u0107 profilu: %s");
        putTranslation(ptMap, esMap, enMap, plMap, TextKey.PROFILE_REMOVED, "Perfil removido: %s", "Perfil eliminado: %s", "Profile removed: %s", "Usuni\u0119to profil: %s");
    }

    /**
     * Writes one row by putting the same key into each of the four tables. Map.put replaces an
     * earlier value, so a key listed twice keeps only its last row, in all four tables alike.
     */
    private static void putTranslation(Map<TextKey, String> ptTexts, Map<TextKey, String> esTexts, Map<TextKey, String> enTexts, Map<TextKey, String> plTexts, TextKey key, String pt, String es, String en, String pl)
    {
        // The four puts touch separate tables, so their order has no effect.
        ptTexts.put(key, pt);
        esTexts.put(key, es);
        enTexts.put(key, en);
        plTexts.put(key, pl);
    }
}
