/*
 * Renders one arena in the selection list from an ArenaDefinition: an icon, the name with its
 * difficulty, a wrapped description, a line of level, wave and mode, the entry cost, and a status
 * label above an Enter button. All text is fixed at construction from the definition. When
 * canEnter is false the button reads "Locked" and is disabled, and its listener checks canEnter
 * again before running the onEnter Runnable given through setOnEnter.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class ArenaEntryPanel extends Table {
    private final ArenaDefinition info;
    private final Label nameLabel;
    private final Label difficultyLabel;
    private final Label descriptionLabel;
    private final Label levelLabel;
    private final Label wavesLabel;
    private final Label modeLabel;
    private final Label requirementLabel;
    private final TextButton enterButton;
    private EntityIcon icon;

    Runnable onEnter;

    public ArenaEntryPanel(Skin skin, ArenaDefinition info) {
        super(skin);
        this.info = info;

        icon = new EntityIcon("", true);
        // The icon is keyed by the arena id, not by a separate display entity.
        icon.setEntity(info.id);

        // An arena without a name shows its id instead.
        nameLabel = new Label(info.name != null ? info.name : info.id, skin);
        difficultyLabel = new Label(prettyDifficulty(info.difficulty), skin);
        descriptionLabel = new Label(info.description != null ? info.description : "", skin);
        // Wrapping only takes effect once the label has a width, which the growX cell spanning
        // both columns below provides.
        descriptionLabel.setWrap(true);

        // Mostra recomendação mínima → máxima ou "Recommended: Lv.X+"
        String levelText;
        // A maxLevel of zero or less means no upper bound, e.g. minLevel 50 with maxLevel 0 gives
        // "Recommended: Lv.50+", while maxLevel 80 gives "Recommended: Lv.50 - 80".
        if (this.info.maxLevel <= 0) {
            levelText = "Recommended: Lv." + this.info.minLevel + "+";
        } else {
            levelText = "Recommended: Lv." + this.info.minLevel + " - " + this.info.maxLevel;
        }
        levelLabel = new Label(levelText, skin);

        wavesLabel = new Label("Waves: " + info.waveCount, skin);
        modeLabel = new Label(info.repeat ? "Continuous" : "Limited", skin);

        // Texto de requisito/recomendação
        String reqText;
        // Being locked takes priority over being recommended, so an arena with canEnter false and
        // recommended true still shows "Requires Lv." with its requiredLevel.
        if (!this.info.canEnter) {
            reqText = "Requires Lv." + this.info.requiredLevel;
        } else if (this.info.recommended) {
            reqText = "Recommended";
        } else {
            reqText = "Available";
        }
        requirementLabel = new Label(reqText, skin);

        enterButton = new TextButton(info.canEnter ? "Enter" : "Locked", skin);
        enterButton.setDisabled(!info.canEnter);
        enterButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Repeats the canEnter test so the callback is not run for a locked arena even if
                // a change event reaches this listener despite the disabled state.
                if (!info.canEnter) {
                    return;
                }
                if (onEnter != null) {
                    onEnter.run();
                }
            }
        });

        setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));
        pad(8f);

        Table left = new Table(getSkin());
        left.add(icon).width(36).height(36).center();

        Table right = new Table(getSkin());
        right.add(nameLabel).left().expandX();
        right.add(difficultyLabel).right();
        right.row();
        right.add(descriptionLabel).colspan(2).growX().left().padTop(4f);
        right.row();

        Table metas = new Table(getSkin());
        metas.defaults().padRight(12f);
        metas.add(levelLabel).left();
        metas.add(wavesLabel).left();
        metas.add(modeLabel).left();
        right.add(metas).colspan(2).left().padTop(6f);
        right.row();

        // Custo de entrada
        right.add(new Label(info.costGold > 0
                ? "Entry cost: " + info.costGold + " gold"
                : "Free admission", getSkin())).colspan(2).left().padTop(4f);

        Table action = new Table(getSkin());
        action.add(requirementLabel).center().padBottom(5f);
        action.row();
        action.add(enterButton).width(100f).height(32f);

        // Three columns: a fixed 64-pixel icon box, a middle column that takes the spare width,
        // and a fixed 115-pixel action column.
        add(left).width(64).height(64).padRight(20f);
        add(right).growX().left();
        add(action).width(115f).right();

    }

    /**
     * Same mapping as the copy in ActiveArenaPanel; the two must stay matched so an arena's
     * difficulty reads the same in both views.
     */
    private static String prettyDifficulty(String difficulty) {
        if (difficulty == null) {
            return "Normal";
        }
        switch (difficulty.toUpperCase()) {
            case "EASY":
                return "Easy";
            case "NORMAL":
                return "Normal";
            case "HARD":
                return "Hard";
            case "VERY_HARD":
                return "Very Hard";
            case "EXTREME":
                return "Extreme";
            default:
                return difficulty;
        }
    }

    public void setOnEnter(Runnable onEnter) {
        this.onEnter = onEnter;
    }

}
