package tb.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON shape of ConfigStore files. The SerializedName strings are the stored keys: Java fields may
 * be renamed, but changing a key makes existing files lose that value.
 */
public class Settings {

    /**
     * Nothing here has an initializer, so a missing c4 leaves patterns null and missing numbers
     * are 0.
     */
    public static class Rule {
        @SerializedName("c1")
        public int kind;
        @SerializedName("c2")
        public int weight;
        @SerializedName("c3")
        public int limit;
        @SerializedName("c4")
        public List<String> patterns;
    }

    public static class Group2 {
        @SerializedName("r1")
        public String name;
        /**
         * Stays -1 unless the file sets r2.
         */
        @SerializedName("r2")
        public int slotIndex = -1;
        @SerializedName("r3")
        public int priority;
        @SerializedName("r4")
        public List<Rule> rules = new ArrayList<>();
    }

    public static class Offset {
        @SerializedName("p1")
        public float dx;
        @SerializedName("p2")
        public float dy;
    }

    /**
     * Field initializers are the defaults for keys missing from a file. An explicit JSON null
     * replaces a default list or string with null, and null fields are left out when saving.
     */
    @SerializedName("w001")
    public java.util.List<Group2> groups = new java.util.ArrayList<>();

    @SerializedName("w002")
    public java.util.List<Group2> pinnedGroups = new java.util.ArrayList<>();

    @SerializedName("w003")
    public java.util.List<Group2> hiddenGroups = new java.util.ArrayList<>();

    @SerializedName("w004")
    public int selectedIndex;

    @SerializedName("w005")
    public boolean autoStart = true;
    @SerializedName("w006")
    public long pollIntervalMs = 2000L;
    @SerializedName("w007")
    public java.util.List<String> ignoredNames = new java.util.ArrayList<>();
    @SerializedName("w008")
    public int maxHistory = 10;
    @SerializedName("w009")
    public List<Offset> offsets = new ArrayList<>();
    @SerializedName("w010")
    public boolean notifyOnAlert = true;
    @SerializedName("w011")
    public boolean playSound = true;
    @SerializedName("w012")
    public boolean showTray = false;
    @SerializedName("w013")
    public int retryCount = 0;
    @SerializedName("w014")
    public int retryDelaySec = 5;
    @SerializedName("w015")
    public long tickMs = 1000L;
    @SerializedName("w016")
    public long timeoutMs = 8000L;
    @SerializedName("w017")
    public int threshold = 5;
    @SerializedName("w018")
    public int version = 0;
    @SerializedName("w019")
    public String lastPath = "";
    @SerializedName("w020")
    public String language = "";
    @SerializedName("w021")
    public boolean darkMode = false;
    @SerializedName("w022")
    public boolean compact = false;
    @SerializedName("w023")
    public int columns = 5;
    @SerializedName("w024")
    public List<String> tags = new ArrayList<>();
    @SerializedName("w025")
    public boolean enabled = false;
    @SerializedName("w026")
    public boolean debugLog = false;
    @SerializedName("w027")
    public boolean hidden = false;
    @SerializedName("w028")
    public boolean locked = false;
    @SerializedName("w029")
    public boolean readOnly = false;
    @SerializedName("w030")
    public boolean reverse = false;
    @SerializedName("w031")
    public boolean fullscreen = false;
    @SerializedName("w032")
    public boolean sticky = false;
    @SerializedName("w033")
    public boolean autoSave = false;
    @SerializedName("w034")
    public boolean minimized = false;
    @SerializedName("w035")
    public boolean resumeAnimations = false;
    @SerializedName("w036")
    public boolean useProxy = false;
    @SerializedName("w037")
    public boolean wrapLines = false;
    @SerializedName("w038")
    public boolean animate = false;
    @SerializedName("w039")
    public boolean strict = false;
    @SerializedName("w040")
    public String comboLeader = "";
    @SerializedName("w041")
    public float speedMultiplier = 1.0f;
    @SerializedName("w042")
    public boolean caveAuto = false;
}
