/*
 * Scrollable list of mission cards: setMissions replaces every row with a fresh MissionRow per
 * mission, built with the skin kept from construction.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

public final class MissionListPanel extends Table {
    private Table missionTable;
    private ScrollPane scrollPane;
    private Skin skin;

    public MissionListPanel(Skin skin) {
        this.skin = skin;

        missionTable = new Table();
        scrollPane = new ScrollPane(missionTable);
        scrollPane.setFadeScrollBars(false);

        add(scrollPane).grow();
    }

    public void setMissions(ArrayList<Mission> missions) {
        // Clearing first means each call fully replaces the list; an empty list leaves it blank.
        missionTable.clear();

        for (Mission m : missions) {
            missionTable.add(new MissionRow(m, skin)).growX().padBottom(7).row();
        }
    }
}
