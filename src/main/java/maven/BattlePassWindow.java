/*
 * Builds a fixed 900x600 battle pass window with a header, a Missions/Rewards tab row and a
 * content table that holds one of two panels at a time. Server packets arrive at update, which
 * decodes the season JSON and pushes it to the header and to both panels, so the panel not on
 * screen is kept current too. The header's purchase button asks for confirmation before sending a
 * "hallow" action tagged with this window's id.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class BattlePassWindow extends BaseWindow {
    private BattlePassHeader header;
    private MissionListPanel missionsPanel;
    private RewardListPanel rewardsPanel;

    private TextButton missionsButton;
    private TextButton rewardsButton;

    /**
     * Key under which update finds the season JSON in the packet's data map.
     */
    private String seasonKey = "season";

    private Table contentTable;

    public BattlePassWindow() {
        super("Battle Pass", 1f);
        setResizable(false);
        setBounds(0f, 0f, 900f, 600f);
        setMovable(true);
        QuickUi.addCloseButtonToWindow(this);

        // Kept because inside the anonymous listener and dialog classes below, this refers to
        // those objects, not to the window.
        BattlePassWindow self = this;

        defaults().growX().pad(2);

        // Header
        header = new BattlePassHeader(getSkin());
        add(header).growX().row();

        // Onglets
        Table tabs = new Table();
        missionsButton = new TextButton("Missions", getSkin());
        rewardsButton = new TextButton("Rewards", getSkin());

        tabs.add(missionsButton).growX().padRight(2);
        tabs.add(rewardsButton).growX();

        add(tabs).growX().row();

        // Zone de contenu
        contentTable = new Table();
        add(contentTable).grow().row();

        // Initialiser les panels
        missionsPanel = new MissionListPanel(getSkin());
        // Both panels are created once and swapped in and out of contentTable, so they must exist
        // before the default view is shown. Their rows survive tab switches.
        rewardsPanel = new RewardListPanel(self);

        // Vue par défaut
        showMissions();

        // Listeners
        missionsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showMissions();
            }
        });

        rewardsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Clearing first keeps a single panel in the content area; this is the same swap
                // as showMissions, but for the rewards panel.
                contentTable.clear();
                contentTable.add(rewardsPanel).grow();
            }
        });
        header.getHallowButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Dialog dialog = new Dialog(LM.ui("hallowBattlePassTitle"), MainGame.getInstance().getSkin(), "dialog") {
                    @Override
                    public void result(final Object object) {
                        // The Yes button carries true and No carries false; only true sends the
                        // request, with an empty parameter map.
                        if ((boolean) object) {
                            HashMap<String, String> data = new HashMap<>();
                            MainGame.getInstance().getWorld().send(new ActionRequest(self.getId(), "hallow", data));
                        }
                        // The dialog removes itself whichever answer was given.
                        remove();
                    }
                };
                Label msgLabel = new Label(LM.ui("hallowBattlePassMsg"), MainGame.getInstance().getSkin());
                msgLabel.setFontScale(1.5f);
                msgLabel.setWrap(true);
                msgLabel.setAlignment(Align.center);
                dialog.getContentTable().add(msgLabel).width(500);
                QuickUi.addCloseButtonToWindow(dialog);
                dialog.button(LM.ui("yes"), true);
                dialog.button(LM.ui("no"), false);
                dialog.key(Input.Keys.ENTER, false);
                dialog.key(Input.Keys.ESCAPE, false);

                dialog.show(getStage());
                // On mobile the dialog copies this window's scale and is re-centred after show,
                // overriding where show placed it. The screen halves use integer division, so a
                // 1081-pixel-wide screen gives 540.
                if (MainGame.mobile) {
                    dialog.setTransform(true);
                    dialog.setOrigin(Align.center);
                    dialog.setScale(self.getScaleX(), self.getScaleY());
                    dialog.setPosition(Gdx.graphics.getWidth() / 2 - dialog.getWidth() / 2f, Gdx.graphics.getHeight() / 2 - dialog.getHeight() / 2f);
                }
            }
        });
        scaleMobileDpi();
    }

    private void showMissions() {
        contentTable.clear();
        contentTable.add(missionsPanel).grow();
    }

    @Override
    public void update(Packet packet) {
        // Decodes the JSON string under seasonKey into BattlePassData. The header is refreshed
        // first, then the mission and reward lists are rebuilt from the same object.
        BattlePassData data = StaticTools.getJson().fromJson(BattlePassData.class, packet.data.get(seasonKey));
        header.refresh(data);
        missionsPanel.setMissions(data.missions);
        rewardsPanel.setRewards(data.rewards);
    }

    @Override
    public void setMsg(String msg) {
        // The incoming message is treated as a localization key and resolved through LM before
        // display.
        QuickUi.showErrorWindow("Notice", LM.ui(msg), getStage());
    }
}
