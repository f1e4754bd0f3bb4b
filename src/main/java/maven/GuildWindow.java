/*
 * Guild window with three mutually exclusive tabs for members, wars and war history, above a
 * scrolling list. Checking a tab sends a "change" ActionRequest naming the selected table, and the
 * reply arrives through update, which rebuilds the list. For the members tab that means a header
 * row plus one row per member; the other two tabs get an empty list. Each member row has a delete
 * button that opens a RemoveMemberDialog through confirmRemove, and that dialog sends the removal
 * request when confirmed. The button group that makes the tabs exclusive is built in create, so
 * the tabs act independently until create has run.
 */
package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class GuildWindow extends BaseWindow {
  private Table contentTable;
  private VerticalGroup membersGroup;
  private ScrollPane scrollPane;
  /**
   * update decides how to read a packet from whichever tab is checked when the packet arrives, not
   * from anything in the packet itself.
   */
  final TextButton membersTab;
  final TextButton warsTab;
  final TextButton historyTab;

  public GuildWindow() {
    super(LM.ui("guild"), 1);
    this.membersTab = new TextButton(LM.ui("members"), this.getSkin(), "toggle");
    this.warsTab = new TextButton(LM.ui("war"), this.getSkin(), "toggle");
    this.historyTab = new TextButton(LM.ui("history"), this.getSkin(), "toggle");
    setResizable(false);
    setBounds(0, 0, 800, 500);
    this.setMovable(true);
    this.setModal(true);
    QuickUi.addCloseButtonToWindow(this);
    HorizontalGroup topTable1 = new HorizontalGroup();
    membersTab.setWidth(60f);
    warsTab.setWidth(60);
    historyTab.setWidth(60f);
    Table topTable = new Table(getSkin());
    topTable.add(membersTab).pad(5);
    topTable.add(warsTab).pad(5);
    topTable.add(historyTab).pad(5);

    topTable1.addActor(topTable);
    this.add(topTable1);

    // One listener serves all three tabs and fires on every checked-state change. It sends a
    // request only for a tab that is checked when it runs, and once the group is in place at most
    // one tab is.
    ChangeListener tabChangeListener = new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        HashMap<String, String> data = new HashMap<String, String>();
        if (membersTab.isChecked()) {
          data.put("selectTable", "members");
          MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
        }
        if (warsTab.isChecked()) {
          data.put("selectTable", "wars");
          MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
        }
        if (historyTab.isChecked()) {
          data.put("selectTable", "warsHistory");
          MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
        }
      }
    };

    membersTab.addListener(tabChangeListener);
    warsTab.addListener(tabChangeListener);
    historyTab.addListener(tabChangeListener);

    this.row();

    contentTable = new Table(this.getSkin());
    membersGroup = new VerticalGroup();
    // Rows are added to membersGroup, which the scroll pane wraps, so a long member list scrolls
    // inside the fixed 750 by 400 area.
    scrollPane = new ScrollPane(membersGroup, this.getSkin()); // Create the ScrollPane
    scrollPane.setFadeScrollBars(false); // disable fading scrollbars

    this.add(scrollPane).width(750).height(400).padBottom(10).top();
    this.row();

    this.pack();

  }

  @Override
  public void create(Packet packet, RenderContext context, GameScreen screen) {
    super.create(packet, context, screen);
    ButtonGroup<TextButton> buttonGroup = new ButtonGroup<>();
    // With a minimum and maximum of one, ButtonGroup checks the first button added, membersTab,
    // and unchecks the previous tab whenever another is checked.
    buttonGroup.setMinCheckCount(1);
    buttonGroup.setMaxCheckCount(1);
    buttonGroup.add(membersTab);
    buttonGroup.add(warsTab);
    buttonGroup.add(historyTab);

  }

  /**
   * Messages sent to this window are ignored.
   */
  @Override
  public void setMsg(String msg) {

  }

  @Override
  public void update(Packet data) {
    if (data == null) {
      return;
    }
    if (this.membersTab.isChecked()) {
      try {
        // The members JSON is parsed before anything is cleared, so a malformed payload throws
        // into the catch below and the previously displayed rows stay.
        GuildMember[] members = StaticTools.getJson().fromJson(GuildMember[].class, data.data.get("members"));
        membersGroup.clear();

        this.contentTable.clear();
        Table playerStatTable = new Table(this.getSkin());
        playerStatTable.setBackground(new NinePatchDrawable(this.getSkin().getPatch("default-pane")));
        playerStatTable.align(Align.left);

        // The header reuses one table for every column. Adding playerStatTable to the group again
        // does not duplicate it, because scene2d moves an actor that already has a parent, so the
        // header ends up as a single row of five cells.
        HorizontalGroup header = new HorizontalGroup();
        header.align(Align.left);

        Table nameCont = new Table(this.getSkin());
        Label nameLabel = new Label("Name", this.getSkin(), "small");
        nameLabel.setAlignment(Align.left);
        nameCont.add(nameLabel).width(200).left().pad(3);
        // The column widths here (200, 150, 150, 150, 70) match those used for each member row, so
        // the header lines up with the entries.
        playerStatTable.add(nameCont).height(18).left();
        header.addActor(playerStatTable);

        Table entryCont = new Table(this.getSkin());
        Label entry = new Label("Guild entry", this.getSkin(), "small");
        entry.setAlignment(Align.left);
        entryCont.add(entry).width(150).left();
        playerStatTable.add(entryCont).height(18).left();
        header.addActor(playerStatTable);

        Table lastPlayedCont = new Table(this.getSkin());
        Label lPlayed = new Label("Last played", this.getSkin(), "small");
        lPlayed.setAlignment(Align.left);
        lastPlayedCont.add(lPlayed).width(150).left();
        playerStatTable.add(lastPlayedCont).height(18).left();
        header.addActor(playerStatTable);

        Table pointsCont = new Table(this.getSkin());
        Label points = new Label("Points", this.getSkin(), "small");
        points.setAlignment(Align.center);
        pointsCont.add(points).width(150).center();
        playerStatTable.add(pointsCont).height(18).center();
        header.addActor(playerStatTable);

        Table buttonCont = new Table(this.getSkin());
        playerStatTable.add(buttonCont).width(70).right();
        header.addActor(playerStatTable);
        membersGroup.addActor(header);

        for (int i = 0; i < members.length; i++) {


          final Table memberRow = new Table(this.getSkin());
          memberRow.align(Align.left).pad(5);
          // Each row captures its own member id in a final local, so its delete button removes the
          // right member.
          final String memberId = "" + members[i].id;

          HorizontalGroup entries = new HorizontalGroup();
          entries.align(Align.left);

          Table nameCont1 = new Table(this.getSkin());
          Label nameLabel1 = new Label(members[i].name, this.getSkin(), "small");
          // Member type "1" is drawn in gold and "2" in goldenrod; any other type keeps the skin's
          // default colour. A null type throws into the catch, ending the rebuild with only the
          // rows made so far.
          if (members[i].type.equals("1")) {
            nameLabel1.setColor(Color.GOLD);
          } else if (members[i].type.equals("2")) {
            nameLabel1.setColor(Color.GOLDENROD);
          }
          nameLabel1.setAlignment(Align.left);
          nameCont1.add(nameLabel1).width(200).left().pad(3);
          memberRow.add(nameCont1).height(18).left();
          // As with the header, memberRow is added to entries several times but ends up there only
          // once.
          entries.addActor(memberRow);


          Table entryCont1 = new Table(this.getSkin());
          Label entry1 = new Label(members[i].inserted, this.getSkin(), "small");
          entry1.setAlignment(Align.left);
          entryCont1.add(entry1).width(150).left();
          memberRow.add(entryCont1).height(18).left();
          entries.addActor(memberRow);

          Table lastPlayedCont1 = new Table(this.getSkin());
          Label lPlayed1 = new Label(members[i].lastPlayed, this.getSkin(), "small");
          lPlayed1.setAlignment(Align.left);
          lastPlayedCont1.add(lPlayed1).width(150).left();
          memberRow.add(lastPlayedCont1).height(18).left();

          Table pointsCont1 = new Table(this.getSkin());
          Label points1 = new Label("" + members[i].points, this.getSkin(), "small");
          points1.setAlignment(Align.center);
          pointsCont1.add(points1).width(150).center();
          memberRow.add(pointsCont1).height(18).center();
          entries.addActor(memberRow);

          Table buttonCont1 = new Table(this.getSkin());
          TextButton deleteButton = new TextButton(LM.ui("delete"), this.getSkin(), "small");
          deleteButton.setWidth(60);
          buttonCont1.add(deleteButton).width(60).right();
          memberRow.add(buttonCont1).width(70).right();
          entries.addActor(memberRow);
          deleteButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
              confirmRemove(memberId);
              super.clicked(event, x, y);
            }
          });


          membersGroup.addActor(entries);
        }
      } catch (Exception e) {
        return;
      }
    } else if (this.warsTab.isChecked()) {
      // Selecting the wars or history tab only empties the list; no rows are built for them.
      membersGroup.clear();

      this.contentTable.clear();
    } else if (this.historyTab.isChecked()) {
      membersGroup.clear();

      this.contentTable.clear();
    }
  }

  public void confirmRemove(String id) {
    // The dialog gets both the member's id and this window's id, because the removal request is
    // sent under this window's id.
    Dialog dialog = new RemoveMemberDialog(this, LM.ui("confirm"), MainGame.getInstance().getSkin(), "dialog", id, this.id);
    Label member = new Label(LM.ui("removeMemberGuildMsg"), MainGame.getInstance().getSkin());
    member.setFontScale(1.5f);
    member.setWrap(true);
    member.setAlignment(Align.center);
    dialog.getContentTable().add(member).width(500);
    QuickUi.addCloseButtonToWindow(dialog);
    // Yes passes true and no passes false to RemoveMemberDialog.result. Enter and Escape are both
    // bound to false, so the keyboard can only cancel.
    dialog.button(LM.ui("yes"), true);
    dialog.button(LM.ui("no"), false);
    dialog.key(Input.Keys.ENTER, false);
    dialog.key(Input.Keys.ESCAPE, false);
    dialog.show(this.getStage());
  }
}
