package core;

import tb.session.Session;

/**
 * State the panel and the bot window share: the panel's sign-in session and the bot's on/off
 * switches that the sidebar's toggles write.
 */
public class BotState {
    public static final Session session = new Session();

    public static boolean botEnabled;
    public static boolean attackEnabled;
    public static boolean healEnabled;
    public static boolean targetEnabled;
    public static boolean caveBotEnabled;
    public static boolean lootEnabled;
    public static boolean warMode;
    public static boolean speedEnabled;
}
