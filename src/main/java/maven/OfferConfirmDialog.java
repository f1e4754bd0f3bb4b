/*
 * A yes/no dialog that hands one offer id and action back to MarketWindow.sendOfferAction when
 * answered yes.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class OfferConfirmDialog extends Dialog {

    private int offerId;
    private String action;
    private MarketWindow window;

    OfferConfirmDialog(MarketWindow window, String title, Skin skin, String style, int offerId, String action) {
        super(title, skin, style);
        this.window = window;
        this.offerId = offerId;
        this.action = action;
    }

    @Override
    public void result(Object obj) {
        // The buttons and keys set in showConfirmDialog pass Booleans; only true sends.
        if ((boolean) obj) {
            window.sendOfferAction(offerId, action);
        }
    }
}
