/*
 * Builds a three-tab mission panel (tasks, quests, boss fights) whose tabs are toggle buttons over
 * a stack of scroll panes, with only the checked tab's pane visible. Checking a tab resets its
 * pane to the top and sends a change request naming that list. refreshMissions rebuilds just the
 * checked tab's table from packet JSON, sorted by level. Task and quest names open a description
 * dialog, and each boss entry has a button that confirms, then sends start, cancel or deliver
 * through sendAction. create must run once the owner has its id.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class MissionPanel extends Table
{
    /**
     * Each table holds one tab's rows inside the matching pane; bossRow and acceptButton are
     * overwritten for every boss entry, so they end up pointing at the last one built.
     */
    private Table taskTable, questTable, bossTable, bossRow;
    private TextButton acceptButton;
ScrollPane taskPane, questPane, bossPane;
BaseWindow owner;
private Skin skin;
final TextButton taskButton, questButton, bossButton;
private QuestProgress[] tasks, bosses;
private Achievement[] quests;

/**
 * Builds the buttons, tables and panes and wires the shared tab listener; the buttons are not
 * grouped yet, so tabs are not exclusive until create runs.
 */
@SuppressWarnings("unchecked")
public MissionPanel(final MainMenuWindow owner, Skin skin)
{
    this.owner = owner;
    this.skin = skin;
    taskButton = new TextButton(LM.ui("task"), skin, "toggle");
    questButton = new TextButton(LM.ui("quest"), skin, "toggle");
    bossButton = new TextButton("Boss Fight", skin, "toggle");
    setBackground(new NinePatchDrawable(skin.getPatch("textbox")));

    Group buttonsRow = new HorizontalGroup();
    Table buttonTable = new Table(skin);
    buttonTable.add(taskButton).pad(5f);
    buttonTable.add(questButton).pad(5f);
    buttonTable.add(bossButton).pad(5f);
    buttonsRow.addActor(buttonTable);
    add(buttonsRow).row();
    taskTable = new Table(skin);
    taskTable.top().left();
    taskTable.defaults().pad(5f).expandX().fillX();
    questTable = new Table(skin);
    questTable.top().left();
    questTable.defaults().pad(5f).expandX().fillX();
    bossTable = new Table(skin);
    bossTable.top().left();
    bossTable.defaults().pad(5f).expandX().fillX();
    taskPane = new ScrollPane(taskTable, skin);
    taskPane.setFadeScrollBars(false);
    taskPane.setScrollingDisabled(true, false);
    taskPane.setFlickScroll(true);
    taskPane.setSmoothScrolling(true);
    taskPane.setOverscroll(false, false);
    taskPane.setTouchable(Touchable.enabled);
    questPane = new ScrollPane(questTable, skin);
    questPane.setFadeScrollBars(false);
    questPane.setScrollingDisabled(true, false);
    questPane.setFlickScroll(true);
    questPane.setSmoothScrolling(true);
    questPane.setOverscroll(false, false);
    questPane.setTouchable(Touchable.enabled);
    bossPane = new ScrollPane(bossTable, skin);
    bossPane.setFadeScrollBars(false);
    bossPane.setScrollingDisabled(true, false);
    bossPane.setFlickScroll(true);
    bossPane.setSmoothScrolling(true);
    bossPane.setOverscroll(false, false);
    bossPane.setTouchable(Touchable.enabled);
    // The stack lays the three panes over the same area; visibility alone decides which one is
    // seen.
    Stack s = new Stack();
    s.add(taskPane);
    s.add(questPane);
    s.add(bossPane);
    taskPane.setVisible(true);
    questPane.setVisible(false);
    bossPane.setVisible(false);
    add(s).expand().fill();
    // Fires whenever any tab button changes state, and reads all three checked flags rather than
    // the source actor, so the end state depends only on which buttons are checked.
    ChangeListener change = new ChangeListener()
    {
        @Override
        public final void changed(ChangeEvent event, Actor a)
        {
            // One map serves all branches; each put replaces the selectTable value before its
            // request is sent.
            Map p = new HashMap();
            boolean task = taskButton.isChecked(), quest = questButton.isChecked(), boss = bossButton.isChecked();
            taskPane.setVisible(task);
            questPane.setVisible(quest);
	    bossPane.setVisible(boss);
            if(task)taskPane.setScrollPercentY(0);
            if(quest)questPane.setScrollPercentY(0);
	if(boss)bossPane.setScrollPercentY(0);
            // The selectTable value names the list, e.g. achievement;task, and goes in a change
            // request tagged with the owner's id.
            if(task){p.put("selectTable","achievement;task");
            	MainGame.getInstance().getWorld().send(new ActionRequest(owner.getId(),"change",p));}
            if(quest){p.put("selectTable","achievement;quest");
            	MainGame.getInstance().getWorld().send(new ActionRequest(owner.getId(), "change",p));}
            if(boss){p.put("selectTable","achievement;boss");
        	MainGame.getInstance().getWorld().send(new ActionRequest(owner.getId(), "change",p));}
        }
    };
    taskButton.addListener(change);
    questButton.addListener(change);
    bossButton.addListener(change);
}

/**
 * Called from the owner's create, once the window has its id, so the first request carries it.
 */
final void create()
{
    // Minimum and maximum of one keep exactly one tab checked; the group checks the first button
    // added, firing the change listener and the first task request, so the owner's id must already
    // be set.
    ButtonGroup<TextButton> bg = new ButtonGroup<>();
    bg.setMinCheckCount(1);
    bg.setMaxCheckCount(1);
    bg.add(taskButton);
    bg.add(questButton);
    bg.add(bossButton);
}

@Override
public final void act(float delta)
{
    super.act(delta);
}

/**
 * Rebuilds only the table of the tab checked now, reading its JSON under the key task, quest or
 * boss; a missing key returns early and leaves the old rows in place. Entries are sorted by
 * ascending level before rows are added.
 */
public final void refreshMissions(Packet packet)
{
    if(taskButton.isChecked())
    {
        String json = packet.data.get("task");
        if (json == null) return;
        tasks = StaticTools.getJson().fromJson(QuestProgress[].class, json);
        Arrays.sort(tasks, Comparator.comparingInt(entry -> entry.level));
        taskTable.clear();
        addRow(taskTable, LM.ui("description"), LM.ui("progress"));
        
        for (QuestProgress quest : tasks)
        {
            // Negative progress is shown as 0. Progress 9999 shows finished, a count of 0 shows no
            // progress text, and otherwise e.g. progress 3 with count 10 gives 3 / 10.
            int progress = Math.max(quest.progress, 0);
            String text;
            if(quest.progress == 9999){text="[#30ff00]" + LM.ui("finished");}
            else if(quest.count == 0) text = "";
            else text = progress + " / " + quest.count;
            addLinkRow(taskTable, quest.name, text, quest.description);
        }
        taskTable.invalidateHierarchy();
        taskPane.layout();
        taskPane.setScrollPercentY(0);
    }
    else if(questButton.isChecked())
    {
        String json = packet.data.get("quest");
        if (json == null) return;
        quests = StaticTools.getJson().fromJson(Achievement[].class, json);
        Arrays.sort(quests, Comparator.comparingInt(entry -> entry.level));
        questTable.clear();
        addRow(questTable, LM.ui("description"), LM.ui("progress"));

        for (Achievement quest : quests)
        {
            // Progress of 0 or below shows ? / ?; progress equal to count shows finished, e.g. 4
            // of 4, while 2 of 4 shows 2 / 4 and a value above count prints as is.
            int progress = Math.max(quest.progress, 0);
            String prog = "? / ?";
            if (progress > 0)
            {
                prog = progress + " / " + quest.count;
                if(quest.count == progress)prog="[#30ff00]" + LM.ui("finished");
            }
            addLinkRow(this.questTable, quest.name, prog, LM.questDescs(quest.description));
        }
        questTable.invalidateHierarchy();
        questPane.layout();
        questPane.setScrollPercentY(0);
    }
    else if(bossButton.isChecked())
    {
        	String json = packet.data.get("boss");
            if (json == null) return;
            bosses = StaticTools.getJson().fromJson(QuestProgress[].class, json);
            Arrays.sort(bosses, Comparator.comparingInt(entry -> entry.level));
            // Boss rows have no header; each entry becomes its own framed card with the text on
            // the left and the action button on the right.
            bossTable.clear();
            for (QuestProgress quest : bosses)
            {
                Table boss_main = new Table(skin);
            	boss_main.setBackground(new NinePatchDrawable(skin.getPatch("default-pane")));
            	boss_main.align(Align.left); 
            	
            	// id and actionName are final locals, so the click listener keeps this entry's
            	// values even though bossRow and acceptButton are reassigned on the next loop
            	// turn.
            	final String id = String.valueOf(quest.id);
	        	// start stays the action only for progress -1, where the button keeps its accept
	        	// text.
	        	String action = "start";
	
	        	bossRow = new Table(skin);
	        	bossRow.align(Align.left);
	                acceptButton = new TextButton(LM.ui("accept"), skin);
	            // -1, -2 and 0..9998 can still be started, cancelled or delivered; anything else is finished
	            if(quest.progress==-1 || quest.progress==-2 || (quest.progress>=0 && quest.progress<9999))
	            {
	            	// Deliver applies to -2 or once progress reaches count, e.g. 5 of 5; any other
	            	// progress from 0 up, e.g. 3 of 5 or 0 of 5, offers cancel.
	            	if(quest.progress==-2 || (quest.progress>0 && quest.progress>=quest.count))
	            	{
	            		action="deliver";
	            		acceptButton.setText(LM.ui("deliver"));
	            	}
	            	else if(quest.progress>=0)
	            	{
	            		acceptButton.setText(LM.ui("cancel"));
	            		action="cancel";
	            	}
	            	final String actionName = action;
	    	        if(!acceptButton.isDisabled())
	    	        {
	    	            acceptButton.addListener(new ClickListener()
	    	            {
	    	                @Override
	    	                public final void clicked(InputEvent event, float x, float y)
	    	                {
    	                		// A fresh dialog is built per click; the message key follows the
    	                		// action: cancelMissionsMsg, deliverMissionsMsg, or goMissionsMsg
    	                		// for start.
    	                		ConfirmMissionDialog cmd = new ConfirmMissionDialog(MissionPanel.this,LM.ui("goMissionsTitle"), MainGame.getInstance().getSkin(),"dialog",id,actionName);
    	                		String key = "goMissionsMsg";
    	                		if(actionName.equals("cancel"))key = "cancelMissionsMsg";
    	                		else if(actionName.equals("deliver"))key = "deliverMissionsMsg";
    	                		Label message = new Label(LM.ui(key), MainGame.getInstance().getSkin());
    	                		message.setWrap(true);
    	                		message.setAlignment(Align.center);
    	                		cmd.getContentTable().add(message).width(500f);
    	                		QuickUi.addCloseButtonToWindow(cmd);
    	                		// Yes yields true and sends the action; no, Enter and Escape all
    	                		// yield false, so the keyboard can only decline.
    	                		cmd.button(LM.ui("yes"), true);
	    	                	cmd.button(LM.ui("no"), false);
	    	                	cmd.key(Input.Keys.ENTER, false);
	    	                	cmd.key(Input.Keys.ESCAPE, false);
	    	            		cmd.show(getStage());
	    	            		// On mobile the dialog takes the owner's scale, which needs
	    	            		// transform on to render, and is centred, e.g. a 600-wide dialog
	    	            		// on a 1280-wide screen sits at x = 340.
	    	            		if (MainGame.mobile)
	    	            	    {
	    	        	    		cmd.setTransform(true);
	    	        	    		cmd.setOrigin(Align.center);
	    	        	    		cmd.setScale(owner.getScaleX(), owner.getScaleY());
	    	        	    		cmd.setPosition(Gdx.graphics.getWidth() / 2 - cmd.getWidth()/2, Gdx.graphics.getHeight() / 2 - cmd.getHeight() / 2);
	    	            	    }
	    	                	
	    	                	
	    	                    super.clicked(event, x, y);
	    	                }
	    		        	
	    	            });
	    	        }
	            }
	            else
	            {
	            	// Such entries get a disabled button labelled finished with no click listener.
	            	acceptButton.setDisabled(true);
	            	acceptButton.setText(LM.ui("finished"));
	            }
	            Label label = new Label("Mob: "+quest.name+"\n"+quest.description, skin, "small");
	            label.setAlignment(Align.left, Align.left);
	            bossRow.add(label).padLeft(5).width(540).pad(8).left();
	            // Same progress text rule as quests, so a boss at -1 or -2 shows ? / ?.
	            int progress = Math.max(quest.progress, 0);
	            String prog = "? / ?";
	            if (progress > 0)
	            {
	                prog = progress + " / " + quest.count;
	                if(quest.count == progress)prog="[#30ff00]" + LM.ui("finished");
	            }
	            label = new Label(prog, skin, "small");
	            label.setAlignment(Align.right);
	            bossRow.add(label).width(80).right().padRight(25);
	            bossRow.row(); 
	            boss_main.add(bossRow).pad(10).left().width(670);
	            boss_main.add(acceptButton).padRight(20);
	            bossTable.add(boss_main).width(840).height(70).pad(3).center();
	            bossTable.row();
            }
        }
}

/**
 * Adds the yellow header row; its progress column uses the same 80 width and 12 right pad as
 * addLinkRow, so headers line up with values.
 */
private void addRow(Table table, String descr, String progress)
{
    Label col2, col3;
    (col2 = new Label(descr, skin, "default")).setAlignment(Align.left);
    col2.setColor(Color.YELLOW);
    (col3 = new Label(progress, skin, "default")).setAlignment(Align.right);
    col3.setColor(Color.YELLOW);
    table.add(col2).expandX().fillX().padBottom(5);
    table.add(col3).width(80).right().padRight(12).padBottom(5);
    table.row();
}

/**
 * Sends the given action (start, cancel or deliver from the confirm dialog) for one mission id,
 * under the owner window's id.
 */
public final void sendAction(String id, final String action)
{
	Map p = new HashMap();
	p.put("id"	, ""+id);
    MainGame.getInstance().getWorld().send(new ActionRequest(owner.getId(), action, p));
}

/**
 * Adds a row whose wrapped, blue name opens a scrollable description dialog on click, with a
 * right-aligned progress label in the second column.
 */
private void addLinkRow(Table table, String name, String progress, final String description)
{
    Label label = new Label(name, skin, "small");
    label.setWrap(true);
    label.setAlignment(Align.left);
    label.setColor(0.4f, 0.6f, 1, 1);
    // The hand cursor shows while the pointer moves over the name and reverts to the arrow on
    // exit; mouseMoved returns false, so it does not mark the event handled.
    label.addListener(new ClickListener()
    {
        @Override
        public final void clicked(InputEvent event, float x, float y)
        {
            MissionMessageDialog msg = new MissionMessageDialog(MissionPanel.this,name, skin);
            Label message = new Label(description != null ? description : LM.ui("no_description"), skin, "default");
            message.setWrap(true);
            message.setAlignment(Align.topLeft);
            message.setWidth(460);
            ScrollPane pane = new ScrollPane(message, skin);
            pane.setFadeScrollBars(false);
            pane.setScrollingDisabled(true, false);
            msg.getContentTable().add(pane).width(480).height(200).pad(10);
            msg.button("OK");
            msg.show(owner.getStage());
            if (MainGame.mobile) 
    	    {
	    		msg.setTransform(true);
	    		msg.setOrigin(Align.center);
	    		msg.setScale(owner.getScaleX(), owner.getScaleY());
	    		msg.setPosition(Gdx.graphics.getWidth() / 2 - msg.getWidth()/2, Gdx.graphics.getHeight() / 2 - msg.getHeight() / 2);
    	    }
        }

        @Override
        public final boolean mouseMoved(InputEvent event, float x, float y)
        {
            Gdx.graphics.setSystemCursor(Cursor.SystemCursor.Hand);
            return false;
        }

        @Override
        public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
        {
            Gdx.graphics.setSystemCursor(Cursor.SystemCursor.Arrow);
        }
    });
    Label progressLabel;
    (progressLabel = new Label(progress, skin, "small")).setAlignment(Align.right);
    table.add(label).expandX().fillX().minHeight(25);
    table.add(progressLabel).width(80).right().padRight(12);
    table.row();
}
}
