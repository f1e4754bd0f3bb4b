package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public final class ImbuementSlot {

    private Table container;
    private Image background;
    private Label nameLabel;
    private boolean selected = false;

    public ImbuementSlot(Skin skin, String slotName, ItemStack imbue) {
        container = new Table(skin);
        background = new Image(skin, "default-round");

        // nome do slot
        nameLabel = new Label(slotName, skin);
        // The icon's cell below uses padLeft(-64) to pull it back over this 64 px background, so
        // both layers share one spot.
        container.stack(background).size(64);
        // Se tiver imbue, cria e adiciona o icone
        if (imbue != null) {
            // The icon is loaded from imbuements/<t>.png, so a matching internal file must exist
            // for every imbue type.
            Image icon = new Image(
                new Texture(
                    Gdx.files.internal(
                        "imbuements/"
                            + imbue.t
                            + ".png")));
            container.stack(icon).size(64).padLeft(-64);
        }

        // Adiciona label abaixo com espaço
        container.row();
        container.add(nameLabel).padTop(5);
    }

    /**
     * @return O Table raiz do slot para adicionar na UI.
     */
    public Table getRoot() {
        return container;
    }

    /**
     * Define se o slot esta selecionado.
     */
    public void setSelected(boolean val) {
        selected = val;
        background.setColor(selected ? Color.GOLD : Color.WHITE);
    }

    /**
     * Feedback visual: pisca o slot.
     */
    public void flash() {
        // Clearing actions first lets repeated clicks restart the flash. The tint ends at gold
        // while selected, else at white.
        background.clearActions();
        background.setColor(Color.GOLD);
        background.addAction(
            Actions.sequence(
                Actions.alpha(1f),
                Actions.parallel(
                    Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.2f)),
                    Actions.sequence(
                        Actions.color(selected ? Color.GOLD : Color.WHITE, 0.2f)))));
    }
}
