/*
 * Shows the season summary of a battle pass: the season name, the level, an XP bar with its
 * numeric label, the days left and a purchase button. The constructor only builds the layout with
 * empty labels. Each new BattlePassData must then go through refresh, which fills the labels and
 * decides whether the purchase button is shown and laid out.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public final class BattlePassHeader extends Table {
    private Label seasonLabel;
    private Label levelLabel;
    private Label xpLabel;
    private Label endsLabel;
    private ProgressBar xpBar;
    private TextButton hallowButton;

    private Skin skin;

    public BattlePassHeader(Skin skin) {
        this.skin = skin;

        pad(5);
        defaults().pad(2);

        // Labels
        seasonLabel = new Label("", skin);
        levelLabel = new Label("", skin);
        xpLabel = new Label("", skin);
        endsLabel = new Label("", skin);

        // XP Bar
        xpBar = new ProgressBar(0, 100, 1, false, skin, "healthbar");

        // Button
        hallowButton = new TextButton("Hallow Pass", skin);

        // Layout
        add(seasonLabel).left().growX().row();
        add(levelLabel).left().row();
        add(xpBar).growX().height(20).padTop(4).row();
        add(xpLabel).left().row();
        add(endsLabel).left().padTop(4).row();
    }

    public TextButton getHallowButton() {
        return hallowButton;
    }

    public void refresh(BattlePassData data) {
        seasonLabel.setText(data.seasonName);
        levelLabel.setText("Level " + data.level);
        xpLabel.setText(data.currentXP + " / " + data.nextLevelXP + " XP");

        // The bar's maximum follows the level's XP goal. For example, currentXP 350 with
        // nextLevelXP 1000 fills 35% of the bar, and the label reads "350 / 1000 XP". The range is
        // set before the value so the value is clamped against the new range.
        xpBar.setRange(0, data.nextLevelXP);
        xpBar.setValue(data.currentXP);

        endsLabel.setText("Ends in " + data.daysLeft + " days");

        hallowButton.setText("Hallow Pass - " + data.costHallow + " Hc");
        // Once the pass is hallowed, the button keeps any cell it already has but is hidden.
        hallowButton.setVisible(!data.hallowed);

        // The constructor leaves the button out of the layout; it is added once, the first time
        // the pass is not hallowed.
        if (!data.hallowed && getCell(hallowButton) == null) {
            add(hallowButton).right().padTop(5);
        }
    }
}
