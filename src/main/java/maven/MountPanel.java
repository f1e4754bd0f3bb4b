/*
 * Lets the player page through mounts in a preview and equip the one shown. setMounts decodes the
 * mount list from a packet, moves the index to the equipped mount and rebinds the equip button.
 * The arrow buttons step the shared index within the list, and act pushes the indexed mount into
 * the preview every frame. updateEquipButton enables the button only for owned or free mounts and
 * labels it unequip when the shown mount is equipped.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;
import java.util.Map;

public final class MountPanel extends Table
{
    private OutfitPreview preview;
    BaseWindow owner;
    private Skin skin;
    private TextButton prevButton, nextButton, equipButton;
    private Mount[] mounts;
    /**
     * Index into mounts of the mount shown; shared by the arrows, act and the equip handler.
     */
    private int index;
    private Table controlRow;

    public MountPanel(MainMenuWindow owner, Skin skin)
    {
        this.owner = owner;
        this.skin = skin;
        setBackground(new NinePatchDrawable(skin.getPatch("textbox")));
        index = 0;
        String outfitName = "citizen";
        if (MainGame.getInstance().getServer().getPlayer() != null)
        {
            outfitName = MainGame.getInstance().getServer().getPlayer().getOutfitName();
        }
        // The preview starts with an empty ten-slot item array, plus the player's outfit when
        // there is a player, or citizen and null otherwise.
        preview = new OutfitPreview(new Item[10], true, outfitName, MainGame.getInstance().getServer().getPlayer() != null ? MainGame.getInstance().getServer().getPlayer().getOutfit() : null);
        add(preview).width(180).height(180).top();
        row();
        controlRow = new Table(skin);
        prevButton = new TextButton("<", skin);
        prevButton.addListener(new ClickListener()
        {
            @Override
            public final void clicked(InputEvent event, float x, float y)
            {
                // Stepping stops at either end rather than wrapping; with no list yet, the arrows
                // do nothing.
                if (mounts != null && index > 0)
                {
                    index--;
                    preview.setMount(mounts[index].id);
                    updateEquipButton();
                }
                super.clicked(event, x, y);
            }
        });
        controlRow.add(prevButton).width(50).pad(5);
        nextButton = new TextButton(">", skin);
        nextButton.addListener(new ClickListener()
        {
            @Override
            public final void clicked(InputEvent event, float x, float y)
            {
                if (mounts != null && index < mounts.length - 1)
                {
                    index++;
                    preview.setMount(mounts[index].id);
                    updateEquipButton();
                }
                super.clicked(event, x, y);
            }
        });
        controlRow.add(nextButton).width(50).pad(5);
        equipButton = new TextButton(LM.ui("equip"), skin);
        controlRow.add(equipButton).width(160).pad(5);
        controlRow.pack();
        add(controlRow).pad(20, 0, 0, 0).top();
        pack();
    }

    @Override
    public final void act(float delta)
    {
        // Re-applying the mount each frame keeps the preview in step with index, whatever changed
        // it.
        if (mounts != null && mounts.length > 0)
        {
            preview.setMount(mounts[index].id);
        }
        super.act(delta);
    }

    public final void setMounts(Packet packet)
    {
        String json = packet.data.get("mount");
        if (json == null) return;
        mounts = StaticTools.getJson().fromJson(Mount[].class, json);
        // A list that no longer reaches the shown mount starts again at its first one.
        if (index >= mounts.length) index = 0;
        // An empty list returns before the equip listener is set, and the old list's listener goes.
        if (mounts.length == 0) {
            equipButton.clearListeners();
            return;
        }
        // Points index at the equipped mount; if its id is not in the list, the local index stays
        // 0 and the first mount is shown. For example, an equipped id matching the third entry
        // gives index 2.
        if (MainGame.getInstance().getServer().getPlayer().getEquippedMount() != null)
        {
            String equippedId = MainGame.getInstance().getServer().getPlayer().getEquippedMount().getId();
            int i=0,index=0;
            for(Mount mount : this.mounts)
            {
                if (mount.id.equals(equippedId))
                {
                    index = i;
                    break;
                }
                i++;
            }
            this.index = index;
        }
        // Old listeners are dropped so each packet leaves one click handler, which reads index at
        // click time and so equips the mount shown then.
        equipButton.clearListeners();
        final String ownerId = owner.getId();
        equipButton.addListener(new ClickListener()
        {
            @Override
            public final void clicked(InputEvent event, float x, float y)
            {
                String action = "use";
                Map p = new HashMap();
                p.put("mount", mounts[index].id);
                MainGame.getInstance().getWorld().send(new ActionRequest(ownerId, action, p));
                // The owner window closes right after the use request is sent.
                owner.remove();
                super.clicked(event, x, y);
            }
        });
        updateEquipButton();
    }

    /**
     * Needs mounts set; an empty list returns early. The button is faded to alpha 0.2 and
     * untouchable when the shown mount is neither owned nor free. With no equipped mount, the
     * label is left unchanged.
     */
    public final void updateEquipButton()
    {
    	if(mounts.length==0)return;
        if (mounts[index].have || mounts[index].free)
        {
            equipButton.setTouchable(Touchable.enabled);
            equipButton.setColor(1, 1, 1, 1);
        }
        else
        {
            equipButton.setTouchable(Touchable.disabled);
            equipButton.setColor(1, 1, 1, 0.2f);
        }
        if (MainGame.getInstance().getServer().getPlayer().getEquippedMount() != null)
        {
            equipButton.setTransform(true);
            if (mounts[index].id.equals(MainGame.getInstance().getServer().getPlayer().getEquippedMount().getId())) equipButton.setText(LM.ui("unequip"));
            else equipButton.setText(LM.ui("equip"));
        }
    }

}
