package app.state;

import com.badlogic.gdx.math.Vector2;

import tb.game.Position;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Offset points plus counters and tuning values; several of them are saved and restored by SaveGame.
public class Spawner {
    public int pointIndex = 0;
    public List<Position> points = new ArrayList<>();
    public boolean auto = false;
    public boolean finished = false;
    public boolean stopWalk = true;
    public boolean waitInSqm = true;

    public boolean spirits = false;
    public int minMonsters = 0;
    public int maxMonsters = 5;

    public Long intervalMs = 200L;
    public int capacity = 5;
    public int step = 2;
    public Long delayMs = (long) 1000;

    public Long windowMs = (long) 8000;
    public int checkRange = 5;
    public int sqmDelayMs = 0;
    public long elapsedMs = 0;

    public boolean full = false;
    public Position origin = new Position(0, 0);
    public LocalDateTime since = LocalDateTime.MIN;
    public int score = 0;

    public final Map<String, Long> cooldowns = new HashMap<>();
    public final long cooldownMs = 1000 * 60;

    public String tag = "";
    public long stamp = 0;

    public void resetElapsed() {
        this.elapsedMs = 0;
    }

    public void addPoint(Vector2 route, int dx, int dy) {
        Position marker = new Position(route);
        marker.x += dx;
        marker.y += dy;
        if (!points.contains(marker)) {
            points.add(marker);
        }
    }

    // The given cell followed by its eight neighbours.
    public List<Position> neighborsOf(Position o) {
        return List.of(o, Position.offset(o, 0, 1), Position.offset(o, 0, -1),
            Position.offset(o, 1, 0), Position.offset(o, -1, 0),
            Position.offset(o, 1, 1), Position.offset(o, -1, 1),
            Position.offset(o, 1, -1), Position.offset(o, -1, -1));
    }
}
