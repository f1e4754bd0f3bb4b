/*
 * Plain data holder that Gson maps to and from the stored JSON. Each field carries a
 * SerializedName, so the file uses short keys such as w001, r1, c1 and p1 in place of the Java
 * field names. Settings and its nested classes rely on implicit no-argument constructors, so field
 * initializers run before Gson fills in values. Any key missing from a loaded file therefore keeps
 * the initializer value, and a fresh Settings saves those same values.
 */
package tb.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    /**
     * Nothing here has an initializer, so a missing c4 leaves names null and missing numbers
     * are 0.
     */
    public static class Rule {
        @SerializedName("c1")
        public int condition;
        @SerializedName("c2")
        public int operator;
        @SerializedName("c3")
        public int value;
        @SerializedName("c4")
        public List<String> names;
    }

    /**
     * A named entry holding a list of rules. A missing r2 leaves type at -1, a missing r4 leaves
     * an empty list rather than null, and name has no initializer, so a missing r1 leaves it null.
     */
    public static class Group2 {
        @SerializedName("r1")
        public String name;
        @SerializedName("r2")
        public int type = -1;
        @SerializedName("r3")
        public int priority;
        @SerializedName("r4")
        public List<Rule> rules = new ArrayList<>();
    }

    /**
     * A pair of float coordinates with no initializers, so a missing p1 or p2 reads as 0.
     */
    public static class Offset {
        @SerializedName("p1")
        public float x;
        @SerializedName("p2")
        public float y;
    }

    /**
     * Attacks, potions and supports share the Group2 shape, and each starts as an empty list, so a
     * file without w001 to w003 still loads with non-null lists.
     */
    @SerializedName("w001")
    public java.util.List<Group2> attacks = new java.util.ArrayList<>();

    @SerializedName("w002")
    public java.util.List<Group2> potions = new java.util.ArrayList<>();

    @SerializedName("w003")
    public java.util.List<Group2> supports = new java.util.ArrayList<>();

    /**
     * It has no initializer, so a file without w004 loads it as 0.
     */
    @SerializedName("w004")
    public int targetStrategy;

    @SerializedName("w005")
    public boolean autoSd = true;
    @SerializedName("w006")
    public long pollIntervalMs = 2000L;
    @SerializedName("w007")
    public java.util.List<String> targetMonsters = new java.util.ArrayList<>();
    @SerializedName("w008")
    public int targetRange = 10;
    /**
     * Each Offset holds one x and y pair, and the list starts empty.
     */
    @SerializedName("w009")
    public List<Offset> waypoints = new ArrayList<>();
    @SerializedName("w010")
    public boolean stopWalk = true;
    @SerializedName("w011")
    public boolean waitInSqm = true;
    @SerializedName("w012")
    public boolean spirits = false;
    @SerializedName("w013")
    public int minMonsters = 0;
    @SerializedName("w014")
    public int maxMonsters = 5;
    @SerializedName("w015")
    public long tickMs = 1000L;
    @SerializedName("w016")
    public long timeoutMs = 8000L;
    @SerializedName("w017")
    public int checkRange = 5;
    @SerializedName("w018")
    public int sqmDelayMs = 0;
    /**
     * Ammo, followName and comboLeader default to empty strings rather than null, so a file
     * without these keys still gives non-null text.
     */
    @SerializedName("w019")
    public String ammo = "";
    @SerializedName("w020")
    public String followName = "";
    @SerializedName("w021")
    public boolean straight = false;
    @SerializedName("w022")
    public boolean straightBehind = false;
    @SerializedName("w023")
    public int followDistance = 5;
    @SerializedName("w024")
    public List<String> ignoredPlayers = new ArrayList<>();
    /**
     * The nine flags from w025 to w033 come in three sets of pause, sound and exit, and every one
     * defaults to false.
     */
    @SerializedName("w025")
    public boolean playerPause = false;
    @SerializedName("w026")
    public boolean playerSound = false;
    @SerializedName("w027")
    public boolean playerExit = false;
    @SerializedName("w028")
    public boolean guildPause = false;
    @SerializedName("w029")
    public boolean guildSound = false;
    @SerializedName("w030")
    public boolean guildExit = false;
    @SerializedName("w031")
    public boolean staffPause = false;
    @SerializedName("w032")
    public boolean staffSound = false;
    @SerializedName("w033")
    public boolean staffExit = false;
    /**
     * The six flags from w034 to w039 also default to false.
     */
    @SerializedName("w034")
    public boolean pauseAttack = false;
    @SerializedName("w035")
    public boolean pauseHeal = false;
    @SerializedName("w036")
    public boolean pauseTarget = false;
    @SerializedName("w037")
    public boolean pauseLoot = false;
    @SerializedName("w038")
    public boolean pauseCavebot = false;
    @SerializedName("w039")
    public boolean pauseWar = false;
    @SerializedName("w040")
    public String comboLeader = "";
    /**
     * Defaults to 1.0f when w041 is absent.
     */
    @SerializedName("w041")
    public float speedMultiplier = 1.0f;
    @SerializedName("w042")
    public boolean caveAuto = false;
}
