/*
 * Shows a centered death dialog with a wait label, replaces the label with a revive button about
 * four seconds later, and revives automatically if the button is never used. The constructor
 * records the opening time in whole seconds. act polls that time each frame, builds the button
 * once, and then zeroes deathTime, which also starts the 30-second countdown. A button click and
 * the countdown reaching zero both go through requestRevive, which sends the request and moves the
 * camera to the player.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.LM;

import java.util.HashMap;
import java.util.Map;

public final class DeathWindow extends BaseWindow {
    private Table content;
    private TextButton reviveButton;
    /**
     * Seconds since the epoch when the window opened. Zero means the button phase has started and
     * the automatic countdown is running.
     */
    private long deathTime = 0;
    private float countdown = 30f;

    public DeathWindow() {
        super(LM.ui("youDeath"), 1f);
        setResizable(false);

        // Posiciona centralizado no meio da tela
        setBounds(
                Gdx.graphics.getWidth() / 2 - 300,
                Gdx.graphics.getHeight() / 2 - 150,
                600,
                300
        );
        setMovable(true);


        // Fonte maior no título
        getTitleLabel().setFontScale(2f);
        getTitleTable().setHeight(30);

        // Conteúdo inicial
        content = new Table(getSkin());
        final Label waitLabel = new Label(LM.ui("wait"), getSkin(), "default");
        waitLabel.setFontScale(1.5f);
        content.add(waitLabel).width(200).height(80).center();

        add(content).width(500).height(250).center();


        deathTime = (System.currentTimeMillis() / 1000);
    }

    @Override
    public final void act(float delta) {
        // Inicia countdown de morte
        if (deathTime == 0 && countdown > 0) {
            // Runs only after the button has appeared, because the constructor sets deathTime to a
            // nonzero value.
            countdown -= delta;
            // After 30 accumulated seconds with no click, the revive is requested automatically.
            if (countdown <= 0) {
                requestRevive();
            }
        }

        // Após 4 segundos, mostra botão Revive
        if (deathTime > 0 && (System.currentTimeMillis() / 1000) - deathTime >= 4) {
            final DeathWindow window = this;
            // Compares whole seconds, so the switch happens between 4 and 5 real seconds after
            // opening. Resetting deathTime below stops the button from being rebuilt on every
            // later frame.
            content.clear();

            reviveButton = new TextButton(LM.ui("revive"), getSkin());
            reviveButton.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event, float x, float y) {
                    window.requestRevive();
                    super.clicked(event, x, y);
                }
            });

            // Botão com fonte maior
            reviveButton.getLabel().setFontScale(2f);

            content.add(reviveButton).width(200).height(80).center();

            deathTime = 0;
        }

        super.act(delta);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public final void update(final Packet packet) {
    }

    /**
     * Sends a "revive" action with no data, ends the countdown to the automatic one and points the
     * camera at the player.
     */
    public final void requestRevive() {
        // Zeroing the countdown stops act from sending an automatic request after a manual one,
        // and stops a second automatic one.
        countdown = 0;
        final String action = "revive";
        Map<String, String> data = new HashMap<>();
        MainGame.getInstance().getWorld().send(new ActionRequest(id, action, data));
        MainGame.getInstance().getGameCamera().focusOnEntity(MainGame.getInstance().getServer().getPlayer());
    }

    @Override
    public final void setMsg(String info) {
    }

}
