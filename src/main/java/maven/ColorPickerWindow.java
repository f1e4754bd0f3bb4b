/*
 * Builds a window of colored swatch buttons, one per entry in colors, laid out seven per row, with
 * an OK button below. Each swatch's click listener stores its index in selectedIndex and reports
 * it through onSelect. OK passes the last stored index to onConfirm and removes the window. The
 * swatches share a ButtonGroup, so only one stays checked, and the swatch at index selected starts
 * checked.
 */
package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.LM;

public final class ColorPickerWindow extends Window {

	private Table colorTable = new Table(getSkin());
	private ButtonGroup<Button> colorGroup = new ButtonGroup<Button>();
	/**
	 * Stays 0 when selected matches no index in colors and nothing is clicked, so OK then confirms
	 * index 0.
	 */
	int selectedIndex;

	public ColorPickerWindow(String title, int selected, final Color[] colors, final ColorPickCallback callback) {
		super(LM.ui("pick") + " " + title + " " + LM.ui("color"), MainGame.getInstance().getSkin());
		for (int index = 0; index < colors.length; index++) {
			// Copy of the loop index, because the anonymous listener needs an effectively final
			// value.
			final int colorIndex = index;
			NinePatch patch = new NinePatch(MainGame.getInstance().getAssets().getTexture("blank-chat"));
			patch.setColor(colors[index]);
			final NinePatchDrawable npdOK = new NinePatchDrawable(patch);
			patch = new NinePatch(MainGame.getInstance().getAssets().getTexture("blank-border"));
			patch.setColor(colors[index]);
			final NinePatchDrawable npdBorder = new NinePatchDrawable(patch);
			// The up state uses the filled blank-chat patch, and the down and checked states use
			// the bordered patch, both tinted with the same color.
			Button.ButtonStyle bs = new Button.ButtonStyle(npdOK, npdBorder, npdBorder);
			Button btn = new Button(bs);
			btn.addListener(new ClickListener() {

				@Override
				public final void clicked(InputEvent event, float x, float y) {
					selectedIndex = colorIndex;
					callback.onSelect(selectedIndex);
					super.clicked(event, x, y);
				}
			});
			if (index == selected) {
				selectedIndex = index;
				btn.setChecked(true);
			}
			// Seven swatches per row
			if (index % 7 == 0) {
				// Starts a new row before indices 0, 7, 14 and so on; for example, index 9 lands
				// in the row begun at 7, third column.
				colorTable.row();
			}
			colorTable.add(btn).width(50).height(50);
			colorGroup.add(btn);
		}
		add(colorTable).colspan(2).pad(3);
		row();
		TextButton okButton = new TextButton(LM.ui("ok"), getSkin());
		okButton.addListener(new ClickListener() {

			@Override
			public final void clicked(InputEvent event, float x, float y) {
				// Reports selectedIndex before the window leaves its stage.
				callback.onConfirm(selectedIndex);
				remove();
				super.clicked(event, x, y);
			}
		});
		add(okButton).pad(3);

		// Sizes the window to fit the swatch grid and the OK button.
		pack();
	}
}
