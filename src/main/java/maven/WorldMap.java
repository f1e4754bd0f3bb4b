/*
 * Keeps the client-side world state: entities by id, the current GameMap and the player, all
 * updated from server packets and snapshots. loadMap stores incoming map data and makes fadeTimer
 * negative. update then counts the timer up to zero, calls loadMapData to rebuild entities, and
 * fades back in; mapLoading clears when the fade-in ends. handlePacket dispatches on packetType to
 * spawn, remove, move, update or mark entities, and defers removals into a list that flushRemovals
 * drains. update, unloadChunk and interpolateEntities iterate copies of the entity map, so
 * entities can be removed during those loops.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.mmorpg.helmo.tools.FlagsManager;
import com.mmorpg.helmo.tools.StaticTools;
import com.mmorpg.helmo.tools.mechanic.pathfinding.PathFinder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as a packet handler and as MainGame's server reference on construction;
 * disposeEntities removes the handler again.
 */
public class WorldMap implements PacketHandler {

	/**
	 * Holds the last value interpolated between two snapshots by interpolateEntities.
	 */
	private float lerpValue;

	private HashMap<String, GameEntity> entitiesById;

	private HashMap<String, GameMap> maps;
	private GameMap currentMap;
	private Element mapProperties;
	/**
	 * Holds chunks and layers between loadMap and loadMapData. loadMapData reads pendingLayers and
	 * then nulls all three pending fields.
	 */
	private MapFile[] pendingChunks;
	private MapLayer[] pendingLayers;
	/**
	 * Set when the player's move reports a new map. While it is non-null, snapshots and
	 * interpolation are ignored, and it is cleared when the fade-out finishes.
	 */
	public MoveUpdate pendingMapChange;

	private PlayerEntity player;

	private Color fadeColor;
	/**
	 * Negative while fading out, positive while fading in, and zero when idle. Its magnitude is
	 * compared against 1.5 s for a bright fade or 0.5 s otherwise.
	 */
	private float fadeTimer = 0;
	/**
	 * Stays true until the first fade-in ends. While true, it selects the slower 1.5 s fade, makes
	 * loadMapData keep existing entities, and makes loadMap treat any data as a fresh map.
	 */
	public boolean brightFade;
	public boolean mapLoading;

	public PathFinder pathFinder;

	private FlagsManager flags;

	public WorldMap(GameScreen screen) {
		this.screen = screen;
		entitiesById = new HashMap<>();

		maps = new HashMap<>();
		mapProperties = null;
		lerpValue = 0;
		fadeTimer = 0;
		brightFade = true;
		mapLoading = true;
		fadeColor = createFadeColor(1);
		flags = new FlagsManager();

		pendingRemovals = new ArrayList<>();

		// Packet handling starts here while currentMap is still null until loadMap runs, and most
		// packet branches check for that.
		MainGame.getInstance().getWorld().addHandler(this);
		MainGame.getInstance().server = this;
	}

	/**
	 * Seconds left in which a second click counts as a double click. handleClick sets it to 0.21
	 * and update counts it down to 0.
	 */
	private float clickCooldown = 0;

	public final void update(float delta) {
		if (currentMap != null) {
			currentMap.update(delta);
			// Only entities within one chunk of the player are updated, iterating a copy of the
			// entity map.
			for (GameEntity cEntity : getEntityBuffer()) {
				if (isInView(cEntity)) {
					cEntity.update(delta);
				}
			}
		}

		// Fade length in seconds: 1.5 for a bright fade, 0.5 otherwise.
		float change = (brightFade ? 1.5f : 0.5f);

		// a negative timer fades out towards the map load, a positive one fades back in
		if (fadeTimer < 0) {
			fadeTimer += delta;

			// When the fade-out reaches zero, the pending map is applied and the timer restarts at
			// the full fade length for the fade-in. For example, with brightFade false it becomes
			// 0.5 and counts down.
			if (fadeTimer >= 0) {
				loadMapData();
				fadeTimer = change;

				if (pendingMapChange != null) {
					pendingMapChange = null;
				}
			}
		} else if (fadeTimer > 0) {
			fadeTimer -= delta;

			// mapLoading stays true until the fade-in has finished; spawn requests in handlePacket
			// wait for it to be false.
			if (fadeTimer <= 0) {
				fadeTimer = 0;
				brightFade = false;

				mapLoading = false;
			}
		}

		// Counts the double-click window down, clamping at zero so handleClick's <= 0 test sees it
		// has expired.
		if (clickCooldown >= 0) {
			clickCooldown -= delta;
			if (clickCooldown < 0) {
				clickCooldown = 0;
			}
		}
	}

	public final void renderMap(SpriteBatch batch) {
		if (currentMap != null) {
			currentMap.render(batch);
		}
	}

	public final void disposeEntities() {
		for (GameEntity cEntity : entitiesById.values()) {
			cEntity.dispose();
		}

		flags.dispose();

		MainGame.getInstance().getWorld().removeHandler(this);
	}

	public final void renderFade(SpriteBatch batch) {
		// Turns fadeTimer into an overlay alpha before the fade curve. When fading in, alpha is
		// timer / change, so 0.25 with change 0.5 gives 0.5. When fading out, alpha is 1 - |timer|
		// / change, which stays near 1 for a timer close to zero.
		float change = (brightFade ? 1.5f : 0.5f);
		float fadeAmount = 0;

		if (fadeTimer < 0) {
			float alpha = 1 - (fadeTimer / -change);
			alpha = MathUtils.clamp(alpha, 0, 1);
			fadeAmount = Interpolation.fade.apply(alpha);
		} else if (fadeTimer > 0) {
			float alpha = fadeTimer / change;
			alpha = MathUtils.clamp(alpha, 0, 1);
			fadeAmount = Interpolation.fade.apply(alpha);
		}

		// Draws no overlay when no fade is running.
		if (fadeAmount > 0) {
			fadeColor.a = fadeAmount;
			batch.setColor(fadeColor);
			batch.draw(
					MainGame.getInstance().getAssets().getTexture("black"), 0, 0,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight()
			);
		}

		// Resets the batch to white so later draws are not tinted by the fade colour.
		batch.setColor(1f, 1f, 1f, 1f);
	}

	private GameScreen screen;
	/**
	 * Reused list that getEntityBuffer refills on every call, so a caller's earlier result changes
	 * when it is called again.
	 */
	private final Array<GameEntity> entityBuffer = new Array<>();

	public final void interpolateEntities(
			long serverToLocal, MapSnapshot from, MapSnapshot to, float alpha
	) {
		lerpValue = StaticTools.singleDimensionLerp(
				from.value, to.value, alpha
		);

		// Skips entity interpolation entirely while a map change is pending.
		if (pendingMapChange == null) {
			HashMap<String, Attributes> fromMap = new HashMap<>();
			HashMap<String, Attributes> toMap = new HashMap<>();

			// Indexes both snapshots by entity id; a later layer with the same id overwrites an
			// earlier one.
			for (MapLayer mapLayer : from.layers) {
				if (mapLayer != null) {
					for (Attributes ent : mapLayer.entities) {
						fromMap.put(ent.id, ent);
					}
				}
			}

			for (MapLayer mapLayer : to.layers) {
				if (mapLayer != null) {
					for (Attributes ent : mapLayer.entities) {
						toMap.put(ent.id, ent);
					}
				}
			}

			for (GameEntity ent : getEntities()) {
				// Interpolates only entities present in both snapshots. Entities that are blocked,
				// dead or have canCastOn false keep their current state.
				if (ent.blocked || ent.dead || !ent.canCastOn()) {
					continue;
				}

				Attributes currentState = fromMap.get(ent.getId());
				Attributes targetState = toMap.get(ent.getId());

				if (currentState == null || targetState == null) {
					continue;
				}

				ent.restoreState(
						serverToLocal, currentState, targetState, alpha
				);
			}
		}
	}

	public final void applySnapshot(MapSnapshot snapshot) {
		// Applies the map data and copies properties onto known entities, marking each one hidden.
		// Ids missing from entitiesById are ignored.
		if (currentMap != null && pendingMapChange == null) {
			currentMap.applyMapData(snapshot.mapData);

			for (MapLayer mapLayer : snapshot.layers) {
				if (mapLayer != null) {
					for (Attributes ent : mapLayer.entities) {
						GameEntity currentEnt = entitiesById.get(ent.id);
						if (currentEnt != null) {
							currentEnt.loadProperties(ent);
							currentEnt.hidden = true;
						}
					}
				}
			}
		}
	}

	public final void loadMap(MapSnapshot worldData) {
		// A full reload, or the first map while brightFade is still true, rebuilds the GameMap
		// behind a fade. Otherwise chunks and layers are patched into the current map in place.
		boolean freshMap = brightFade || worldData.fullReload;

		if (freshMap) {
			mapLoading = true;

			// The map's fade-color value picks the overlay: 0 gives white, while 1 or any other
			// value gives black. A missing value defaults to 1.
			fadeColor = createFadeColor(
					worldData.mapData.getInt("fade-color", 1)
			);
			this.mapProperties = worldData.mapData;
			this.pendingChunks = worldData.chunks;
			this.pendingLayers = worldData.layers;

			this.ambientLight = worldData.ambientLight;
			this.areaLight = worldData.areaLight;

			// The GameMap is built now, but entities are rebuilt only in loadMapData once update
			// sees fadeTimer reach zero. The tiny negative timer means this happens on the next
			// update with a positive delta.
			currentMap = new GameMap(mapProperties, pendingChunks, this);
			// starts the fade-out; the map data is applied when it ends
			fadeTimer = -0.00001f;
		} else {
			currentMap.applyFullSnapshot(worldData.chunks, worldData.layers);
		}

		if (MainGame.miniMap != null) {
			MainGame.miniMap.requestRedraw();
		}
	}

	/**
	 * Runs from update when the fade-out ends. On a bright fade, existing entities are kept and
	 * re-added with their location moved to the new map. Otherwise all entities are disposed and
	 * cleared before the pending layers are loaded.
	 */
	private synchronized void loadMapData() {
		System.out.println("World.loadMap");

		// on a bright fade the existing entities are carried over to the new map
		Array<GameEntity> entities = null;
		// getEntityBuffer copies the entities before loadLayer adds new ones, so only the previous
		// set is re-attached below.
		if (brightFade) {
			entities = getEntityBuffer();
		}

		pathFinder = currentMap.pathFinder;

		// A negative ambientLight leaves the current lighting unchanged.
		if (ambientLight >= 0) {
			MainGame.getInstance().getLights().setValues(
					ambientLight, areaLight
			);
		}

		if (entities == null) {
			for (GameEntity entity : entitiesById.values()) {
				entity.dispose();
			}
			entitiesById.clear();
		}

		for (MapLayer layer : pendingLayers) {
			if (layer != null) {
				loadLayer(layer);
			}
		}

		if (entities != null) {
			for (GameEntity entity : entities) {
				entity.getLocation().map = currentMap;
				addEntity(entity);
			}
		}

		if (player != null) {
			player.moved = false;
		}

		mapProperties = null;
		pendingChunks = null;
		pendingLayers = null;
	}

	/**
	 * Drops entities standing in the given chunk, except those isInView still counts as near the
	 * player. Each one is blocked, disposed, unregistered from the map and removed from the id
	 * map; the loop runs over the buffer copy, so the removals do not disturb it.
	 */
	public final void unloadChunk(MapChunk chunk) {
		if (chunk == null) {
			return;
		}

		for (GameEntity cEntity : getEntityBuffer()) {
			if (isInView(cEntity)) {
				continue;
			}

			if (cEntity.getLocation().getChunkX() == chunk.getChunkX()
					&& cEntity.getLocation().getChunkY() == chunk.getChunkY()) {
				cEntity.blocked = true;

				cEntity.dispose();
				if (currentMap != null) {
					currentMap.unregisterEntity(cEntity);
				}

				entitiesById.remove(cEntity.getId());
			}
		}
	}

	/**
	 * Copied from the last fresh snapshot in loadMap and applied in loadMapData.
	 */
	private int ambientLight;
	private int areaLight;

	/**
	 * Creates entities for unknown ids and moves the existing player to the server position. Known
	 * non-player entities flagged dead are removed.
	 */
	public final void loadLayer(MapLayer layer) {
		for (Attributes attrs : layer.entities) {
			GameEntity cEntity = getEntity(attrs.id);

			if (cEntity == null) {
				// new entity
				GameEntity newActor = null;

				// An attribute name equal to the local player's name makes this entity the
				// PlayerEntity, and the camera focuses on it at once.
				if (attrs.name.equals(
						MainGame.getInstance()
								.getPlayerInfo().getName()
				)) {
					player = new PlayerEntity();
					player.init(attrs, currentMap, EntityType.PLAYER);
					screen.onPlayerCreated();

					MainGame.getInstance().getGameCamera()
							.focusOnEntityFast(player);
					newActor = player;
				} else {
					newActor = EntityType.create(attrs, currentMap);
				}

				// Dead non-player entities are created but never added, so they are discarded; a
				// dead player is still added.
				if (newActor.dead && newActor != player) {
					continue;
				}

				newActor.clearModuleState();

				addEntity(newActor);
			} else {
				// For the existing player only the position is taken from pos; a missing pos falls
				// back to a fresh PointData.
				if (cEntity == player) {
					PointData p = attrs.getObject(
							"pos", new PointData(), PointData.class
					);

					player.getLocation().pos.x = p.x;
					player.getLocation().pos.y = p.y;
				} else {
					boolean dead = attrs.getBoolean("dead", false);

					if (dead) {
						removeEntity(cEntity);
					}
				}
			}
		}

		if (screen != null) {
			screen.onEntitiesChanged();
		}
	}

	private final OutfitManager outfits = new OutfitManager();

	public final PlayerEntity getPlayer() {
		return player;
	}

	public final BattleState getCurrentState() {
		return MainGame.battleState;
	}

	public final OutfitManager getOutfits() {
		return outfits;
	}

	public final GameScreen getScreen() {
		return screen;
	}

	/**
	 * Returns null both for unknown ids and for entities whose showsExtraInfo is false; the cast
	 * assumes the rest are BaseEntity.
	 */
	public final BaseEntity getHeroById(String id) {
		GameEntity entity = entitiesById.get(id);

		if (entity == null) {
			return null;
		}

		if (!entity.showsExtraInfo()) {
			return null;
		}

		return (BaseEntity)entity;
	}

	public final GameMap getCurrentMap() {
		return currentMap;
	}

	public final GameEntity getEntity(String id) {
		return entitiesById.get(id);
	}

	public final FlagsManager getFlags() {
		return flags;
	}

	/**
	 * Returns a new Array on each call, so callers can keep or modify it without touching
	 * entitiesById.
	 */
	public final synchronized Array<GameEntity> getEntities() {
		Array<GameEntity> entitiesCopy = new Array<>();
		entitiesCopy.addAll(new Array<>(
				entitiesById.values().toArray(new GameEntity[]{})
		));
		return entitiesCopy;
	}

	private synchronized Array<GameEntity> getEntityBuffer() {
		entityBuffer.clear();

		for (GameEntity entity : entitiesById.values()) {
			entityBuffer.add(entity);
		}

		return entityBuffer;
	}

	/**
	 * An entity whose id already exists replaces the earlier map entry. It is also registered with
	 * the current map when one exists.
	 */
	private synchronized void addEntity(GameEntity entity) {
		entitiesById.put(entity.getId(), entity);

		if (currentMap != null) {
			currentMap.addEntity(entity);
		}
	}

	/**
	 * Blocks the entity first so interpolation skips it, then unregisters it, removes it by id and
	 * calls onPlaced.
	 */
	private synchronized void removeEntity(GameEntity entity) {
		entity.blocked = true;

		if (currentMap != null) {
			currentMap.unregisterEntity(entity);
		}

		entitiesById.remove(entity.getId());
		entity.onPlaced();
	}

	private ArrayList<GameEntity> pendingRemovals;
	/**
	 * Step count an entity must exceed before purgeRemovals drops it; with 0, one flush is enough.
	 */
	private final float removalFrames = 0;

	/**
	 * An entity scheduled with a step count of 0 is processed on one call and then purged, because
	 * 1 > 0, so it is disposed and unregistered once.
	 */
	public final synchronized void flushRemovals() {
		// scheduled entities are processed each call until their step count passes removalFrames
		for (GameEntity rem : pendingRemovals) {
			// The increment happens before disposal, so purgeRemovals afterwards tests the count
			// that includes this pass.
			rem.stepCount++;
			rem.dispose();
			removeEntity(rem);

			// Clears the player's target if it was the removed entity, so the player does not keep
			// a target that has left the id map.
			if (player != null) {
				if (rem == player.getTarget()) {
					player.clearTarget();
				}
			}

			if (screen != null) {
				screen.getEntityInfo().onEntityUpdated(rem);
			}

			if (MainGame.battleWindow != null) {
				MainGame.battleWindow.onPlayerNearby(rem);
			}
		}

		purgeRemovals();
	}

	/**
	 * Queued entities stay in entitiesById until the next flushRemovals.
	 */
	public final synchronized void scheduleRemoval(GameEntity entity) {
		pendingRemovals.add(entity);
	}

	private synchronized void purgeRemovals() {
		pendingRemovals.removeIf(ent -> ent.stepCount > removalFrames);
	}

	/**
	 * Returns true when the packet type is handled here, even if the entity it names is unknown.
	 * It returns false for other types, and for type 10 when the named entity is unknown.
	 */
	@Override public boolean handlePacket(Packet2 packet) {
		if (packet.packetType == 4) {
			EntitySpawn spawn = (EntitySpawn)packet;
			GameEntity entity = getEntity(spawn.snapshot.id);

			// Creates an unknown id unless the snapshot says it is dead. An id already present is
			// not recreated, only passed again to the info panel and the battle window.
			if (entity == null && !spawn.snapshot.getBoolean("dead", false)) {
				entity = EntityType.create(spawn.snapshot, currentMap);
				entity.clearModuleState();
				addEntity(entity);
			}

			if (screen != null) {
				screen.getEntityInfo().onEntityUpdated(entity);
			}

			if (MainGame.battleWindow != null) {
				MainGame.battleWindow.onPlayerNearby(entity);
			}

			return true;
		} else if (packet.packetType == 5) {
			EntityRemove rem = (EntityRemove)packet;
			GameEntity entity = getEntity(rem.id);

			if (entity == null) {
				return true;
			}

			// Defers the removal: the entity is blocked and renamed now, then disposed and removed
			// on the next flushRemovals.
			entity.blocked = true;

			entity.setName("ENTITY_REMOVE removing");

			scheduleRemoval(entity);
			return true;
		} else if (packet.packetType == 10) {
			MoveUpdate moveData = (MoveUpdate)packet;

			GameEntity entity = getEntity(moveData.username);

			if (entity == null) {
				return false;
			}

			if (entity == player) {
				screen.onPlayerMoved();

				// For the local player, a new-map move without a death is only stored. Otherwise a
				// death teleports the player, and any other move resets it at the given tile and
				// direction.
				if (moveData.newMap && !moveData.death) {
					// the map change is applied after the fade-out
					mapLoading = true;

					pendingMapChange = moveData;
				} else {
					if (moveData.death) {
						// moveData.direction indexes Direction.values(), so a value outside that
						// range throws.
						player.teleport(
								moveData.x, moveData.y,
								Direction.values()[moveData.direction]
						);
					} else {
						player.resetPlayer(
								moveData.x, moveData.y,
								Direction.values()[moveData.direction]
						);
					}

					// Updates lighting only when the packet carries a non-negative ambient light.
					if (moveData.ambientLight >= 0) {
						MainGame.getInstance().getLights()
								.setValues(
										moveData.ambientLight,
										moveData.areaLight
								);
					}
				}

				// Clears both flags for the player after any of these cases.
				entity.moved = false;
				entity.active = false;
			} else {
				// Other entities lose their status effects and reset. A new-map move only revives
				// them and a plain move places them. A death marks a living entity dead and
				// removes it from the current map, while an entity already dead is teleported
				// instead.
				entity.effects.clear();
				entity.onReset();

				if (moveData.newMap) {
					entity.dead = false;
				} else {
					if (entity != null) {
						if (!moveData.death) {
							entity.placeAt(
									moveData.x, moveData.y,
									Direction.values()[moveData.direction]
							);
						} else {
							if (moveData.death && !entity.dead) {
								entity.dead = true;

								WorldMap world =
										MainGame.getInstance().getServer();
								if (world.currentMap != null) {
									MainGame.getInstance().getServer().
											currentMap.removeEntity(entity);
								}
							} else {
								entity.teleport(
										moveData.x, moveData.y,
										Direction.values()[moveData.direction]
								);
							}
						}
					}
				}
			}

			if (screen != null) {
				screen.onEntitiesChanged();
			}

			return true;
		} else if (packet.packetType == 22) {
			StatusEffect status = (StatusEffect)packet;
			GameEntity entity = getEntity(status.username);

			// An unknown entity within 20 tiles by Chebyshev distance triggers a spawn request,
			// but only when input is enabled and no map load or change is in progress. For
			// example, the player at (10, 10) and status at (25, 28) gives max(15, 18) = 18, so
			// the request is sent; the effect itself is dropped.
			if (entity == null && player != null) {
				// ask the server for an unknown entity that is close to the player
				if (GameMap
						.chebyshevDistance(
								player.tileX, player.tileY,
								status.x, status.y
						) <= 20) {
					if (inputEnabled && !mapLoading && pendingMapChange ==
							null) {
						MainGame.getInstance().getWorld().send(
								new EntitySpawn(status.username)
						);
					}
				}

				return true;
			}

			if (screen != null) {
				screen.getEntityInfo().onEntityUpdated(entity);
			}

			if (MainGame.battleWindow != null) {
				MainGame.battleWindow.onPlayerNearby(entity);
			}

			// The player's own status is not added to its effects list.
			if (entity != player) {
				entity.effects.add(status);
			}

			return true;
		} else if (packet.packetType == 24) {
			InviteRequest invite = (InviteRequest)packet;
			GameEntity targetEntity = getEntity(invite.id);

			if (player == null) {
				return true;
			}

			// A tagged target that shows extra info, while the player mode is 1, becomes the
			// combat target. Any other tagged target becomes the selection, and an untagged or
			// unknown target clears both.
			boolean combatTarget = targetEntity != null && invite.tag
					&& targetEntity.showsExtraInfo()
					&& player.getMode() == 1;
			player.setCombatTarget((combatTarget ? targetEntity : null));
			player.setSelection((targetEntity != null && invite.tag && !combatTarget ?
					targetEntity : null));

			return true;
		} else if (packet.packetType == 26) {
			// Types 26 and 36 are handled alike, both feeding their data to applyMapData.
			MapDataUpdate mapData = (MapDataUpdate)packet;

			if (currentMap != null) {
				currentMap.applyMapData(mapData.data);
			}

			return true;
		} else if (packet.packetType == 36) {
			MapDataFull mapData = (MapDataFull)packet;

			if (currentMap != null) {
				currentMap.applyMapData(mapData.data);
			}

			return true;
		} else if (packet.packetType == 27) {
			EntityUpdate entityUpdate = (EntityUpdate)packet;
			GameEntity entity = getEntity(entityUpdate.snapshot.id);

			if (entity == null) {
				return true;
			}

			entity.loadProperties(entityUpdate.snapshot);
			if (screen != null) {
				screen.getEntityInfo().onEntityUpdated(entity);
			}

			if (MainGame.battleWindow != null) {
				MainGame.battleWindow.onPlayerNearby(entity);
			}

			return true;
		} else if (packet.packetType == 29) {
			ParticlesPacket particlesData = (ParticlesPacket)packet;

			if (currentMap != null) {
				currentMap.addParticles(particlesData.particles);
			}

			return true;
		} else if (packet.packetType == 31) {
			EntityMove moveData = (EntityMove)packet;

			GameEntity entity = getEntity(moveData.id);

			if (entity == null) {
				return true;
			}

			// Both branches call moveTo; the player branch also notifies the screen first.
			if (entity == player) {
				screen.onPlayerMoved();

				player.moveTo(moveData.tx, moveData.ty);
			} else {
				entity.moveTo(moveData.tx, moveData.ty);
			}

			return true;
		} else if (packet.packetType == 32) {
			// Forwards lighting packets to the lights handler.
			MainGame.getInstance().getLights().handlePacket(packet);

			return true;
		}

		return false;
	}

	/**
	 * Returns a new Color each time, so renderFade can change its alpha without altering the
	 * shared Color constants.
	 */
	private static Color createFadeColor(int transition) {
		switch (transition) {
			case 0:
				return new Color(Color.WHITE);
			case 1:
				return new Color(Color.BLACK);
			default:
				return new Color(Color.BLACK);
		}
	}

	/**
	 * Sends an EntityMove only when currentMap.pickEntityAt finds an entity at the tile. Nothing
	 * is sent without a player or a map.
	 */
	public final void requestMove(Vector2 tile, Vector2 dir) {
		if (player != null) {
			if (currentMap != null) {
				GameEntity target = currentMap.pickEntityAt(
						(int)tile.x, (int)tile.y, 0, 0, player
				);

				if (target != null) {
					MainGame.getInstance().getWorld().send(
							new EntityMove(tile, dir)
					);
				}
			}
		}
	}

	/**
	 * An open prompt takes the click. Otherwise the first click arms a 0.21 s window, and a second
	 * click inside it opens the picked entity's non-empty description in a chat dialog. For
	 * example, clicks at 0.0 s and 0.15 s leave about 0.06 s on the cooldown, so they count as a
	 * double click. An entity found under the click is sent as an invite request. With none,
	 * click-to-move runs if the preference is on, a path finder exists and no direction input is
	 * held.
	 */
	public final void handleClick(
			int clickX, int clickY, float offsetX, float offsetY
	) {
		if (player != null) {
			if (currentMap != null) {
				String currentPrompt = screen.getPromptHandler().getPrompt();

				if (!currentPrompt.equals("")) {
					screen.getPromptHandler().onClick(clickX, clickY);

					return;
				}

				GameEntity target = null;
				if (clickCooldown <= 0) {
					clickCooldown = 0.21f;
				} else {
					// second click within the cooldown shows the entity's description
					clickCooldown = 0;

					target = currentMap.pickEntityAt(
							clickX, clickY, offsetX, offsetY, null
					);
					if (target != null) {
						String desc = target.getDescription();
						if (!desc.equals("")) {
							screen.getDialogs().open(
									new ChatDialog(desc, screen.getDialogs())
							);

							return;
						}
					}
				}

				if (target == null) {
					target = currentMap.findEntityAt(
							clickX, clickY, offsetX, offsetY, this.player
					);
				}

				if (target != null) {
					MainGame.getInstance().getWorld().send(
							new InviteRequest(
									target.getId(), true, player.getMode()
							)
					);
				} else {
					if (MainGame.getInstance().getPrefs().getClickMapMov()) {
						if (pathFinder == null) {
							return;
						}

						if (player.hasDirectionInput()) {
							return;
						}

						player.moveTo(clickX, clickY, target);

						player.active = false;
					}
				}
			}
		}
	}

	/**
	 * Moves without any of handleClick's checks; the player must already exist.
	 */
	public final void moveLocalTo(int clickX, int clickY, GameEntity target) {
		player.moveTo(clickX, clickY, target);
	}

	/**
	 * In this class it gates only the spawn requests that handlePacket sends for unknown entities.
	 */
	private boolean inputEnabled = false;

	public final void setInputEnabled(boolean enabled) {
		this.inputEnabled = enabled;
	}

	// true when the entity is on the current map within one chunk of the player
	private boolean isInView(GameEntity cEntity) {
		// Compares chunk coordinates, so an entity one chunk away diagonally (dx = 1, dy = 1)
		// still counts as in view.
		if (currentMap != cEntity.getLocation().getMap() || player == null) {
			return false;
		}

		int dx = Math.abs(cEntity.getLocation().getChunkX() -
				player.getLocation().getChunkX());
		int dy = Math.abs(cEntity.getLocation().getChunkY() -
				player.getLocation().getChunkY());

		return dx <= 1 && dy <= 1;
	}

	/**
	 * Does nothing until the player entity exists.
	 */
	public final void tickPlayer() {
		if (player != null) {
			player.refreshStats();
		}
	}
}
