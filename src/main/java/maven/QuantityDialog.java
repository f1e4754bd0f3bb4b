/*
 * A modal window lets the user pick a whole number from 1 up to a given maximum and hands it to a
 * callback. The constructor stacks a title, a row with a -1 button, a twice-scaled slider and a +1
 * button, then a value label and a confirm button. The slider is the one holder of the chosen
 * value: the buttons move it and the label mirrors it. The confirm button reads the slider, passes
 * the value to the listener and closes the window.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.LM;

public final class QuantityDialog extends BaseWindow2 {

    private Table table;
    private TextButton confirmButton;
    private Slider slider;
    private int count;
    private Label countLabel;

    private CountListener listener;
    private Stage stage;

    public interface CountListener {

        void onConfirm(int count);
    }

    /**
     * The count argument is both the slider maximum and its starting value, so the dialog opens on
     * the largest amount.
     */
    public QuantityDialog(int count, CountListener listener, Stage stage) {
        super(LM.ui("confirm"), MainGame.getInstance().getSkin(), MainGame.mobile ? 0.5f : 1f);
        this.setResizable(false);
        this.setMovable(true);
        this.setModal(true);
        this.listener = listener;
        this.setStage(stage);
        this.stage = stage;
        this.count = count;

        table = new Table(getSkin());

        Label t = new Label("Count:", getSkin(), "menu-title");
        table.add(t).padBottom(0).center();
        table.row();

        // Range is 1..count in steps of 1. For example, count 5 gives the choices 1 to 5, with the
        // knob starting at 5.
        slider = new Slider(1, count, 1, false, getSkin());
        slider.setValue(count);

        Container<Actor> space = new Container<Actor>(slider);

        // Transform must be on for the container's scale to affect drawing. The origin at the
        // slider's centre makes the doubling grow evenly around the middle.
        space.setTransform(true);
        space.setOrigin(slider.getWidth() / 2, slider.getHeight() / 2);
        // The container keeps the slider's unscaled size, so the table below lays out the unscaled
        // width while the slider is drawn twice as large.
        space.setSize(slider.getWidth(), slider.getHeight());
        space.setScale(2f);

        TextButton minus = new TextButton("-1", getSkin());
        minus.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // The slider clamps the new value, so pressing -1 at 1 leaves it at 1.
                adjustCount(-1);
                super.clicked(event, x, y);
            }
        });
        TextButton plus = new TextButton("+1", getSkin());
        plus.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                adjustCount(1);
                super.clicked(event, x, y);
            }
        });

        Table inputHolder = new Table();
        inputHolder.setWidth(300f);

        inputHolder.add(minus).padRight(80f);
        inputHolder.add(space).width(space.getWidth());
        inputHolder.add(plus).padLeft(80f);

        inputHolder.pack();

        table.add(inputHolder);
        table.row();

        countLabel = new Label(count + "", getSkin(), "menu-title");
        table.add(countLabel);
        table.row();

        slider.addListener(new ChangeListener() {

            @Override
            public void changed(final ChangeEvent event, final Actor actor) {
                // The label is updated here only while dragging; button presses set the label
                // themselves in adjustCount.
                if (slider.isDragging()) {
                    countLabel.setText((int) slider.getValue() + "");
                }
            }
        });
        table.row();

        confirmButton = new TextButton(LM.ui("confirm"), getSkin());
        confirmButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                confirm();
                super.clicked(event, x, y);
            }
        });
        table.add(confirmButton).padTop(10).center();

        //table added here to size it on the center of the dialog
        this.add(table).width(400f).height(210f).center();
        this.pack();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void adjustCount(int value) {
        //the slider clamps the value to its bounds (cant receive out of bounds)
        slider.setValue(slider.getValue() + value);
        // This skips the slider's animation so the knob jumps at once to the new value.
        slider.updateVisualValue();
        // For example, with value 5 and maximum 5, adding 1 is clamped to 5 and the label stays
        // "5".
        countLabel.setText((int) slider.getValue() + "");

    }

    public void confirm() {
        // The float value is cast to int; with step 1 it already holds a whole number.
        listener.onConfirm((int) slider.getValue());
        // Removing the window after notifying means the callback runs once per click on confirm
        // before the dialog leaves its stage.
        this.remove();
    }
}
