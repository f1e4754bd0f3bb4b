/*
 * Lays out four labelled dropdowns in one row, for level range, difficulty, availability and sort
 * order, and exposes them through getters so the owner can read the current choices. The panel
 * does no filtering itself. A single shared ChangeListener forwards any selection change to the
 * onChange Runnable set through setOnChange. ArenasWindow compares these item strings literally,
 * so renaming an item means changing the matching string there too.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class ArenaFilterPanel extends Table {
    private final SelectBox<String> levelFilter;
    private final SelectBox<String> difficultyFilter;
    private final SelectBox<String> showFilter;
    private final SelectBox<String> sortBox;

    private Runnable onChange;

    public ArenaFilterPanel(Skin skin) {
        super(skin);

        levelFilter = new SelectBox<>(skin);
        // A SelectBox starts with its first item selected, so every filter opens on its
        // pass-everything choice: "All Levels", "All", "All" and "Default".
        levelFilter.setItems(
                "All Levels",
                "1 - 50",
                "51 - 100",
                "101 - 200",
                "201 - 300",
                "301+"
        );

        difficultyFilter = new SelectBox<>(skin);
        // The window turns each name into the server form by uppercasing it and replacing spaces
        // with underscores, e.g. "Very Hard" becomes "VERY_HARD", so the labels must keep that
        // shape.
        difficultyFilter.setItems(
                "All",
                "Easy",
                "Normal",
                "Hard",
                "Very Hard",
                "Extreme"
        );

        showFilter = new SelectBox<>(skin);
        showFilter.setItems(
                "All",
                "Available",
                "Recommended"
        );

        sortBox = new SelectBox<>(skin);
        sortBox.setItems(
                "Default",
                "Level Low-High",
                "Level High-Low",
                "Difficulty",
                "Name"
        );

        defaults().pad(3f);

        add(new Label("Level:", skin)).left();
        add(levelFilter).width(150f);

        add(new Label("Difficulty:", skin)).left();
        add(difficultyFilter).width(130f);

        add(new Label("Show:", skin)).left();
        add(showFilter).width(130f);

        add(new Label("Sort:", skin)).left();
        add(sortBox).width(150f);

        // One listener instance is added to all four boxes, so every change leads to the same
        // callback whatever box fired it.
        ChangeListener listener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Changes made before setOnChange is called are ignored.
                if (onChange != null) {
                    onChange.run();
                }
            }
        };

        levelFilter.addListener(listener);
        difficultyFilter.addListener(listener);
        showFilter.addListener(listener);
        sortBox.addListener(listener);
    }

    public SelectBox<String> getLevelFilter() {
        return levelFilter;
    }

    public SelectBox<String> getDifficultyFilter() {
        return difficultyFilter;
    }

    public SelectBox<String> getShowFilter() {
        return showFilter;
    }

    public SelectBox<String> getSortBox() {
        return sortBox;
    }

    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

}
