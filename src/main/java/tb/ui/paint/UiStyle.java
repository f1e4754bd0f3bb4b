/*
 * Shared Swing styling helpers: a color palette, alignment codes, font and image loading from
 * classpath resources, and Graphics2D drawing routines. The display font and images load lazily
 * into static fields under the class lock. A failed load falls back to a Dialog font or a 1x1
 * transparent image rather than throwing. Text drawing and ellipsizing both measure with font
 * string bounds in the target Graphics2D's render context, so a width checked with one matches
 * what the other draws.
 */
package tb.ui.paint;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import app.lang.TextKey;
import app.lang.Translator;

public final class UiStyle {
    private UiStyle() {
    }

    public static final Color panelFill = new Color(0x775C44);
    public static final Color primary = new Color(0x3A3A3A);
    public static final Color accentYellow = new Color(0xFFD700);
    public static final Color accentYellowLight = new Color(0xFFE000);
    public static final Color background = new Color(0xF1F1F1);
    public static final Color textMuted = new Color(0xCACACA);
    public static final Color errorRed = new Color(0xFF4444);
    public static final Color surfaceLight = new Color(0xF4F4F4);
    public static final Color borderGray = new Color(0xC8C8C8);
    public static final Color shadowGray = new Color(0xB5B5B5);
    public static final Color textDark = new Color(0x333333);

    public static final Color gradientLightTop = new Color(0xEFEFEF);
    public static final Color gradientLightBottom = new Color(0xD9D9D9);
    public static final Color gradientDarkTop = new Color(0xFCFCFC);
    public static final Color gradientDarkBottom = new Color(0xE1E1E1);

    /**
     * Its alpha of 166 out of 255 makes this white about 65% opaque, while tintOverlay's alpha of
     * 34 leaves it about 13% opaque.
     */
    public static final Color overlayWhite = new Color(255, 255, 255, 166);
    public static final Color separatorGray = new Color(0x575757);
    public static final Color hoverGray = new Color(0xEDEDED);
    public static final Color pressedGray = new Color(0xF9F9F9);
    public static final Color darkBlue = new Color(0x0096C9);
    public static final Color warningYellow = new Color(0xD3D3D3);
    public static final Color infoBlue = new Color(0x039ED3);
    public static final Color tintOverlay = new Color(3, 158, 211, 34);
    public static final Color mutedBlue = new Color(0xB2B2B2);
    public static final Color lineGray = new Color(0xC3C3C3);

    /**
     * Only ALIGN_CENTER and ALIGN_RIGHT move the x position in drawTextWithShadow. ALIGN_LEFT,
     * ALIGN_JUSTIFY and any other value draw from x.
     */
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_JUSTIFY = 2;
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_RIGHT = 4;

    /**
     * Keyed by resource name and never cleared, and it is only touched inside the synchronized
     * loadImage.
     */
    private static final Map<String, BufferedImage> imageCache = new HashMap<>();
    /**
     * Set once by deriveDisplayFont under the class lock and reused by every later call.
     */
    private static Font displayFont;

    /**
     * The two antialiasing properties only take effect if set before Swing first reads them, so
     * this belongs early at startup. A failure to switch look and feel is ignored and keeps the
     * current one. Turning off lightweight popups makes menus and tooltips use their own
     * heavyweight windows.
     */
    public static void configureLookAndFeel() {
        System.setProperty("awt.useSystemAAFontSettings", "lcd");
        System.setProperty("swing.aatext", "true");
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception ignored) {
        }
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    }

    /**
     * A missing resource gives a null stream, and Font.createFont then throws the
     * NullPointerException caught here. The fallback is Dialog bold, and deriveFont then resizes
     * either font, so the fallback keeps only its face and style.
     */
    public static synchronized java.awt.Font deriveDisplayFont(float size) {
        if (displayFont == null) {
            try (InputStream is = UiStyle.class.getResourceAsStream("/tb/fonts/romulus.ttf")) {
                displayFont = Font.createFont(Font.TRUETYPE_FONT, is);
            } catch (IOException | FontFormatException | NullPointerException ignored) {
                displayFont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 12);
            }
        }
        return displayFont.deriveFont(size);
    }

    public static java.awt.Font defaultFont() {
        return deriveDisplayFont(18f);
    }

    /**
     * Builds a new Font on each call. Java maps an uninstalled family name to its default logical
     * font.
     */
    public static java.awt.Font uiFont() {
        return new Font("Segoe UI", Font.PLAIN, 15);
    }

    /**
     * A missing resource or a read error caches a 1x1 transparent image, so later calls do not
     * retry. If ImageIO finds no reader it returns null, which computeIfAbsent does not store, so
     * the caller gets null and the next call tries again.
     */
    public static synchronized BufferedImage loadImage(String name) {
        return imageCache.computeIfAbsent(name, key -> {
            try (InputStream is = UiStyle.class.getResourceAsStream("/tb/images/" + key)) {
                return is == null ? new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)
                        : ImageIO.read(is);
            } catch (IOException ignored) {
                return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            }
        });
    }

    /**
     * Fits the source into each square size with the smaller scale factor, keeping its aspect
     * ratio, then centers it. For a 64x32 source at size 16, the factor is min(0.25, 0.5) = 0.25,
     * giving 16x8 drawn at (0, 4).
     */
    public static List<Image> loadIconImages() {
        BufferedImage source = loadImage("helmo.png");
        List<Image> icons = new ArrayList<>();
        for (int size : new int[]{16, 24, 32, 48, 64}) {
            BufferedImage scaled = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = withQualityHints(scaled.createGraphics());
            double factor = Math.min(size / (double) source.getWidth(), size / (double) source.getHeight());
            int drawWidth = (int) Math.round(source.getWidth() * factor);
            int drawHeight = (int) Math.round(source.getHeight() * factor);
            g.drawImage(source, (size - drawWidth) / 2, (size - drawHeight) / 2, drawWidth, drawHeight, null);
            g.dispose();
            icons.add(scaled);
        }
        return icons;
    }

    /**
     * Mutates the given graphics and returns it, so calls can be chained around createGraphics.
     */
    public static Graphics2D withQualityHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        return g;
    }

    /**
     * Gives a graphics with the same hints as real painting, so text can be measured where no
     * component graphics exists. The graphics is not disposed here.
     */
    public static Graphics2D createScratchGraphics() {
        return withQualityHints(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    /**
     * Uses the singular key only when days is exactly 1, and the plural for every other value,
     * including 0 and negatives. The count is passed to the translation as its argument.
     */
    public static String daysLeftText(int days) {
        return Translator.translate(days == 1 ? TextKey.DAY_LEFT : TextKey.DAYS_LEFT, days);
    }

    public static float measureTextWidth(Graphics2D g, java.awt.Font font, String text) {
        return (float) font.getStringBounds(text, g.getFontRenderContext()).getWidth();
    }

    public static void drawText(Graphics2D g, String text, java.awt.Font font, Color color, float x, float y, float width, float height, int align) {
        drawTextWithShadow(g, text, font, color, null, 0f, 0f, x, y, width, height, align);
    }

    /**
     * Null or empty text draws nothing. The baseline centers ascent plus descent within height.
     * For example, y 0, height 30, ascent 14 and descent 4 give round((30 - 18) / 2) + 14 = 20.
     * The shadow is drawn first so the main text covers it. The font and color set on g are left
     * in place afterwards.
     */
    public static void drawTextWithShadow(Graphics2D g, String text, java.awt.Font font, Color color, Color shadowColor, float shadowXOffset, float shadowYOffset, float x, float y, float width, float height, int align) {
        if (text == null || text.isEmpty()) {
            return;
        }
        FontRenderContext ctx = g.getFontRenderContext();
        LineMetrics metrics = font.getLineMetrics(text, ctx);
        float textWidth = (float) font.getStringBounds(text, ctx).getWidth();
        float baseX = align == ALIGN_CENTER ? x + (width - textWidth) / 2f : align == ALIGN_RIGHT ? x + width - textWidth : x;
        float baseY = Math.round(y + (height - (metrics.getAscent() + metrics.getDescent())) / 2f) + metrics.getAscent();
        baseX = Math.round(baseX);
        g.setFont(font);
        if (shadowColor != null) {
            g.setColor(shadowColor);
            g.drawString(text, baseX + shadowXOffset, baseY + shadowYOffset);
        }
        g.setColor(color);
        g.drawString(text, baseX, baseY);
    }

    /**
     * Drops one character at a time from the end and appends "..." until the result fits. It
     * measures up to length - 1 candidates. When even the first character plus "..." is too wide,
     * it returns "..." alone, which may still exceed maxWidth.
     */
    public static String ellipsizeText(Graphics2D g, java.awt.Font font, String text, float maxWidth) {
        if (text == null || measureTextWidth(g, font, text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        for (int i = text.length() - 1; i > 0; i--) {
            String candidate = text.substring(0, i) + ellipsis;
            if (measureTextWidth(g, font, candidate) <= maxWidth) {
                return candidate;
            }
        }
        return ellipsis;
    }

    /**
     * RoundRectangle2D takes arc width and height, which equal the corner diameter, hence the
     * doubling.
     */
    public static RoundRectangle2D roundedRectangle(double x, double y, double width, double height, double cornerRadius) {
        return new RoundRectangle2D.Double(x, y, width, height, cornerRadius * 2d, cornerRadius * 2d);
    }

    /**
     * Both gradient points share x = 0, so color changes only from y to y + height. The acyclic
     * GradientPaint keeps the end colors beyond that range.
     */
    public static Paint createLightGradient(double y, double height) {
        return new GradientPaint(0f, (float) y, gradientLightTop, 0f, (float) (y + height), gradientLightBottom);
    }

    public static Paint createDarkGradient(double y, double height) {
        return new GradientPaint(0f, (float) y, gradientDarkTop, 0f, (float) (y + height), gradientDarkBottom);
    }

    /**
     * The larger factor covers the whole area and overflows the other side, drawn from the origin
     * with no centering or clipping here. For example, a 100x50 image in 200x200 scales by max(2,
     * 4) = 4 to 400x200.
     */
    public static void drawScaledImage(Graphics2D g, BufferedImage image, int width, int height) {
        double scale = Math.max(width / (double) image.getWidth(), height / (double) image.getHeight());
        java.awt.geom.AffineTransform transform = new java.awt.geom.AffineTransform();
        transform.scale(scale, scale);
        g.drawImage(image, transform, null);
    }
}
