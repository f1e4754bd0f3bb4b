/*
 * Builds one mission card. It has an icon picked from the mission's type, a header with the title
 * and a check mark, then the description, a progress bar with its "progress / goal" text, and the
 * XP reward. The constructor copies all values in once and no update method exists, so a changed
 * mission needs a new row, which MissionListPanel builds on each refresh.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class MissionRow extends Table {
    private Image typeIcon;
    private Label titleLabel;
    private Label descriptionLabel;
    private Label progressLabel;
    private Label rewardLabel;
    private ProgressBar progressBar;
    private Image completedIcon;
    private Skin skin;

    private Mission mission;

    public MissionRow(Mission mission, Skin skin) {
        this.mission = mission;
        this.skin = skin;

        pad(6);
        defaults().pad(2);

        setBackground(new NinePatchDrawable(skin.getPatch("textbox")));

        // Icon du type
        Image img;
        // Types are compared case-sensitively with equals. Any unmatched type gets icon_default,
        // and a null type would throw a NullPointerException at the first comparison. "DAMAGE" and
        // "CRITCAL" share the same icon.
        String type = mission.type;
        if (type.equals("KILL"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_kill")));
        else if (type.equals("DAMAGE"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_damage")));
        else if (type.equals("LOGIN"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_key")));
        else if (type.equals("SELL"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_gold")));
        else if (type.equals("TRAINING"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("states_battle")));
        else if (type.equals("CHARM_RUNE"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("charm_rune")));
        else if (type.equals("CRITCAL"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_damage")));
        else if (type.equals("BESTIARY"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_besti")));
        else
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_default")));
        typeIcon = img;
        // Labels
        titleLabel = new Label("", skin);
        descriptionLabel = new Label("", skin);
        progressLabel = new Label("", skin);
        rewardLabel = new Label("", skin);

        // Barre de progression
        progressBar = new ProgressBar(0, 1, 1, false, skin, "healthbar");

        // Icône de mission complétée
        completedIcon = new Image(MainGame.getInstance().getAssets().getTexture("icon_check"));

        // Structure
        Table headerRow = new Table();
        // The title cell expands, which pushes the check icon to the right edge. The icon keeps
        // its 32-pixel cell even when hidden, so the title's width is the same whether or not the
        // mission is done.
        headerRow.add(typeIcon).size(32).padRight(5);
        headerRow.add(titleLabel).left().expandX();
        headerRow.add(completedIcon).size(32);

        add(headerRow).growX().row();
        add(descriptionLabel).left().growX().row();
        add(progressBar).growX().padTop(4).row();
        add(progressLabel).left().row();
        add(rewardLabel).left().padTop(4).row();

        // Initialisation des données
        titleLabel.setText(mission.title);
        descriptionLabel.setText(mission.description);
        progressLabel.setText(mission.progress + " / " + mission.goal);
        rewardLabel.setText("+" + mission.rewardXP + " XP Battle Pass");
        // The bar's range becomes 0..goal and the value is clamped to it. For example, progress 12
        // with goal 10 shows a full bar while the label still reads "12 / 10".
        progressBar.setRange(0, mission.goal);
        progressBar.setValue(mission.progress);
        completedIcon.setVisible(mission.completed);
    }
}
