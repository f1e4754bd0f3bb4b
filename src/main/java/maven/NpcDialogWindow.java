/*
 * Shows an NPC dialog box whose text is typed out one character at a time. data.usesId selects the
 * mode. In id mode, one NpcDialog supplies the text and the choice labels, and data.messages
 * supplies the matching actions. Otherwise data.messages is a sequence of texts shown one after
 * another. act reveals a character every 0.03 seconds and shows a whole [..] tag in one step. A
 * click, Z or X first completes the current text; after that the same input moves to the next
 * message, or in id mode closes the window, sends the single action, or leaves the choice buttons
 * to decide.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.npcdialogs.NpcDialog;

import java.util.ArrayList;

public final class NpcDialogWindow extends BaseWindow2 {
	/**
	 * Processed text of the current message; visibleChars counts how much of it is shown.
	 */
	private String text;
	private ArrayList<String> choices;
	private ArrayList<String> choiceActions;
	private Label textLabel;
	private float typeTimer = 0f;
	/**
	 * Can pass the text length inside an unclosed tag, so reads of the text are clamped to its
	 * length.
	 */
	private int visibleChars = 0;
	private boolean finished = false;
	private boolean interruptable = false;
	private boolean usesId = false;
	private ArrayList<String> messages;
	/**
	 * Starts at -1 so that the first nextMessage call shows message 0.
	 */
	private int messageIndex = -1;

	public NpcDialogWindow(String name, DialogData data) {
		super(name, MainGame.getInstance().getSkin(), 0.5f);
		this.setMovable(false);
		this.setBounds(this.getX(), this.getY(), 400.0f, 150.0f);
		this.textLabel = new Label("", this.getSkin(), "small");
		this.textLabel.setWrap(true);
		this.textLabel.setAlignment(Align.left);
		this.usesId = data.usesId;
		if (this.usesId) {
			NpcDialog diag = MainGame.getInstance().getMessages().getNpcDialogById(data.prefix, data.name);
			this.text = QuickUi.processMessageString(diag.message);
			this.choices = diag.choices;
			// Actions pair with choices by index, so there must be at least as many actions as
			// choices.
			this.choiceActions = data.messages;
		} else {
			this.messages = data.messages;
			this.setName(data.name);
			// An empty message list makes this call remove the window at once.
			this.nextMessage();
		}
		this.interruptable = data.interruptable;
		this.add(this.textLabel).width(400.0f - 20.0f).pad(10.0f);
		this.resizeToText();
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				NpcDialogWindow.this.advance();
				super.clicked(event, x, y);
			}
		});
		this.pack();
	}

	/**
	 * After each layout, places the window 20 px up from the bottom and resets its size to 400 by
	 * 150.
	 */
	@Override
	public void pack() {
		super.pack();
		this.setY(20.0f);
		this.setBounds(this.getX(), this.getY(), 400.0f, 150.0f);
	}

	/**
	 * Advancing while the text is still typing only completes it. Later presses act on the mode
	 * and on the number of actions.
	 */
	private void advance() {
		if (!this.finished) {
			this.finishText();
			return;
		}
		if (!this.usesId) {
			this.nextMessage();
			return;
		}
		if (this.choiceActions.size() <= 0) {
			this.remove();
		} else if (this.choiceActions.size() == 1) {
			MainGame.getInstance().getWorld().send(new DialogCommand(this.choiceActions.get(0)));
		}
	}

	@Override
	public void act(float delta) {
		if (!this.finished) {
			this.typeTimer += delta;
			// The leftover time carries over, but at most one step runs per frame: delta 0.05
			// reveals one character and leaves 0.02.
			if (this.typeTimer >= 0.03f) {
				this.typeTimer -= 0.03f;
				++this.visibleChars;
				// Markup tags are revealed in one step; an empty text has no character to read
				if (this.visibleChars <= this.text.length() && this.text.charAt(this.visibleChars - 1) == '[') {
					// For "[RED]Hi", step 1 finds '[' at index 0 and the loop stops at 5, where
					// ']' sits, so "[RED]" appears at once.
					do {
						++this.visibleChars;
					} while (this.visibleChars <= this.text.length() &&
							 this.text.charAt(this.visibleChars - 1) != ']');
				}
				// A tag left open runs to the end of the text, and no further.
				this.textLabel.setText(this.text.substring(0, Math.min(this.visibleChars, this.text.length())));
				this.resizeToText();
				if (this.visibleChars >= this.text.length()) {
					this.finishText();
				}
			}
		}
		// Keys are checked on every frame, so Z or X also cuts the typing short.
		if (Gdx.input.isKeyJustPressed(Input.Keys.Z) || Gdx.input.isKeyJustPressed(Input.Keys.X)) {
			this.advance();
		}
		super.act(delta);
	}

	private void finishText() {
		this.finished = true;
		this.visibleChars = this.text.length();
		this.textLabel.setText(this.text.substring(0, this.visibleChars));
		if (this.usesId && this.choices != null && this.choices.size() > 0) {
			// Counts the existing cells so each new button's cell can be found and set to expand
			// horizontally.
			int cellIndex = this.getCells().size;
			this.row();
			for (int i = 0; i < this.choices.size(); ++i) {
				final String action = this.choiceActions.get(i);
				TextButton btn = new TextButton(this.choices.get(i), this.getSkin());
				btn.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// The window's own click listener must not answer this click again.
						event.stop();
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void clicked(InputEvent event, float x, float y) {
						// An empty action closes the dialog. Any other action is sent as a
						// DialogCommand, and the window stays open.
						if (action.equals("")) {
							NpcDialogWindow.this.remove();
						} else {
							MainGame.getInstance().getWorld().send(new DialogCommand(action));
						}
						super.clicked(event, x, y);
					}
				});
				this.add(btn).left().pad(2.0f);
				++cellIndex;
				this.getCells().get(cellIndex - 1).expand(true, false);
				this.row();
			}
		}
		this.resizeToText();
	}

	/**
	 * Repacks, then makes sure the window is at least 400 by 150.
	 */
	private void resizeToText() {
		this.pack();
		if (this.getHeight() <= 150.0f) {
			this.setBounds(this.getX(), this.getY(), 400.0f, 150.0f);
		}
	}

	private void nextMessage() {
		this.visibleChars = 0;
		this.finished = false;
		++this.messageIndex;
		// Past the last message the window is removed and the text is left unchanged.
		if (this.messageIndex >= this.messages.size()) {
			this.remove();
			return;
		}
		this.text = QuickUi.processMessageString(this.messages.get(this.messageIndex));
		// Starts blank; act reveals the characters from here.
		this.textLabel.setText(this.text.substring(0, this.visibleChars));
		this.resizeToText();
	}
}
