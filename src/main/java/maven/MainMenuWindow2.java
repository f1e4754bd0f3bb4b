/*
 * Builds the in-game main menu as a column of buttons, one per row, ending with a clickable label.
 * The store, bestiary and hotkey buttons send an OpenUiRequest with empty data. The battle pass
 * and arena buttons add the player's language code and then close the menu. Settings opens a
 * dialog on the given stage, logout sends a LogoutRequest unless the server state blocks it, and
 * return or Escape close the window. A global menuOpen flag is set true during construction and
 * cleared in remove, so every way of closing the menu resets it.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.LM;

import java.util.HashMap;

/*
Main menu window with settings, store, logout and other game options
 */
public final class MainMenuWindow2 extends BaseWindow2 {

    private GameScreen game;
    private TextButton logoutButton, returnButton, storeButton, bestiaryButton,battlePassButton,settingsButton;
    private TextButton hotkeyButton;

    private TextButton arenaButton;

    public MainMenuWindow2(final GameScreen g, final Stage s){
        super(LM.ui("mainMenu"), MainGame.getInstance().getSkin(), 1f);
        game = g;
        // The settings dialog is added to this same stage passed in by the caller.
        this.setStage(s);


        Skin skin=this.getSkin();



        // The menu stays where it is placed and cannot be dragged.
        setMovable(false);

        // Opened Menu
        MainGame.getInstance().menuOpen = true;

        // Captured in a final local so the anonymous listeners can remove this window explicitly.
        final MainMenuWindow2 menu = this;

        settingsButton=new TextButton(LM.ui("settings"), skin);
        settingsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each click builds and centres a new dialog on the stage.
                SettingsDialog dialog = new SettingsDialog(s);
                dialog.centerOnScreen();
                s.addActor(dialog);
                super.clicked(event, x, y);
            }
        });
        add(settingsButton).pad(5);
        this.row();


        storeButton=new TextButton(LM.ui("store"), skin);
        storeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The empty map means the request carries only the UI name.
                MainGame.getInstance().getWorld().send(new OpenUiRequest("store", new HashMap<String, String>()));
                super.clicked(event, x, y);
            }
        });
        add(storeButton).pad(5);
        this.row();

        bestiaryButton=new TextButton(LM.ui("bestiary"), skin);
        bestiaryButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.getInstance().getWorld().send(new OpenUiRequest("bestiary", new HashMap<String, String>()));
                super.clicked(event, x, y);
            }
        });
        add(bestiaryButton).pad(5);
        this.row();
        // The bracketed hex prefix is libGDX colour markup; it colours the text only when the font
        // has markup enabled.
        battlePassButton=new TextButton("[#FFD700] Battle Pass", skin);
        battlePassButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                HashMap<String, String> map=new HashMap<>();
                // The language code travels in the request data under the "lang" key.
                map.put("lang", MainGame.getInstance().getPrefs().getSiglaLanguage());
                MainGame.getInstance().getWorld().send(new OpenUiRequest("battlePass", map));
                super.clicked(event, x, y);
                // The menu closes after sending, unlike the store and bestiary buttons, which
                // leave it open.
                menu.remove();
            }
        });
        add(battlePassButton).pad(5);
        this.row();

        arenaButton = new TextButton("[#A020F0] Wave Arenas", skin);
        arenaButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                HashMap<String,String> map = new HashMap<>();
                map.put("lang", MainGame.getInstance().getPrefs().getSiglaLanguage());
                MainGame.getInstance().getWorld().send(new OpenUiRequest("idleArena", map));
                super.clicked(event, x, y);
                menu.remove();
            }
        });
        add(arenaButton).pad(5);
        this.row();


        hotkeyButton=new TextButton(LM.ui("configHotkey"), skin);
        hotkeyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.getInstance().getWorld().send(new OpenUiRequest("configHotkey", new HashMap<String, String>()));
                super.clicked(event, x, y);
            }
        });
        add(hotkeyButton).pad(5);
        this.row();

        logoutButton=new TextButton(LM.ui("logout"), skin);
        logoutButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only logout if the current server state does not block it
                if (MainGame.getInstance().getServer().getCurrentState() == null || !MainGame.getInstance().getServer().getCurrentState().blocksLogout()) {
                    MainGame.getInstance().getWorld().send(new LogoutRequest());
                    remove();
                }
                super.clicked(event, x, y);
            }
        });
        add(logoutButton).pad(5);
        this.row();

        returnButton=new TextButton(LM.ui("returnToGame"), skin);
        returnButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This resolves to the overridden remove, so menuOpen is cleared as well.
                remove();
                super.clicked(event, x, y);
            }
        });
        add(returnButton).pad(5);
        this.row();

        Label l = new Label("Discord here!", getSkin());
        l.setColor(Color.BLUE);
        l.setFontScale(2.0f);
        l.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens a fixed URI in the platform's default handler through Gdx.net.
                Gdx.net.openURI("https://discord.gg/example");
            }
        });
        add(l).pad(5);

        // Key events reach this listener only while the window or one of its children has keyboard
        // focus.
        this.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keyCode) {
                if(keyCode == Input.Keys.ESCAPE){
                    menu.remove();
                }
                // The event is passed on to the default handler, so Escape is not marked as
                // handled here.
                return super.keyDown(event, keyCode);
            }
        });

        // Sizes the window to the preferred size of its rows.
        pack();

    }


    @Override
    public boolean remove() {
        // Escape, return, logout, battle pass and arena all close through this override, so the
        // flag resets on each of those paths.
        MainGame.getInstance().menuOpen = false;
        return super.remove();
    }

}
