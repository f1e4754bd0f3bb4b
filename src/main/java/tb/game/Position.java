/*
 * Holds a mutable float coordinate pair and converts to and from libGDX Vector2, building a new
 * vector for each conversion.
 */
package tb.game;

import com.badlogic.gdx.math.Vector2;

import core.Geometry;

public class Position {
    public float x;
    public float y;

    public Position() {
    }

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Position(Vector2 v) {
        this.x = v.x;
        this.y = v.y;
    }

    /**
     * Wraps this point in a fresh Vector2 and leaves the range test to Geometry.inRange.
     */
    public boolean isWithinRange(Vector2 otherPosition, int range) {
        return Geometry.inRange(new Vector2(x, y), otherPosition, range);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Position) {
            Position o = (Position) other;
            return x == o.x && y == o.y;
        }
        // Returns false for any non-Position, since Object.equals compares identity.
        return super.equals(other);
    }

    public boolean isSamePosition(Position other) {
        return this.x == other.x && this.y == other.y;
    }

    /**
     * Returns a new Position and leaves origin unchanged; e.g. (2.5,4) offset by (1,-2) gives
     * (3.5,2).
     */
    public static Position offset(Position origin, int xo, int yo) {
        return new Position(origin.x + xo, origin.y + yo);
    }

    public Vector2 toVector2() {
        return new Vector2(x, y);
    }
}
