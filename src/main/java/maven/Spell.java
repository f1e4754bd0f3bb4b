/*
 * Enumerates the spells, and each constant reads its stats from a JSON file when the enum class
 * initializes. A static block then indexes all constants by key, and separately indexes those
 * whose type is "1". loadIcons needs the MainGame instance, and fills each spell's icon frames
 * from spells/<key>/icon.png when that file exists. getIcon falls back to a shared invalid-texture
 * region.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import java.util.HashMap;

public enum Spell {
	SHOT_PHYSICAL("attack/"), 
	STRONG_SHOT_PHYSICAL("attack/"),
	SHOT_FIRE("attack/"), 
	SHOT_ICE("attack/"), 
	SHOT_HOLY("attack/"), 
	SHOT_ENERGY("attack/"), 
	SHOT_EARTH("attack/"), 
	HEAD_SHOT("attack/"),
	SHOT_DEATH("attack/"), 
	STRONG_HEAD_SHOT("attack/"),
	BEAR_CUT("attack/"),
	ENERGY_WAVE("attack/"),
	DEATH_WAVE("attack/"),
	FIRE_WAVE("attack/"),
	ICE_WAVE("attack/"),
	EARTH_WAVE("attack/"),
	HOLY_DESTRUCTION("attack/"),
	AREA_PHYSICAL("attack/"),
	AREA_PHYSICAL_GRAN("attack/"),
	STRONG_AREA_PHYSICAL("attack/"),
	AREA_FIRE("attack/"),
	AREA_ICE("attack/"),
	AREA_EARTH("attack/"),
	AREA_ENERGY("attack/"),
	AREA_DEATH("attack/"),
	GROUND_SHAKER("attack/"),
	BURST_ICE("attack/"),
	BURST_TERRA("attack/"),
	BURST_FIRE("attack/"),
	BURST_ENERGY("attack/"),
	GREAT_DEATH_BEAM("attack/"),
	GREAT_DEATH_CURRENT("attack/"),
	FRONT_PHYSICAL("attack/"),
	AMP_KOR("attack/"),
	DIVINE_RAIN("attack/"),
	ETHEREAL_RAIN("attack/"),
	GREAT_GLACIER_CURRENT("attack/"),
	SUDEN_DEATH("runes/attack/"),
	GREAT_FIREBALL("runes/attack/"),
	GREAT_ICEBALL("runes/attack/"),
	GREAT_HOLYBALL("runes/attack/"),
	GREAT_PHYSICALBALL("runes/attack/"),
	FIRE_FIELD("runes/attack/"),
	GREAT_ENERGYBALL("runes/attack/"),
	GREAT_EARTHBALL("runes/attack/"),
	EXPLOSIVE("runes/attack/"),
	MAGIC_WALL("runes/suport/"),
	PARALIZE("runes/suport/"),
	DESTROY_FIELD("runes/suport/"),
	HEDGE("runes/suport/"),
	ULTIMATE_HEALING("runes/healing/"),
	ULTIMATE_MANA("runes/healing/"),
	SUDEN_DEATH_RUNE("runes/suport/create/"),
	MAGIC_WALL_RUNE("runes/suport/create/"),
	HEDGE_RUNE("runes/suport/create/"),
	GREAT_FIREBALL_RUNE("runes/suport/create/"),
	GREAT_HOLYBALL_RUNE("runes/suport/create/"),
	GREAT_ICEBALL_RUNE("runes/suport/create/"),
	FIRE_FIELD_RUNE("runes/suport/create/"),
	GREAT_ENERGYBALL_RUNE("runes/suport/create/"),
	GREAT_EARTHBALL_RUNE("runes/suport/create/"),
	PARALIZE_RUNE("runes/suport/create/"),
	DESTROY_FIELD_RUNE("runes/suport/create/"),
	LIGHT_HEALING("healing/"),
	INTENSE_HEALING("healing/"),
	HEAL_FRIEND("healing/"),
	HEAL_FRIEND_AREA("healing/"),
	WOUND_CLEANSING("healing/"),
	DIVINE_HEALING("healing/"),
	GREAT_HEALING("healing/"),
	FAIR_WOUND_CLEANSING("healing/"),
	RESTORATION("healing/"),
	INTENSE_WOUND_CLEANSING("healing/"),
	MANA_SHIELD("suport/"), 
	BLOOD_RAGE("suport/"), 
	BLOOD_DEFENSE("suport/"), 
	BLOOD_SHOOTER("suport/"), 
	CHALLENGE("suport/"), 
	CHALLENGE_FORCE("suport/"), 
	RUN_MORE("suport/"), 
	RUN_MUCH_MORE("suport/"), 
	FIND_PERSON("suport/"), 
	REMOVE_MANA_SHIELD("suport/");
	
	
	public String key;
	public String group;
	public String enumName;

	private String type;

	public int mana;
	public int level;
	private int magic;
	private int range;
	public int soulPoints;
	private int cooldown;
	private int groupCooldown;
	private int[] vocations;

	private boolean target;
	public boolean hasArgs;
		
	private TextureRegion[][] frames;
	private static TextureRegion invalidIcon = null;
	private static int tileSize = 16;
	
	/**
	 * The JSON path is the prefix plus the lowercased constant name, e.g. GREAT_FIREBALL with
	 * "runes/attack/" reads shared/spells/runes/attack/great_fireball.json.
	 */
	Spell(String prefix) {
		Json json = new Json();
		key = this.name().toLowerCase();
		enumName = this.name();
		Spell2 spell = null;
		try{
			spell = (Spell2) json.fromJson(ClassReflection.forName("maven.Spell2"), Gdx.files.internal("shared/spells/"+prefix+key+".json").readString());
		}catch (ReflectionException e) {
		}
		
		this.group = spell.group;
		this.type = spell.type;
		this.mana = spell.mana;
		this.level = spell.level;
		this.magic = spell.magic;
		this.range = spell.range;
		this.target=spell.target;
		this.hasArgs=spell.args;
		this.soulPoints=spell.soulpoints;
		this.cooldown=spell.cooldown;
		this.groupCooldown=spell.groupcooldown;
		this.vocations=spell.vocations;
	}	
	
	/**
	 * These maps are declared after the constants, so they and the static block below are set up
	 * only once every constructor has run. A constructor cannot reach them.
	 */
	private static HashMap<String, Spell> byKey = new HashMap<String, Spell>();
	private static HashMap<String, Spell> typeOneByKey = new HashMap<String, Spell>();
	static {
		for (Spell spell : values()) {
			byKey.put(spell.key, spell);
			// type is compared as a string, so only exactly "1" lands in typeOneByKey.
			if (spell.type.equals("1")) {
				typeOneByKey.put(spell.key, spell);
			}
		}
	}
	
	
	@Override
	public final String toString() {
		// This returns the lowercased key, not the constant name, which enumName keeps.
		return key;
	}
	
	
	public static void loadIcons() {
		for (Spell spell : Spell.values()) {
			//Icons
			FileHandle fileHandle = Gdx.files.internal("spells/" + spell.key + "/icon.png");
			if (fileHandle.exists()) {
				Texture sheet = new Texture(fileHandle);
				// Linear filtering is set only when the smooth preference is on; otherwise the
				// texture keeps its default filter.
				if (MainGame.getInstance().getPrefs().getSmooth()) {
					sheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				}
				// The sheet is cut into 16-by-16 regions, and getIcon returns only the top-left
				// one.
				spell.frames = TextureRegion.split(sheet, tileSize, tileSize);
			}
			
			//Invalid icon
			if (invalidIcon == null) {
				// invalidIcon is created on the first loop pass and then shared by every spell
				// that has no frames.
				invalidIcon = new TextureRegion(MainGame.getInstance().getAssets().getTexture("invalid"));
			}
		}
	}

	/**
	 * Lookup is by lowercased key, so fromKey("shot_fire") finds SHOT_FIRE while
	 * fromKey("SHOT_FIRE") returns null.
	 */
	public static Spell fromKey(String key) {
		return byKey.get(key);
	}
	
	/**
	 * This returns invalidIcon when frames is null. That covers spells with no icon file, and any
	 * call before loadIcons, when invalidIcon is itself still null.
	 */
	public final TextureRegion getIcon(int level) {
		return frames == null ? invalidIcon : frames[0][0];
	}
}
