/*
 * Holds program-wide static state: feature flags, shared state objects such as the board, target
 * configuration and session, and spell groups loaded once from Geometry.loadSpells when the class
 * is initialized. init turns those groups and every SkillCatalog item into MonsterInfo entries on
 * the board, each with name, cooldown group, mana, range, object type, category and area patterns.
 * The attack and support lists keep only spells whose isVocation check passes for the current
 * player name. GameTicker reads these fields each tick and uses isIncomplete to decide whether to
 * run.
 */
package core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import tb.game.Area;
import tb.game.Comparison;
import tb.game.ConditionType;
import tb.game.MonsterInfo;
import tb.game.ObjectType;
import tb.game.Rule;
import tb.game.SpellCategory;

import core.session.Session;

import app.state.Option;
import app.state.Board;
import app.state.SaveGame;
import app.state.WarningMonitor;
import app.state.RunState;
import app.state.Spawner;
import app.state.Preferences;

import tb.spawn.MonsterTrigger;

import tb.wrap.Creature;
import tb.wrap.GameAccess;
import tb.wrap.Player;
import tb.wrap.SkillCatalog;

public class SpellRegistry {
    public static boolean running = false;
    public static boolean botEnabled = true;
    public static boolean paused = false;
    public static boolean debugMode = false;
    public static boolean silentMode = false;
    public static boolean lootStarted = false;
    public static boolean attackSpellsEnabled = false;
    public static boolean healingSpellsEnabled = false;
    public static boolean testMode = false;
    public static Long lastUpdateMillis = 0L;
    // The feature toggles an alert's pause clears (WarningMonitor).
    public static boolean healEnabled, attackEnabled, targetEnabled, lootEnabled, caveBotEnabled, warMode, speedEnabled;
    public static WarningMonitor warningMonitor = new WarningMonitor();
    public static Board board = new Board();
    public static RunState targetConfig = new RunState();
    public static Spawner caveBot = new Spawner();
    public static SaveGame profiles = new SaveGame();
    public static Option ammoList = new Option();
    public static Preferences follow = new Preferences();
    public static Session session = new Session();
    /**
     * Loaded during static initialization, before the lists below read it; a missing group gives
     * an empty immutable list, and the "suport" key is looked up exactly as spelled.
     */
    private static final Map<String, List<SpellDTO>> spellsByGroup = Geometry.loadSpells();
    public static List<SpellDTO> attackSpells = spellsByGroup.getOrDefault("attack", List.of());
    public static List<SpellDTO> healingSpells = spellsByGroup.getOrDefault("healing", List.of());
    public static List<SpellDTO> supportSpells = spellsByGroup.getOrDefault("suport", List.of());
    public static List<SpellDTO> healingRunes = spellsByGroup.getOrDefault("runes/healing", List.of());
    public static List<SpellDTO> attackRunes = spellsByGroup.getOrDefault("runes/attack", List.of());

    /**
     * The vocation filters read GameAccess.getPlayerName when this runs, so the lists reflect the
     * player name known at that moment.
     */
    public static void init() {
        buildSpellLists();
    }

    private static void buildSpellLists() {
        // Items in this set count as usable even when not consumable, and keep the ITEM type
        // below.
        Set extraActiveIds = Set.of("black_stone_amulet", "might_ring");
        // Groups not listed here, such as "runes/healing", map to SpellCategory.UNKNOWN.
        Map<String, SpellCategory> categories = new HashMap<>();
        categories.put("attack", SpellCategory.ATTACK);
        categories.put("runes/attack", SpellCategory.ATTACK);
        categories.put("healing", SpellCategory.HEAL);
        categories.put("suport", SpellCategory.SUPPORT);

        // Takes the first attack rune named "suden_death", or null if there is none. Unlike
        // attackItems, no vocation filter is applied here.
        board.autoSdRule = attackRunes.stream()
                .filter(spell -> spell.name.equals("suden_death"))
                .map(source -> {
                    MonsterInfo f = new MonsterInfo();
                    f.name = source.name + "_rune";
                    // The cooldownGroup field carries the group cooldown as text, for example 2000
                    // becomes "2000".
                    f.cooldownGroup = String.valueOf(source.groupcooldown);
                    f.mana = source.mana;
                    f.range = source.range;
                    f.type = ObjectType.ITEM;
                    f.category = categories.getOrDefault(source.group, SpellCategory.UNKNOWN);
                    f.targeted = true;
                    f.areas = new ArrayList<>();
                    return f;
                })
                .map(info -> MonsterTrigger.create(info, 0, 0))
                .findFirst()
                .orElse(null);
        // Attack spells come before attack runes; both must pass the vocation check for the
        // current player name.
        board.attackItems = Stream.concat(attackSpells.stream(), attackRunes.stream())
                .filter(spell -> spell.isVocation(GameAccess.getPlayerName()))
                .map(source -> {
                    MonsterInfo f = new MonsterInfo();
                    f.name = source.name;
                    f.cooldownGroup = String.valueOf(source.groupcooldown);
                    f.mana = source.mana;
                    f.range = source.range;
                    // Membership uses the list's equals, so a source found in attackSpells becomes
                    // a SPELL and every other source becomes an ITEM.
                    f.type = attackSpells.contains(source) ? ObjectType.SPELL : ObjectType.ITEM;
                    f.category = categories.getOrDefault(source.group, SpellCategory.UNKNOWN);
                    f.targeted = true;
                    f.areas = new ArrayList<>();
                    // The "great" prefix is tested before the suffix is added, so "great_x" gets
                    // diagonal patterns and becomes "great_x_rune".
                    if (attackRunes.contains(source)) {
                        if (f.name.startsWith("great")) {
                            f.areas = Area.getDiagonalPatterns();
                        }
                        f.name = f.name + "_rune";
                    } else {
                        // Order matters: "area_physical" also contains "area", so it must be
                        // tested first; "x_area_physical" gets a single tile and not line
                        // patterns.
                        if (f.name.contains("area_physical")) {
                            f.areas = Area.getSingleTile();
                            f.targeted = false;
                            return f;
                        }
                        if (f.name.contains("area")) {
                            f.areas = Area.getLinePatterns();
                            f.targeted = false;
                            return f;
                        }
                        if (f.name.equals("ground_shaker") || f.name.equals("holy_destruction")) {
                            f.areas = Area.getDiagonalPatterns();
                            f.targeted = false;
                            return f;
                        }
                        // Rain spells get diagonal patterns but stay targeted.
                        if (f.name.endsWith("_rain")) {
                            f.areas = Area.getDiagonalPatterns();
                            return f;
                        }
                        // Wave spells fill directionAreas and leave areas as the empty list set
                        // above.
                        if (f.name.contains("wave")) {
                            f.directionAreas = Area.getDirectionPatterns();
                            f.targeted = false;
                            return f;
                        }
                        if (f.name.contains("burst")) {
                            f.areas = Area.getWavePatterns();
                            f.targeted = false;
                            return f;
                        }
                    }
                    return f;
                })
                .toList();
        // Every catalog item that is consumable or in the extra set becomes a HEAL entry with zero
        // mana and range, sharing the "consumable" cooldown group.
        board.potionItems = Arrays.stream(SkillCatalog.getAll())
                .filter(item -> item.consumable || extraActiveIds.contains(item.id))
                .map(item -> {
                    MonsterInfo f = new MonsterInfo();
                    f.name = item.id;
                    f.cooldownGroup = "consumable";
                    f.mana = 0;
                    f.range = 0;
                    f.type = ObjectType.ITEM;
                    f.category = SpellCategory.HEAL;
                    f.areas = new ArrayList<>();
                    // A consumable whose id lacks "potion" and is not in the extra set becomes
                    // FOOD; for example "meat" gives FOOD and "mana_potion" stays ITEM.
                    if (!item.id.contains("potion") && !extraActiveIds.contains(item.id)) {
                        f.type = ObjectType.FOOD;
                    }
                    return f;
                })
                .toList();
        Set supportNames = Set.of("mana_shield", "run_more", "run_much_more", "blood_rage", "blood_defense", "blood_shooter", "challenge", "challenge_force");
        // All healing spells and healing runes pass the first filter, but only the support spells
        // named above do.
        board.supportItems = Stream.concat(Stream.concat(healingSpells.stream(), supportSpells.stream()), healingRunes.stream())
                .filter(s -> supportNames.contains(s.name) || healingSpells.contains(s) || healingRunes.contains(s))
                .filter(spell -> spell.isVocation(GameAccess.getPlayerName()))
                .map(source -> {
                    MonsterInfo f = new MonsterInfo();
                    f.name = source.name;
                    f.cooldownGroup = String.valueOf(source.groupcooldown);
                    f.mana = source.mana;
                    f.range = source.range;
                    // Healing runes are ITEMs and get the "_rune" suffix below; all other sources
                    // here are SPELLs.
                    f.type = healingRunes.contains(source) ? ObjectType.ITEM : ObjectType.SPELL;
                    f.category = categories.getOrDefault(source.group, SpellCategory.UNKNOWN);
                    f.areas = List.of(new Area(-5, -5, 5, 5));
                    // Only the first matching branch applies, so each entry gets at most one
                    // condition or range change; runes get the suffix and nothing else.
                    if (healingRunes.contains(source)) {
                        f.name = f.name + "_rune";
                        f.type = ObjectType.ITEM;
                    } else if (f.name.contains("mana_shield")) {
                        f.conditions.add(new Rule(ConditionType.MANA_SHIELD, Comparison.TRUE));
                    } else if (f.name.contains("run_more") || f.name.contains("run_much_more")) {
                        f.conditions.add(new Rule(ConditionType.RUN, Comparison.TRUE));
                    } else if (f.name.contains("blood_rage")) {
                        f.conditions.add(new Rule(ConditionType.BLOOD_RAGE, Comparison.TRUE));
                    } else if (f.name.contains("blood_defense")) {
                        f.conditions.add(new Rule(ConditionType.BLOOD_DEFENSE, Comparison.TRUE));
                    } else if (f.name.contains("blood_shooter")) {
                        f.conditions.add(new Rule(ConditionType.BLOOD_SHOOTER, Comparison.TRUE));
                    } else if (f.name.contains("heal_friend")) {
                        // Only heal_friend's range is overridden, replacing the source's range.
                        f.range = 10;
                    }
                    return f;
                })
                .toList();
        // A blank entry comes first, followed by catalog ids containing "arrow", "bolt", "spear"
        // or "star" in catalog order; a substring match also takes in any other id that contains
        // these words.
        ammoList.ammoNames = Stream.concat(
                Stream.of(""),
                Arrays.stream(SkillCatalog.getAll())
                        .map(item -> item.id)
                        .filter(id -> id.contains("arrow") || id.contains("bolt") || id.contains("spear") || id.contains("star"))
        ).toList();
    }

    public static Player createPlayerState() {
        // Returns a fresh Player on each call.
        return new Player();
    }

    public static String[] getMonsterNames() {
        return Creature.getHittableNames();
    }

    /**
     * True when any of the game, world or player handles is null; GameTicker then clears the log
     * session and skips the tick.
     */
    public static boolean isIncomplete() {
        return GameAccess.getGame() == null || GameAccess.getWorld() == null || GameAccess.getPlayer() == null;
    }
}
