/*
 * Shows the player's friends list from a server packet and, for the entry clicked, offers chat and
 * remove actions. update fills the scroll list from the packet's "friends" JSON array and replaces
 * the single click listener on the list. A click shows the friend's name in the top info table and
 * rebuilds the side button table with a Chat button, which opens a chat panel and closes the
 * window, and a Delete button, which sends a "remove" request naming that friend.
 */
package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class FriendsWindow extends BaseWindow {

    List<String> friendList;
    TextButton deleteButton, chatButton;
    private String[] friendNames;
    private Table buttonTable;
    Table infoTable;
    private ClickListener selectListener;

    public FriendsWindow() {
        super(LM.ui("friends"), 1f);

        QuickUi.addCloseButtonToWindow(this);

        // The list colours are set on its style object before setStyle, so unselected names draw
        // in gold and the selected one in blue.
        friendList = new List<>(MainGame.getInstance().getSkin());
        List.ListStyle style = friendList.getStyle();
        style.fontColorUnselected = Color.GOLD;
        style.fontColorSelected = Color.BLUE;
        friendList.setStyle(style);
        ScrollPane pane = new ScrollPane(friendList, MainGame.getInstance().getSkin());
        pane.setFadeScrollBars(false);

        infoTable = new Table(MainGame.getInstance().getSkin());

        //  top row: a table with a fixed height (centered horizontally)
        add(infoTable).width(280).height(30).pad(10).row();

        // The list and the button column share the second row: 200 wide for names and 80 for the
        // buttons, both 250 high.
        add(pane).spaceBottom(15).width(200).height(250).pad(10);

        buttonTable = new Table(MainGame.getInstance().getSkin());
        add(buttonTable).width(80).height(250);


        pack();
    }

    @Override
    public void update(Packet message) {
        // Parses the packet's "friends" value as a JSON string array; these exact strings become
        // the list items.
        friendNames = StaticTools.getJson().fromJson(String[].class, message.data.get("friends"));
        friendList.setItems(friendNames);
        // The listener of the last update goes, so a click runs one listener for the new list.
        if (selectListener != null) friendList.removeListener(selectListener);

        // With an empty list no new listener is added, so after the removal above clicks do
        // nothing.
        if (friendNames.length != 0) {
            Table table = buttonTable;
            // Captured as locals so the nested click listeners use the window id and table from
            // this update.
            String id = this.getId();

            friendList.addListener(selectListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Assumes the current scene is a GameScreen, whose chat panel the Chat button
                    // uses.
                    GameScreen gameScreen = (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();
                    // list entries carry a 9-character prefix before the friend's name
                    String friendName = friendList.getSelected().substring(9, friendList.getSelected().length());
                    // Cleared on each selection so only the latest friend's name is shown.
                    infoTable.clear();


                    Label lb = new Label(LM.processMessageString(friendName), getSkin(), "large");
                    infoTable.add(lb);


                    // The button column is rebuilt per click, so only the latest friend's Chat and
                    // Delete buttons remain.
                    table.clear();
                    chatButton = new TextButton(LM.ui("chat"), getSkin());
                    chatButton.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            gameScreen.getChatPanel().openChatWith(friendName);
                            // Removes this window from the stage once the chat is opened.
                            remove();
                            super.clicked(event, x, y);
                        }
                    });

                    table.add(chatButton).width(80).height(50).center().padBottom(10).row();

                    deleteButton = new TextButton(LM.ui("delete"), getSkin());
                    deleteButton.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            HashMap<String, String> hash = new HashMap<>();
                            hash.put("friendInvited", friendName);
                            // Sends the removal tagged with the window id; the list only changes
                            // when a later packet reaches update.
                            MainGame.getInstance().getWorld().send(new ActionRequest(id, "remove", hash));
                            super.clicked(event, x, y);
                        }
                    });

                    table.add(deleteButton).width(80).height(50).center();
                }
            });
        }
    }

    @Override
    public void setMsg(String msg) {

    }
}
