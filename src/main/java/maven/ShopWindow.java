package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.FontManager;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

/**
 * Janela de compra/venda do jogo
 */
public final class ShopWindow extends BaseWindow implements ItemSlot3.ClickCallback {
    private Table itemGrid; // Grade de itens
    private Table detailsPanel; // Painel de detalhes
    private Table messagePanel; // Mensagem interativa
    private ScrollPane itemScroll; // Scroll para navegar pelos itens
    private TextButton actionButton; // Botão de ação principal

    private TextButton buyButton; //Botão de comprar
    private TextButton sellButton; //Botão de vender

    private Slider quantitySlider; // Slider para seleção de quantidade

    private int selectedIndex = -1; // Índice do item selecionado
    private String mode = "sell"; // Indica o modo de interação (compra/venda)
    private ItemSlot3[] buySlots; // Slots disponíveis
    private ItemSlot3[] sellSlots; // Slots vendidos disponíveis
    private Item[] buyItems = null; // Array de itens disponíveis para compra
    private Item[] sellItems = null; // Array de itens disponíveis para venda
    private int selectedSlot = -1; // Índice do slot selecionado

    /**
     * Construtor da loja. Inicializa a interface do usuário e define suas propriedades.
     */
    public ShopWindow() {
        super(LM.ui("shop"), 1.0F); // Título da janela
        setResizable(false); // Janela não pode ser redimensionada
        setBounds(0, 0, Gdx.graphics.getHeight(), Gdx.graphics.getWidth()); // Define as dimensões da janela
        setMovable(true); // Janela pode ser movida pelo jogador
        QuickUi.addCloseButtonToWindow(this); // Adiciona botão de fechar à janela

        // Configuração da tabela de botões de modo (Comprar/Vender)
        Table buttonRow  = new Table(getSkin());

        buyButton = new TextButton(LM.ui("buy"), getSkin());
        buyButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // The "buy" button switches to mode "sell" and the "sell" button to mode "buy". In
                // handle, the action button text is crossed the same way, so change these pairs
                // together.
                mode = "sell";
                refreshItemList();
                super.clicked(event, x, y);
            }
        });
        buttonRow.add(buyButton).pad(2f);

        // Botão para alternar para o modo de compra
        sellButton = new TextButton(LM.ui("sell"), getSkin());
        sellButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                mode = "buy";
                refreshItemList();
                super.clicked(event, x, y);
            }
        });
        buttonRow.add(sellButton).pad(2f);
        add(buttonRow).padBottom(2f); // Adiciona a tabela de modos à janela

        row(); // Nova linha para organizar os elementos

        // Configuração da grade de itens
        itemGrid = new Table(getSkin());
        itemScroll = new ScrollPane(itemGrid, getSkin());
        itemScroll.setFadeScrollBars(false); // Desativa o desvanecimento das barras de rolagem
        add(itemScroll).width(580).height(300);
        itemGrid.setBackground(new NinePatchDrawable(getSkin().getPatch("default-pane")));

        // Configuração do painel de detalhes do item selecionado
        detailsPanel = new Table(getSkin());
        add(detailsPanel).pad(10).width(170).height(200);
        row();

        // Configuração do painel de mensagens interativas
        messagePanel = new Table(getSkin());
        add(messagePanel).pad(5).width(580).height(50);
        messagePanel.setBackground(new NinePatchDrawable(getSkin().getPatch("default-pane")));

        pack(); // Ajusta o tamanho da janela ao conteúdo
    }

    /**
     * Método chamado para atualizar elementos da tela a cada frame.
     * @param delta Tempo decorrido desde o último frame.
     */
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Método responsável por desenhar os elementos da interface na tela.
     * @param batch O Batch usado para desenhar.
     * @param parentAlpha Define a transparência herdada do elemento pai.
     */
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Atualiza os dados exibidos na loja com base em um pacote recebido.
     * @param packet Pacote contendo os itens de compra e venda.
     */
    public void update(Packet packet) {
        // Both arrays are replaced from the packet's "buy" and "sell" entries before the grid is
        // rebuilt in whichever mode is current.
        buyItems = StaticTools.getJson().fromJson(Item[].class, packet.data.get("buy"));
        sellItems = StaticTools.getJson().fromJson(Item[].class, packet.data.get("sell"));
        refreshItemList();
    }

    /**
     * Atualiza a lista de itens com base no modo atual (buy/sell).
     */
    public void refreshItemList(){
        // Both arrays start as null, so this must only run after update has filled them. The grid
        // and details are cleared first so a rebuild never stacks old slots.
        itemGrid.clear();
        detailsPanel.clear();
        // col counts the cells in the current grid row. After 8 slots a new row starts, so 20 items
        // give rows of 8, 8 and 4.
        int col = 0;
        if (mode.equals("buy")) {
            buySlots = new ItemSlot3[buyItems.length];
            for(int i = 0; i < buyItems.length; i++){
                // Null entries take no cell and leave a null in buySlots, so a slot's array index
                // i can differ from its position in the grid.
                if(buyItems[i] != null) {
                    ItemSlot3 slot = new ItemSlot3(buyItems[i], i, this);
                    itemGrid.add(slot).width(ItemSlot3.slotSize).height(ItemSlot3.slotSize).pad(1);
                    this.buySlots[i] = slot;
                    col++;
                    if(col >= 8){
                        itemGrid.row();
                        col = 0;
                    }
                }
            }
            // Exibe mensagem se não houver itens disponíveis
            if(this.buyItems.length == 0){
                Label empty = new Label(LM.ui("empty"), getSkin());
                itemGrid.add(empty);
            }
        }else{
            sellSlots = new ItemSlot3[sellItems.length];
            for(int i = 0; i < sellItems.length; i++){
                if(sellItems[i] != null) {
                    ItemSlot3 slot = new ItemSlot3(sellItems[i], i, this);
                    itemGrid.add(slot).width(ItemSlot3.slotSize).height(ItemSlot3.slotSize).pad(1);
                    this.sellSlots[i] = slot;
                    col++;
                    if(col >= 8){
                        itemGrid.row();
                        col = 0;
                    }
                    // After a rebuild in this mode, the previously selected slot is reopened and
                    // bounced, but only while it still has quantity. Otherwise the details stay
                    // cleared.
                    if(selectedSlot == i && sellItems[i].quantity > 0){
                        handle(selectedSlot, sellItems[i]);
                        bounceTable(detailsPanel);
                    }
                }
            }
            // Exibe mensagem se não houver itens disponíveis
            if(this.sellItems.length == 0){
                Label empty = new Label(LM.ui("empty"), getSkin());
                itemGrid.add(empty);
            }
        }
    }
    /**
     * Gerencia a seleção de um item.
     * @param index Índice do item selecionado.
     * @param item Item selecionado.
     */
    @Override
    public void handle(int index, Item item) {
        messagePanel.clear();
        detailsPanel.clear();
        // Selection is dropped on every call and stored again only outside mode "buy", so only
        // that mode reopens its item on refresh.
        selectedSlot = -1;
        if(item.quantity > 0){
            // Slider para seleção de quantidade
            if(mode.equals("buy")){
                // The slider runs from 1 to the item's quantity in whole steps. A quantity of 5
                // allows 1 to 5.
                quantitySlider = new Slider(1, item.quantity, 1, false, getSkin());
                final Label valueLabel = new Label("1", getSkin(), "menu-title");
                detailsPanel.add(valueLabel).padBottom(5).center();
                detailsPanel.row();

                quantitySlider.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // The label follows the slider only while it is dragged. Other value
                        // changes leave the label as it was.
                        if (quantitySlider.isDragging()) {
                            valueLabel.setText(""+(int) quantitySlider.getValue());
                        }
                    }
                });
                detailsPanel.add(quantitySlider).padBottom(8);
                detailsPanel.row();
            }else{
                selectedSlot = index;
            }
        }
        // Botão de ação (comprar ou vender, dependendo do modo)
        if(item.quantity > 0){
            actionButton = new TextButton(mode.equals("buy") ? LM.ui("sell") : LM.ui("buy") , getSkin());
            // id and action are fixed when the button is built, while the qtde check below reads
            // mode when clicked.
            String id = this.id;
            String action = mode;
            actionButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    if(index >= 0){
                        // Values go out as strings, e.g. slot 3 with 2 chosen sends "slot"="3" and
                        // "qtde"="2".
                        HashMap data = new HashMap();
                        data.put("slot", ""+index);
                        if(mode.equals("buy")){
                            // The slider value is truncated to int. Its step is 1, so it already
                            // holds whole numbers.
                            data.put("qtde", ""+(int) quantitySlider.getValue());
                        }
                        MainGame.getInstance().getWorld().send(new ActionRequest(id, action, data));
                    }
                    super.clicked(event, x, y);
                }
            });
            detailsPanel.add(actionButton).padBottom(5);
            detailsPanel.row();
        }

        // Mostra informações do item no painel de detalhes
        if(item.getType() == null){
            // Sem tipo não há nome a exibir
            Label title = new Label("", getSkin(), "menu-title");
            detailsPanel.add(title).padBottom(2);
            detailsPanel.row();
            Label.LabelStyle styleStats = new Label.LabelStyle(MainGame.getInstance().getFonts().getFont(FontManager.Fonts.PIXELATED, FontManager.Sizes.VERY_SMALL), Color.WHITE);
            Label errorMsg = new Label(LM.ui("invalidItemType"), styleStats);
            errorMsg.setWidth(400);
            errorMsg.setWrap(true);
            detailsPanel.add(errorMsg).left().padBottom(10).size(errorMsg.getWidth(), errorMsg.getPrefHeight());
        }else{
            Label title = new Label(item.getType().getDisplayName(), getSkin());
            detailsPanel.add(title).padBottom(5);
            detailsPanel.row();
            Image iconType = new Image(item.getType().getIcon(item.style));
            float size = 70;
            detailsPanel.add(iconType).padBottom(3).width(size).height(size).center();
            detailsPanel.row();
            if(item.getType().level > 0){
                Actor levelTxt = new Label(LM.ui("level") + ": " + item.getType().level, getSkin());
                detailsPanel.add(levelTxt).left().size(levelTxt.getWidth(), levelTxt.getHeight());
                detailsPanel.row();
            }
            if(item.getType().magic > 0){
                Actor magicTxt = new Label(LM.ui("magic") + ": " + item.getType().magic, getSkin());
                detailsPanel.add(magicTxt).left().size(magicTxt.getWidth(), magicTxt.getHeight());
                detailsPanel.row();
            }
            // The vocations line appears only when the concatenated text is non-empty.
            if(!item.getType().getConcatVocations().equals("")){
                Actor vocationsTxt = new Label(item.getType().getConcatVocations(), getSkin());
                detailsPanel.add(vocationsTxt).left().size(vocationsTxt.getWidth(), vocationsTxt.getHeight());
                detailsPanel.row();
            }

        }
        // Resizes the window to fit the rebuilt details panel.
        pack();
    }

    public void setMsg(String msg){
        messagePanel.clear();
        Label message = new Label(LM.processMessageString(msg), getSkin());
        messagePanel.add(message);
        // Clearing the selection keeps the next refresh from reopening the details under this
        // message.
        this.selectedSlot = -1;
        // Animação de "shake"
        float originalX = messagePanel.getX();
        float originalY = messagePanel.getY();
        messagePanel.addAction(Actions.sequence(
            // Repetição da sequência de movimentos para criar o efeito de "shake"
            Actions.repeat(10, Actions.sequence(
                Actions.moveBy(-5, 0, 0.02f),
                Actions.moveBy(10, 0, 0.02f),
                Actions.moveBy(-5, 0, 0.02f)
            )),
            // Após a animação, volta à posição original
            Actions.run(() -> messagePanel.setPosition(originalX, originalY))
        ));
    }

    /**
     * Anima a movimentação da tabela para cima e para baixo.
     * @param table Tabela a ser animada.
     */
    private static void bounceTable(final Table table) {
        // The starting Y is kept so the panel falls back to exactly where it began. It rises 5
        // over 0.08 s and returns over 0.12 s, 0.2 s in all.
        final float originalY = table.getY();
        table.addAction(Actions.sequence(
            Actions.moveBy(0, 5, 0.08f, Interpolation.pow2Out),
            Actions.moveTo(table.getX(), originalY, 0.12f, Interpolation.bounceOut)
        ));
    }

}
