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
}
