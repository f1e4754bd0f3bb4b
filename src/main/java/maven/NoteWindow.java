/*
 * Shows a note taken from a packet. update reads "title" and "message" from the packet data,
 * passes each through LM.note, and puts the results into two labels. The message wraps inside a
 * fixed 500 by 260 pane that scrolls only vertically, and the Copy button puts the full message
 * text on the system clipboard. setMsg does not touch the note; it opens a separate notice window
 * with the text passed through LM.ui.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;

public final class NoteWindow extends BaseWindow {
	private Label messageLabel;
	private Label titleLabel;
	private Table contentTable;
	private ScrollPane scrollPane;

	public NoteWindow() {
		super("Note", 1.0f);
		this.setResizable(false);
		this.setBounds(0, 0, 500, 400);
		this.setMovable(true);
		QuickUi.addCloseButtonToWindow(this);
		this.titleLabel = new Label("A note from...", this.getSkin());
		this.add(this.titleLabel).padTop(10);
		this.row();
		this.contentTable = new Table(this.getSkin());
		this.messageLabel = new Label("", this.getSkin());
		this.messageLabel.setWrap(true);
		this.scrollPane = new ScrollPane(this.messageLabel, this.getSkin());
		this.scrollPane.setFadeScrollBars(false);
		// Horizontal scrolling is off, so the wrapped label takes the pane width and grows only
		// downward.
		this.scrollPane.setScrollingDisabled(true, false);
		this.contentTable.add(this.scrollPane).width(500.0f).height(260.0f).pad(10);
		this.contentTable.row();
		TextButton copyButton = new TextButton("Copy", this.getSkin());
		copyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Copies the label's text as it is at click time.
				Gdx.app.getClipboard().setContents(NoteWindow.this.messageLabel.getText().toString());
			}
		});
		this.contentTable.add(copyButton).width(100.0f).center();
		this.add(this.contentTable);
		// Packing sizes the window to its contents, replacing the 500 by 400 bounds set earlier.
		this.pack();
	}

	@Override
	public void update(Packet packet) {
		Pawn localPlayer = MainGame.getInstance().getServer().getPlayer();
		// Without a player or a packet nothing changes, and the labels keep their previous text.
		if (localPlayer == null || packet == null) {
			return;
		}
		String noteTitle = LM.note(packet.data.get("title"));
		String noteMessage = LM.note(packet.data.get("message"));
		this.messageLabel.setText(noteMessage);
		this.titleLabel.setText(noteTitle);
		this.gameScreen.getStage().setKeyboardFocus(this.messageLabel);
		// Invalidating forces the wrapped label and the pane to lay out again for the new text
		// length.
		this.scrollPane.invalidate();
		this.scrollPane.invalidateHierarchy();
	}

	@Override
	public void setMsg(String str) {
		QuickUi.showErrorWindow("Notice", LM.ui(str), this.getStage());
	}
}
