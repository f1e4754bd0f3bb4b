/*
 * Builds one reward line: an icon chosen from the reward type, a name with its pass level, the
 * formatted amount, and a Rescue button, lock icon and check icon whose visibility reflects the
 * reward's state. Both the skin and the action target come from the owning window. Pressing Rescue
 * sends a "claim" action carrying the reward id; the click itself does not change the row.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class RewardRow extends Table {
    private Image rewardIcon;
    private Label nameLabel;
    private Label amountLabel;
    private TextButton claimButton;
    private Image lockIcon;
    private Image claimedIcon;

    private Skin skin;
    private RewardEntry reward;

    private BaseWindow window;

    public RewardRow(RewardEntry reward, BaseWindow window) {
        skin = window.getSkin();
        this.reward = reward;
        this.window = window;

        pad(5);
        defaults().pad(2);

        // Background
        setBackground(new NinePatchDrawable(skin.getPatch("textbox")));

        // Icône et nom
        Image img;
        String type = this.reward.type;
        String target = this.reward.target;
        // ITEM rewards use icon 0 of the item type looked up by the target id. The other listed
        // types map to fixed textures, and any unknown type gets "invalid". Matching is
        // case-sensitive.
        if (type.equals("ITEM"))
            img = new Image(ItemType.getItemTypeById(target).getIcon(0));
        else if (type.equals("MOUNT"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_mount")));
        else if (type.equals("OUTFIT"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("icon_outfit")));
        else if (type.equals("CHARM"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("charm_points")));
        else if (type.equals("BOOST_EXP"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("xp_boost")));
        else if (type.equals("LEVEL"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("up_level")));
        else if (type.equals("BOOST_SKILL"))
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("skill_boost")));
        else
            img = new Image(new TextureRegion(MainGame.getInstance().getAssets().getTexture("invalid")));

        rewardIcon = img;

        // Example: name "Sword" at level 5 gives "Sword - Level: 5". If hallowed, it becomes
        // "Sword - Hallowed Pass - Level:5", with no space after the colon.
        String rewardName = this.reward.getName() + " - Level: " + this.reward.level;

        if (this.reward.hallowed)
            rewardName = this.reward.getName() + " - Hallowed Pass" + " - Level:" + this.reward.level;
        nameLabel = new Label(rewardName, skin);

        // Montant
        amountLabel = new Label(StaticTools.formatGold(this.reward.getAmount()), skin);

        // Bouton ou statut
        claimButton = new TextButton("Rescue", skin);

        // Icônes d'état
        lockIcon = new Image(MainGame.getInstance().getAssets().getTexture("icon_lock"));
        claimedIcon = new Image(MainGame.getInstance().getAssets().getTexture("icon_check"));

        // Structure
        add(rewardIcon).size(32);
        add(nameLabel).left().expandX();
        add(amountLabel).width(90);
        add(claimButton).width(100);
        add(lockIcon).size(32);
        add(claimedIcon).size(32);

        // Gestion de l'état
        final int rewardId = reward.id;
        claimButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                HashMap<String, String> data = new HashMap<>();
                data.put("i", "" + rewardId);
                ActionRequest actionRequest = new ActionRequest(window.getId(), "claim", data);
                MainGame.getInstance().getWorld().send(actionRequest);
            }
        });
        // State rules: unlocked and unclaimed shows only Rescue; locked and unclaimed shows only
        // the lock; unlocked and claimed shows only the check; claimed while locked shows both the
        // lock and the check.
        claimButton.setVisible(!this.reward.getClaimed() && this.reward.getUnlocked());
        lockIcon.setVisible(!this.reward.getUnlocked());
        claimedIcon.setVisible(this.reward.getClaimed());
    }
}
