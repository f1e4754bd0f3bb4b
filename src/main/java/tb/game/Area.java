/*
 * Describes rectangles of offsets around an origin and supplies fixed lists of them that targeting
 * code tests drop positions against. A caller picks a list from one of the static factories, then
 * asks each Area whether a position, taken relative to an origin, falls inside. A position counts
 * for the list when any rectangle in it contains the position.
 */
package tb.game;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Area {
    /**
     * Bounds are inclusive offsets from the origin and may be given in either order, since
     * contains sorts each pair with min and max.
     */
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;

    public Area(int minX, int minY, int maxX, int maxY) {this.minX = minX; this.minY = minY; this.maxX = maxX; this.maxY = maxY;}

    public Area() {}

    /**
     * Example: origin (10,10) and position (13,11) give offset (3,1), which lies inside
     * Area(3,-1,8,1).
     */
    public boolean contains(Vector2 origin, Vector2 position) {
        float x = position.x - origin.x;
        float y = position.y - origin.y;
        return x >= Math.min(minX, maxX) && x <= Math.max(minX, maxX)
                && y >= Math.min(minY, maxY) && y <= Math.max(minY, maxY);
    }

    /**
     * Builds a new mutable map on each call. Every UP, DOWN and LEFT rectangle is the matching
     * RIGHT one rotated or mirrored, e.g. RIGHT (3,-1,8,1) becomes UP (-1,3,1,8) and LEFT
     * (-8,-1,-3,1).
     */
    public static HashMap<String, List<Area>> getDirectionPatterns() {
        HashMap<String, List<Area>> map = new HashMap<>();
        map.put("RIGHT", new ArrayList<>());
        map.get("RIGHT").add(new Area(3, -1, 8, 1));
        map.get("RIGHT").add(new Area(1, 0, 8, 0));
        map.get("RIGHT").add(new Area(6, -2, 8, 2));
        map.put("DOWN", new ArrayList<>());
        map.get("DOWN").add(new Area(-1, -8, 1, -3));
        map.get("DOWN").add(new Area(0, -8, 0, -1));
        map.get("DOWN").add(new Area(-2, -8, 2, -6));
        map.put("UP", new ArrayList<>());
        map.get("UP").add(new Area(-1, 3, 1, 8));
        map.get("UP").add(new Area(0, 1, 0, 8));
        map.get("UP").add(new Area(-2, 6, 2, 8));
        map.put("LEFT", new ArrayList<>());
        map.get("LEFT").add(new Area(-8, -1, -3, 1));
        map.get("LEFT").add(new Area(-8, 0, -1, 0));
        map.get("LEFT").add(new Area(-8, -2, -6, 2));
        return map;
    }

    public static List<Area> getWavePatterns() {
        // Several entries list their bounds reversed, such as Area(6,0,3,0); contains still reads
        // that one as x from 3 to 6.
        return List.of(new Area(-6, 0, -3, 0), new Area(6, 0, 3, 0), new Area(0, -6, 0, -3),
                new Area(0, 6, 0, 3), new Area(-2, -5, 2, -5),
                new Area(-2, 5, 2, 5), new Area(-3, -4, 3, -4),
                new Area(-3, 4, 3, 4), new Area(-4, -3, 4, -3),
                new Area(-4, 3, 4, 3), new Area(-5, -2, -3, 2),
                new Area(5, -2, 3, 2));
    }

    public static List<Area> getLinePatterns() {
        return List.of(new Area(-5, 0, 5, 0), new Area(-4, -2, 4, 2),
                new Area(-3, -3, 3, 3), new Area(-2, -4, 2, 4), new Area(0, -5, 0, 5));
    }

    public static List<Area> getDiagonalPatterns() {
        return List.of(new Area(-4, -1, 4, 1), new Area(-3, -2, 3, 2),
                new Area(-2, -3, 2, 3), new Area(-1, -4, 1, 4));
    }

    public static List<Area> getSingleTile() {
        // Covers offsets -1 to 1 on both axes, a 3 by 3 block centred on the origin.
        return List.of(new Area(-1, -1, 1, 1));
    }
}
