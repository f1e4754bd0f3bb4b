/*
 * A scrollable settings window shows every option loaded from the shared Prefs and writes changes
 * back in two ways. Sliders and the language box save on each change, and the zoom sliders apply
 * at once by zooming the game camera or re-laying out the current GameScreen. Check boxes and the
 * movement box are saved only in remove(), which also derives the joystick and touchpad flags from
 * each other and switches the active controls. Several listeners and remove() cast the scene
 * manager's current scene to GameScreen, so the dialog must be shown while that screen is current.
 * The movement box exists only off mobile, and remove() reads it only in that case.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.Prefs;
import com.mmorpg.helmo.tools.QuickUi;

public final class SettingsDialog extends BaseWindow2 {

    private ScrollPane scrollPane;
    /**
     * Each slider writes its preference from its own change listener as soon as it moves.
     */
    private Slider sfxVolumeSlider, zoomSlider, zoomUiSlider, zoomJoySlider, fontGameSlider, alphaAnimationSlider;
    /**
     * These check boxes have no listeners; their state is copied into prefs only when the window
     * is removed.
     */
    private CheckBox joystickBox, touchpadBox, clickMapMovBox, showChatBox, miniMapBox, ringBarsBox, ambientLightsBox,
            showSkillBox, showHitBox, highLightTargetBox, vsyncBox, smoothBox, showExpHourBox, extControlBox;
    /**
     * Built only when not on mobile and otherwise left null; remove() uses it only on the same
     * branch.
     */
    private SelectBox<String> movementBox;
    private TextButton mappingButton, resetHotKeyButton;
    private Stage stage;
    /**
     * All reads and writes in this window go through this one Prefs object taken from MainGame.
     */
    Prefs prefs = MainGame.getInstance().getPrefs();

    public SettingsDialog(Stage stage) {
        super(LM.ui("settings"), MainGame.getInstance().getSkin(), 1f);
        this.setStage(stage);
        this.stage = stage;

        // The close button is added through QuickUi; closing is expected to reach remove(), which
        // saves the check boxes.
        QuickUi.addCloseButtonToWindow(this);

        Table holder = new Table(getSkin());
        holder.setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));

        holder.add(new Label("Language:", MainGame.getInstance().getSkin(), "menu-title")).padBottom(5f).left().padTop(5f);
        holder.row();

        BitmapFont font = MainGame.getInstance().getFonts().comboBoxFont;

        // One style is built from the combo-box font and shared by the language and movement
        // boxes, with white text in both states.
        SelectBox.SelectBoxStyle selectStyle = new SelectBox.SelectBoxStyle();
        selectStyle.font = font;
        selectStyle.fontColor = Color.WHITE;
        selectStyle.background = getSkin().getDrawable("default-select");
        selectStyle.scrollStyle = new ScrollPane.ScrollPaneStyle();
        selectStyle.listStyle = new List.ListStyle();
        selectStyle.listStyle.font = font;
        selectStyle.listStyle.fontColorSelected = Color.WHITE;
        selectStyle.listStyle.fontColorUnselected = Color.WHITE;
        selectStyle.listStyle.selection = getSkin().getDrawable("default-select-selection");

        // The position of each entry is the index stored through setChosenLanguage and read back
        // by getChosenLanguageRaw.
        String[] languageOptions = {
            "English      ",
            "Portugues      ",
            "Spanish      ",
            "Polish      "};

        SelectBox<String> languageBox = new SelectBox<>(selectStyle);
        languageBox.setItems(languageOptions);
        // The initial selection is set before the listener is attached, so loading the stored
        // value does not write it back.
        languageBox.setSelectedIndex(prefs.getChosenLanguageRaw());
        languageBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The language choice is saved as soon as it changes, not in remove().
                prefs.setChosenLanguage(languageBox.getSelectedIndex());
            }
        });
        holder.add(languageBox).padBottom(5f).left();
        holder.row();

        // Keyboard movement choices are offered only on desktop.
        if (!MainGame.mobile) {

            holder.add(new Label("Movement options", getSkin(), "menu-title")).padBottom(5f).left();
            holder.row();

            String[] movementOptions = {
                "AWSD      ",
                "Arrows      ",
                "Numpad      "};

            movementBox = new SelectBox<>(selectStyle);
            movementBox.setItems(movementOptions);
            // The selected index maps to the stored movement key, in the order of movementOptions.
            movementBox.setSelectedIndex(prefs.getMovKey());
            holder.add(movementBox).padBottom(5f).left();
            holder.row();
        }

        holder.add(new Label("Zoom Game", getSkin(), "menu-title")).padBottom(5f).left();
        holder.row();
        // Zoom ranges from 0 to 0.5 in steps of 0.1.
        zoomSlider = new Slider(0f, 0.5f, 0.1f, false, getSkin());
        
        // A stored zoom outside the slider's range is reset rather than clamped. For example, a
        // stored 0.8 sets both the slider and the preference to 0.
        if (prefs.getZoom() > 0.5f) {
            zoomSlider.setValue(0f);
            prefs.setZoom(0f);
        } else {
            zoomSlider.setValue(prefs.getZoom());
        }
        zoomSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                prefs.setZoom(zoomSlider.getValue());
                // Besides saving, the new zoom is pushed straight to the game camera so the change
                // is visible while dragging.
                MainGame.getInstance().getGameCamera().setZoom(zoomSlider.getValue());
            }
        });
        holder.add(zoomSlider).padBottom(5f).left();
        holder.row();

        holder.add(new Label("Zoom Ui", getSkin(), "menu-title")).padBottom(5f).left();
        holder.row();
        zoomUiSlider = new Slider(0.5f, 1.5f, 0.1f, false, getSkin());
        zoomUiSlider.setValue(prefs.getZoomUi());
        zoomUiSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {                
                prefs.setZoomUi(zoomUiSlider.getValue());
                // Calling resize with the current window size makes the game screen redo its
                // layout with the new UI scale. This throws ClassCastException if the current
                // scene is not a GameScreen.
                GameScreen gs = (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();
                gs.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }
        });
        holder.add(zoomUiSlider).padBottom(5f).left();
        holder.row();

        holder.add(new Label("Zoom Joystick", getSkin(), "menu-title")).padBottom(5f).left();
        holder.row();
        zoomJoySlider = new Slider(0.5f, 1.5f, 0.1f, false, getSkin());
        zoomJoySlider.setValue(prefs.getZoomJoy());
        zoomJoySlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                prefs.setZoomJoy(zoomJoySlider.getValue());
                // Same re-layout as the UI zoom, so the joystick scale applies at once.
                GameScreen gs = (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();
                gs.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }
        });
        holder.add(zoomJoySlider).padBottom(5f).left();
        holder.row();

        holder.add(new Label("Font Game", getSkin(), "menu-title")).padBottom(5f).left();
        holder.row();
        fontGameSlider = new Slider(0.1f, 1.5f, 0.1f, false, getSkin());
        fontGameSlider.setValue(prefs.getFontGame());
        fontGameSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {                
                // Only saved here; nothing in this window reapplies the font scale.
                prefs.setFontGame(fontGameSlider.getValue());
            }
        });
        holder.add(fontGameSlider).padBottom(5f).left();
        holder.row();

        holder.add(new Label("Sfx Volume", getSkin(), "menu-title")).padBottom(5f).left();
        holder.row();
        // Volume runs 0 to 100 in whole steps.
        sfxVolumeSlider = new Slider(0, 100, 1, false, getSkin());
        sfxVolumeSlider.setValue(prefs.getSfxVolume());
        sfxVolumeSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                prefs.setSfxVolume(sfxVolumeSlider.getValue());
            }
        });
        holder.add(sfxVolumeSlider).padBottom(5f).left();
        holder.row();
        
        holder.add(new Label("Alpha Animation", getSkin(), "menu-title")).padBottom(5f).left();
        holder.row();
        // The minimum is 0.1, so animation alpha can never be set to 0 here.
        alphaAnimationSlider = new Slider(0.1f, 1f, 0.1f, false, getSkin());
        alphaAnimationSlider.setValue(prefs.getAlphaAnimation());
        alphaAnimationSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                prefs.setAlphaAnimation(alphaAnimationSlider.getValue());
            }
        });
        holder.add(alphaAnimationSlider).padBottom(5f).left();
        holder.row();

        // A leading space separates the localized label text from the box.
        miniMapBox = new CheckBox(" " + LM.ui("miniMap"), getSkin());
        miniMapBox.setChecked(prefs.getMiniMap());
        holder.add(miniMapBox).padBottom(10f).left();
        holder.row();

        showChatBox = new CheckBox(" " + LM.ui("showChat"), getSkin());
        showChatBox.setChecked(prefs.getShowChat());
        holder.add(showChatBox).padBottom(10f).left();
        holder.row();

        joystickBox = new CheckBox(" " + LM.ui("useJoystick"), getSkin());
        joystickBox.setChecked(prefs.getJoystick());
        holder.add(joystickBox).padBottom(10f).left();
        holder.row();

        touchpadBox = new CheckBox(" " + LM.ui("useTouchpad"), getSkin());
        touchpadBox.setChecked(prefs.getTouchpad());
        holder.add(touchpadBox).padBottom(10f).left();
        holder.row();

        extControlBox = new CheckBox(" " + LM.ui("useExtControl"), getSkin());
        extControlBox.setChecked(prefs.getExtControl());
        holder.add(extControlBox).padBottom(10f).left();
        holder.row();

        mappingButton = new TextButton("Mapping", getSkin(), "large");
        mappingButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {

                // The current scene is assumed to be a GameScreen, because its input supplies the
                // gamepad mapping that is edited.
                GameScreen screen = (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();

                // Mobile opens the controller editor and desktop the joystick editor. Both are
                // added to the game screen's stage, not this dialog's, so they stay after this
                // window closes.
                if (MainGame.mobile) {
                    ControllerConfigWindow config = new ControllerConfigWindow(screen.getInput().getGamePadMapping());
                    config.centerOnScreen();
                    screen.getStage().addActor(config);
                } else {

                    JoystickConfigWindow config = new JoystickConfigWindow(screen.getInput().getGamePadMapping());
                    config.centerOnScreen();
                    screen.getStage().addActor(config);
                }
                super.clicked(event, x, y);

            }
        });
        holder.add(mappingButton).padBottom(10f).left();
        holder.row();

        clickMapMovBox = new CheckBox(" " + LM.ui("clickMapMov"), getSkin());
        clickMapMovBox.setChecked(prefs.getClickMapMov());
        holder.add(clickMapMovBox).padBottom(10f).left();
        holder.row();

        ambientLightsBox = new CheckBox(" " + LM.ui("ambientLights"), getSkin());
        ambientLightsBox.setChecked(prefs.getAmbientLights());
        holder.add(ambientLightsBox).padBottom(10f).left();
        holder.row();

        ringBarsBox = new CheckBox(" " + LM.ui("ringBars"), getSkin());
        ringBarsBox.setChecked(prefs.getRingBars());
        holder.add(ringBarsBox).padBottom(10f).left();
        holder.row();

        showSkillBox = new CheckBox(" " + LM.ui("showSkill"), getSkin());
        showSkillBox.setChecked(prefs.getShowSkill());
        holder.add(showSkillBox).padBottom(10f).left();
        holder.row();

        showHitBox = new CheckBox(" " + LM.ui("showHit"), getSkin());
        showHitBox.setChecked(prefs.getShowHit());
        holder.add(showHitBox).padBottom(10f).left();
        holder.row();

        highLightTargetBox = new CheckBox(" " + LM.ui("highLightTarget"), getSkin());
        highLightTargetBox.setChecked(prefs.getHighLightTarget());
        holder.add(highLightTargetBox).padBottom(10f).left();
        holder.row();
        
        showExpHourBox = new CheckBox(" " + LM.ui("showExpHour"), getSkin());
        showExpHourBox.setChecked(prefs.getShowExpHour());
        holder.add(showExpHourBox).padBottom(10f).left();
        holder.row();

        // Unlike the other boxes, these two labels are fixed English text rather than LM lookups.
        vsyncBox = new CheckBox(" VSync", getSkin());
        vsyncBox.setChecked(prefs.getVsync());
        holder.add(vsyncBox).padBottom(10f).left();
        holder.row();

        smoothBox = new CheckBox(" Smooth", getSkin());
        smoothBox.setChecked(prefs.getSmooth());
        holder.add(smoothBox).padBottom(10f).left();
        holder.row();

        resetHotKeyButton = new TextButton(LM.ui("resetHotKey"), getSkin(), "large");
        resetHotKeyButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {

                GameScreen screen = (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();
                // Resets the game screen's hot keys straight away, independent of the saved check
                // boxes.
                screen.getHotKeys().refresh();
                super.clicked(event, x, y);

            }
        });
        holder.add(resetHotKeyButton).padBottom(10f).left();

        holder.row();

        // The whole form scrolls inside a fixed 400 by 400 area, and the bars stay visible because
        // fading is off.
        scrollPane = new ScrollPane(holder, getSkin());
        scrollPane.setFadeScrollBars(false);

        add(scrollPane).width(400f).height(400f).left();
        pack();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

    }

    @Override
    public boolean remove() {

        // Joystick is forced on whenever click-to-move is off. For example, joystick unchecked
        // with click-to-move unchecked still saves joystick as true.
        prefs.setJoystick(joystickBox.isChecked() || !clickMapMovBox.isChecked());
        prefs.setClickMapMov(clickMapMovBox.isChecked());
        prefs.setAmbientLights(ambientLightsBox.isChecked());
        prefs.setMiniMap(miniMapBox.isChecked());
        prefs.setShowChat(showChatBox.isChecked());
        prefs.setRingBars(ringBarsBox.isChecked());
        // This uses the box states, not the value just saved. With joystick, touchpad and
        // click-to-move all unchecked, both joystick and touchpad are saved as true.
        prefs.setTouchpad(touchpadBox.isChecked() || (!clickMapMovBox.isChecked() && !joystickBox.isChecked()));
        prefs.setShowSkill(showSkillBox.isChecked());
        prefs.setShowHit(showHitBox.isChecked());
        prefs.setHighLightTarget(highLightTargetBox.isChecked());
        prefs.setShowExpHour(showExpHourBox.isChecked());
        prefs.setVsync(vsyncBox.isChecked());        
        prefs.setSmooth(smoothBox.isChecked());
        prefs.setExtcontrol(extControlBox.isChecked());
        
        GameScreen gs = (GameScreen) MainGame.getInstance().getSceneManager().getCurrent();
        
        if (!MainGame.mobile) {
            // The movement key is saved before setKeyBindings runs, so the rebinding reads the new
            // choice.
            prefs.setMovKey(movementBox.getSelectedIndex());
            gs.getInput().setKeyBindings();
        } else {
            //Just to make sure that one is set
            if (prefs.getTouchpad() && !prefs.getJoystick()) {
                gs.useTouchControls();
            } else if (!prefs.getTouchpad() || prefs.getJoystick()) {
                gs.useKeyboardControls();
                
            }
        }
        // Detaching happens only after every preference has been written and the controls
        // reapplied.
        return super.remove();
    }
}
