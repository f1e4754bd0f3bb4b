package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

/**
 * Window that lists loot from a server packet as selectable slots. Its action codes are 0 to
 * collect all, 1 to collect selected, and 2 to destroy.
 */
public final class LootWindow2 extends BaseWindow implements LootSlot.LootSlotListener{

    // Components
    private Table itemsTable;
    private Table buttonsTable;
    private Table messageTable;
    private ScrollPane scrollPane;
    private TextButton collectSelectedButton, collectAllButton, destroyButton;



    private int selection = -1;
    private String mode = "sell";

    // Contain all the loot slots
    private LootSlot[] slots;

    private Item[] loot = null;


    /**
     * Create LootWindow
     */
    public LootWindow2(){
        // Base window to build off of
        super(LM.ui("loot"), 1f);


        setResizable(false);
        setBounds(  0, 0, 600, 400 );
        setMovable(true);
        QuickUi.addCloseButtonToWindow(this);

        // Create components for window
        itemsTable=new Table(getSkin());
        scrollPane = new ScrollPane(itemsTable,getSkin());
        scrollPane.setFadeScrollBars(false);
        // The pane has a fixed size, so loot that overflows 420x250 scrolls instead of growing the
        // window.
        add(scrollPane).width(420).height(250);


        // buttonsTable is at side of screen
        buttonsTable=new Table(getSkin());
        // Button to Collect All
        collectAllButton=new TextButton(LM.ui("collectAll") + " - Z",getSkin());
        // Need to set Origin for button to scale from center
        collectAllButton.setTransform(true);
        // The origin comes from the button's size at construction, so scaling centres on the
        // button as first laid out.
        collectAllButton.setOrigin(collectAllButton.getWidth()/2, collectAllButton.getHeight()/2);
        collectAllButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendLootAction(0);
                super.clicked(event, x, y);
            }
        });
        buttonsTable.add(collectAllButton).padBottom(2);
        buttonsTable.row();
        //Collect Selected button
        collectSelectedButton=new TextButton(LM.ui("collectSelected"),getSkin());
        collectSelectedButton.setTransform(true);
        collectSelectedButton.setOrigin(collectSelectedButton.getWidth()/2, collectSelectedButton.getHeight()/2);
        collectSelectedButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendLootAction(1);
                super.clicked(event, x, y);
            }
        });
        //Add Collect Selected button
        buttonsTable.add(collectSelectedButton).padBottom(2);
        buttonsTable.row();
        // Destroy button
        destroyButton=new TextButton(LM.ui("toDestroy") +" - D",getSkin());
        // Need to set Origin for button to scale from center
        destroyButton.setTransform(true);
        destroyButton.setOrigin(destroyButton.getWidth()/2, destroyButton.getHeight()/2);
        destroyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendLootAction(2);
                super.clicked(event, x, y);
            }
        });
        buttonsTable.add(destroyButton).padBottom(2);

        // Add all Widgets to WindowTable
        add(buttonsTable).pad(10).width(170).height(200);

        // Starting a new row puts the message table below the scroll pane instead of beside the
        // buttons.
        row(); //Spacing ends with next row


        messageTable=new Table(getSkin());
        messageTable.setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));

        add(messageTable).pad(5).width(420).height(50);



        // Calculates width and height in accordance to widgets
        pack();

    }


    @Override
    public void act(float delta) {
        // This is an else-if, so when Z and D are pressed in the same frame only the collect-all
        // action is sent. No key is bound to collect selected.
        if(Gdx.input.isKeyJustPressed(Input.Keys.Z)){
            sendLootAction(0);

        } else if(Gdx.input.isKeyJustPressed(Input.Keys.D)){
            sendLootAction(2);

        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void update(Packet message){
        // Parse loot from message
        loot=StaticTools.getJson().fromJson(Item[].class,message.data.get("loot"));
        // The table is cleared first so a repeated update does not stack the new slots onto the
        // old ones.
        itemsTable.clear();
        // Reset Slots
        slots = new LootSlot[loot.length];

        // Create Loot Slots and place item inside
        int rowTracker = 0;
        for(int i=0; i< loot.length; i++){
            if(loot[i] != null){ // Skip empty entries
                // Create slot and automatically assigned with appropriate underlying item
                LootSlot lootSlot = new LootSlot(loot[i], i, this);
                // Add lootSlot to ItemsTable to update
                itemsTable.add(lootSlot).width(LootSlot.size).height(LootSlot.size).pad(1);
                slots[i] = lootSlot;
                // Start a new row every 10 slots
                rowTracker++;
                // Only slots actually shown are counted. For example, 23 items give rows of 10, 10
                // and 3.
                if (rowTracker >= 10) {
                    itemsTable.row();
                    rowTracker = 0;
                }

            }
        }

        // If no loot, display empty
        if(loot.length == 0){
            Label emptyLabel=new Label(LM.ui("empty"), getSkin());
            itemsTable.add(emptyLabel);
        }

    }


    /**
     * Relies on slots having been filled by update. For codes 0 and 1, the list holds loot indices
     * joined by pipes, e.g. slots 0, 3 and 4 give "0|3|4". Code 2 sends "destroy" whatever is
     * selected.
     */
    public void sendLootAction(int actionCode){

        String itemlist = "";

        // destroy
        if(actionCode== 2){
            itemlist = "destroy";
        }else {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null && (slots[i].selected || actionCode == 0))//if clicked or forcesend all
                    if (itemlist == "") {
                        itemlist += slots[i].index; // Item index
                    } else {
                        itemlist += "|" + slots[i].index; // Item index
                    }

            }
            // Return if no items to loot are selected nor to collect all is possible
            if (itemlist == "") {
                // If nothing is selected, nothing is sent.
                return;
            }
        }

        // Create Request
        HashMap<String, String> data=new HashMap<String, String>();
        data.put("loot", itemlist);
        ActionRequest ar=new ActionRequest(id, "loot",data);
        // Send request
        MainGame.getInstance().getWorld().send(ar);

    }



    /**
     * Set Message in Message Table
     * @param msg - Message that needs translation
     */
    @Override
    public void setMsg(String msg){
        // Only the latest message is kept on screen.
        messageTable.clear();
        Label l= new Label(LM.processMessageString(msg), getSkin());
        messageTable.add(l);

    }



    @Override
    public boolean remove() {
        return super.remove();
    }



}
