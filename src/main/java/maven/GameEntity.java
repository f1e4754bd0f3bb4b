/*
 * Base for world entities. It holds the location, type definition, health, animation, footsteps
 * and a list of pluggable modules, and it draws itself with lights, selection marks, tint flashes,
 * a health bar and a name. initialize must run before rendering or placement, because it creates
 * the location, animator, footstep player and name layout that later methods use. Each update
 * advances the animator, every module and the flash countdown, and renderObject then lets modules
 * replace or decorate the body. loadProperties merges later attribute updates into the same state
 * and passes them on to the modules.
 */
package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.mmorpg.helmo.tools.Location;
import com.mmorpg.helmo.tools.ShaderManager;
import com.mmorpg.helmo.tools.StaticTools;
import com.mmorpg.helmo.tools.rendering.RenderableGameWorldObject;

import java.util.ArrayList;

public abstract class GameEntity implements RenderableGameWorldObject {
   protected String name;
   private String id;
   protected Location location;
   private EntityType definition;
   protected EntityType spriteDefinition;
   protected int style;
   protected EntityAnimator animator;
   /**
    * Modules run in list order for update, rendering, property loading and actions, and every hook
    * loop visits all of them.
    */
   protected ArrayList<EntityModule> modules;
   protected boolean highlighted;
   /**
    * Created in initialize and added to FootstepPlayer's shared list. dispose releases it.
    */
   protected FootstepPlayer footsteps;
   protected float health;
   protected float maxHealth;
   /**
    * Seconds left of the hurt or heal tint. loadProperties sets it to 0.2, and update counts it
    * down to 0 without going below.
    */
   protected float flashTimer;
   /**
    * Chooses a red tint (true) or a green tint (false) for the first half of a flash.
    */
   private boolean flashHurt;
   private float angle;
   private BitmapFont nameFont;
   private GlyphLayout nameLayout;
   public boolean moved;
   public boolean active;
   private long lastMoveTime;
   public boolean blocked;
   public boolean hidden;
   public int priority;
   public boolean stunned;
   public boolean visible;
   public String type;
   public int level;
   public boolean dead;
   private boolean solid;
   public int stepCount;
   public boolean touchingTrigger;
   /**
    * Tile coordinates. They stay at -1 until teleport, placeAt or resetPlayer sets them, and
    * moveTo leaves them unchanged.
    */
   public int tileX;
   public int tileY;
   private ArrayList<Vector2> waypoints;
   public ArrayList<StatusEffect> effects;
   public Vector2 gridTile;
   public float verticalOffset;
   private long lastUpdateTime;

   public GameEntity() {
      this.highlighted = false;
      this.flashTimer = 0.0F;
      this.angle = 0.0F;
      this.moved = false;
      this.active = true;
      this.lastMoveTime = 0L;
      this.blocked = false;
      this.hidden = false;
      this.priority = 0;
      this.stunned = false;
      this.type = "";
      this.level = 0;
      this.solid = false;
      this.stepCount = 0;
      this.tileX = -1;
      this.tileY = -1;
      this.gridTile = null;
      this.verticalOffset = 0.0F;
      this.lastUpdateTime = 0L;
      this.modules = new ArrayList<EntityModule>();
      this.waypoints = new ArrayList<Vector2>();
      this.effects = new ArrayList<StatusEffect>();
      this.gridTile = new Vector2(0.0F, 0.0F);
   }

   /**
    * Missing keys fall back to the given defaults. health and maxHealth both default to the type's
    * maximum health, so an entity spawned without them starts at full health.
    */
   public void initialize(final Attributes properties, final GameMap map, final EntityType type) {
      this.id = properties.id;
      this.name = properties.name;
      this.definition = type;
      this.style = properties.getInt("sty", 0);
      this.angle = properties.getFloat("ang", 0.0f);
      this.dead = properties.getBoolean("dead", false);
      this.visible = properties.getBoolean("vis", true);
      this.solid = properties.getBoolean("hard", true);
      this.stunned = properties.getBoolean("stu", false);
      this.type = properties.getString("ty", "");
      this.health = properties.getFloat("heal", type.getMaxHealth());
      this.maxHealth = properties.getFloat("mHeal", type.getMaxHealth());
      final PointData point = properties.getObject("pos", new PointData(), PointData.class);
      // dir is an index into Direction.values() and must be within the enum's range, or the lookup
      // throws. pos defaults to a new PointData.
      this.location = new Location(map, new Vector2(point.x, point.y), Direction.values()[properties.getInt("dir", 0)]);
      this.animator = new EntityAnimator(this, properties);
      // Starts with the empty sound, so it is silent. Its constructor adds it to FootstepPlayer's
      // shared list, so each initialize call registers one more player.
      this.footsteps = new FootstepPlayer(this, "");
      this.nameFont = MainGame.getInstance().getFonts().getFontNickName();
      // The scale is set before the layout is built from the name, so the measured width reflects
      // the 0.55 scale.
      this.nameFont.getData().setScale(0.55f, 0.55f);
      this.nameLayout = new GlyphLayout(this.nameFont, this.name);
      this.gridTile = new Vector2(0.0f, 0.0f);
      this.spriteDefinition = null;
      // A separate sprite type is loaded only when spt is non-empty. getScreenX and getScreenY
      // then take their offsets from it instead of from the main definition.
      final String spriteName = properties.getString("spt", "");
      if (!spriteName.equals("")) {
         this.spriteDefinition = EntityType.fromName(spriteName);
      }
      // Runs last, once the animator exists and the definition is set.
      this.animator.setAnimation("default");
   }

   /**
    * Draws in a fixed order: light contribution, selection and route markers, the tinted body with
    * module hooks, and then the health bar and name unless the UI is hidden. The shader state is
    * saved before tinting and restored after the body and modules draw.
    */
   @Override
   public void renderObject(final SpriteBatch batch) {
      // A visible, non-stunned entity adds a light of radius 60, offset 8 pixels on both axes,
      // when ambient lights are on and it has one. It then goes on to be drawn.
      if (this.isVisible() && !this.isStunned()) {
         if (MainGame.getInstance().getPrefs().getAmbientLights() && this.hasAmbientLight()) {
            MainGame.getInstance().getLights().arrayLights.add(new Light(this.location.getX() + 8.0f, this.location.getY() + 8.0f, 60, false));
         }
      }
      else if (this.isStunned() && MainGame.getInstance().getPrefs().getAmbientLights()) {
         // A stunned LightEntity only adds its light when lit, and the return means it is never
         // drawn.
         if (this instanceof LightEntity) {
            final LightEntity light = (LightEntity)this;
            if (light.isLit()) {
               MainGame.getInstance().getLights().arrayLights.add(new Light(this.location.getX() + 8.0f, this.location.getY() + 8.0f, light.getRadius(), light.flicker));
            }
            return;
         }
         // Any other stunned entity that reaches this point is cast to TorchEntity, so it has to
         // be one. After its light is added it falls through and is drawn.
         final TorchEntity torch = (TorchEntity)this;
         if (torch.isBurning()) {
            MainGame.getInstance().getLights().arrayLights.add(new Light(this.location.getX() + 8.0f, this.location.getY() + 8.0f, torch.radius, torch.flicker));
         }
      }
      else if (!(this instanceof TorchEntity) && !this.name.equals(MainGame.getInstance().getServer().getPlayer().name)) {
         return;
      }
      // The selected entity gets the Select marker when select mode is 1 and it shows extra info,
      // and the blank texture otherwise.
      if (this == this.location.getWorld().getPlayer().getSelected()) {
         if (this.location.getWorld().getPlayer().getSelectMode() == 1 && this.showsExtraInfo()) {
            batch.draw(MainGame.getInstance().getAssets().getTexture("Select"), this.location.getX(), this.location.getY());
         }
         else {
            batch.draw(MainGame.getInstance().getAssets().getTexture("blank"), this.location.getX(), this.location.getY());
         }
      }
      // Marks the last route step. Its tile coordinates are shifted left by 4, which multiplies
      // them by 16, so tile (3, 5) draws at pixel (48, 80). This runs for every rendered entity,
      // not only the player.
      if (this.location.getWorld().getPlayer().route != null && this.location.getWorld().getPlayer().route.getLength() > 0) {
         batch.draw(MainGame.getInstance().getAssets().getTexture("Select"), this.location.getWorld().getPlayer().route.getX(this.location.getWorld().getPlayer().route.getLength() - 1) << 4, this.location.getWorld().getPlayer().route.getY(this.location.getWorld().getPlayer().route.getLength() - 1) << 4);
      }
      MainGame.getInstance().getShaders().save();
      // A flash that starts at 0.2 tints red or green while the timer is above 0.1, and white for
      // its last 0.1 seconds. With no flash, the player's current target is tinted red when target
      // highlighting is on.
      if (this.flashTimer > 0.0f && this.flashTimer <= 0.1f) {
         MainGame.getInstance().getShaders().applyShader(batch, ShaderManager.ShaderType.WHITE);
      }
      else if (this.flashTimer > 0.0f) {
         if (this.flashHurt) {
            MainGame.getInstance().getShaders().applyShader(batch, ShaderManager.ShaderType.RED);
         }
         else {
            MainGame.getInstance().getShaders().applyShader(batch, ShaderManager.ShaderType.GREEN);
         }
      }
      else {
         final GameEntity target = this.location.getWorld().getPlayer().getTarget();
         if (MainGame.getInstance().getPrefs().getHighLightTarget() && this == target) {
            MainGame.getInstance().getShaders().applyShader(batch, ShaderManager.ShaderType.RED);
         }
      }
      // Every module's preRender runs. Once one returns true, later modules are told so, and the
      // animator and renderBody are both skipped.
      boolean renderedCustom = false;
      for (final EntityModule module : this.modules) {
         if (module.preRender(batch, renderedCustom)) {
            renderedCustom = true;
         }
      }
      if (!renderedCustom) {
         this.animator.render(batch);
         this.renderBody(batch);
      }
      // postRender always receives false, whatever preRender returned.
      for (EntityModule module : this.modules) {
         module.postRender(batch, false);
      }
      MainGame.getInstance().getShaders().restore(batch);
      // With the UI hidden, nothing after the body is drawn.
      if (MainGame.hideUi) {
         return;
      }
      if (this.definition.isShowHealthBar() && this.isVisible()) {
         final float dx = this.getTileX() - this.location.getWorld().getPlayer().getTileX();
         final float dy = this.getTileY() - this.location.getWorld().getPlayer().getTileY();
         // This is the squared tile distance. For example, dx 5 and dy 6 give 61, which draws the
         // bar, while dx 6 and dy 6 give 72, which skips it.
         final float distance = dx * dx + dy * dy;
         // health bar only within 8 tiles of the player
         if (distance <= 64.0f) {
            // The bar width is 16.1 times the returned fraction, drawn over a 17 by 2 background,
            // so a fraction of 0.5 draws 8.05 pixels.
            final float percent = StaticTools.singleDimentionLerpFraction(0.0, this.getMaxHealth(), this.health);
            batch.draw(MainGame.getInstance().getAssets().getTexture("background-health-bar"), this.getScreenX(), this.getScreenY(), 17.0f, 2.0f);
            batch.draw(MainGame.getInstance().getAssets().getTexture("health-bar"), this.getScreenX() + 0.5f, this.getScreenY() + 0.2f, 16.1f * percent, 1.5f);
         }
         // The name's colour band comes from this percentage and is used even when the bar is out
         // of range. The value is truncated to an int, so 0.925 gives 92, which lands in the next
         // band down because the top band needs more than 92.
         final int value = (int)(100.0f * StaticTools.singleDimentionLerpFraction(0.0, this.getMaxHealth(), this.health));
         final Color origColor = this.nameFont.getColor();
         Color newColor = null;
         if (value > 92) {
            // Team 1 entities above 92 are shown in magenta instead of green.
            if (this.getTeamId().equals("1")) {
               newColor = Color.MAGENTA;
            }
            else {
               newColor = new Color(0.0f, 0.7372549f, 0.0f, 1.0f);
            }
         }
         else if (value > 60) {
            newColor = new Color(0.3137255f, 0.6313726f, 0.3137255f, 1.0f);
         }
         else if (value > 30) {
            newColor = new Color(0.6313726f, 0.6313726f, 0.0f, 1.0f);
         }
         else if (value > 8) {
            newColor = new Color(0.7490196f, 0.039215688f, 0.039215688f, 1.0f);
         }
         else if (value > 3) {
            newColor = new Color(0.5686275f, 0.05882353f, 0.05882353f, 1.0f);
         }
         else {
            newColor = new Color(0.52156866f, 0.047058824f, 0.047058824f, 1.0f);
         }
         // Compares Color references, not values. A freshly built Color never matches the font's
         // current object, so in those bands the text is laid out again.
         if (origColor != newColor) {
            this.nameFont.setColor(newColor);
            // Entities that show extra info append their subtitle in brackets.
            this.nameLayout.setText(this.nameFont, this.showsExtraInfo() ? (this.name + " (" + this.getSubtitle() + ")") : this.name);
         }
         // Centres the name over a 16-pixel tile and shifts it 2 pixels right. For example, a
         // 20-wide layout at screen x 100 draws at x 100.
         this.nameFont.draw(batch, this.nameLayout, 2.0f + this.getScreenX() + (16.0f - this.nameLayout.width) / 2.0f, this.getScreenY() + 10.0f);
      }
      else if (this.isAttacking() || this.isFleeing()) {
         this.nameFont.setColor(Color.GREEN);
         this.nameLayout.setText(this.nameFont, this.name);
         this.nameFont.draw(batch, this.nameLayout, 2.0f + this.getScreenX() + (16.0f - this.nameLayout.width) / 2.0f, this.getScreenY() + 10.0f);
      }
   }

   /**
    * Draws the walk frame of the named type in style 0, with the position truncated to whole
    * pixels and the frame stretched to width and height.
    */
   public static void drawSprite(final Batch batch, final String defName, final Direction direction, final float x, final float y, final float animTime, final float width, final float height) {
      batch.draw(EntityType.fromName(defName).getFrame("walk", direction, animTime, 0), (int)x, (int)y, width, height);
   }

   /**
    * Hook for subclasses. renderObject calls it right after the animator and skips both when a
    * module has rendered custom.
    */
   protected void renderBody(final SpriteBatch batch) {
   }

   /**
    * The animator advances before the modules. The flash countdown is clamped, so a 0.05 timer
    * with delta 0.1 ends at 0, not -0.05.
    */
   public void update(final float delta) {
      this.lastUpdateTime = System.currentTimeMillis();
      this.animator.update(delta);
      for (final EntityModule module : this.modules) {
         module.update(delta);
      }
      if (this.flashTimer > 0.0f) {
         this.flashTimer -= delta;
      }
      if (this.flashTimer < 0.0f) {
         this.flashTimer = 0.0f;
      }
   }

   public void restoreState(final long time, final Attributes oldState, final Attributes newState, final float percent) {
      // Switching to the empty sound silences the footsteps.
      this.footsteps.play("", 1.0f);
      for (final EntityModule module : this.modules) {
      }
   }

   public void onReset() {
   }

   public boolean showsExtraInfo() {
      return false;
   }

   public boolean isInteractable() {
      return false;
   }

   public boolean isBlocking() {
      return false;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public final boolean isSolid() {
      return this.solid;
   }

   public boolean canWalk() {
      return false;
   }

   public boolean isCollidable() {
      return false;
   }

   public boolean isStunned() {
      return false;
   }

   public boolean hasAmbientLight() {
      return false;
   }

   public int getTier() {
      return 0;
   }

   public boolean isInvulnerable() {
      return false;
   }

   public boolean isAttacking() {
      return false;
   }

   public boolean isFleeing() {
      return false;
   }

   public final void clearModuleState() {
      for (final EntityModule module : this.modules) {
      }
   }

   public void dispose() {
      // Removing the footstep player from the shared list stops FootstepPlayer.updateAll from
      // positioning it.
      this.footsteps.release();
      for (final EntityModule module : this.modules) {
      }
   }

   public void onMoved() {
   }

   public void onPlaced() {
   }

   /**
    * Takes the entity out of the server's current map when there is one, then sets its tile and
    * pixel position. It also revives the entity and stops the server player's movement. Finally it
    * adds the entity back and calls onMoved.
    */
   public final void teleport(final float x, final float y, final Direction direction) {
      if (MainGame.getInstance().getServer().getCurrentMap() != null) {
         MainGame.getInstance().getServer().getCurrentMap().removeEntity(this);
      }
      this.location.set(x, y, direction);
      // Pixel position is the tile times 16, so (3, 5) becomes (48, 80).
      this.location.position = new Vector2(x * 16.0f, y * 16.0f);
      // The cast truncates toward zero, so 3.7 gives tile 3.
      this.tileX = (int)x;
      this.tileY = (int)y;
      this.dead = false;
      if (MainGame.getInstance().getServer().getPlayer() != null) {
         MainGame.getInstance().getServer().getPlayer().moving = false;
      }
      if (MainGame.getInstance().getServer().getCurrentMap() != null) {
         MainGame.getInstance().getServer().getCurrentMap().addEntity(this);
      }
      this.moved = false;
      this.onMoved();
   }

   /**
    * Works like teleport, but clears status effects and calls onReset before moving. It leaves
    * dead and moved untouched and does not stop the player's movement.
    */
   public final void placeAt(final float x, final float y, final Direction direction) {
      if (MainGame.getInstance().getServer().getCurrentMap() != null) {
         MainGame.getInstance().getServer().getCurrentMap().removeEntity(this);
      }
      this.effects.clear();
      this.onReset();
      this.location.set(x, y, direction);
      this.location.position = new Vector2(x * 16.0f, y * 16.0f);
      this.tileX = (int)x;
      this.tileY = (int)y;
      if (MainGame.getInstance().getServer().getCurrentMap() != null) {
         MainGame.getInstance().getServer().getCurrentMap().addEntity(this);
      }
      this.onMoved();
   }

   /**
    * Uses the location's own map instead of the server's current map and keeps the current
    * direction. It does not update tileX and tileY and does not call onMoved.
    */
   public final void moveTo(final float x, final float y) {
      this.location.getMap().removeEntity(this);
      this.location.set(x, y, this.location.getDirection());
      this.location.position = new Vector2(x * 16.0f, y * 16.0f);
      this.location.getMap().addEntity(this);
   }

   /**
    * Only valid on a PlayerEntity, because the cast below throws ClassCastException for any other
    * entity.
    */
   public final void resetPlayer(final float x, final float y, final Direction direction) {
      if (MainGame.getInstance().getServer().getCurrentMap() != null) {
         MainGame.getInstance().getServer().getCurrentMap().removeEntity(this);
      }
      this.location.set(x, y, direction);
      this.location.position = new Vector2(x * 16.0f, y * 16.0f);
      final PlayerEntity player = (PlayerEntity)this;
      player.tileX = (int)x;
      player.tileY = (int)y;
      if (MainGame.getInstance().getServer().getCurrentMap() != null) {
         MainGame.getInstance().getServer().getCurrentMap().addEntity(this);
      }
      // moveDirection -1 and moving false together leave the player with no step in progress.
      player.moveDirection = -1;
      player.moving = false;
      this.moved = false;
      this.onMoved();
   }

   /**
    * Each key defaults to the current value, so missing keys leave the state as it is. These keys
    * are health, maxHealth and visible, whereas initialize reads heal, mHeal and vis.
    */
   public void loadProperties(final Attributes attributes) {
      this.style = attributes.getInt("sty", this.style);
      this.health = attributes.getFloat("health", this.health);
      this.maxHealth = attributes.getFloat("maxHealth", this.maxHealth);
      this.visible = attributes.getBoolean("visible", this.visible);
      this.solid = attributes.getBoolean("hard", this.solid);
      this.stunned = attributes.getBoolean("stu", this.stunned);
      // A flash starts only when none is running, so a flash key that arrives during an active
      // flash is ignored.
      if (attributes.doesPropertyExist("flash") && this.flashTimer <= 0.0f) {
         this.flashHurt = attributes.getBoolean("flash", this.flashHurt);
         this.flashTimer = 0.2f;
      }
      // Modules receive the same attributes after the entity's own fields have been updated.
      for (final EntityModule module : this.modules) {
         module.loadProperties(attributes);
      }
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(final String name) {
      // Assigns the name and lays the text out again in one step, so the layout width used for
      // centring stays in step with the name.
      this.nameLayout.setText(this.nameFont, this.name = name);
   }

   public final String getId() {
      return this.id;
   }

   public final int getStyle() {
      return this.style;
   }

   /**
    * Truncates the value, so a maxHealth of 99.9 reports 99.
    */
   public int getMaxHealth() {
      return (int)this.maxHealth;
   }

   public float getHealth() {
      return this.health;
   }

   public final Direction getDirection() {
      return this.location.direction;
   }

   public final Location getLocation() {
      return this.location;
   }

   public final EntityType getDefinition() {
      return this.definition;
   }

   public final EntityType getSpriteDefinition() {
      return this.spriteDefinition;
   }

   public Inventory getInventory() {
      return null;
   }

   public String getFaction() {
      return "citizen|false";
   }

   public Shop getShop() {
      return null;
   }

   public Color[] getNameColors() {
      return null;
   }

   public Overlay getOverlay() {
      return null;
   }

   public boolean blocksWalkAlone() {
      return this.definition.blockWalkAlone;
   }

   /**
    * Falls back to the npc_interact texture when the type has no icon.
    */
   public final Texture getCurrentTexture(final boolean equip) {
      String path = this.definition.getIcon();
      if (path == null) {
         return MainGame.getInstance().getAssets().getTexture("npc_interact");
      }
      return MainGame.getInstance().getAssets().getTexture(path);
   }

   public final EntityAnimator getAnimator() {
      return this.animator;
   }

   public final CollisionRect[] getColliders() {
      return this.definition.getCollisionRects(this.location.getTileX(), this.location.getTileY());
   }

   public final CollisionRect[] getTilesAt(final Vector2 position) {
      return this.definition.getCollisionRects(position.x, position.y);
   }

   @Override
   public CollisionRect getViewRect() {
      return this.definition.getCollisionRect(this.location.getX(), this.location.getY());
   }

   @Override
   public float getRenderY() {
      return this.definition.getDrawOrderY(this.location.getY());
   }

   public final FootstepPlayer getFootsteps() {
      return this.footsteps;
   }

   public final float getScreenX() {
      // A 16-pixel-wide sprite type draws at the location's x. Other sprite types, and the main
      // definition, add their footstep x offset.
      if (this.spriteDefinition != null) {
         if (this.spriteDefinition.getImgWidth() == 16) {
            return this.location.getX();
         }
         return this.location.getX() + this.spriteDefinition.getFootstepOffsetX();
      }
      else {
         return this.location.getX() + this.definition.getFootstepOffsetX();
      }
   }

   public final float getScreenY() {
      // A 16-high sprite type sits 32 pixels above the location, so y 100 gives 132. Otherwise the
      // position uses the footstep y offset plus verticalOffset, with 16 more when an overlay
      // exists.
      if (this.spriteDefinition != null) {
         return this.location.getY() + ((this.spriteDefinition.getImgHeight() == 16) ? 32.0f : (this.spriteDefinition.getFootstepOffsetY() + this.verticalOffset));
      }
      return this.location.getY() + this.definition.getFootstepOffsetY() + this.verticalOffset + ((this.getOverlay() != null) ? 16 : 0);
   }

   public final float getTileX() {
      return this.location.getTileX();
   }

   public final float getTileY() {
      return this.location.getTileY();
   }

   public final int getHitboxX() {
      return this.definition.getOffsetX();
   }

   public final int getHitboxY() {
      return this.definition.getOffsetY();
   }

   public final int getDisplaceY() {
      return this.definition.getDisplaceY();
   }

   /**
    * Builds a new vector on each call, so callers can change it.
    */
   public final Vector2 getTilePosition() {
      return new Vector2(this.location.getTileX(), this.location.getTileY());
   }

   /**
    * Offers the action to every module without stopping at the first one that handles it, and
    * reports whether any did.
    */
   public final boolean processAction(final BaseEntity caller, final String action) {
      boolean acted = false;
      for (final EntityModule module : this.modules) {
         if (module.handleEvent(action)) {
            acted = true;
         }
      }
      return acted;
   }

   public final Vector2 getCenter() {
      // Centre in pixels is the location plus half the definition's collision rect. For example, a
      // 16 by 32 rect at (32, 8) gives (40, 24).
      final CollisionRect bound = this.definition.getCollisionRect(this.location.getX(), this.location.getY());
      return new Vector2(this.location.getX() + bound.width / 2.0f, this.location.getY() + bound.height / 2.0f);
   }

   public final Vector2 getCenterTile() {
      final Vector2 center = this.getCenter();
      // The division happens in place on center. A centre of (40, 24) becomes (2.5, 1.5).
      center.x /= 16.0f;
      center.y /= 16.0f;
      return center;
   }

   public boolean canCastOn() {
      return false;
   }

   public final double getAngle() {
      return this.angle;
   }

   /**
    * Two entities are equal when their ids match, whatever their subclass.
    */
   @Override
   public boolean equals(final Object obj) {
      if (!(obj instanceof GameEntity)) {
         return false;
      }
      final GameEntity entity = (GameEntity)obj;
      return entity.id.equals(this.id);
   }

   public GameEntity getTarget() {
      return null;
   }

   public GameEntity getOwner() {
      return null;
   }

   public boolean isAggressive() {
      return false;
   }

   public boolean isPlayerControlled() {
      return false;
   }

   public int getLevel() {
      return 0;
   }

   public String getTitle() {
      return "";
   }

   public String getSubtitle() {
      return "";
   }

   public String getGroupId() {
      return "-1";
   }

   public String getTeamId() {
      return "0";
   }

   public Craft getCraft() {
      return null;
   }

   public ArrayList getWaypointList() {
      return null;
   }

   public final GlyphLayout getNameLayout() {
      return this.nameLayout;
   }

   public String getDescription() {
      return "";
   }

   public float getBaseHeal() {
      return 0.0f;
   }

   public boolean isLiving() {
      return false;
   }

   public boolean isMovable() {
      return false;
   }

   public boolean blocksCreatures() {
      return false;
   }

   public boolean isTrigger() {
      return false;
   }

   public boolean canPassThrough(final BaseEntity other, final String rectName) {
      return false;
   }
}
