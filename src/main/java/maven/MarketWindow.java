/*
 * Builds a three-tab market window for open offers, the player's own offers and items to collect,
 * and keeps it in step with the world through ActionRequest messages carrying ownerId. Tab
 * changes, item picks, buys, sells, new offers and confirmed cancels or collections each send a
 * request. Incoming packets reach update, which refreshes only the pane of the checked tab.
 * ItemSelectListener writes itemPreviewTable, ownedCountLabel and lastSelectTime directly, and act
 * reads lastSelectTime to unlock the item list. Cancel and collect pass through
 * OfferConfirmDialog, which calls back into sendOfferAction.
 */
package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class MarketWindow extends BaseWindow {

    // Tabs
    final TextButton offersTab = new TextButton(LM.ui("offers"), getSkin(), "toggle");
    final TextButton myOffersTab = new TextButton(LM.ui("myOffers"), getSkin(), "toggle");
    final TextButton collectTab = new TextButton(LM.ui("collect"), getSkin(), "toggle");
    
    // Panes
    private Table marketPane;
    private Table myOffersPane;
    private Table collectPane;
    
    // Market
    List<String> itemGroupList;
    List<String> itemList;
    /**
     * Filled in update from an offers-tab packet: buyOffersList gets offers whose sale is not 0
     * and sellOffersList those with sale 0, each amount already reduced by its negotiated part.
     */
    List<MarketItem> buyOffersList;
    List<MarketItem> sellOffersList;
    private String[] placeholderItems = {"Loading..."};
    private TextField itemSearchField;
    
    // Offer creation
    TextField priceField;
    Table itemPreviewTable;
    private Slider quantitySlider;
    private Slider buySlider;
    private Slider sellSlider;
    Label quantityLabel;
    Label buyAmountLabel;
    Label sellAmountLabel;
    private Label totalLabel;
    Label ownedCountLabel;
    private int selectedIndex = -1;
    /**
     * 0 while the Sell mode button is chosen, 1 for Buy; sent as the offer's sale field, and
     * update checks it to decide whether the quantity range follows itemBalance.
     */
    private int tradeMode = 0;
    private int goldBalance = 0;
    /**
     * How many of the selected item the player holds, from the last offers packet's balanceItem;
     * it is the quantity slider's upper bound in sell mode.
     */
    private int itemBalance = 0;
    
    // State
    String ownerId = "";
    /**
     * Epoch seconds of the last item pick, or 0 when the item list is not locked; act treats 0 as
     * the unlocked marker.
     */
    long lastSelectTime = 0;

    /**
     * Lays out the tab bar and the three stacked panes; only the market pane is filled here, while
     * the other two start empty and are rebuilt by update.
     */
    public MarketWindow() {
        super(LM.ui("market"), 1);
        setResizable(false);
        setBounds(0, 0, 900, 600);
        setMovable(true);
        QuickUi.addCloseButtonToWindow(this);

        // Build tabs
        HorizontalGroup topBar = new HorizontalGroup();
        offersTab.setWidth(60);
        myOffersTab.setWidth(60);
        collectTab.setWidth(60);
        Table tabBar = new Table(getSkin());
        tabBar.add(offersTab).pad(5);
        tabBar.add(myOffersTab).pad(5);
        tabBar.add(collectTab).pad(5);
        topBar.addActor(tabBar);

        // Runs for every check change of any tab. Pane visibility simply mirrors the checked
        // flags, and the first visible pane names the table to request. If an event finds no tab
        // checked, all panes hide and data stays empty, so nothing is sent.
        ChangeListener tabListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                HashMap<String, String> data = new HashMap<>();
                marketPane.setVisible(offersTab.isChecked());
                myOffersPane.setVisible(myOffersTab.isChecked());
                collectPane.setVisible(collectTab.isChecked());
                
                if (marketPane.isVisible()) {
                    data.put("selectTable", "market");
                } else if (myOffersPane.isVisible()) {
                    data.put("selectTable", "myoffers");
                } else if (collectPane.isVisible()) {
                    data.put("selectTable", "collect");
                }
                
                if (!data.isEmpty()) {
                    MainGame.getInstance().getWorld().send(new ActionRequest(ownerId, "change", data));
                }
            }
        };

        offersTab.addListener(tabListener);
        myOffersTab.addListener(tabListener);
        collectTab.addListener(tabListener);
        add(topBar).padTop(-5).row();

        // Build panes
        marketPane = new Table(getSkin());
        myOffersPane = new Table(getSkin());
        collectPane = new Table(getSkin());

        // Item search + category list + item list
        itemSearchField = new TextField("", getSkin());
        itemSearchField.setMaxLength(20);
        itemSearchField.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                TextField field = (TextField) actor;
                String filter = field.getText();
                String[] result = new String[0];
                // An empty filter clears the item list rather than showing every item; otherwise
                // only names containing the text, ignoring case, are kept, so "bow" matches "Short
                // Bow".
                if (!filter.equals("")) {
                    ArrayList<String> matches = new ArrayList<>(Arrays.asList(ItemType.getItensList()));
                    Iterator<String> iter = matches.iterator();
                    while (iter.hasNext()) {
                        if (!iter.next().toLowerCase().contains(filter.toLowerCase())) {
                            iter.remove();
                        }
                    }
                    result = matches.toArray(new String[0]);
                }
                itemList.setItems(result);
            }
        });
        
        itemGroupList = new List<String>(MainGame.getInstance().getSkin());
        itemGroupList.setItems(ItemType.getGroupsList());
        List.ListStyle groupStyle = itemGroupList.getStyle();
        groupStyle.fontColorUnselected = Color.LIGHT_GRAY;
        groupStyle.fontColorSelected = Color.WHITE;
        itemGroupList.setStyle(groupStyle);
        // Lists every item whose group or weaponType equals the clicked category, ignoring case.
        // Names become ids the same way ItemSelectListener converts them. itemList is assigned
        // further down, but the listener reads the field only when clicked, so that order is fine.
        itemGroupList.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String group = itemGroupList.getSelected();
                if (group == null) return;
                
                ArrayList<String> matches = new ArrayList<>();
                for (String item : ItemType.getItensList()) {
                    String itemId = item.toLowerCase().replace(" ", "_");
                    if (ItemType.getItemTypeById(itemId).group.equalsIgnoreCase(group)
                            || ItemType.getItemTypeById(itemId).weaponType.equalsIgnoreCase(group)) {
                        matches.add(item);
                    }
                }
                itemList.setItems(matches.toArray(new String[0]));
            }
        });
        
        itemList = new List<String>(MainGame.getInstance().getSkin());
        List.ListStyle itemListStyle = itemList.getStyle();
        itemListStyle.fontColorUnselected = Color.LIGHT_GRAY;
        itemListStyle.fontColorSelected = Color.WHITE;
        itemList.setStyle(itemListStyle);
        // Each pick sends a "list" request for the chosen item id and fills the preview through
        // ItemSelectListener.
        itemList.addListener(new ItemSelectListener(this, "list"));

        Table listColumn = new Table(getSkin());
        ScrollPane groupPane = new ScrollPane(itemGroupList, MainGame.getInstance().getSkin());
        groupPane.setFadeScrollBars(false);
        listColumn.add(groupPane).width(250).height(100).pad(5);
        listColumn.row();
        ScrollPane listPane = new ScrollPane(itemList, MainGame.getInstance().getSkin());
        listPane.setFadeScrollBars(false);
        listColumn.add(listPane).width(250).height(200).pad(5);
        listColumn.row();
        listColumn.add(itemSearchField).pad(5);
        listColumn.row();
        itemPreviewTable = new Table(getSkin());
        listColumn.add(itemPreviewTable).width(50).height(50).pad(10);
        listColumn.row();
        marketPane.add(listColumn).width(250).height(450);

        // Offers panel
        Table creationPanel = new Table(getSkin());
        Table sellSection = new Table(getSkin());
        Label sellLabel = new Label("Sell offers", getSkin(), "default");
        sellAmountLabel = new Label("0", getSkin(), "default");
        // The range 1 to 10 is only a starting value; clicking a sell offer resets it to 1 up to
        // that offer's remaining amount.
        sellSlider = new Slider(1, 10, 1, false, getSkin());
        Actor sellButton = new TextButton(LM.ui("confirm"), getSkin(), "small");
        sellSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The label follows the slider only while it is dragged, so code that moves the
                // slider, such as the offer list clicks, sets the label itself.
                if (sellSlider.isDragging()) {
                    sellAmountLabel.setText("" + (int) sellSlider.getValue());
                }
            }
        });
        sellAmountLabel.setAlignment(Align.right);
        sellButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sends "sell" with the selected offer's id and the slider's quantity; with no
                // offer selected the click only runs the default handling.
                if (sellOffersList.getSelected() != null) {
                    String action = "sell";
                    HashMap<String, String> data = new HashMap<>();
                    data.put("id", "" + sellOffersList.getSelected().id);
                    data.put("qtde", "" + (int) sellSlider.getValue());
                    MainGame.getInstance().getWorld().send(new ActionRequest(ownerId, action, data));
                }
                super.clicked(event, x, y);
            }
        });
        sellSection.add(sellLabel).pad(3);
        sellSection.add(sellAmountLabel).width(70).pad(5);
        sellSection.add(sellSlider).pad(3);
        sellSection.add(sellButton).pad(3).padLeft(10);
        creationPanel.add(sellSection).width(430).height(30).pad(5);
        creationPanel.row();
        
        // Sell offers list
        Table sellOffersPanel = new Table(getSkin());
        sellOffersList = new List<MarketItem>(MainGame.getInstance().getSkin());
        sellOffersList.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (sellOffersList.getSelected() != null) {
                    // amount is already the remaining quantity set in update, so an offer of 10
                    // with 4 negotiated gives a range of 1 to 6.
                    sellSlider.setRange(1, sellOffersList.getSelected().amount);
                    sellSlider.setValue(1);
                    sellAmountLabel.setText("" + 1);
                }
            }
        });
        sellOffersPanel.add(new ScrollPane(sellOffersList, MainGame.getInstance().getSkin())).width(440).height(110).pad(5);
        creationPanel.add(sellOffersPanel).width(460).height(110).pad(5);
        creationPanel.row();

        // Buy section
        Table buySection = new Table(getSkin());
        Label buyLabel = new Label("Buy offers", getSkin(), "default");
        buyAmountLabel = new Label("0", getSkin(), "default");
        buySlider = new Slider(1, 10, 1, false, getSkin());
        Actor buyButton = new TextButton(LM.ui("confirm"), getSkin(), "small");
        buySlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (buySlider.isDragging()) {
                    buyAmountLabel.setText("" + (int) buySlider.getValue());
                }
            }
        });
        buyAmountLabel.setAlignment(Align.right);
        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same as the sell button, but sends "buy" against the buy offers list with its
                // own slider.
                if (buyOffersList.getSelected() != null) {
                    String action = "buy";
                    HashMap<String, String> data = new HashMap<>();
                    data.put("id", "" + buyOffersList.getSelected().id);
                    data.put("qtde", "" + (int) buySlider.getValue());
                    MainGame.getInstance().getWorld().send(new ActionRequest(ownerId, action, data));
                }
                super.clicked(event, x, y);
            }
        });
        buySection.add(buyLabel).pad(3);
        buySection.add(buyAmountLabel).width(70).pad(5);
        buySection.add(buySlider).pad(3);
        buySection.add(buyButton).pad(3).padLeft(10);
        creationPanel.add(buySection).width(430).height(30).pad(5);
        creationPanel.row();
        
        // Buy offers list
        Table buyOffersPanel = new Table(getSkin());
        buyOffersList = new List<MarketItem>(MainGame.getInstance().getSkin());
        buyOffersList.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (buyOffersList.getSelected() != null) {
                    // Mirrors the sell list: range 1 to the offer's remaining amount, value and
                    // label back to 1.
                    buySlider.setRange(1, buyOffersList.getSelected().amount);
                    buySlider.setValue(1);
                    buyAmountLabel.setText("" + 1);
                }
            }
        });
        buyOffersPanel.add(new ScrollPane(buyOffersList, MainGame.getInstance().getSkin())).width(440).height(105).pad(5);
        creationPanel.add(buyOffersPanel).width(460).height(105).pad(5);
        creationPanel.row();
        creationPanel.add(new Label(LM.ui("create"), getSkin(), "default"));
        creationPanel.row();

        // Offer creation controls
        Table offerCreationPanel = new Table(getSkin());
        Table offerControls = new Table(getSkin());
        TextButton sellModeButton = new TextButton("Sell", getSkin(), "toggle");
        TextButton buyModeButton = new TextButton("Buy", getSkin(), "toggle");
        // The group is not stored, but each button keeps a reference to it, so exactly one of Sell
        // and Buy stays checked.
        new ButtonGroup<TextButton>(sellModeButton, buyModeButton);
        sellModeButton.setChecked(true);
        Button goldTypeButton = new TextButton("Gold", getSkin(), "toggle");
        TextButton hcTypeButton = new TextButton("HC", getSkin(), "toggle");
        // Same pattern for the coin type; create sends "1" when HC is checked and "0" for Gold.
        new ButtonGroup<Button>(goldTypeButton, hcTypeButton);
        goldTypeButton.setChecked(true);
        // 1 to 1000 and value 1 are start values; the mode buttons and update reset both the range
        // and the value.
        quantitySlider = new Slider(1, 1000, 1, false, getSkin());
        quantitySlider.setValue(1);
        priceField = new TextField("", getSkin());
        // Digits only, so the parses in create and updateTotal see a plain unsigned number or an
        // empty string.
        priceField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        // Nine digits always parse as the int the offer sends.
        priceField.setMaxLength(9);
        quantityLabel = new Label("0", getSkin(), "default");
        quantityLabel.setText("1");
        
        quantitySlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (quantitySlider.isDragging()) {
                    quantityLabel.setText("" + (int) quantitySlider.getValue());
                    updateTotal();
                }
            }
        });
        priceField.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                updateTotal();
            }
        });
        quantityLabel.setAlignment(Align.right);
        
        // Sell mode caps the quantity at the player's holding of the selected item; with none held
        // the range is 0 to 0 and create refuses to send.
        sellModeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tradeMode = 0;
                quantitySlider.setValue(0);
                quantitySlider.setRange(0, itemBalance);
                quantityLabel.setText("0");
                super.clicked(event, x, y);
            }
        });
        
        buyModeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Buy mode does not depend on holdings, so quantity runs from 1 to 500.
                tradeMode = 1;
                quantitySlider.setValue(0);
                quantitySlider.setRange(1, 500);
                // setRange has clamped the slider to its minimum, 1.
                quantityLabel.setText("1");
                super.clicked(event, x, y);
            }
        });
        
        offerControls.add(sellModeButton).pad(3);
        offerControls.add(buyModeButton).pad(3);
        offerControls.add(quantityLabel).width(50).pad(3);
        offerControls.add(quantitySlider).pad(3);
        offerControls.add(priceField).pad(3);
        offerControls.add(goldTypeButton).width(60).pad(3).padTop(-65).padLeft(-220);
        offerControls.add(hcTypeButton).width(60).pad(3).padTop(-65).padLeft(-80);
        offerCreationPanel.add(offerControls).width(430).height(25).pad(2);
        offerCreationPanel.row();

        // Total and create button
        Table totalRow = new Table(getSkin());
        Label totalLabelText = new Label(LM.ui("total") + ": ", getSkin(), "default");
        totalLabel = new Label("0", getSkin(), "default");
        TextButton createOfferButton = new TextButton(LM.ui("createOffer"), getSkin(), "small");
        // Sends "create" only when quantity is above 0, the price is non-empty and above 0, and an
        // item is selected. Example: 20 of "Short Bow" at 150 in sell mode with Gold sends id
        // short_bow, qtde 20, sale 0, price 150, coin 0.
        createOfferButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String action = "create";
                HashMap<String, String> data = new HashMap<>();
                String item = itemList.getSelected();
                // Sell mode with nothing held leaves the slider at 0, so this stops the offer.
                if (quantitySlider.getValue() <= 0) return;
                // Empty text is checked first because Integer.parseInt throws on it.
                if (!priceField.getText().equals("") && Integer.parseInt(priceField.getText()) > 0) {
                    if (item != null) {
                        data.put("id", "" + item.toLowerCase().replace(" ", "_"));
                        data.put("qtde", "" + (int) quantitySlider.getValue());
                        data.put("sale", "" + tradeMode);
                        data.put("price", "" + Integer.parseInt(priceField.getText()));
                        data.put("coin", hcTypeButton.isChecked() ? "1" : "0");
                        MainGame.getInstance().getWorld().send(new ActionRequest(ownerId, action, data));
                    }
                    super.clicked(event, x, y);
                }
            }
        });
        totalRow.add(totalLabelText).width(60).padLeft(5).left();
        totalRow.add(totalLabel).width(265).padLeft(2).left();
        totalRow.add(createOfferButton).right();
        offerCreationPanel.add(totalRow).width(430).height(25).pad(2);
        creationPanel.add(offerCreationPanel).width(436).height(80).pad(5);
        marketPane.add(creationPanel).width(480).height(400).pad(5);
        marketPane.setVisible(true);
        myOffersPane.setVisible(false);
        collectPane.setVisible(false);
        
        // Stacking puts the three panes in one cell on top of each other; the tab listener's
        // visibility flags decide which one shows.
        Group stackGroup = new Stack();
        stackGroup.addActor(marketPane);
        stackGroup.addActor(myOffersPane);
        stackGroup.addActor(collectPane);
        add(stackGroup).expand().fill();

        // pack resizes the window to the preferred size of its content, replacing the 900 by 600
        // set above.
        pack();
    }

    @Override
    public void create(Packet packet, RenderContext context, GameScreen screen) {
        // ownerId is set before anything else so every request from here on carries it, including
        // the one the tab group triggers below.
        ownerId = packet.id;
        super.create(packet, context, screen);
        // With both limits at 1 the group keeps exactly one tab checked. Because offersTab is
        // added first, the group checks it, which fires the tab listener, shows the market pane
        // and sends a "change" request for the market table.
        ButtonGroup<TextButton> tabGroup = new ButtonGroup<TextButton>();
        tabGroup.setMinCheckCount(1);
        tabGroup.setMaxCheckCount(1);
        tabGroup.add(offersTab);
        tabGroup.add(myOffersTab);
        tabGroup.add(collectTab);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Re-enable the item list one second after an item was selected
        if (lastSelectTime > 0 && System.currentTimeMillis() / 1000 - lastSelectTime >= 1) {
            itemList.setTouchable(Touchable.enabled);
            lastSelectTime = 0;
        }
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
    }

    /**
     * Shows price times quantity, the fee and their sum. For example, price 200 and quantity 100
     * give 20000, which falls in the 3% band: "20000 + 600 = 20600". Band edges belong to the
     * lower band, so exactly 10000 still pays 5%. An empty or unreadable price throws, and the
     * catch resets both the field and the total to 0.
     */
    public void updateTotal() {
        try {
            float price = Float.parseFloat(priceField.getText());
            float total = price * quantitySlider.getValue();
            // Fee percentage drops as the total grows
            float tax = 5.0f;
            if (total > 10000 && total <= 50000) tax = 3.0f;
            else if (total > 50000 && total <= 100000) tax = 2.0f;
            else if (total > 100000) tax = 1.0f;
            // Each part is cut to an int separately, so 150 at 5% shows "150 + 7 = 157".
            totalLabel.setText(((int) total) + " + " + ((int) (total * (tax / 100))) + " = " + ((int) (total + total * (tax / 100))));
        } catch (Exception e) {
            priceField.setText("0");
            totalLabel.setText("0");
        }
    }

    /**
     * Refreshes only the checked tab's pane from the packet and does nothing without a world or a
     * packet.
     */
    @Override
    public void update(Packet packet) {
        if (MainGame.getInstance().getWorld() == null || packet == null) return;
        
        if (offersTab.isChecked()) {
            // An offers packet without balance is skipped whole, before any list or slider
            // changes.
            if (packet.data.get("balance") == null) return;
            goldBalance = Integer.parseInt(packet.data.get("balance"));
            itemBalance = Integer.parseInt(packet.data.get("balanceItem"));
            if (ownedCountLabel != null) ownedCountLabel.setText("" + itemBalance);
            // Any pending quantity is reset on each refresh, and in sell mode the range tightens
            // to the new holding.
            quantitySlider.setValue(0);
            quantityLabel.setText("0");
            if (tradeMode == 0) quantitySlider.setRange(0, itemBalance);
            
            MarketItem[] offers = StaticTools.getJson().fromJson(MarketItem[].class, packet.data.get("offer"));
            
            ArrayList<MarketItem> buyList = new ArrayList<>();
            ArrayList<MarketItem> sellList = new ArrayList<>();
            
            for (int i = 0; i < offers.length; i++) {
                // itemtype is rewritten for display in place, and amount becomes the remaining
                // quantity, amount minus negotiated.
                offers[i].itemtype = StaticTools.UpperCaseWords(offers[i].itemtype, "_");
                offers[i].amount = offers[i].amount - offers[i].negotiated;
                // sale 0 marks an offer made in Sell mode; those go to the sell list and every
                // other value to the buy list.
                if (offers[i].sale == 0) {
                    sellList.add(offers[i]);
                } else {
                    buyList.add(offers[i]);
                }
            }
            
            MarketItem[] buyOffers = buyList.toArray(new MarketItem[buyList.size()]);
            MarketItem[] sellOffers = sellList.toArray(new MarketItem[sellList.size()]);
            
            buyOffersList.setItems(buyOffers);
            // Preselecting the first entry gives the confirm buttons a target without a click.
            if (buyOffers.length > 0) buyOffersList.setSelectedIndex(0);
            sellOffersList.setItems(sellOffers);
            if (sellOffers.length > 0) sellOffersList.setSelectedIndex(0);
            
        } else if (myOffersTab.isChecked()) {
            MarketItem[] offers = StaticTools.getJson().fromJson(MarketItem[].class, packet.data.get("offer"));
            // The pane is cleared and rebuilt from scratch, so its rows match only the latest
            // packet.
            myOffersPane.clear();
            Table offersTable = new Table(getSkin());
            ScrollPane scroll = new ScrollPane(offersTable, getSkin());
            scroll.setFadeScrollBars(false);
            
            for (int i = 0; i < offers.length; i++) {
                Table row = new Table(getSkin());
                row.setBackground(new NinePatchDrawable(getSkin().getPatch("default-pane")));
                // Copied to a final local so each row's listener keeps its own offer id.
                final int offerId = offers[i].id;
                offers[i].itemtype = StaticTools.UpperCaseWords(offers[i].itemtype, "_");
                offers[i].amount = offers[i].amount - offers[i].negotiated;
                String color = "[#30ff00]";
                // Offers with sale 1 get a different colour tag from the rest.
                if (offers[i].sale == 1) color = "[#F39C12]";
                String label = color + offers[i].itemtype + "  Qtde: " + offers[i].amount + "  Price: " + offers[i].price;
                Table detailsTable = new Table(getSkin());
                TextButton cancelButton = new TextButton(LM.ui("cancel"), getSkin(), "small");
                cancelButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Cancelling goes through a yes/no dialog; only "yes" reaches
                        // sendOfferAction.
                        showConfirmDialog(offerId, "cancel");
                        super.clicked(event, x, y);
                    }
                });
                detailsTable.add(new Label(label, getSkin(), "small")).padLeft(5).width(475).left();
                row.add(detailsTable).pad(10).left().width(430);
                row.add(cancelButton).padRight(5).width(90).right();
                offersTable.add(row).width(580).height(25).pad(3);
                offersTable.row();
            }
            myOffersPane.add(scroll).width(680).height(400).padBottom(10);
            
        } else if (collectTab.isChecked()) {
            MarketItem[] offers = StaticTools.getJson().fromJson(MarketItem[].class, packet.data.get("offer"));
            collectPane.clear();
            Table offersTable = new Table(getSkin());
            ScrollPane scroll = new ScrollPane(offersTable, getSkin());
            scroll.setFadeScrollBars(false);
            
            for (int i = 0; i < offers.length; i++) {
                Table row = new Table(getSkin());
                row.setBackground(new NinePatchDrawable(getSkin().getPatch("default-pane")));
                final int offerId = offers[i].id;
                String label = "Qtde: " + offers[i].amount;
                Table detailsTable = new Table(getSkin());
                TextButton confirmButton = new TextButton(LM.ui("confirm"), getSkin(), "small");
                confirmButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Collecting uses the same dialog with the action "execute".
                        showConfirmDialog(offerId, "execute");
                        super.clicked(event, x, y);
                    }
                });
                // Here itemtype is not reformatted, so it is used directly as the item id to find
                // the icon.
                Item itemObj = new Item(ItemType.getItemTypeById(offers[i].itemtype));
                detailsTable.add(new Image(itemObj.getType().getIcon(itemObj.style))).pad(2).width(60).height(60).center();
                detailsTable.add(new Label(label, getSkin(), "small")).padLeft(60).width(250).left();
                row.add(detailsTable).pad(10).left().width(300);
                row.add(confirmButton).padRight(5).width(75).right();
                offersTable.add(row).width(580).height(60).pad(3);
                offersTable.row();
            }
            collectPane.add(scroll).width(680).height(400).padBottom(10);
        }
    }

    /**
     * Builds an OfferConfirmDialog carrying the offer id and action. Yes passes true to its
     * result, which calls sendOfferAction, while No, Enter and Escape pass false and send nothing.
     * On mobile the dialog is drawn at double scale, which needs transform turned on.
     */
    public void showConfirmDialog(int offerId, String action) {
        OfferConfirmDialog dialog = new OfferConfirmDialog(this, LM.ui("confirm"), MainGame.getInstance().getSkin(), "dialog", offerId, action);
        if (MainGame.mobile) {
            dialog.setTransform(true);
            dialog.setScale(2);
        }
        Label label = new Label(LM.ui("confirmDialog"), MainGame.getInstance().getSkin());
        label.setFontScale(1.5f);
        label.setWrap(true);
        label.setAlignment(Align.center);
        dialog.getContentTable().add(label).width(500);
        QuickUi.addCloseButtonToWindow(dialog);
        dialog.button(LM.ui("yes"), true);
        dialog.button(LM.ui("no"), false);
        // Both answer "no".
        dialog.key(Input.Keys.ENTER, false);
        dialog.key(Input.Keys.ESCAPE, false);
        dialog.show(getStage());
    }

    /**
     * Sends the action with the offer id as its only data.
     */
    public void sendOfferAction(int offerId, String action) {
        HashMap<String, String> data = new HashMap<>();
        data.put("id", "" + offerId);
        MainGame.getInstance().getWorld().send(new ActionRequest(ownerId, action, data));
    }

    /**
     * Shows a notice with the localized text for the message key, or the raw message when LM.ui
     * reports the key as missing.
     */
    @Override
    public void setMsg(String message) {
        String msg = LM.ui(message);
        if (msg.equals("KEY NOT FOUND!")) msg = message;
        QuickUi.showErrorWindow("Notice", msg, getStage());
    }
}
