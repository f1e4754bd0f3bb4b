/*
 * Confirms the bazaar price and duration chosen in BazaarWindow. result receives the value tied to
 * the pressed button or key; on true it sends a "go" ActionRequest for the bazaar's id with price
 * and duration as strings, and the dialog removes itself whatever the answer.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;

/**
 * This Class allows the player to confirm creation of a new Bazaar
 */
final class BazaarConfirmDialog extends Dialog {
    private long price;
    private int duration;
    private BazaarWindow bazaar;

    BazaarConfirmDialog(final BazaarWindow bazaar, final String title, final Skin skin, final String style, final long price, final int duration) {
        super(title, skin, style);
        this.bazaar = bazaar;
        this.price = price;
        this.duration = duration;
    }

    @Override
    protected void result(final Object object) {
        // Unboxing assumes the value is a Boolean, which BazaarWindow supplies for its yes and no
        // buttons and its Enter and Escape keys.
        final boolean confirmed = (Boolean) object;
        if (confirmed) {
            // Send request to server to create bazaar
            final HashMap<String, String> payload = new HashMap<>();
            payload.put("price", String.valueOf(price));
            payload.put("duration", String.valueOf(duration));
            MainGame.getInstance().getWorld().send(new ActionRequest(bazaar.id, "go", payload));
        }
        remove();
    }
}
