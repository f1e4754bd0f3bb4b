/*
 * Draws the player's heads-up display each frame: a top-left panel with health, mana and
 * experience bars, their numbers, the vocation portrait, active state icons and the target's
 * health, plus two optional curved rings either side of the screen centre. render reads the UI
 * zoom from preferences and rebuilds the rings when it changes. It eases health and mana toward
 * new values through SmoothValue for the rings, while the flat bars use the raw fractions. RingBar
 * pauses the caller's SpriteBatch to draw with its own ShapeRenderer, so render must be called
 * between batch.begin and batch.end.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.mmorpg.helmo.tools.Analizer;
import com.mmorpg.helmo.tools.FontManager;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.Map;

public final class StatusBarHud {

    private WorldMap source;

    /**
     * UI zoom the rings were last built for; render compares it with the preference to know when
     * their baked-in positions are stale.
     */
    private float zoom;

    private Analizer analyzer = new Analizer();

    private RingBar healthRing, manaRing;
    private SmoothValue healthSmooth, manaSmooth;

    /**
     * Layouts are kept as fields and refilled each frame with setText.
     */
    private GlyphLayout hpLayout;
    private GlyphLayout mpLayout;
    private GlyphLayout expLayout;
    private GlyphLayout targetHpLayout;

    public StatusBarHud(WorldMap map) {
        this.source = map;
        this.zoom = MainGame.getInstance().getPrefs().getZoomUi();;
        // Every HUD size is in logical units times twice the zoom; at zoom 1 the scale is 2, so
        // the rings sit 140 px left and right of centre with radius 96 and thickness 16.
        float scale = 2f * zoom;
        hpLayout = new GlyphLayout();
        mpLayout = new GlyphLayout();
        expLayout = new GlyphLayout();
        targetHpLayout = new GlyphLayout();

        float cx = Gdx.graphics.getWidth() / 2f;
        float cy = Gdx.graphics.getHeight() / 2f;

        // The health ring covers 110 to 250 degrees, the left side of its ellipse.
        healthRing = new RingBar(
            cx - 70f * scale, cy, 48f * scale, 8f * scale,
            Color.GREEN, new Color(0.2f, 0.2f, 0.2f, 1f),
            110f, 140f, true
        );

        // Stretches the ring's vertical radius by 1.3, making it an upright ellipse.
        healthRing.setScale(1f, 1.3f);

        manaRing = new RingBar(
            cx + 70f * scale, cy, 48f * scale, 8f * scale,
            Color.BLUE, new Color(0.2f, 0.2f, 0.2f, 1f),
            -70f, 140f, false
        );

        manaRing.setScale(1f, 1.3f);

        // Both start at 1, so the rings begin full and ease down to the real values.
        healthSmooth = new SmoothValue(1f, 5f);
        manaSmooth = new SmoothValue(1f, 5f);
    }

    public void render(SpriteBatch batch) {
        float scale = 2f * zoom;
        // Ring centres and radii are fixed at construction, so a zoom change means building new
        // rings.
        if(zoom != MainGame.getInstance().getPrefs().getZoomUi()) {
            zoom = MainGame.getInstance().getPrefs().getZoomUi();
            scale = 2f * zoom;

            float cx = Gdx.graphics.getWidth() / 2f;
            float cy = Gdx.graphics.getHeight() / 2f;

            // The old rings' renderers go before the new rings make their own.
            if (healthRing.shapes != null) healthRing.shapes.dispose();
            if (manaRing.shapes != null) manaRing.shapes.dispose();
            healthRing = new RingBar(
                cx - 70f * scale, cy, 48f * scale, 8f * scale,
                Color.GREEN, new Color(0.2f, 0.2f, 0.2f, 1f),
                110f, 140f, true
            );
            healthRing.setScale(1f, 1.3f);

            manaRing = new RingBar(
                cx + 70f * scale, cy, 48f * scale, 8f * scale,
                Color.BLUE, new Color(0.2f, 0.2f, 0.2f, 1f),
                -70f, 140f, false
            );
            manaRing.setScale(1f, 1.3f);
        }
        // Layout is worked out in logical units from the top edge; at height 1080 and scale 2 this
        // is 540, and the health bar lands at (540 - 46) * 2 = 988 px.
        float screenHeight = Gdx.graphics.getHeight() / scale;
        if(source.getPlayer() != null) {
            // Each fraction is the current value placed within 0 and its maximum, then used to
            // scale bar widths.
            float healthFrac = StaticTools.singleDimentionLerpFraction(0.0, source.getPlayer().getMaxHealth(), source.getPlayer().getHealth());
            float manaFrac   = StaticTools.singleDimentionLerpFraction(0.0, source.getPlayer().getMaxMana(), source.getPlayer().getMana());
            // Experience is measured within the current level: with level experience 100, next 200
            // and experience 150, this gives 50 of 100, about 0.5, drawn as 40 of 80 units and
            // shown as 50.00%.
            float expFrac = StaticTools.singleDimentionLerpFraction(0.0, source.getPlayer().getNextLevelExperience() - source.getPlayer().getLevelExperience(), source.getPlayer().getExperience() - source.getPlayer().getLevelExperience());

            // Targets are set before update, so each frame moves toward the newest value.
            healthSmooth.setTarget(healthFrac);
            manaSmooth.setTarget(manaFrac);
            healthSmooth.update(Gdx.graphics.getDeltaTime());
            manaSmooth.update(Gdx.graphics.getDeltaTime());

            // Rings are optional; the flat bars below are drawn either way.
            if(MainGame.getInstance().getPrefs().getRingBars()) {
                healthRing.setFraction(healthSmooth.getCurrent());
                healthRing.draw(batch);

                manaRing.setFraction(manaSmooth.getCurrent());
                manaRing.draw(batch);
            }

            BitmapFont font = MainGame.getInstance().getFonts().getFont(FontManager.Fonts.PIXELATED, FontManager.Sizes.SMALL);

            batch.draw(MainGame.getInstance().getAssets().getTexture("status-bar-overlay"), 10 * scale, (screenHeight - 86 - 20 + 17) * scale, 200 * scale, 86 * scale);

            // Bar widths use the unsmoothed fractions, so these jump at once while the rings ease.
            batch.draw(MainGame.getInstance().getAssets().getTexture("health-bar-ui"), 94 * scale, (screenHeight - 86 + 40) * scale, 108 * healthFrac * scale, 15 * scale);
            batch.draw(MainGame.getInstance().getAssets().getTexture("mana-bar"), 94 * scale, (screenHeight - 86 + 20) * scale, 108 * manaFrac * scale, 14 * scale);
            batch.draw(MainGame.getInstance().getAssets().getTexture("exp-bar"), 94 * scale, (screenHeight - 86 + 4) * scale, 80 * expFrac * scale, 10 * scale);

            // The portrait texture is picked by joining "voc-" with the vocation value.
            batch.draw(MainGame.getInstance().getAssets().getTexture("voc-" + source.getPlayer().getVocation()), 11 * scale, (screenHeight - 86 - 20 + 17) * scale, 85 * scale, 85 * scale);

            // The shared font is scaled to the HUD scale for this text and restored afterwards.
            float lastScaleX = font.getData().scaleX;
            float lastScaleY = font.getData().scaleY;
            font.getData().setScale(scale);
            hpLayout.setText(font, (int) source.getPlayer().getHealth() + "/" + source.getPlayer().getMaxHealth());
            font.draw(batch, hpLayout, 95 * scale, (screenHeight - 20 - 11) * scale);

            mpLayout.setText(font, (int) source.getPlayer().getMana() + "/" + (int) source.getPlayer().getMaxMana());
            font.draw(batch, mpLayout, 95 * scale, (screenHeight - 20 - 31) * scale);

            expLayout.setText(font, String.format("%.2f", expFrac * 100f) + "%");
            font.draw(batch, expLayout, 115 * scale, (screenHeight - 20 - 49) * scale);

            int iconX = 33;
            // Draws one 16-unit icon per state whose value is true, packed left to right from x
            // 33; false or null-keyed entries leave no gap.
            for(Map.Entry stateEntry : MainGame.getInstance().getPlayerInfo().getStats().entrySet()) {
                if(stateEntry.getKey() == null) continue;
                if((boolean) stateEntry.getValue()) {
                    batch.draw(MainGame.getInstance().getAssets().getTexture("states_" + stateEntry.getKey()),
                               iconX * scale, (screenHeight - 108) * scale,
                               16 * scale, 16 * scale);
                    iconX += 16;
                }
            }

            // The target panel appears only while the player has a target.
            if(source.getPlayer().getTarget() != null) {
                batch.draw(MainGame.getInstance().getAssets().getTexture("background-health-bar"), 104 * scale, (screenHeight - 86 - 36) * scale, 84 * scale, 15 * scale);
                float targetHealthFrac = StaticTools.singleDimentionLerpFraction(0.0, source.getPlayer().getTarget().getMaxHealth(), source.getPlayer().getTarget().getHealth());
                batch.draw(MainGame.getInstance().getAssets().getTexture("health-bar"), 106 * scale, (screenHeight - 86 - 34.5f) * scale, 79 * targetHealthFrac * scale, 11 * scale);

                targetHpLayout.setText(font, (int) source.getPlayer().getTarget().getHealth() + "/" + source.getPlayer().getTarget().getMaxHealth());
                font.draw(batch, targetHpLayout, 107 * scale, (screenHeight - 86 - 21.5f) * scale);
            }

            // The font is shared, so give it back its previous scale
            font.getData().setScale(lastScaleX, lastScaleY);
        }
    }

    /**
     * Elliptical arc bar drawn as filled triangles, with a grey background arc under a coloured
     * fill whose length follows fraction.
     */
    public final class RingBar {
        private float centerX;
        private float centerY;
        private float radius;
        private float thickness;
        private Color fillColor;
        private Color backColor;

        private float startAngle;
        private float sweep;
        private float fraction;
        private boolean clockwise;

        private float scaleX = 1f;
        private float scaleY = 1f;

        /**
         * Each ring owns its own renderer; render disposes it when replacing the ring.
         */
        private ShapeRenderer shapes;

        public RingBar(float cx, float cy, float radius, float thickness,
                       Color fillColor, Color backColor,
                       float startAngle, float sweep, boolean clockwise) {

            this.centerX = cx;
            this.centerY = cy;
            this.radius = radius;
            this.thickness = thickness;
            // Only the colours' RGB is kept; alpha is fixed at 0.7 so the world shows through.
            this.fillColor = new Color(fillColor.r, fillColor.g, fillColor.b, 0.7f);
            this.backColor = new Color(backColor.r, backColor.g, backColor.b, 0.7f);
            this.startAngle = startAngle;
            this.sweep = 140f;
            this.clockwise = clockwise;
            this.fraction = 1f;

            if (shapes == null) shapes = new ShapeRenderer();
        }

        /**
         * Clamped to 0..1 so the fill never runs past the background arc.
         */
        public void setFraction(float f) { this.fraction = Math.max(0f, Math.min(1f, f)); }

        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }

        public void draw(SpriteBatch batch) {
            // A SpriteBatch and a ShapeRenderer cannot draw at once, so the batch is ended here
            // and begun again at the end; blending is enabled for the 0.7 alpha.
            batch.end();
            Gdx.gl.glEnable(GL20.GL_BLEND);

            shapes.begin(ShapeRenderer.ShapeType.Filled);

            shapes.setColor(backColor);
            drawArc(startAngle, sweep);

            shapes.setColor(fillColor);
            // The left ring fills from the far end of its arc
            if(startAngle == 110f) {
                // For the health ring this starts at 250 degrees and sweeps negatively, so at
                // fraction 0.5 it covers 250 down to 180, filling from the bottom upward; the mana
                // ring sweeps -70 upward toward 70.
                drawArc(startAngle + 140f, clockwise ? -sweep * fraction : sweep * fraction);
            } else {
                drawArc(startAngle, clockwise ? -sweep * fraction : sweep * fraction);
            }

            shapes.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);
            batch.begin();
        }

        // Draws an elliptical ring segment as pairs of triangles
        private void drawArc(float startDeg, float sweepDeg) {
            // Always 32 slices whatever the sweep, so a short fill is made of narrow slices.
            int segments = 32;
            float thetaStep = sweepDeg / segments;

            for (int i = 0; i < segments; i++) {
                float rad1 = (startDeg + i * thetaStep) * MathUtils.degreesToRadians;
                float rad2 = (startDeg + (i + 1) * thetaStep) * MathUtils.degreesToRadians;

                float cos1 = (float) Math.cos(rad1);
                float sin1 = (float) Math.sin(rad1);
                float cos2 = (float) Math.cos(rad2);
                float sin2 = (float) Math.sin(rad2);

                float rx = radius * scaleX;
                float ry = radius * scaleY;
                // Thickness is subtracted on both axes without the ring's scale, so at radius 96,
                // thickness 16 and scaleY 1.3 the vertical radii are 124.8 and 108.8.
                float rxInner = rx - thickness;
                float ryInner = ry - thickness;

                float x1_inner = centerX + rxInner * cos1;
                float y1_inner = centerY + ryInner * sin1;
                float x1_outer = centerX + rx * cos1;
                float y1_outer = centerY + ry * sin1;

                float x2_inner = centerX + rxInner * cos2;
                float y2_inner = centerY + ryInner * sin2;
                float x2_outer = centerX + rx * cos2;
                float y2_outer = centerY + ry * sin2;

                // Each slice is the quad between inner and outer edges at two angles, split into
                // two triangles.
                shapes.triangle(x1_inner, y1_inner, x1_outer, y1_outer, x2_outer, y2_outer);
                shapes.triangle(x1_inner, y1_inner, x2_outer, y2_outer, x2_inner, y2_inner);
            }
        }
    }

    /**
     * Eases a value toward a target by a share of the gap each update.
     */
    public final class SmoothValue {
        private float current;
        private float target;
        private float speed;

        public SmoothValue(float initial, float speed) {
            // Both start at 1, a full bar.
            this.current = 1f;
            this.target = 1f;
            this.speed = 5f;
        }

        public void setTarget(float target) { this.target = target; }
        /**
         * Moves speed * delta of the remaining gap; with speed 5 at 60 fps that is 1/12 of the gap
         * per frame, and it stops once within 0.001.
         */
        public void update(float delta) {
            if (Math.abs(current - target) > 0.001f) {
                current += (target - current) * speed * delta;
            }
        }
        public float getCurrent() { return current; }
    }
}
