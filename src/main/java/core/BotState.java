package core;

import tb.session.Session;

/**
 * The panel's sign-in session.
 */
public class BotState {
    public static final Session session = new Session();
}
