/*
 * Keeps one map's loaded terrain chunks and per-tile entity lists, and answers collision, drawing,
 * picking and path-finding queries from them. Terrain lives in a TreeMap of chunk rows keyed by
 * chunk Y, each mapping chunk X to a 128x128 MapChunk. Entities sit in 640x640 grids of
 * LinkedLists, split into solid (collidable) and passive lists; addEntity fills them, removeEntity
 * empties them, and render drops dead or blocked solids. render draws terrain, then elements and
 * entities, then overlays, particles and queued roofs on top. findPath runs a bounded A* with one
 * shared node pool and SearchState, so only one search may run at a time.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.mmorpg.helmo.tools.mechanic.pathfinding.AStarPathFinder;
import com.mmorpg.helmo.tools.mechanic.pathfinding.Path;
import com.mmorpg.helmo.tools.rendering.RenderableGameWorldObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Stack;
import java.util.TreeMap;

import core.GameTicker;

public class GameMap {
	private String name;
	private String displayName;
	private String description;
	private String music;
	private boolean pvp = true;
	private EntityIndexer entityIndex;
	private ParticleSystem particles;
	private OverlaySystem overlays;

	/**
	 * Keyed by chunk row (chunk Y); each ChunkLayer maps chunk X to its MapChunk. isTileSolid
	 * treats a missing row or chunk as solid, and render skips it.
	 */
	private TreeMap<Integer, ChunkLayer> chunkRows;
	/**
	 * Indexed [tileX][tileY]; addEntity creates each list on first use, so null means nothing was
	 * ever added there. Entities are appended, so the last entry is the topmost one for the
	 * picking methods.
	 */
	private LinkedList<GameEntity>[][] solidObjects;
	/**
	 * Same layout as solidObjects, for entities that are not collidable.
	 */
	private LinkedList<GameEntity>[][] passiveObjects;
	/**
	 * Replaced on every render call with the registry's current map of tile id to Effect.
	 */
	private HashMap<String, Effect> tileTypes;
	private Array<RenderableGameWorldObject> activeObjects;
	private Array<RenderableGameWorldObject> spawnQueue;
	private Drawable2 hoverObject = null;
	public AStarPathFinder pathFinder;
	/**
	 * Roof elements far enough from the player; cleared at the start of render and drawn after
	 * everything else.
	 */
	private Array<RenderEntry> overlayQueue;
	/**
	 * Filled lazily by getTileType; a stored Effect is never recomputed, while a null result is
	 * looked up again on the next call.
	 */
	private Effect[][] tileCache;
	/**
	 * tileX and tileY are tile indices, not pixels; they become pixels by shifting left 4 (times
	 * 16) when drawn.
	 */
	public final class RenderEntry {
		public int tileX, tileY;
		public Drawable2 drawable;
		public RenderEntry(int x, int y, Drawable2 drawable) {
			this.tileX = x;
			this.tileY = y;
			this.drawable = drawable;
		}
	}
	/**
	 * Reused every frame to hold the raw mouse position passed to unproject.
	 */
	private Vector2 mousePos = new Vector2();
	private Texture cursorTexture;
	private WorldMap world;

	/**
	 * Looks only at terrain through isTileSolid; entities on the tile are not considered.
	 */
	public boolean isBlocked(int tx, int ty) {
		if (isTileSolid(tx, ty)) {
			return true;
		}
		return false;
	}

	/**
	 * The node pool and search state are shared by every findPath call and reset at the start of
	 * each search.
	 */
	private final PathNodePool nodePool = new PathNodePool();
	private SearchState searchState = new SearchState();
	private static final List<int[]> DIRS8 = Arrays.asList(new int[][] {
	        {1,0},{-1,0},{0,1},{0,-1},
	        {1,1},{1,-1},{-1,1},{-1,-1}
	    });

	    private static final List<int[]> DIRS4 = Arrays.asList(new int[][] {
	        {1,0},{-1,0},{0,1},{0,-1}
	    });
	    /**
	     * findPath expands only these four neighbours, so its paths never step diagonally.
	     */
	    private static final int[][] CARDINAL_DIRS = {{0,1}, {0,-1}, {1,0}, {-1,0}};
	    private static final int[][] DIRS8_2 = {{0,1}, {0,-1}, {1,0}, {-1,0}, {1,1}, {1,-1}, {-1,1}, {-1,-1}};

	/**
	 * Checks if the moving entity may move to the coordinates (x, y).
	 *
	 * @param rect    The collider box of the moving entity
	 * @param x       Target X coordinate
	 * @param y       Target Y coordinate
	 * @param entity  The moving entity
	 * @return true if blocked (cannot move), false if clear (can move)
	 */
	public boolean isBlockedFor(CollisionRect rect, int x, int y, PlayerEntity entity) {

	        // 1. Check Map Tiles (Terrain)
	        if (isTileSolid(x, y)) {
	            return true;
	        }
	        // 2. Check the entities on the collider's tile of the current map
	        GameEntity mover = entity;
	        // Only living movers get the pass-through checks and the trigger flag below.
	        boolean moverIsLiving = mover instanceof BaseEntity;
	        // Entity lists are read from the world's current map, while terrain above came from
	        // this map.
	        GameMap map = world.getCurrentMap();
	        // The collider position is truncated to one tile, and only that tile's lists are
	        // examined; a value outside 0..639 makes the array access throw.
	        int rectX = (int) rect.getX();
	        int rectY = (int) rect.getY();
	        // Copies the passive entries first and then the solid ones, so the grid lists are not
	        // iterated directly.
	        LinkedList<GameEntity> nearby = new LinkedList<>();
	        if (map.passiveObjects[rectX][rectY] != null) nearby.addAll(map.passiveObjects[rectX][rectY]);
	        if (map.solidObjects[rectX][rectY] != null) nearby.addAll(map.solidObjects[rectX][rectY]);
	        boolean touchedTrigger = false;
	        for (GameEntity other : nearby) {
	            if (other == mover) continue;
	            for (CollisionRect collider : other.getColliders()) {
	                // Living entities pass each other unless the other one blocks creatures
	                if (other.isLiving() && moverIsLiving && !other.blocksCreatures()) continue;
	                // This branch runs when at least one of the two is not living; two living
	                // entities whose other one blocks creatures skip straight to the overlap test.
	                if (!other.isLiving() || !moverIsLiving) {
	                    // A hard mover collider is stopped by a living entity it overlaps, unless
	                    // the mover may pass through that entity for this collider name.
	                    if (other.isLiving() && rect.hard && !mover.canPassThrough((BaseEntity) other, rect.name)
	                            && collider.collidesWith(rect)) {
	                        return true;
	                    }
	                    // Soft colliders never block; touching one only records a trigger contact.
	                    if (!collider.hard) {
	                        if (other.isTrigger()) touchedTrigger = true;
	                        continue;
	                    }
	                    // The other entity can let a living mover through by its collider name,
	                    // which also counts as a trigger contact.
	                    if (moverIsLiving && other.canPassThrough((BaseEntity) mover, collider.name)) {
	                        if (other.isTrigger()) touchedTrigger = true;
	                        continue;
	                    }
	                }
	                // Any collider still reaching here blocks the move if it overlaps the mover's
	                // rect.
	                if (collider.collidesWith(rect)) return true;
	            }
	        }
	        // The flag is set only when the whole check passes; an early blocking return leaves it
	        // unchanged, and it is never cleared here.
	        if (moverIsLiving && touchedTrigger) mover.touchingTrigger = true;
	        return false;

    }
	private boolean isTileSolid(int tx, int ty) {
		// 1. Calculate Global Chunk Coordinates (chunks are 128 tiles wide).
		// Math.floor handles negative coordinates correctly.
		int cx = (int) Math.floor(tx / 128.0F);
		int cy = (int) Math.floor(ty / 128.0F);

		// 2. Calculate Local Coordinates (0-127) inside that chunk, also for negative numbers
		int localX = tx % 128;
		// Example: tx = -1 gives cx = -1 and localX = 128 - (0 % 128) - 1 = 127; tx = -128 gives
		// cx = -1 and localX = 128 - 127 - 1 = 0; tx = 130 gives cx = 1 and localX = 2.
		if (tx < 0) localX = (128 - (Math.abs(tx + 1) % 128) - 1);

		int localY = ty % 128;
		if (ty < 0) localY = (128 - (Math.abs(ty + 1) % 128) - 1);
		MapChunk chunk = getChunk(cx, cy);
		if (chunk != null) {
			// The collision grid is indexed row first, as [localY][localX].
			return chunk.getCollision()[localY][localX];
		}
		// Tiles in unloaded chunks count as solid.
		return true;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Advances only particles and overlays; entities are not updated here.
	 */
	public void update(float delta) {
		particles.update(delta);
		overlays.update(delta);
	}

	public void render(SpriteBatch spriteBatch) {
		GameEntity player = world.getPlayer();
		// Nothing is drawn unless the player stands on a map with this map's name.
		if(player == null || !player.getLocation().getMap().name.equals(name)) return;
		Vector2 playerPos = player.getLocation().pos;
		CollisionRect viewRect = MainGame.getInstance().getGameCamera().getViewRect();
		// Tile counts of the view plus a margin of 3. Example: a 320-pixel-wide view gives width =
		// 20 + 3 = 23 and offsetX = 11 + 1 = 12, so columns rcX-12..rcX+12 are visited.
		int height = (int)(viewRect.height / 16.0F) + 3, width =  (int)(viewRect.width / 16.0F) + 3;
		int offsetX = width / 2 + 1, offsetY = height / 2 + 1;
		int rcX = MainGame.getInstance().getGameCamera().getTileX(), rcY = MainGame.getInstance().getGameCamera().getTileY();
		// Effects are fetched again every frame, so tileTypes follows what the registry currently
		// holds.
		tileTypes = MainGame.getInstance().getEffectRegistry().getEffects();
		if (!overlayQueue.isEmpty()) this.overlayQueue.clear();
		int startX = rcX - offsetX;
		int startY = rcY - offsetY;
		int endX = rcX + offsetX;
		int endY = rcY + offsetY;
		// Rows run from the largest y down, so rows with smaller y are drawn later, over rows with
		// larger y.
		for (int y = endY; y >= startY; --y) {
			for (int x = startX; x <= endX; ++x) {
				// Truncating division plus a correction floors negative values: x = -1 gives 0 and
				// then -1, while x = -128 gives -1 with no correction because the remainder is 0.
				int chunkX = x / 128;
				if(x < 0 && x % 128 != 0) chunkX--;
				int chunkY = y / 128;
				if(y < 0 && y % 128 != 0)chunkY--;
				ChunkLayer chunkRow = chunkRows.get(chunkY);
				if (chunkRow == null) continue;
				MapChunk current = chunkRow.getChunks().get(chunkX);
				if(current == null) continue;
				String[][][] tiles = current.getTiles();

				// Negative remainders wrap into 0..127, e.g. x = -1 gives -1 + 128 = 127.
				int tx = x % 128;
				if(tx < 0) tx += 128;
				int ty = y % 128;
				if(ty < 0) ty += 128;
				// Each tile holds a stack of layer ids drawn in order; null layers and ids missing
				// from tileTypes are skipped.
				String[] tile = tiles[ty][tx];
				// Shifting left by 4 converts the tile index into a pixel position, 16 pixels per
				// tile.
				int renderX = x << 4;
				int renderY = y << 4;
				for (int n = 0; n < tile.length; n++) {
					if ((tile[n]) != null) {
						Effect eff = tileTypes.get(tile[n]);
						if (eff != null) {
							eff.draw(spriteBatch, Math.round(renderX), Math.round(renderY));
						}
					}
				}
				// This first pass draws only invulnerable passive objects right over the terrain;
				// the second pass computes the same offsets and draws the rest.
				float offY = 0;
				if (passiveObjects[x][y] != null) {
					int i = 0;
					for (GameEntity object : passiveObjects[x][y]) {

						// Only the first 6 objects on a tile are handled. Each gets the summed
						// displaceY values of those before it as its offset, e.g. values 4 and 6 give
						// offsets 0, 4 and 10.
						if (i++ < 6) {
							object.verticalOffset = offY;
							offY += object.getDisplaceY();
							if (object.isInvulnerable()) object.renderObject(spriteBatch);
						}

					}
				}

			}

		}
		// Screen mouse coordinates are unprojected through the game camera into world space.
		float mouseX = Gdx.input.getX();
		float mouseY = Gdx.input.getY();
		mousePos.set(mouseX, mouseY);
		Vector2 mouseXy = MainGame.getInstance().getGameCamera().unproject(mousePos);

		// Snap the cursor to the tile under the mouse
		float cursorX = (float)Math.floor(mouseXy.x / 16.0F) * 16.0F;
		float cursorY = (float)Math.floor(mouseXy.y / 16.0F) * 16.0F;

		// Drawn after the terrain pass but before elements and entities, which can therefore cover
		// it. Example: a world x of 37 snaps to floor(2.3125) * 16 = 32.
		spriteBatch.draw(cursorTexture, cursorX, cursorY);
		// Second pass over the same tiles: elements, remaining passive objects and solid objects.
		for (int y = endY; y >= startY; --y) {
			for (int x = startX; x <= endX; ++x) {
				int chunkX = x / 128;
				if(x < 0 && x % 128 != 0) chunkX--;
				int chunkY = y / 128;
				if(y < 0 && y % 128 != 0)chunkY--;
				ChunkLayer chunkRow = chunkRows.get(chunkY);
				if (chunkRow == null) continue;
				MapChunk current = chunkRow.getChunks().get(chunkX);
				if(current == null) continue;
				int tx = x % 128;
				if(tx < 0) tx += 128;
				int ty = y % 128;
				if(ty < 0) ty += 128;
				// Each tile has one element id; ids without a sprite give null and draw nothing.
				String element = current.getElements()[ty][tx];
				Drawable2 graphic = MainGame.getInstance().getEffectRegistry().getSprite(element);
				int renderX = Math.round(x << 4);
				int renderY = Math.round(y << 4);
				if(graphic != null) {
					// Elements whose box does not touch the view are skipped.
					if(viewRect.collidesWithClient(graphic.getBox(renderX, renderY))) {
						// Roofs are never drawn in place: one near the player is left out so the
						// player stays visible, and one further away is queued to draw last.
						if (graphic.roof) {
							int chebDist = chebyshevDistance((int) playerPos.x, (int) playerPos.y, x, y);
							int manDistX = Math.abs((int) playerPos.x - x);
							int manDistY = Math.abs((int) playerPos.y - y);
							// Example: height = 6 and width = 10 with the player 3 tiles left and 1
							// tile below. manDistX is larger, so required = 7, and since chebDist
							// is 3 the element is not queued.
							int requiredDistance = graphic.height / 2 + 2;
							if (manDistX > manDistY) requiredDistance = graphic.width / 2 + 2;

							// Far enough from the player: draw it over everything else afterwards
							if (chebDist > requiredDistance) {
								overlayQueue.add(new RenderEntry(x, y, graphic));
							}
						} else {

							graphic.draw(spriteBatch, renderX, renderY);
						}
					}
				}

				// Draws the passive objects skipped in the first pass, with the same stacked
				// offsets.
				float offY = 0;
				if (passiveObjects[x][y] != null) {
					int i = 0;
					for (GameEntity object : passiveObjects[x][y]) {
						if (i++ < 6) {

							object.verticalOffset = offY;
							offY += object.getDisplaceY();
							if (!object.isInvulnerable()) object.renderObject(spriteBatch);
						}

					}
				}

				// At most six solids are handled per tile each frame; removed entries count toward
				// the six because the counter rises before each next().
				if (solidObjects[x][y] != null) {
					Iterator<GameEntity> iterator = solidObjects[x][y].iterator();
					int i = 0;
					while (iterator.hasNext() && i++ < 6) {
						GameEntity object = iterator.next();
						// An entity missing from the world is renamed and logged but still drawn
						// unless it is dead or blocked.
						if (world.getEntity(object.getId()) == null) {
							object.setName("MAP RENDER ENTITY- ENTITY NOT world.getEntity");
							System.out.println("MAP RENDER ENTITY- ENTITY NOT world.getEntity");
						}
							// Dead or blocked solids are removed from the grid here, so rendering
							// also prunes the tile lists.
							if (object.dead || object.blocked) {
								iterator.remove();
								continue;
							}
							// Solids take the offset summed from the passive objects on the same
							// tile and add nothing to it themselves.
							object.verticalOffset = offY;
							object.renderObject(spriteBatch);
					}

				}
			}
		}
		// Overlays and particles come after all tiles, and queued roofs come last so they cover
		// everything.
		overlays.render(spriteBatch, viewRect);
		particles.render(spriteBatch, viewRect);
		for(RenderEntry entry : overlayQueue){
			entry.drawable.draw(spriteBatch, entry.tileX << 4, entry.tileY << 4);
		}

	}
	/**
	 * A null request is ignored; a sound the party lacks is not played. Volume and pan come from
	 * the sound's position.
	 */
	public void playSound(SoundData sd){
		if(sd != null){
			if (MainGame.getInstance().getParty().hasSound(sd.path)) {
				float volume = PositionMath.volumeAt(sd.x, sd.y);
				float pan = PositionMath.panAt(sd.x);
				MainGame.getInstance().getParty().play(sd.path, volume, 1f, pan);
			}

		}
	}
	public void addOverlay(LineSegment ls){
		if(ls != null) {
			overlays.add(ls);
			// a line shot by the bot's combo leader picks its Auto SD target
			GameTicker.selectAtPosition(ls);
		}
	}
	public void addParticles(LinkedList<Looktype> list) {
		if(list != null) particles.addAll(list);
	}

	/**
	 * The display name keeps its current value when the data has no "display-name"; every listed
	 * sound the party has is played before particles read the data.
	 */
	public void applyMapData(Element map){
		this.displayName = map.getString("display-name", displayName);
		for (SoundData soundData : map.sounds) {
			if (MainGame.getInstance().getParty().hasSound(soundData.path)) {
				float volume = PositionMath.volumeAt(soundData.x, soundData.y);
				float pan = PositionMath.panAt(soundData.x);
				MainGame.getInstance().getParty().play(soundData.path, volume, 1f, pan);
			}
		}
		particles.applyMapData(map);
	}

	/**
	 * Loads the given layers, unloads every chunk outside the square around the player's chunk,
	 * then reads any listed chunk that is not yet present.
	 */
	public void applyFullSnapshot(final MapFile[] chunks, final MapLayer[] mapElements) {
		System.out.println("Map.applyFullSnapshot");
		for (int i = 0; i < mapElements.length; i++) {
			if (mapElements[i] != null) this.world.loadLayer(mapElements[i]);
		}
		ArrayList<MapChunk> purge = new ArrayList<MapChunk>();
		int playerChunkX = this.world.getPlayer().getLocation().getChunkX();
		int playerChunkY = this.world.getPlayer().getLocation().getChunkY();
		for (ChunkLayer chunkRow : chunkRows.values()) {
			for (MapChunk chunk : chunkRow.getChunks().values()) {
				// keep stays true only when no offset in the square matches this chunk, i.e. the
				// chunk lies outside it; with NUM_OF_CHUNKS_WIDE of 3 the square spans offsets
				// -1..1 around the player's chunk.
				boolean keep = true;

				for (int y = (-1 * (GameConstants.NUM_OF_CHUNKS_WIDE / 2)); y <= GameConstants.NUM_OF_CHUNKS_WIDE / 2; y++) {
					for (int x = (-1 * (GameConstants.NUM_OF_CHUNKS_WIDE / 2)); x <= GameConstants.NUM_OF_CHUNKS_WIDE / 2; x++) {
						if (chunk.getChunkX() == x + playerChunkX && chunk.getChunkY() == y + playerChunkY) keep = false;
						if (!keep) break;
					}
					if (!keep) break;
				}
				// Chunks outside the area around the player are unloaded
				if (keep) {
					purge.add(chunk);
				}
			}
		}
		for (MapChunk chunk : purge) {
			this.world.unloadChunk(chunk);
		}
		// Only the x and y of each MapFile are used; a chunk already present is kept as it is, and
		// missing ones are read from internal files.
		for (int i = 0; i < chunks.length; i++) {
			MapFile mf = chunks[i];
			if (mf == null) continue;
			int x = mf.x;
			int y = mf.y;
			ChunkLayer chunkRow = chunkRows.get(y);
			if (chunkRow == null) {
				chunkRow = new ChunkLayer(y);
				chunkRows.put(y, chunkRow);
			}
			MapChunk current = chunkRow.getChunks().get(x);
			if (current == null) {
				FileHandle mapHandle = Gdx.files.internal("maps/" + this.name + "/chunks/" + y + "/" + x + "/data.json");
				String data = mapHandle.readString();
				MapChunk chunk = new MapChunk(data, null);
				chunkRow.getChunks().put(x, chunk);
			}
		}
	}

	/**
	 * Returns null when either the row or the chunk in it is not loaded.
	 */
	private MapChunk getChunk(int cx, int cy) {
		ChunkLayer row = chunkRows.get(cy);
		if (row == null) return null;
		return row.getChunks().get(cx);
	}

	/**
	 * Reads each listed chunk from maps/<name>/chunks/<y>/<x>/data.json, skipping null entries and
	 * coordinates already loaded, then allocates the fixed-size grids and queues.
	 */
	public GameMap(Element config, MapFile[] chunks, WorldMap world) {
		this.name = config.name;
		this.world = world;
		this.displayName = config.getString("display-name", this.name);
		this.music = config.getString("music", "main-theme");
		this.pvp = config.getBoolean("pvp", pvp);
		this.entityIndex = new EntityIndexer(this);
		particles = new ParticleSystem();
		overlays = new OverlaySystem();

		this.chunkRows = new TreeMap<Integer, ChunkLayer>();

		for (MapFile mf : chunks) {
			if (mf == null) continue;
			int x = mf.x;
			int y = mf.y;
			ChunkLayer chunkRow = chunkRows.get(y);
			if (chunkRow == null) {
				chunkRow = new ChunkLayer(y);
				chunkRows.put(y, chunkRow);
			}
			MapChunk exists = chunkRow.getChunks().get(x);
			if (exists == null) {
				FileHandle mapHandle = Gdx.files.internal("maps/" + this.name + "/chunks/" + y + "/" + x + "/data.json");
				String data = mapHandle.readString();
				MapChunk chunk = new MapChunk(data, null);
				chunkRow.getChunks().put(x, chunk);
			}
		}

		pathFinder = new AStarPathFinder(this, 120, false);
		// The entity grids and tile cache are 640x640 tiles whatever chunks are loaded; direct
		// indexing outside 0..639 throws.
		this.solidObjects = new LinkedList[640][640];
		this.passiveObjects = new LinkedList[640][640];
		this.tileCache = new Effect[640][640];
		this.activeObjects = new Array<RenderableGameWorldObject>();
		this.spawnQueue = new Array<RenderableGameWorldObject>();
		this.overlayQueue = new Array<RenderEntry>(500);
		cursorTexture = MainGame.getInstance().getAssets().getTexture("mouse_select");
	}

	public String getDescription() {
		return this.description;
	}

	public WorldMap getWorld() {
		return this.world;
	}

	public static int getWidth() {
		return 640;
	}

	public static int getHeight() {
		return 640;
	}

	/**
	 * Returns the effect of the first layer of a square, cached per tile.
	 * 
	 * @param x X cord
	 * @param y Y cord
	 * @return the tile's effect, or null if out of bounds or not loaded
	 */
	public Effect getTileType(int x, int y) {
		// Example: (200, 5) lies in chunk (1, 0) at local (72, 5), and only layer 0 of that tile
		// is looked up.
		if(!isInBounds(x,y)) return null;
		Effect eff = tileCache[x][y];
		if(eff == null) {
			// 1. Calculate Global Chunk Coordinates (chunks are 128 tiles wide).
			// Math.floor handles negative coordinates correctly.
			int cx = (int) Math.floor(x / 128.0F);
			int cy = (int) Math.floor(y / 128.0F);

			// 2. Calculate Local Coordinates (0-127) inside that chunk, also for negative numbers
			int localX = x % 128;
			if (x < 0) localX = (128 - (Math.abs(x + 1) % 128) - 1);

			int localY = y % 128;
			if (y < 0) localY = (128 - (Math.abs(y + 1) % 128) - 1);
			ChunkLayer row = chunkRows.get(cy);
			if (row != null) {
				MapChunk chunk = row.getChunks().get(cx);
				if (chunk != null) {
					eff = MainGame.getInstance().getEffectRegistry().getEffect(chunk.getTiles()[localY][localX][0]);
				}
			}
			tileCache[x][y] = eff;
		}
		return eff;
	}
	/**
	 * Checks the given tile first, then its eight neighbours in the order of dX and dY. On each
	 * tile the solid list is used when it has entries, otherwise the passive list; the first
	 * non-decoration entity other than ignoreMe whose 16-unit square from its location contains
	 * the world point is returned.
	 */
	public GameEntity findEntityAt(int gridX, int gridY, float worldX, float worldY, PlayerEntity ignoreMe) {
		int[] dX = {0, -1, 1, 0, 0, -1, 1, -1, 1};
		int[] dY = {0, -1, -1, -1, 1, 0, 0, 1, 1};

		for(int i = 0; i < dX.length; i++) {
			int targetX = gridX + dX[i];
			int targetY = gridY + dY[i];

			if(!isInBounds(targetX, targetY)) continue;

			LinkedList<GameEntity> list = solidObjects[targetX][targetY];
			if (list == null || list.isEmpty()) list = passiveObjects[targetX][targetY];
			if(list != null && !list.isEmpty()) {
				for(GameEntity ent : list) {
					if(ent == ignoreMe) continue;
					if(ent instanceof DecorationEntity) continue;

					float ex = ent.getLocation().getX();
					float ey = ent.getLocation().getY();

					if(worldX >= ex && worldX <= ex + 16 && worldY >= ey && worldY <= ey + 16) {
						return ent;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Falls back from solids to passives to entities reaching in from neighbours, and returns the
	 * topmost candidate, or a passive one if that fails.
	 */
	public GameEntity pickEntityAt(int x, int y, float worldX, float worldY, PlayerEntity ignoreMe) {
		// 1. Quick check: Is this tile even on the map?
		if(!isInBounds(x, y)) return null;

		// 2. Decide which list to look at
		// We check if solids exist first. If not, we check passives.
		LinkedList<GameEntity> candidates = solidObjects[x][y];
		if (candidates == null || candidates.size() == 0) candidates = passiveObjects[x][y];
		// If both are empty (or null), look at entities reaching in from the neighbours
		if (candidates == null || candidates.size() == 0) candidates = collectEntitiesNear(x, y);

		if(candidates != null && candidates.size() > 0) {

			// 3. Take the last (topmost) candidate, skipping the ignored entity or a decoration once
			GameEntity bestMatch = null;
			// Works on a copy so pollLast does not remove anything from the grid list.
			LinkedList<GameEntity> cands = new LinkedList<>();
			cands.addAll(candidates);
			GameEntity cand = cands.pollLast();
			if(cand == ignoreMe || cand instanceof DecorationEntity) {
				// After pollLast, getLast gives the next entry down: for [A, B, C] with C ignored,
				// B is chosen, and the replacement is not tested again.
				if(!cands.isEmpty()) cand = cands.getLast();
				else cand = null;
			}
				bestMatch = cand;

			if(bestMatch != null && bestMatch != ignoreMe) return bestMatch;

			// 4. Nothing usable found: check the "Passive" list the same way
			bestMatch = null;
			// Repeats the same topmost-with-one-skip choice on this tile's passive list.
			if(passiveObjects[x][y] != null && passiveObjects[x][y].size() > 0) {
				LinkedList<GameEntity> passes = new LinkedList<>();
				passes.addAll(passiveObjects[x][y]);
				GameEntity pass = passes.pollLast();
				if(pass == ignoreMe || pass instanceof DecorationEntity) {
					if(!passes.isEmpty()) pass = passes.getLast();
					else pass = null;
				}
				bestMatch = pass;
			}

			// 5. Return the passive match (or null if nothing was found)
			return bestMatch;
		}
		return null;
	}

	/**
	 * Details about objects on this square
	 * 
	 * @param x X cord
	 * @param y Y cord
	 * @return true if there is a movable object
	 */
	public boolean hasMovableAt(int x, int y) {
		// Only solid objects are checked, from the topmost down; passive objects never count.
		if(!isInBounds(x,y)) return false;
			LinkedList<GameEntity> list = solidObjects[x][y];
			if (list != null) {
				if(list.size() > 0){
					for(int i = list.size(); i > 0; i--) {
						GameEntity entity = list.get(i-1);
						if (entity.isMovable()) return true;
					}
				}
			}
		return false;
	}

	/**
	 * Get a creature occupying a tile
	 * 
	 * @param x X cord
	 * @param y Y cord
	 * @return null if there isn't one
	 */
	public BaseEntity getLivingAt(int x, int y) {
		// Returns the topmost living solid on the tile, or null when none is living.
		if(!isInBounds(x,y)) return null;
			if (solidObjects[x][y] != null) {
				if(solidObjects[x][y].size() > 0) {
					for (int n = solidObjects[x][y].size(); n > 0; n--) {
						GameEntity entity = solidObjects[x][y].get(n - 1);
						if (entity.isLiving()) return (BaseEntity) entity;
					}
				}
			}
		return null;
	}

	/**
	 * Get an interactable entity at the given coords.
	 * Checks the solid objects first, then falls back to teleporters and visible doors among the passive objects.
	 *
	 * @param x World X
	 * @param y World Y
	 * @return The interactable GameEntity, or null if nothing is interactable.
	 */
	public GameEntity getInteractableAt(int x, int y) {
		if(!isInBounds(x,y)) return null;

		GameEntity target = null;

		// Check solidObjects from the end of the list (topmost first)
		LinkedList<GameEntity> solids = solidObjects[x][y];

		if (solids != null && !solids.isEmpty()) {
			for (int i = solids.size(); i > 0; i--) {
				GameEntity entity = solids.get(i - 1);

				// Only visible TexturedEntity solids qualify; the topmost one wins.
				if (entity instanceof TexturedEntity) {
					if(entity.visible) {
						target = entity;
						break;
					}
				}
			}
		}

		// A solid match takes priority.
		if (target != null) return target;

		LinkedList<GameEntity> passives = passiveObjects[x][y];
		if (passives != null && !passives.isEmpty()) {
			for (int i = passives.size(); i > 0; i--) {
				GameEntity entity = passives.get(i - 1);

				// Teleporters qualify regardless of visibility, while doors must be visible.
				if (entity instanceof TeleporterEntity) {
					target = entity;
					break;
				}

				if (entity instanceof DoorEntity && entity.visible) {
					target = entity;
					break;
				}

			}
		}
		return target;
	}
	/**
	 * @param entity The GameEntity placed on this map
	 */
	public void addEntity(GameEntity entity) {
		// Entities whose location is on another map are ignored. New entries go to the end of the
		// list, so the latest one is topmost.
		if (this != entity.getLocation().map) return;
		int x = entity.getLocation().getTileX();
		int y = entity.getLocation().getTileY();

		if (entity.isCollidable()) {
			if (solidObjects[x][y] == null) {
				LinkedList<GameEntity> list = new LinkedList<GameEntity>();
				list.addLast(entity);
				solidObjects[x][y] = list;
			} else solidObjects[x][y].addLast(entity);
		} else {
			if (passiveObjects[x][y] == null) {
				LinkedList<GameEntity> list = new LinkedList<GameEntity>();
				list.addLast(entity);
				passiveObjects[x][y] = list;
			} else passiveObjects[x][y].addLast(entity);
		}
		// Records the tile used for later removal, so an entity must be removed before its
		// location changes and added again afterwards.
		entity.gridTile.set(x, y);
	}
	/**
	 * Uses the recorded gridTile, not the current location, and picks the list by the current
	 * collidable flag, which must match the one used when it was added.
	 */
	public void removeEntity(GameEntity entity) {
		int x = (int) entity.gridTile.x;
		int y = (int) entity.gridTile.y;
		if (entity.isCollidable()) {
			if (solidObjects[x][y] != null) solidObjects[x][y].remove(entity);
		} else if (passiveObjects[x][y] != null) passiveObjects[x][y].remove(entity);
	}
	/**
	 * Behaves the same as removeEntity.
	 */
	public void unregisterEntity(GameEntity entity) {
		int x = (int) entity.gridTile.x;
		int y = (int) entity.gridTile.y;
		if (entity.isCollidable()) {
			if (solidObjects[x][y] != null) solidObjects[x][y].remove(entity);
		} else if (passiveObjects[x][y] != null) passiveObjects[x][y].remove(entity);
	}
	/**
	 * Checks whether the pawn is blocked on the tile (x, y) while path finding.
	 *
	 * @param pawn  The moving pawn
	 * @param x     Target X coordinate
	 * @param y     Target Y coordinate
	 * @return true if blocked, false if clear
	 */
	public boolean isPathBlocked(Pawn pawn, int x, int y) {
		// 1. Check Map Tiles (Terrain)
		if (isTileSolid(x, y))
			return true;
		// 2. Check Solid Objects
		LinkedList<GameEntity> solids = solidObjects[x][y];
		// Only the first rect returned for this tile decides whether a solid is hard; the pawn's
		// own owner and target never block it.
		if (solids != null) {
			for (GameEntity e : solids) {
				CollisionRect[] tiles = e.getTilesAt(new Vector2(x, y));
				if (tiles != null && tiles.length > 0 && tiles[0].hard) {
					// Ignore if it is my owner or my target
					if (pawn.getOwner() != null && pawn.getOwner() == e) continue;
					if (pawn.getTarget() != null && pawn.getTarget() == e) continue;
					return true;
				}
			}
		}
		// 3. Check Passive Objects
		LinkedList<GameEntity> passives = passiveObjects[x][y];
		if (passives != null) {
			// Any teleporter, door or entity that blocks walking alone makes the tile impassable;
			// otherwise a hard first rect blocks.
			for (GameEntity e : passives) {
				// Teleporters and doors always block the path
				if (e instanceof TeleporterEntity || e instanceof DoorEntity ||
						e.blocksWalkAlone()) {
					return true;
				}

				CollisionRect[] rects = e.getTilesAt(new Vector2(x, y));
				if (rects != null && rects.length > 0 && rects[0].hard) {
					return true;
				}
			}
		}
		return false;
	}

	public static int getSizeX() {
		return 640;
	}

	public static int getSizeY() {
		return 640;
	}

	public static float getDefaultZoom() {
		return 1.0f;
	}

	// Tiles on the zero row and column count as outside the map
	private boolean isInBounds(int x, int y) {
		if (x > 0 && y > 0 && x < 640 && y < 640) {
			return true;
		}
		return false;
	}

	/**
	 * Example: (2, 3) and (5, 4) give max(3, 1) = 3.
	 */
	public static int chebyshevDistance(int x1, int y1, int x2, int y2) {
		int distX = Math.abs(x1 - x2);
		int distY = Math.abs(y1 - y2);
		if (distX > distY) {
			return distX;
		}
		return distY;
	}

	/**
	 * Scans a fixed 17x17 square, offsets -8 to 8, whatever range is, and collects living solids
	 * other than the player, topmost first per tile. An exception on one tile is swallowed and the
	 * scan goes on.
	 */
	public Array getLivingAround(PlayerEntity player, int range) {
		Array result = new Array<>();
		int x = player.tileX;
		int y = player.tileY;
		for (int dx = -8; dx < 9; dx++) {
			for (int dy = -8; dy < 9; dy++) {
				try {
					LinkedList<GameEntity> list;
					if (isInBounds(x + dx, y + dy) && (list = solidObjects[x + dx][y + dy]) != null && list.size() > 0) {
						for (int n = list.size(); n > 0; n--) {
							GameEntity entity = list.get(n - 1);
							if (entity != null && entity.isLiving() && entity != player) {
								result.add(entity);
							}
						}
					}
				} catch (Exception e) {}
			}
		}
		return result;
	}

	/**
	 * Same fixed 17x17 scan as getLivingAround, collecting movable solids; the player itself is
	 * included if it is movable.
	 */
	public Array getMovablesAround(PlayerEntity player, int range) {
		Array result = new Array<>();
		int x = player.tileX;
		int y = player.tileY;
		for (int dx = -8; dx < 9; dx++) {
			for (int dy = -8; dy < 9; dy++) {
				try {
					LinkedList<GameEntity> list;
					if (isInBounds(x + dx, y + dy) && (list = solidObjects[x + dx][y + dy]) != null && list.size() > 0) {
						for (int n = list.size(); n > 0; n--) {
							GameEntity entity = list.get(n - 1);
							if (entity != null && entity.isMovable()) {
								result.add(entity);
							}
						}
					}
				} catch (Exception e) {}
			}
		}
		return result;
	}

	// Solid entities whose colliders reach into the given tile, looking at the neighbours when the tile holds none
	private LinkedList<GameEntity> collectEntitiesNear(int x, int y) {
		LinkedList<GameEntity> candidates = new LinkedList<>();
		LinkedList<GameEntity> result = new LinkedList<>();
		try {
			// When the tile's list is non-null it is used alone, even if empty; only a null list
			// makes the neighbours count.
			if (solidObjects[x][y] != null) {
				candidates = solidObjects[x][y];
			} else {
				for (int dy = -1; dy <= 1; dy++) {
					for (int dx = -1; dx <= 1; dx++) {
						int nx = dx + x;
						int ny = dy + y;
						// neighbours past the map's edge hold nothing
						if (nx >= 0 && ny >= 0 && nx < getSizeX() && ny < getSizeY() && solidObjects[nx][ny] != null) {
							candidates.addAll(solidObjects[nx][ny]);
						}
					}
				}
			}
			for (GameEntity entity : candidates) {
				for (CollisionRect collider : entity.getColliders()) {
					// A 16-pixel circle at the tile's pixel corner is tested against each collider
					// centred at its offset position times 16. Example: a 32x16 collider with
					// distX = 20 and distY = 12 fails both edge tests, and the corner test gives
					// 4² + 4² = 32 <= 256, a hit.
					float px = x << 4;
					float py = y << 4;
					float distX = Math.abs(px - collider.xWithOffset() * 16.0F);
					float distY = Math.abs(py - collider.yWithOffset() * 16.0F);
					// Circle (radius 16) against rectangle test
					boolean hit;
					if (distX > collider.width / 2.0F + 16.0F || distY > collider.height / 2.0F + 16.0F) {
						hit = false;
					} else if (distX <= collider.width / 2.0F) {
						hit = true;
					} else if (distY <= collider.height / 2.0F) {
						hit = true;
					} else {
						hit = Math.pow(distX - collider.width / 2.0F, 2.0) + Math.pow(distY - collider.height / 2.0F, 2.0)
								<= Math.pow(16.0, 2.0);
					}
					// An entity is added once per hitting collider, so it can appear more than
					// once.
					if (hit) {
						result.add(entity);
					}
				}
			}
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Returns a start-to-goal Path, or null when start equals goal, the goal is unreachable or the
	 * search gives up.
	 */
	public Path findPath(Pawn pawn, int startX, int startY, int goalX, int goalY) {
		// A single orthogonal step is built directly; its two nodes go back to the pool at once
		// because the Path holds coordinates.
		if (Math.abs(startX - goalX) + Math.abs(startY - goalY) <= 1) {
			if (startX == goalX && startY == goalY) {
				return null;
			}
			if (canStep(pawn, startX, startY, goalX, goalY)) {
				PathNode start = nodePool.obtain(startX, startY, 0, 0, null);
				PathNode goal = nodePool.obtain(goalX, goalY, 1, 0, start);
				Path path = buildPath(goal);
				this.searchState.used.clear();
				this.searchState.used.add(start);
				this.searchState.used.add(goal);
				nodePool.free(this.searchState.used);
				return path;
			}
		}
		// The goal must be free and not fully enclosed by blocked tiles
		int blockedNeighbours = 0;
		boolean reachable;
		if (!isPathBlocked(pawn, goalX, goalY)) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dx = -1; dx <= 1; dx++) {
					int nx = dx + goalX;
					int ny = dy + goalY;
					if ((nx != goalX || ny != goalY) && isPathBlocked(pawn, nx, ny)) {
						blockedNeighbours++;
					}
				}
			}
			reachable = blockedNeighbours < 8;
		} else {
			reachable = false;
		}
		if (!reachable) {
			return null;
		}
		SearchState state = this.searchState;
		state.closed.clear();
		state.open.clear();
		// Raising the generation invalidates every visited entry without clearing the arrays; cost
		// is only trusted where visited equals the current generation.
		state.generation++;
		state.used.clear();
		// The search grid is 256x256 tiles centred on the start
		int originX = startX - 128;
		int originY = startY - 128;
		int localStartX = startX - originX;
		int localStartY = startY - originY;
		int localGoalX = goalX - originX;
		int localGoalY = goalY - originY;
		if (SearchState.inGrid(localStartX, localStartY) && SearchState.inGrid(localGoalX, localGoalY)) {
			// Local cells are packed as x + y * 256, giving indices 0..65535.
			int startIndex = localStartX + (localStartY << 8);
			state.cost[startIndex] = 0;
			state.visited[startIndex] = state.generation;
			PathNode start = nodePool.obtain(startX, startY, 0, manhattanDistance(startX, startY, goalX, goalY), null);
			state.open.add(start);
			state.used.add(start);
			int iterations = 0;
			int[][] dirs = CARDINAL_DIRS;
			// The search stops after 5096 polls and then returns null.
			while (!state.open.isEmpty() && iterations++ < 5096) {
				PathNode current = state.open.poll();
				// The goal is tested when polled, not when pushed, so the path returned has the
				// lowest total among queued nodes.
				if (current.x == goalX && current.y == goalY) {
					Path path = buildPath(current);
					nodePool.free(state.used);
					return path;
				}
				int localX = current.x - originX;
				int localY = current.y - originY;
				// Expanded cells are closed so neighbours never step back into them.
				state.closed.set(localX + (localY << 8));
				for (int d = 0; d < dirs.length; d++) {
					int[] dir = dirs[d];
					int nx = current.x + dir[0];
					int ny = current.y + dir[1];
					int nLocalX = nx - originX;
					int nLocalY = ny - originY;
					if (SearchState.inGrid(nLocalX, nLocalY)) {
						int index = nLocalX + (nLocalY << 8);
						// canStep also rejects tiles outside the 640x640 map.
						if (!state.closed.get(index) && canStep(pawn, current.x, current.y, nx, ny)) {
							int cost = current.cost + 1;
							// A cell is queued again only when first seen this search or reached
							// more cheaply.
							if (state.visited[index] != state.generation || cost < state.cost[index]) {
								state.cost[index] = (short) cost;
								state.visited[index] = state.generation;
								PathNode next = nodePool.obtain(nx, ny, cost, manhattanDistance(nx, ny, goalX, goalY), current);
								state.open.add(next);
								state.used.add(next);
							}
						}
					}
				}
			}
			// All nodes obtained during this search go back to the pool, and used is emptied.
			nodePool.free(state.used);
			return null;
		}
		return null;
	}

	/**
	 * Tiles outside 0..639 are blocked; staying in place is always allowed; otherwise only the
	 * destination tile is checked.
	 */
	private boolean canStep(Pawn pawn, int fromX, int fromY, int toX, int toY) {
		boolean blocked = toX < 0 || toY < 0 || toX >= 640 || toY >= 640;
		if (!blocked && (fromX != toX || fromY != toY)) {
			blocked = isPathBlocked(pawn, toX, toY);
		}
		if (!blocked) {
			return true;
		}
		return false;
	}

	/**
	 * Pooled search node; following parent from the goal gives the path back to the start.
	 */
	final class PathNode {
		int x;
		int y;
		int cost;
		int heuristic;
		PathNode parent;

		PathNode() {
		}

		final int getTotal() {
			return cost + heuristic;
		}
	}

	/**
	 * Orders nodes by cost plus heuristic so the lowest total is polled first.
	 */
	final class NodeComparator implements Comparator<PathNode> {

		NodeComparator() {
		}

		@Override
		public final int compare(PathNode first, PathNode second) {
			return Integer.compare(first.getTotal(), second.getTotal());
		}
	}

	/**
	 * Freed nodes wait on a stack; obtain overwrites every field, so no old value survives reuse.
	 */
	final class PathNodePool {
		private final Stack<PathNode> free;

		PathNodePool() {
			free = new Stack<>();
		}

		final PathNode obtain(int x, int y, int cost, int heuristic, PathNode parent) {
			PathNode node = free.isEmpty() ? new PathNode() : free.pop();
			node.x = x;
			node.y = y;
			node.cost = cost;
			node.heuristic = heuristic;
			node.parent = parent;
			return node;
		}

		/**
		 * Clears the given list after taking its nodes, so the caller's list is empty afterwards.
		 */
		final void free(List<PathNode> nodes) {
			free.addAll(nodes);
			nodes.clear();
		}
	}

	/**
	 * Walks parents from the end, prepending each step so the path runs start to goal; at most 513
	 * nodes are taken, so a longer chain loses its start part.
	 */
	private static Path buildPath(PathNode end) {
		Path path = new Path();
		int steps = 0;
		for (PathNode node = end; node != null && steps <= 512; node = node.parent, steps++) {
			path.prependStep(node.x, node.y);
		}
		return path;
	}

	final class SearchState {
		short[] cost;
		int[] visited;
		BitSet closed;
		List<PathNode> used;
		PriorityQueue<PathNode> open;
		int generation;

		SearchState() {
			// Sized for the 256x256 search window, 65536 cells.
			cost = new short[65536];
			visited = new int[65536];
			closed = new BitSet(65536);
			used = new ArrayList<>();
			open = new PriorityQueue<>(new NodeComparator());
			generation = 0;
		}

		static boolean inGrid(int x, int y) {
			if (x >= 0 && y >= 0 && x < 256 && y < 256) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Example: (1, 2) and (4, 0) give 3 + 2 = 5.
	 */
	private static int manhattanDistance(int x1, int y1, int x2, int y2) {
		return Math.abs(x1 - x2) + Math.abs(y1 - y2);
	}

}
