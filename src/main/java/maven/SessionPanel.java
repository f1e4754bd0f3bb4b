/*
 * Shows hunting session statistics in four scrollable sections: status, looted items, killed
 * monsters and used supplies. setData parses the packet's "session" JSON into Statistics, clears
 * each section table and refills it; status rows go through addRow and item counts through
 * fillTable, both sorted by descending value and colored with libGDX color markup tags. The
 * "create new" button sends a "new" action and refreshes the outfit data, and the panel is
 * refilled only when setData is called.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionPanel extends Table {
   private final BaseWindow owner;
   private final Skin skin;
   /**
    * The four content tables are created once and cleared on every setData, so rows never pile up.
    */
   private final Table statusTable = new Table();
   private final Table lootTable = new Table();
   private final Table monsterTable = new Table();
   private final Table suppliesTable = new Table();
   private Statistics session;

   public SessionPanel(MainMenuWindow owner, Skin skin) {
      this.owner = owner;
      this.skin = skin;
      TextButton newSessionButton = new TextButton(LM.ui("createNew"), skin);
      newSessionButton.addListener(new ClickListener() {
         public void clicked(InputEvent event, float x, float y) {
            String id = owner.getId();
            // Sends an empty data map with the owning window's id.
            MainGame.getInstance().getWorld().send(new ActionRequest(id, "new", new HashMap<>()));
            MainGame.getInstance().getServer().getOutfits().refresh();
            super.clicked(event, x, y);
         }
      });
      this.add(newSessionButton).pad(5.0F).row();
      Table sectionRow = new Table(skin);
      sectionRow.top().left();
      sectionRow.add(this.createSection("Status:", this.statusTable)).pad(2.0F).width(250.0F).height(360.0F);
      sectionRow.add(this.createSection("Looted Items:", this.lootTable)).pad(2.0F).width(250.0F).height(360.0F);
      sectionRow.add(this.createSection("Killed Monsters:", this.monsterTable)).pad(2.0F).width(250.0F).height(360.0F);
      sectionRow.add(this.createSection("Used Supplies:", this.suppliesTable)).pad(2.0F).width(250.0F).height(360.0F);
      ScrollPane scrollPane = new ScrollPane(sectionRow, skin);
      scrollPane.setFadeScrollBars(false);
      // The outer pane scrolls horizontally only; each section scrolls on its own.
      scrollPane.setScrollingDisabled(false, true);
      scrollPane.setOverscroll(false, false);
      scrollPane.setForceScroll(false, false);
      this.add(scrollPane).width(900.0F).height(410.0F);
      this.pack();
   }

   /**
    * Wraps content in a titled, textbox-framed container whose inner pane fills the space below
    * the header.
    */
   private Table createSection(String title, Table content) {
      Table container = new Table(this.skin);
      container.setBackground(new NinePatchDrawable(this.skin.getPatch("textbox")));
      Label header = new Label(title, this.skin, "small");
      container.add(header).pad(2.0F).width(180.0F).row();
      ScrollPane scrollPane = new ScrollPane(content, this.skin);
      scrollPane.setFadeScrollBars(false);
      scrollPane.setScrollingDisabled(false, false);
      content.top().left();
      container.add(scrollPane).expand().fill();
      return container;
   }

   public void setData(Packet packet) {
      String json = packet.data.get("session");
      if (json == null) {
         return;
      }

      this.session = StaticTools.getJson().fromJson(Statistics.class, json);
      this.statusTable.clear();
      // Elapsed session time in milliseconds, taken from the init field.
      this.addRow(this.statusTable, "Session", StaticTools.millisToHMS(System.currentTimeMillis() - this.session.init));
      // Whole minutes; anything under 60 seconds gives 0.
      long timeInMinutes = (System.currentTimeMillis() - this.session.init) / 60000L;
      this.addRow(this.statusTable, "XP Gain:", formatValue(String.format("%,d", this.session.exp)));
      // Hourly rate from whole minutes: 12,000 XP in 30 minutes shows 24,000; under a minute the
      // raw XP is shown.
      this.addRow(this.statusTable, "XP/H:", formatValue(String.format("%,d",
              timeInMinutes > 0L ? this.session.exp * 60L / timeInMinutes : this.session.exp)));
      this.addRow(this.statusTable, "Gold:", formatValue(String.format("%,d", this.session.gold)));
      this.addRow(this.statusTable, "Damage:", formatValue(String.format("%,d", this.session.damage)));
      this.statusTable.row();
      Map<String, Long> damageData = Map.of(
              "Physical:", this.session.physical,
              "Fire:", this.session.fire,
              "Ice:", this.session.ice,
              "Holy:", this.session.holy,
              "Death:", this.session.death,
              "Earth:", this.session.earth,
              "Energy:", this.session.energy,
              "Mana D:", this.session.mana,
              "Life D:", this.session.life
      );
      // Share of the total damage per damage type
      sortByValue(damageData).forEach((name, value) -> {
         // Integer percent of total damage, rounded down: 250 of 1,000 gives 25%.
         String formattedValue = value > 0 ? (value * 100 / this.session.damage) + "%" : "0%";
         this.addRow(this.statusTable, name, formatValue(formattedValue));
      });
      this.addRow(this.statusTable, "", "");
      this.addRow(this.statusTable, "Loot:", formatValue(String.format("%,d", this.session.income)));
      this.addRow(this.statusTable, "Supplies:", formatValue(String.format("%,d", this.session.expense)));
      // Negative balances show in red, others in gold.
      Long balance = this.session.income - this.session.expense;
      String balanceText = balance < 0L
              ? "[#ff3030]" + String.format("%,d", balance)
              : "[#ffd700]" + String.format("%,d", balance);
      this.addRow(statusTable, "Balance:", balanceText);

      this.fillTable(this.lootTable, this.session.itemQtde);
      this.fillTable(this.monsterTable, this.session.mobQtde);
      this.fillTable(this.suppliesTable, this.session.suppliesQtde);
   }

   /**
    * Each key is converted by UpperCaseWords with "_" and cut to 13 characters, with the count
    * right-aligned beside it.
    */
   private void fillTable(Table table, Map<String, Long> data) {
      table.clear();
      sortByValue(data).forEach((key, value) -> {
         String formattedKey = StaticTools.UpperCaseWords(key, "_");
         if (formattedKey.length() > 13) {
            formattedKey = formattedKey.substring(0, 13);
         }
         Label keyLabel = new Label(formattedKey, this.skin, "small");
         keyLabel.setAlignment(Align.left);
         Label valueLabel = new Label(formatValue(value), this.skin, "small");
         valueLabel.setAlignment(Align.right);
         table.add(keyLabel).padLeft(2.0F).width(130.0F);
         table.add(valueLabel).padLeft(2.0F).width(55.0F);
         table.row();
      });
   }

   /**
    * Two fixed 95-wide columns: title left-aligned, value right-aligned.
    */
   private void addRow(Table table, String title, String value) {
      Label titleLabel = new Label(title, this.skin, "small");
      titleLabel.setAlignment(Align.left);
      Label valueLabel = new Label(value, this.skin, "small");
      valueLabel.setAlignment(Align.right);
      table.add(titleLabel).padLeft(2.0F).width(95.0F);
      table.add(valueLabel).padLeft(2.0F).width(95.0F);
      table.row();
   }

   /**
    * Prefixes the green color markup tag.
    */
   private static String formatValue(Object value) {
      return "[#30ff00]" + value;
   }

   // Entries ordered by descending value
   private static LinkedHashMap<String, Long> sortByValue(Map<String, Long> map) {
      // Equal values keep the source map's iteration order, which for Map.of and HashMap is
      // unspecified; the LinkedHashMap holds the sorted order for forEach.
      return map.entrySet().stream()
              .sorted((e1, e2) -> Long.compare(e2.getValue(), e1.getValue()))
              .collect(LinkedHashMap::new, (m, e) -> m.put(e.getKey(), e.getValue()),
                      HashMap::putAll);
   }
}
