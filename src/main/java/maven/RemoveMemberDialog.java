/*
 * Confirmation dialog for removing a guild member; it holds the member id and the id of the guild
 * window that the request is addressed to.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;

final class RemoveMemberDialog extends Dialog {
    private String memberId;
    private String windowId;
    private GuildWindow parentWindow;

    RemoveMemberDialog(GuildWindow parentWindow, String title, Skin skin, String windowStyleName, String memberId, String windowId) {
        super(title, skin, windowStyleName);
        this.parentWindow = parentWindow;
        this.memberId = memberId;
        this.windowId = windowId;
    }

    @Override
    public void result(Object object) {
        // Only a true result, from the yes button, sends a "remove" request; any result closes the
        // dialog.
        boolean confirm = (Boolean) object;
        if (confirm) {
            // Send remove command to server
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("member", "" + memberId);
            MainGame.getInstance().getWorld().send(new ActionRequest(windowId, "remove", data));
        }
        this.remove();
    }

}
