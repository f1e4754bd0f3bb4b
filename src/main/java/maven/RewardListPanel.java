/*
 * Scrollable list of reward rows: setRewards clears the table and adds one RewardRow per entry.
 * Each row is given the owning window, whose skin and id the row uses.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

public final class RewardListPanel extends Table {
    private Table rewardTable;
    private ScrollPane scrollPane;

    private BaseWindow window;

    public RewardListPanel(BattlePassWindow window) {
        this.window = window;

        rewardTable = new Table();
        scrollPane = new ScrollPane(rewardTable);
        scrollPane.setFadeScrollBars(false);

        add(scrollPane).grow();
    }

    public void setRewards(ArrayList<RewardEntry> rewards) {
        // Each call fully replaces the rows; an empty list leaves the table blank.
        rewardTable.clear();

        for (RewardEntry entry : rewards) {
            rewardTable.add(new RewardRow(entry, window)).growX().padBottom(7).row();
        }
    }
}
