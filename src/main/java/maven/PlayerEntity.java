/*
 * Drives the locally controlled player: key or path input becomes one-tile steps that are applied
 * at once on the client, sent to the server and kept in a queue until acknowledged. applyInput
 * picks the step, checks collisions, moves the entity in the map and sets moveDirection. update
 * then slides the pixel position from the previous tile to the new one and clears moveDirection
 * when the step ends. handlePacket takes move acks, drops the matching queued request and snaps
 * back to the server tile if it differs from the predicted one. init must run before update or
 * applyInput, since it creates inputs and moveQueue.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.mmorpg.helmo.tools.StaticTools;
import com.mmorpg.helmo.tools.mechanic.pathfinding.Path;

import core.Main;

import java.util.HashMap;
import java.util.Random;

public class PlayerEntity extends BaseEntity implements PacketHandler
{
	/**
	 * Seconds left before the cooldown ends. update counts it down and clamps it at 0.
	 */
	private float cooldown = 0.0f;
	/**
	 * Requests for predicted steps, held until handlePacket takes and removes the one whose id
	 * matches an ack.
	 */
	private MoveQueue moveQueue;
	// input flags: 0 up, 1 left, 2 down, 3 right
	private boolean[] inputs;
	private float speed;
	/**
	 * Result of StaticTools.gerarHash over the speed text. setSpeed refreshes it, and handlePacket
	 * compares it on every tenth ack.
	 */
	private String speedHash = "";
	/**
	 * Last tile position confirmed by the server, in tile units. Multiply by 16 to get pixels.
	 */
	private Vector2 serverPos;
	private Random random;
	private float idleTime = 0;
	private float elapsed = 0;
	private boolean paused = false;
	private boolean locked = false;
	private String lastKeyState = "";
	private String nameTag = "";
	private float lastTime = 0;
	private float waitTime = 0;
	public boolean moving = false;
	private boolean initialized = false;
	private int mode;
	private int moveMode;
	private int slot = 0;
	/**
	 * Counts type-20 packets so the speed check runs once per ten acks.
	 */
	private int packetCount = 0;
	private boolean awake = false;
	/**
	 * Seconds spent in the current step. A value of 0 marks the first frame of a step, when the
	 * walk animation and footsteps start.
	 */
	private float stepProgress = 0f;
	private long lastMoveTime = 0;
	/**
	 * Consecutive applyInput calls where the follow target was out of reach. Reset on a successful
	 * local move.
	 */
	private int stuckCount = 0;
	private HashMap<String, Boolean> keyMap;
	/**
	 * Reused scratch vectors for interpolation. lerp changes fromPos in place, so both are reset
	 * each frame.
	 */
	private final Vector2 fromPos;
	private final Vector2 toPos;

	/**
	 * Leaves inputs, moveQueue and keyMap null until init runs.
	 */
	public PlayerEntity()
	{
		mode = 0;
		moveMode = 0;
		fromPos = new Vector2();
		toPos = new Vector2();
	}

	@Override
	public final void init(Attributes cfg, GameMap world, EntityType type)
	{
		super.init(cfg, world, type);

		moveQueue = new MoveQueue();
		// Nine flags, matching the nine-character keyState strings such as "000000001".
		inputs = new boolean[9];
		animator.playLoop("default");
		setSpeed(cfg.getFloat("pSpeed", type.getSpeed()));
		random = new Random(cfg.getInt("seed", 0));
		dead = cfg.getBoolean("dead", false);
		this.sku = cfg.getString("sku", "");

		serverPos = new Vector2(this.location.pos);
		keyMap = new HashMap<String, Boolean>();

		// Tile to pixel position at 16 pixels per tile: tile (3,5) becomes (48,80).
		this.location.position = new Vector2(serverPos.x * 16.0f, serverPos.y * 16.0f);
		tileX = (int)serverPos.x;
		tileY = (int)serverPos.y;

		MainGame.getInstance().getWorld().addHandler(this);
		highlighted = true;
	}

	@Override
	public final void unregister()
	{
		MainGame.getInstance().getWorld().removeHandler(this);
		super.unregister();
	}

	@Override
	public final void update(float delta)
	{
		super.update(delta);

		if(MainGame.getInstance().getSceneManager().getCurrent() instanceof GameScreen)
		{
			GameScreen scrn = (GameScreen)MainGame.getInstance().getSceneManager().getCurrent();
			if(scrn != null)
			{
				if(!dead)
				{
					float adjustedSpeed = speed;
					if(moveDirection >= 0)
					{
						// Runs once per step, before any progress is added.
						if (stepProgress == 0) {

							if (animator.isLooping()) {
								animator.playLoop("walk");
							} else {
								animator.play("walk");
							}
							FootstepPlayer.updateAll();
							scrn.onPlayerStep();
						}

						// Shifting left by 4 multiplies by 16, so tile 3 becomes pixel 48.
						Vector2 from = fromPos.set(prevTileX << 4, prevTileY << 4);
						Vector2 to = toPos.set(tileX << 4, tileY << 4);

						if (location.direction == null) {
							location.direction = getDirectionTo((int) from.x, (int) from.y, (int) to.x, (int) to.y);
							if (location.direction == null) {
								location.direction = Direction.DOWN;
							}
						}

						// Diagonal steps divide the speed by diagonalFactor, so they take longer.
						if (location.direction.isDiagonal()) {
							adjustedSpeed /= diagonalFactor;
						}

						stepProgress += delta;
						// A step lasts 16/adjustedSpeed seconds. At speed 64 that is 0.25 s, so
						// 0.1 s in, progress is 0.4 and the sprite is 40% of the way to the new
						// tile.
						float progress = Math.min(stepProgress / (16.0f / adjustedSpeed), 1f);

						location.position.set(from.lerp(to, progress));
						// Clearing moveDirection lets applyInput start the next step.
						if (progress >= 1f) {
							moveDirection = -1;
							stepProgress = 0f;
							scrn.getCamera().forceUpdate();
							// With no keys and no route left, the sprite snaps to the exact tile
							// pixel and returns to the idle loop.
							if(!this.isMoving())
							{
								animator.playLoop("default");
								location.position.set(tileX << 4, tileY << 4);
							}
						}
					}
					else if(!this.isMoving())
					{
						if(animator.isPlayingOnce())
						{
							animator.playLoop("default");
						}
						else
						{
							animator.play("default");
						}
					}
				}
			}
		}

		elapsed += delta;
		idleTime += delta;

		refreshStats();

		if(cooldown >= 0)
		{
			cooldown -= delta;
			if(cooldown < 0)
			{
				cooldown = 0;
			}
		}
	}

	public final void refreshStats()
	{
		this.health = MainGame.getInstance().getPlayerInfo().getHealth();
		this.maxHealth = MainGame.getInstance().getPlayerInfo().getMaxHealth();
		this.mana = MainGame.getInstance().getPlayerInfo().getMana();
		this.maxMana = MainGame.getInstance().getPlayerInfo().getMaxMana();
		this.experience = MainGame.getInstance().getPlayerInfo().getExperience();
		this.maxExperience = MainGame.getInstance().getPlayerInfo().getMaxExperience();
		this.minExperience = MainGame.getInstance().getPlayerInfo().getMinExperience();
	}

	@Override
	protected final void draw(SpriteBatch batch)
	{
		super.draw(batch);
	}

	/**
	 * Synchronized with handlePacket because both change inputs, moveDirection and the tile
	 * fields.
	 */
	public final synchronized void applyInput(MoveRequest request)
	{
		if(!frozen)
		{
			// Input is ignored while dead, during a bright fade, or while mapLoading is set.
			if(dead || MainGame.getInstance().getServer().brightFade || MainGame.getInstance().getServer().mapLoading)
			{
				return;
			}

			MainGame game = MainGame.getInstance();
			// Input is dropped once the player has been marked AFK for at least 4000 ms.
			if(game.afkSince != 0L && System.currentTimeMillis() - game.afkSince >= 4000L)
			{
				return;
			}

			boolean oldInputs[] = new boolean[inputs.length];
			for(int i = 0; i < inputs.length; ++i)
			{
				oldInputs[i] = inputs[i];
			}

			String kstate = "";

			boolean current[] = request.parse();
			inputs = current;

			if(moveMode == 1 && hasDirectionInput() && getTarget() != null)
			{
				GameScreen scrn = (GameScreen)MainGame.getInstance().getSceneManager().getCurrent();
				scrn.cancelAction();
			}

			Path path = route;

			// A direction key while a path exists and no step is running cancels the path, so
			// manual input wins.
			if(computeDirection() != null && path != null && this.moveDirection < 0)
			{
				path.clearAll();
			}
			else
			{
				if(moveMode != 0)
				{
					// The follow target is used only when mode is 1. Otherwise the ordinary target
					// is used.
					GameEntity target = getFollowTarget();
					if(target == null || mode != 1)
					{
						target = getTarget();
					}
					if(target != null)
					{
						int x = (int)this.getTileX(),
								y = (int)this.getTileY(),
								tx = (int)target.getTileX(),
								ty = (int)target.getTileY();

						String mapName = this.getLocation().getMap().getName(), targetMapName = target.getLocation().getMap().getName();

						WorldMap server = MainGame.getInstance().getServer();

						int totalDist = server.getCurrentMap().chebyshevDistance(x, y, tx, ty);

						// Within 25 tiles (Chebyshev) on the same map, the server moves toward the
						// target. Otherwise stuckCount grows, and after 21 misses in a row the
						// target is given up.
						if(totalDist < 25 && mapName.equals(targetMapName))
						{
							server.moveLocalTo(tx, ty, target);
							stuckCount = 0;
						}
						else
						{
							++stuckCount;
						}

						if(stuckCount > 20)
						{
							giveUpTarget();
						}
					}
				}

				GameEntity owner = this.getOwner();
				if(owner != null && (moveMode != 1 || getTarget() == null))
				{
					Path routeCheck = this.route;
					int x = (int)this.getTileX(),
							y = (int)this.getTileY(),
							tx = (int)owner.getTileX(),
							ty = (int)owner.getTileY();

					String mapName = this.getLocation().getMap().getName(), ownerMapName = owner.getLocation().getMap().getName();

					WorldMap server = MainGame.getInstance().getServer();

					int totalDist = server.getCurrentMap().chebyshevDistance(x, y, tx, ty);

					boolean sameMap = mapName.equals(ownerMapName);

					// Once the route is empty or down to one node, the target is cleared, and if
					// the owner is on this map an InviteRequest is sent.
					if(routeCheck == null || routeCheck.getLength() <= 1)
					{
						this.clearTarget();
						if(sameMap)
						{
							MainGame.getInstance().getWorld().send(new InviteRequest(owner.getId(), true, mode));
						}
					}
				}
			}

			// Between steps, the next path node is turned into fake direction flags and removed
			// from the path. With flags 4–8 false, UP_RIGHT encodes as "100100000".
			if(path != null && path.getLength() > 0 && this.moveDirection < 0)
			{
				Direction d = getDirectionTo(tileX, tileY, path.getX(0), path.getY(0));
				path.remove(0);

				current[0] = false;
				current[1] = false;
				current[2] = false;
				current[3] = false;

				if(d != null) switch(d)
				{
					case UP:
						current[0] = true;
						break;
					case DOWN:
						current[2] = true;
						break;
					case LEFT:
						current[1] = true;
						break;
					case RIGHT:
						current[3] = true;
						break;
					case UP_LEFT:
						current[0] = true;
						current[1] = true;
						break;
					case UP_RIGHT:
						current[0] = true;
						current[3] = true;
						break;
					case DOWN_LEFT:
						current[2] = true;
						current[1] = true;
						break;
					case DOWN_RIGHT:
						current[2] = true;
						current[3] = true;
						break;

				}
				kstate = "";
				for(int i = 0; i < current.length; ++i)
				{
					kstate += current[i] ? 1 : 0;
				}

				request.keyState = kstate;
				inputs = current;
			}

			// Target tiles are cleared so the key-state send below carries no destination.
			request.tx = -1;
			request.ty = -1;
			// A key state is sent only when it changes. "000000001" is recorded but never sent.
			if(!request.keyState.equals(lastKeyState))
			{
				if(!request.keyState.equals("000000001"))
				{
					MainGame.getInstance().getWorld().send(request);
				}
				lastKeyState = request.keyState;
			}

			Direction direction = computeDirection();

			int nd = this.moveDirection;
			// A new step starts only while there is input or a route and no earlier step is still
			// running.
			if(!this.isMoving() || moveDirection >= 0)
			{
				request.x = -1;
				request.y = -1;
			}
			else
			{
				// While flag 6 is set, the facing direction stays as it was.
				if(!inputs[6] && direction != null)
				{
					this.location.direction = direction;
				}

				this.moving = true;

				prevTileX = tileX;
				prevTileY = tileY;

				// Step codes are 0 down, 1 up, 2 right, 3 left and 4–7 diagonals. computeDirection
				// reads codes 0–3 back. Up increases tileY.
				if(direction != null) switch (direction)
				{
					case UP:
						nd = 1;
						tileY++;
						break;
					case DOWN:
						nd = 0;
						tileY--;
						break;
					case LEFT:
						nd = 3;
						tileX--;
						break;
					case RIGHT:
						nd = 2;
						tileX++;
						break;
					case UP_LEFT:
						nd = 4;
						tileY++;
						tileX--;
						break;
					case UP_RIGHT:
						nd = 5;
						tileY++;
						tileX++;
						break;
					case DOWN_LEFT:
						nd = 6;
						tileY--;
						tileX--;
						break;
					case DOWN_RIGHT:
						nd = 7;
						tileY--;
						tileX++;
						break;
				}

				CollisionRect bounds[];
				Vector2 p = new Vector2(tileX, tileY);
				bounds = getTilesAt(p);

				// If any collision rect at the target tile is blocked, the step is cancelled and
				// the tile restored. A path longer than 10 nodes is re-planned to its last node.
				for(CollisionRect cr : bounds)
				{
					if(this.location.getMap().isBlockedFor(cr, tileX, tileY, this))
					{
						nd = -1;
						if(path != null && path.getLength() > 10)
						{
							moveTo(path.getX(path.getLength() - 1), path.getY(path.getLength() - 1), null);
						}
						tileX =  prevTileX;
						tileY = prevTileY;
					}
				}

				// Removing and re-adding the entity lets the map register it at the new tile.
				if(nd >= 0)
				{

					MainGame.getInstance().getServer().getCurrentMap().removeEntity(this);
					this.location.pos.set(tileX, tileY);
					MainGame.getInstance().getServer().getCurrentMap().addEntity(this);

				}

				if(nd == -1)
				{
					request.x = -1;
					request.y = -1;
					this.moving = false;
				}
				else
				{
					// An accepted step is queued and sent with its target tile, which handlePacket
					// later compares against the ack.
					request.tx = tileX;
					request.ty = tileY;
					moveQueue.add(request);

					lastMoveTime = System.currentTimeMillis();
					MainGame.getInstance().getWorld().send(request);
				}

				request.tx = tileX;
				request.ty = tileY;

				// A value of 0 or more tells update to animate the step from prevTile to tile.
				this.moveDirection = nd;

				stepProgress = 0f;
			}
		}
	}

	/**
	 * Jumps straight to (x,y). The facing is taken from the old tile, and moveDirection 0 makes
	 * update slide from the old tile to the new one.
	 */
	public final void moveTo(int x, int y)
	{
		Direction direction = getDirectionTo(this.tileX, this.tileY, x, y);
		this.getLocation().getMap().removeEntity(this);
		this.getLocation().set(x, y, direction);
		this.getLocation().getMap().addEntity(this);

		this.prevTileX = this.tileX;
		this.prevTileY = this.tileY;

		this.moveDirection = 0;

		this.tileX = x;
		this.tileY = y;
	}

	/**
	 * Returns the tile ahead for the four straight facings. Diagonal facings return the current
	 * tile unchanged.
	 */
	public final Vector2 getFrontPos()
	{
		Vector2 p = new Vector2(this.location.pos);
		switch(this.location.getDirection())
		{
			case DOWN:
				p.add(0f, -1f);
				break;
			case UP:
				p.add(0f, 1f);
				break;
			case LEFT:
				p.add(-1f, 0f);
				break;
			case RIGHT:
				p.add(1f, 0f);
				break;
		}
		return p;
	}

	@Override
	public final void resetIdle()
	{
		FootstepPlayer.updateAll();
	}

	@Override
	public final boolean isMoving()
	{
		return hasInput(inputs) || (route != null && route.getLength() > 0);
	}

	private static boolean hasInput(boolean[] keys)
	{
		return keys[0] || keys[1] || keys[2] || keys[3];
	}

	public final boolean hasDirectionInput()
	{
		return inputs[0] || inputs[1] || inputs[2] || inputs[3];
	}

	/**
	 * Vertical flags are checked first, so up plus down resolves to an up variant. An unfinished
	 * straight step keeps its direction even with no key held, and a left key during a
	 * moveDirection 1 step gives UP_LEFT. Codes 4–7 are not read back, so with no keys they give
	 * null.
	 */
	private Direction computeDirection()
	{
		if(inputs[0] || moveDirection == 1)
		{
			if(inputs[1])
			{
				return Direction.UP_LEFT;
			}
			if(inputs[3])
			{
				return Direction.UP_RIGHT;
			}
			return Direction.UP;
		}
		if(inputs[2] || moveDirection == 0)
		{
			if(inputs[1])
			{
				return Direction.DOWN_LEFT;
			}
			if(inputs[3])
			{
				return Direction.DOWN_RIGHT;
			}
			return Direction.DOWN;
		}
		if(inputs[1] || moveDirection == 3)
		{
			return Direction.LEFT;
		}
		if(inputs[3] || moveDirection == 2)
		{
			return Direction.RIGHT;
		}
		return null;
	}

	@Override
	public final void reset()
	{
		cooldown = 0;
		this.moveDirection = -1;
		if(route != null) route.clearAll();
	}

	@Override
	public final float getSpeed()
	{
		return speed;
	}

	private void setSpeed(float speed)
	{
		this.speed = speed;
		this.speedHash = StaticTools.gerarHash(String.valueOf(this.speed));
	}

	public final void setMoveMode(int mode)
	{
		this.moveMode = mode;
	}

	/**
	 * Tells the server the new mode, with an empty id when there is no target.
	 */
	public final void setMode(int mode)
	{
		this.mode = mode;
		if(getTarget() != null)
		{
			MainGame.getInstance().getWorld().send(new InviteRequest(getTarget().getId(), false, this.mode));
		}
		else
		{
			MainGame.getInstance().getWorld().send(new InviteRequest("", false, this.mode));
		}
	}

	@Override
	public final boolean isControllable()
	{
		return true;
	}

	public final int getMode()
	{
		return mode;
	}

	public final void setSlot(int slot)
	{
		this.slot = slot;
		MainGame.getInstance().getWorld().send(new SlotPacket(this.slot));
	}

	public final boolean isActive()
	{
		return active;
	}

	@Override
	public String toString()
	{
		return name;
	}

	@Override
	public final void loadConfig(Attributes attributes)
	{
		// The base speed gets 0 when pSpeed is absent, while this entity keeps its current speed.
		Main.setBaseSpeed(attributes.getFloat("pSpeed", 0));
		setSpeed(attributes.getFloat("pSpeed", speed));
		super.loadConfig(attributes);
	}

	/**
	 * Only packet type 20 is handled. Anything else returns false.
	 */
	@Override
	public synchronized boolean handlePacket(Packet2 p)
	{
		if(p.packetType != 20)
		{
			return false;
		}

		packetCount ++;

		if(packetCount >= 10)
		{
			packetCount = 0;
			String s = StaticTools.gerarHash(String.valueOf(this.speed));
			if(!s.equals(this.speedHash))
			{
				if(MainGame.getInstance().getSceneManager().getState() == 1)
				{
					String title = "Suspected use of illegal software!";
					MainGame.getInstance().getSceneManager().show(new ErrorMessage(title));
				}
			}
		}

		WorldMap server = MainGame.getInstance().getServer();
		// During a map change the ack is refused before it is used, so its queued request stays.
		if(server.pendingMapChange != null || MainGame.getInstance().getServer().mapLoading)
		{
			return false;
		}


		this.moving = false;

		MoveAck ack = (MoveAck)p;
		MoveRequest request = moveQueue.take(ack.id);
		serverPos = new Vector2(ack.x, ack.y);

		moveQueue.remove(ack.id);

		idleTime = 0;

		if(serverPos != null && request != null)
		{
			// When the server tile differs from the predicted one (and x is not -1), the step is
			// cancelled and the player snaps to the server tile. A long route is re-planned, and
			// inputs are set from each request still queued, so the last one wins.
			if((serverPos.x != request.tx || serverPos.y != request.ty) && serverPos.x != -1)
			{
				moveDirection = -1;
				MainGame.getInstance().getServer().getCurrentMap().removeEntity(this);
				location.pos.set(serverPos.x, serverPos.y);
				MainGame.getInstance().getServer().getCurrentMap().addEntity(this);
				location.position.set(serverPos.x * 16.0f, serverPos.y * 16.0f);

				tileX = (int) serverPos.x;
				tileY = (int) serverPos.y;

				if (route != null && route.getLength() > 10) {
					moveTo(route.getX(route.getLength() - 1), route.getY(route.getLength() - 1), null);
				}

				for (MoveRequest mr : moveQueue.getAll()) {
					inputs = mr.parse();
				}
			}
		}

		return true;
	}

}
