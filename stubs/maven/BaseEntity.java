package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mmorpg.helmo.tools.StaticTools;
import com.mmorpg.helmo.tools.mechanic.pathfinding.Path;

/**
 * Stand-in for the game client's character base (host class): players and creatures. It joins the
 * lifecycle names its subclasses use to GameEntity's (init to initialize, loadConfig to
 * loadProperties, draw to renderBody, unregister to dispose) and keeps the route, the target, the
 * selection, the vitals, the vocation, the outfit and the mount.
 */
public class BaseEntity extends GameEntity implements Pawn {
	public String sku = "";
	public int moveDirection = -1;
	public int prevTileX, prevTileY;
	public float diagonalFactor = (float) Math.sqrt(2);
	public Path route;
	public boolean frozen;
	public float mana, maxMana, experience, maxExperience, minExperience;
	private String vocation = "0";
	private String outfit = "citizen|false";
	private int[] outfitParts = new int[5];
	private Mount equippedMount;
	private GameEntity target, selected, followTarget;

	public void init(Attributes attributes, GameMap map, EntityType type) {
		initialize(attributes, map, type);
		loadLook(attributes);
	}

	public void unregister() {
	}

	@Override
	public void dispose() {
		super.dispose();
		unregister();
	}

	@Override
	public void loadProperties(Attributes attributes) {
		super.loadProperties(attributes);
		loadConfig(attributes);
	}

	public void loadConfig(Attributes attributes) {
		level = attributes.getInt("level", level);
		loadLook(attributes);
	}

	private void loadLook(Attributes attributes) {
		vocation = attributes.getString("vocation", vocation);
		outfit = attributes.getString("outfit", outfit);
		outfitParts = attributes.getObject("outfitParts", outfitParts, int[].class);
		if (attributes.doesPropertyExist("mount")) {
			equippedMount = new Mount();
			equippedMount.id = attributes.getString("mount", "");
		}
	}

	@Override
	protected void renderBody(SpriteBatch batch) {
		draw(batch);
	}

	protected void draw(SpriteBatch batch) {
	}

	public void resetIdle() {
	}

	public boolean isMoving() {
		return false;
	}

	public void reset() {
	}

	public float getSpeed() {
		return getDefinition().getSpeed();
	}

	public boolean isControllable() {
		return false;
	}

	@Override
	public boolean isLiving() {
		return true;
	}

	@Override
	public boolean isCollidable() {
		return true;
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	@Override
	public boolean showsExtraInfo() {
		return true;
	}

	@Override
	public String getSubtitle() {
		return String.valueOf(level);
	}

	/**
	 * Plans an A* route to the tile, which the character then walks one step at a time; target is
	 * the entity it goes to, if any.
	 */
	@Override
	public void moveTo(int x, int y, GameEntity target) {
		followTarget = target;
		route = getLocation().getMap().pathFinder.findPath(this, tileX, tileY, x, y);
	}

	/**
	 * The direction of one step from (x1, y1) towards (x2, y2), y growing upward; null when equal.
	 */
	public final Direction getDirectionTo(int x1, int y1, int x2, int y2) {
		int dx = Integer.signum(x2 - x1), dy = Integer.signum(y2 - y1);
		if (dx == 0 && dy == 0) return null;
		if (dx == 0) return dy > 0 ? Direction.UP : Direction.DOWN;
		if (dy == 0) return dx > 0 ? Direction.RIGHT : Direction.LEFT;
		if (dy > 0) return dx > 0 ? Direction.UP_RIGHT : Direction.UP_LEFT;
		return dx > 0 ? Direction.DOWN_RIGHT : Direction.DOWN_LEFT;
	}

	@Override
	public GameEntity getTarget() {
		return target;
	}

	public final GameEntity getFollowTarget() {
		return followTarget;
	}

	public final void giveUpTarget() {
		followTarget = null;
		target = null;
	}

	public final void clearTarget() {
		target = null;
	}

	public final void setCombatTarget(GameEntity target) {
		this.target = target;
	}

	public final void setSelection(GameEntity selected) {
		this.selected = selected;
	}

	public final GameEntity getSelected() {
		return selected;
	}

	/**
	 * 1 while a combat target is set.
	 */
	public final int getSelectMode() {
		return target != null ? 1 : 0;
	}

	/**
	 * The mana, under the name the bot's player wrapper reads it by.
	 */
	public final float getCurrentHealth() {
		return mana;
	}

	public final float getCurrentMaxHealth() {
		return maxMana;
	}

	public final float getMana() {
		return mana;
	}

	public final float getMaxMana() {
		return maxMana;
	}

	public final float getExperience() {
		return experience;
	}

	/**
	 * The experience at which the current level starts.
	 */
	public final float getLevelExperience() {
		return minExperience;
	}

	/**
	 * The experience at which the next level starts.
	 */
	public final float getNextLevelExperience() {
		return maxExperience;
	}

	/**
	 * The vocation's number, as the "voc-N" icons name it.
	 */
	public final String getVocation() {
		return vocation;
	}

	/**
	 * The worn outfit as "id|addon".
	 */
	public final String getOutfitKey() {
		return outfit;
	}

	public final String getOutfitName() {
		return outfit.split("\\|")[0];
	}

	public final OutfitEntry getOutfit() {
		OutfitEntry entry = new OutfitEntry();
		entry.id = getOutfitName();
		return entry;
	}

	/**
	 * The palette index (StaticTools.COLORS) of each outfit part: head, armor, legs, boots, details.
	 */
	public final int[] getOutfitParts() {
		return outfitParts;
	}

	public final Color[] getOutfitColors() {
		Color[] colors = new Color[outfitParts.length];
		for (int i = 0; i < colors.length; i++) colors[i] = StaticTools.COLORS[outfitParts[i]];
		return colors;
	}

	/**
	 * Null while the character rides no mount.
	 */
	public final Mount getEquippedMount() {
		return equippedMount;
	}
}
