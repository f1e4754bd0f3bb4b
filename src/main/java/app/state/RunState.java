package app.state;

import tb.game.Area;
import tb.game.TargetStrategy;
import tb.wrap.Drop;
import tb.wrap.Monster;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Live engine state: sort mode, timing values, area patterns and the selected player.
public class RunState {
    public TargetStrategy sortMode = TargetStrategy.DISTANCE;  // currently chosen targeting sort
    public boolean autoSd = true;
    public Long delayMs = (long) 2000;
    public Set<String> monsters = new HashSet<>();
    public Integer range = 10;
    public long startTime = System.currentTimeMillis();
    public Drop role = null;
    public Long lastTime = System.currentTimeMillis();
    public final List<Area> stages;

    public RunState() {
        stages = Area.getDiagonalPatterns();
    }


    public final Map<String, Long> timers = new HashMap<>();
    public final Long timeoutMs = (long) 1000 * 60;


    public String comboLeader = "";
    public Monster selectedPlayer = null;
    public boolean dirty = false;
}
