package tb.bundle;

import tb.wrap.Player;

/**
 * The bot's logic for one tick: reads the player and the bot's settings, acts through the game,
 * and says whether it did anything.
 */
public interface Validator {
    boolean validate(Player player);
}
