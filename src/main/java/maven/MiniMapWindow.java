/*
 * Shows a minimap window centred on the player. The whole current map is painted once into a 640
 * by 640 frame buffer at one pixel per tile, and only when needsRedraw is set. Every frame a
 * region of that buffer around the player is drawn, followed by a per-tile pass that adds the
 * centre cross, blocked tiles, interactables, movables and matching living units. Title-bar
 * buttons toggle these layers and cycle tileSize. Clicking inside the map area walks the player to
 * the clicked tile. While the window is alive it is registered as MainGame.miniMap, and remove()
 * clears that and disposes the buffer.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.mmorpg.helmo.tools.QuickUi;

public final class MiniMapWindow extends BaseWindow2 {
	private Stage stage;
	/**
	 * When on, the map texture is skipped and blocked tiles are painted with the collision
	 * texture.
	 */
	private boolean showCollision = false;
	private boolean showPlayers = false;
	private boolean showMarkers = false;
	/**
	 * Half the visible tile counts; the click handler uses them as the centre offset and the click
	 * limit.
	 */
	public int  halfTilesX;
	public int  halfTilesY;
	/**
	 * Screen pixels per tile. It starts at 3 and is changed only by cycleZoom.
	 */
	public float tileSize;
	/**
	 * Window rectangle with width and height multiplied by the UI zoom preference. It is refreshed
	 * by dragging and by rescaling.
	 */
	public Rectangle viewBounds;
	private int lastTileX = -1;
	private int lastTileY = -1;
	private float lastZoom = -1;
	private FrameBuffer mapBuffer;
	private TextureRegion mapRegion;
	/**
	 * Set while the frame buffer must be repainted from the map. draw clears it after repainting.
	 */
	private boolean needsRedraw = true;
	/**
	 * Multiplier that sizes the markers of attacking interactables relative to one tile.
	 */
	private final int dotSize = MainGame.mobile ? 10 : 8;
	private final Texture centerTexture = MainGame.getInstance().getAssets().getTexture("center");
	private final Texture collisionTexture = MainGame.getInstance().getAssets().getTexture("collision");
	private final Texture interactTexture = MainGame.getInstance().getAssets().getTexture("interact");
	private final Texture blackTexture = MainGame.getInstance().getAssets().getTexture("black");
	/**
	 * Filled and emptied again on every draw; it holds only the markers of the current frame.
	 */
	private final Array<MapMarker> markers = new Array<>();
	private float timer = 0;

	public MiniMapWindow(Stage stage) {
		super("", MainGame.getInstance().getSkin(), 1f);
		this.setApplyAutoScale(false);
		// Registers itself as the global MainGame.miniMap. remove() clears it again.
		MainGame.miniMap = this;
		this.stage = stage;

		float scale = MainGame.getInstance().getPrefs().getZoomUi();
		// Anchored near the top-right corner. The screen offsets are multiplied by the UI zoom,
		// while the size is left unscaled because setScale applies the zoom.
		this.setBounds(Gdx.graphics.getWidth() - 380f * scale,
					   Gdx.graphics.getHeight() - 440f * scale,
					   352f,
					   290f
		);
		this.tileSize = 3.0f;
		this.setScale(scale);
		// Must exist before updateViewSize runs, because that method calls updateViewBounds.
		this.viewBounds = new Rectangle();

		this.updateViewSize();
		MiniMapWindow win = this;
		// One pixel per tile, so only tiles with coordinates 0 to 639 ever appear on the minimap.
		this.mapBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 640, 640, false);
		this.mapRegion = new TextureRegion(this.mapBuffer.getColorBufferTexture());
		// Frame buffer textures have a bottom-left origin, so the region is flipped vertically.
		this.mapRegion.flip(false, true);
		this.needsRedraw = true;
		TextButton cButton = new TextButton("[ C ]", this.getSkin(), "large");
		cButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Toggling collision also asks for a full repaint of the buffer.
				win.showCollision = !win.showCollision;
				win.needsRedraw = true;
				super.clicked(event, x, y);
			}
		});
		TextButton mButton = new TextButton("[ M ]", this.getSkin(), "large");
		mButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Markers are drawn in the per-frame pass only, so no repaint is needed.
				win.showMarkers = !win.showMarkers;
				super.clicked(event, x, y);
			}
		});
		TextButton pButton = new TextButton("[ P ]", this.getSkin(), "large");
		pButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				win.showPlayers = !win.showPlayers;
				super.clicked(event, x, y);
			}
		});
		TextButton zButton = new TextButton("[ Z ]", this.getSkin(), "large");
		zButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				win.cycleZoom();
				win.needsRedraw = true;
				super.clicked(event, x, y);
			}
		});
		this.getTitleTable().add(cButton).height(28f).padTop(-5f).padRight(10f);
		this.getTitleTable().add(mButton).height(28f).padTop(-5f).padRight(10f);
		this.getTitleTable().add(pButton).height(28f).padTop(-5f).padRight(10f);
		this.getTitleTable().add(zButton).height(28f).padTop(-5f).padRight(10f);
		QuickUi.addCloseButtonToWindow(this);
		MainGame.getInstance().removeResizeListener(this);
		this.addListener(new DragListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Keeps viewBounds in step with the window while it is being dragged.
				win.updateViewBounds();
			}
		});
		this.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				float titleHeight = win.getTitleTable().getHeight();
				// Touches on the title bar are not claimed, which leaves them to the buttons and
				// to dragging.
				if (y > win.getHeight() - titleHeight) {
					return false;
				}
				int playerTileX = (int)MainGame.getInstance().getServer().getPlayer().getTileX();
				int playerTileY = (int)MainGame.getInstance().getServer().getPlayer().getTileY();
				int centerX = win.halfTilesX;
				int centerY = win.halfTilesY;
				// Converts the click into a tile offset from the window centre, truncated toward
				// zero. The local coordinates are scaled to screen pixels, the unit of tileSize. With
				// scale 1, tileSize 3 and halfTilesX 58, x=200 gives 66.6 - 58 = 8.
				int deltaTileX = (int)(x * win.getScaleX() / win.tileSize - centerX);
				int deltaTileY = (int)(y * win.getScaleY() / win.tileSize - centerY);
				// Clicks at or beyond the half extent are consumed but start no movement.
				if (Math.abs(deltaTileX) >= win.halfTilesX ||
					Math.abs(deltaTileY) >= win.halfTilesY) {
					return true;
				}
				// Walk to the clicked tile with an extended search range
				MainGame.getInstance().getServer().pathFinder.setMaxSearchDistance(400);
				Pawn player = MainGame.getInstance().getServer().getPlayer();
				player.moveTo(deltaTileX + playerTileX, deltaTileY + playerTileY, null);
				// Restores the normal search limit so that later path searches are not widened.
				MainGame.getInstance().getServer().pathFinder.defaultMaxSearchDistance();

				MainGame.getInstance().getServer().getPlayer().active = false;
				return true;
			}
		});
	}

	/**
	 * Derives the half view size in tiles from the scaled window size minus the title bar, with
	 * tileSize in screen pixels as draw uses it. With width 352, scale 1 and tileSize 3: 352 / 3 =
	 * 117, halved to 58.
	 */
	private void updateViewSize() {
		float zoom = this.getScaleX();
		float mapViewWidth  = this.getWidth() * zoom;
		float mapViewHeight = this.getHeight() * zoom - this.getTitleTable().getHeight() * zoom;
		float scaledTileSize = this.tileSize;
		// Integer division floors the result: 116 visible tiles give 58, and 117 also give 58.
		this.halfTilesX = ((int)(mapViewWidth / scaledTileSize)) / 2;
		this.halfTilesY = ((int)(mapViewHeight / scaledTileSize)) / 2;
		this.updateViewBounds();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The window frame is drawn first, so the map and overlays appear on top of it.
		super.draw(batch, parentAlpha);
		GameEntity player = MainGame.getInstance().getServer().getPlayer();
		if (player == null) {
			return;
		}
		int tileX = (int)player.getTileX();
		int tileY = (int)player.getTileY();
		if (this.needsRedraw) {
			// Render the whole map into the frame buffer, one pixel per tile
			Batch sb = batch;
			MiniMapWindow win = this;
			GameEntity minimapPlayerUnit = MainGame.getInstance().getServer().getPlayer();
			if (minimapPlayerUnit != null) {
				// A copy is kept because setProjectionMatrix replaces the batch projection. The
				// batch is ended before the buffer is bound so that pending draws still go to the
				// screen.
				Matrix4 oldProjection = sb.getProjectionMatrix().cpy();
				sb.end();
				win.mapBuffer.begin();
				// Viewport and orthographic projection both match the buffer size, so one world
				// unit equals one buffer pixel.
				Gdx.gl.glViewport(0, 0, win.mapBuffer.getWidth(), win.mapBuffer.getHeight());
				Gdx.gl.glClearColor(0, 0, 0, 0);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				Matrix4 mapProjection = new Matrix4().setToOrtho2D(0, 0, win.mapBuffer.getWidth(), win.mapBuffer.getHeight());
				sb.setProjectionMatrix(mapProjection);
				sb.begin();
				int mapW = win.mapBuffer.getWidth();
				int mapH = win.mapBuffer.getHeight();
				GameMap map = minimapPlayerUnit.getLocation().map;
				int y = 0;
				while (y < mapH) {
					int tx = 0;
					while (tx < mapW) {
						Effect tex = map.getTileType(tx, y);
						// Map row y goes to buffer row mapH-1-y: with mapH 640, row 0 lands at 639
						// and row 639 at 0.
						int drawY = mapH - 1 - y;
						if (tex != null) {
							tex.draw(sb, tx, drawY, 1, 1);
						} else {
							// Tiles without a tile type are painted black.
							sb.draw(win.blackTexture, tx, drawY, 1, 1);
						}
						tx++;
					}
					y++;
				}
				sb.end();
				win.mapBuffer.end();
				// Restores the screen viewport and the saved projection, then reopens the batch
				// for the overlay draws and the parent.
				Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				sb.setProjectionMatrix(oldProjection);
				sb.begin();
				win.needsRedraw = false;
			}
		}
		float z = this.getScaleX();
		// The content area is inset from the window edge and ends below the scaled title bar.
		float contentX = this.getX() + 2;
		float contentY = this.getY() + 3;
		float titleHeight = this.getTitleTable().getHeight() * z;
		float contentWidth = this.getWidth() * z - 2;
		float contentHeight = this.getHeight() * z - titleHeight - 2;
		// With width 352 at scale 1 and tileSize 3: contentWidth 350, so 116 tiles are visible.
		int visibleTilesX = (int)(contentWidth / this.tileSize);
		int visibleTilesY = (int)(contentHeight / this.tileSize);
		// Offset by half the view so that the player tile sits in the middle.
		int startTileX = tileX - visibleTilesX / 2;
		int startTileY = tileY - visibleTilesY / 2;
		// Converts the view's bottom tile row into the buffer's flipped rows: startTileY 100 and
		// 80 visible rows give 640-100-80 = 460.
		int flippedY = this.mapBuffer.getHeight() - startTileY - visibleTilesY;
		this.mapRegion.setRegion(startTileX, flippedY, visibleTilesX, visibleTilesY);
		// Position and size are rounded to whole pixels before drawing.
		float snappedX = Math.round(contentX);
		float snappedY = Math.round(contentY);
		float snappedWidth = Math.round(contentWidth);
		float snappedHeight = Math.round(contentHeight);
		// In collision mode only the overlays are drawn over the window background.
		if (!this.showCollision) {
			batch.draw(this.mapRegion, snappedX, snappedY, snappedWidth - 1, snappedHeight);
		}
		int tilesX = visibleTilesX;
		int tilesY = visibleTilesY;
		float drawX = snappedX;
		float drawY = snappedY;
		float drawWidth = snappedWidth;
		float drawHeight = snappedHeight;
		Batch minimapBatch = batch;
		MiniMapWindow win = this;
		GameEntity minimapPlayerUnit = MainGame.getInstance().getServer().getPlayer();
		if (minimapPlayerUnit != null) {
			int playerTileX = (int)minimapPlayerUnit.getTileX();
			int playerTileY = (int)minimapPlayerUnit.getTileY();
			int halfTilesX = tilesX / 2;
			int halfTilesY = tilesY / 2;
			int startTileX2 = playerTileX - halfTilesX;
			int startTileY2 = playerTileY - halfTilesY;
			// Screen size of one tile in this pass, for example 350 / 116 ≈ 3.02.
			float tileScreenW = drawWidth / tilesX;
			float tileScreenH = drawHeight / tilesY;
			GameMap map = minimapPlayerUnit.getLocation().map;
			win.markers.clear();
			int tileYIndex = 0;
			int rowCount = tilesY;
			while (tileYIndex < rowCount) {
				float tileYPos = drawY + tileYIndex * tileScreenH;
				int tileXIndex = 0;
				int columnCount = tilesX;
				while (tileXIndex < columnCount) {
					float tileXPos = drawX + tileXIndex * tileScreenW;
					int gridX = startTileX2 + tileXIndex;
					int gridY = startTileY2 + tileYIndex;
					// The player tile and its four direct neighbours form the center cross
					int centerRadius = 1;
					boolean isPlayerTile = playerTileX == gridX && playerTileY == gridY || playerTileX - centerRadius == gridX && playerTileY == gridY || playerTileX + centerRadius == gridX && playerTileY == gridY || playerTileX == gridX && playerTileY - centerRadius == gridY || playerTileX == gridX && playerTileY + centerRadius == gridY;
					if (isPlayerTile) {
						minimapBatch.draw(win.centerTexture, tileXPos, tileYPos, tileScreenW, tileScreenH);
					} else if (win.showCollision && map.isBlocked(gridX, gridY)) {
						minimapBatch.draw(win.collisionTexture, tileXPos, tileYPos, tileScreenW, tileScreenH);
					} else {
						// Attacking interactables are saved as markers carrying their own texture;
						// other interactables get the plain interact square.
						GameEntity interact = map.getInteractableAt(gridX, gridY);
						if (interact != null) {
							if (interact.isAttacking()) {
								win.markers.add(new MapMarker(tileXPos + tileScreenW / 2.0f, tileYPos + tileScreenH / 2.0f, interact.getCurrentTexture(true))
								);
							} else {
								minimapBatch.draw(win.interactTexture, tileXPos, tileYPos, tileScreenW, tileScreenH);
							}
						}
					}
					// Movables are painted with the centre texture on top of whatever the tile
					// already shows.
					if (win.showMarkers && map.hasMovableAt(gridX, gridY)) {
						minimapBatch.draw(win.centerTexture, tileXPos, tileYPos, tileScreenW, tileScreenH);
					}
					if (win.showPlayers) {
						GameEntity maybeNpc = map.getLivingAt(gridX, gridY);
						if (maybeNpc != null) {
							int playerLevel = minimapPlayerUnit.getLevel();
							// A living unit is highlighted when it has the player's level (if that
							// level is above 0), or else when it shares the player's valid craft
							// id.
							if (playerLevel > 0 && maybeNpc.getLevel() == playerLevel) {
								minimapBatch.draw(win.collisionTexture, tileXPos, tileYPos, tileScreenW, tileScreenH);
							} else if (minimapPlayerUnit.getCraft().isValid() && minimapPlayerUnit.getCraft().id.equals(maybeNpc.getCraft().id)) {
								minimapBatch.draw(win.collisionTexture, tileXPos, tileYPos, tileScreenW, tileScreenH);
							}
						}
					}
					tileXIndex++;
					columnCount = tilesX;
				}
				tileYIndex++;
				rowCount = tilesY;
			}
			// Markers are drawn after the whole grid so they sit on top. The size is dotSize
			// tiles, centred on the tile: 3 px tiles with dotSize 8 give 24 px, offset by 12.
			float markerScreenSize = Math.max(tileScreenW, tileScreenH) * win.dotSize;
			float markerHalf = markerScreenSize / 2.0f;
			for (MapMarker m : win.markers) {
				minimapBatch.draw(m.texture, m.posX - markerHalf, m.posY - markerHalf, markerScreenSize, markerScreenSize);
			}
		}
	}

	/**
	 * Shrinks tileSize by half the UI scale and wraps back to 3 times the scale once it would fall
	 * below 1.8. At scale 1 the steps are 3, 2.5, 2.0, then back to 3, since 1.5 is below 1.8.
	 */
	public void cycleZoom() {
		float scale = MainGame.getInstance().getPrefs().getZoomUi();
		float step = scale * 0.5f;
		if (this.tileSize - step < 1.8f) {
			this.tileSize = scale * 3.0f;
		} else {
			this.tileSize -= step;
		}
		this.updateViewSize();
	}

	/**
	 * Uses the zoom preference, not the actor's current scale, so the result can differ from the
	 * scale until act catches up.
	 */
	public void updateViewBounds() {
		this.viewBounds.set(this.getX(),
							this.getY(),
							this.getWidth() * MainGame.getInstance().getPrefs().getZoomUi(),
							this.getHeight() * MainGame.getInstance().getPrefs().getZoomUi()
		);
	}

	/**
	 * The next draw repaints the whole map into the frame buffer.
	 */
	public void requestRedraw() {
		this.needsRedraw = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		float uiScale = MainGame.getInstance().getPrefs().getZoomUi();
		// A tolerance of 0.001 ignores float noise; only a real change to the zoom preference
		// rescales the window and recomputes the view.
		if (Math.abs(this.getScaleX() - uiScale) > 0.001f) {
			this.setScale(MainGame.getInstance().getPrefs().getZoomUi());
			this.updateViewSize();
			this.updateViewBounds();
		}
	}

	@Override
	public boolean remove() {
		// Clears the global reference before the buffer is disposed.
		MainGame.miniMap = null;
		if (this.mapBuffer != null) {
			this.mapBuffer.dispose();
		}
		return super.remove();
	}

	/**
	 * Screen-space centre and texture of an attacking interactable, collected during the grid pass
	 * and drawn afterwards.
	 */
	private static final class MapMarker {
		float posX;
		float posY;
		Texture texture;

		MapMarker(float posX, float posY, Texture texture) {
			this.posX = posX;
			this.posY = posY;
			this.texture = texture;
		}
	}
}
