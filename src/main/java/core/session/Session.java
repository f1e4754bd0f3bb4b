package core.session;

import app.panel.PanelLink;

/**
 * The char process's session with its panel: active while the panel link registered here is
 * linked, inactive with none.
 */
public class Session {

    private volatile PanelLink link;

    public void register(PanelLink link) {
        this.link = link;
    }

    public boolean isActive() {
        PanelLink current = link;
        return current != null && current.isLinked();
    }

    /** Days left on the account, from the grant the registered link holds; 0 with none. */
    public int getDaysLeft() {
        PanelLink current = link;
        return current == null || current.grant() == null ? 0 : current.grant().days;
    }
}
