/*
 * Defines every item kind as an enum constant whose stats are read from a per-item JSON file under
 * shared/items while the enum class initializes, one file per constant named after its lowercased
 * name. A static block then indexes each constant by id and, for marketable items, collects
 * display names and market group names, deriving a group from weaponType or equipType when the
 * JSON leaves it blank. Icons and use animations are not loaded by construction: loadAllAssets
 * runs loadImages for each constant, and the icon and usable-animation getters read what it set
 * up. Frame getters pick an animation by direction row and style column, wrapping the style with
 * numOfStyles.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Each constant is built by the constructor below, so every name here needs a matching
 * shared/items/<lowercased name>.json; values(), and therefore the static block and loadAllAssets,
 * walk the constants in this declaration order.
 */
public enum ItemType {
    GOLD, GOBLIN_KEY, MINO_KEY, SLIME_KEY, DRAGON_KEY, VAMP_KEY, SCROLL_BUFF_EXP, SCROLL_LOOT, POTION_BOOST_SKILL, SCROLL_HC_100, SCROLL_TEMPLE, SCROLL_OF_RUNES, SCROLL_RESET_RUNES, SCROLL_TRANSFER, SCROLL_STAMINA, BLESS_SCROLL, SCROLL_IMBUI_CRITIC, SCROLL_IMBUI_AREA,SCROLL_IMBUI_LIFE, SCROLL_IMBUI_MANA, HANGER_PLATINUM, HANGER_GHOST_SKELETON, HANGER_TRAILBLAZER, HANGER_CHAMPION, VIP_15_DAYS, DOLL, SANTA_DOLL, CANDY, ORBE, BLANK_RUNE, DIE,  GREEN_BOOK, RED_BOOK, PURPLE_BOOK, BLUE_BOOK, GRAY_BOOK, ICE_CUBE, SLIME_FLOOR, DARK_FLOOR, GOLD_FLOOR, BROOM, PUMPKIN, BLACK_PEARL, WHITE_PEARL, MOONSUN, GOD_FLOWER, MYSTIC_BAG, DECORATIVE_PUMPKIN, DECORATIVE_WOLF, DECORATIVE_BALLOON, REQUIBRA_SILVER_TROPHY, REQUIBRA_BRONZE_TROPHY, REQUIBRA_GOLD_TROPHY, GARLAND, CHRISTMAS_TREE, WARRIOR_SKULL, ROTTEN_DRAGON_PAW, NAILED_HAND, CURSED_FINGERS, BREAST_CLIP, REAPERS_HOOD, ELDER_POTION, ENCHANTED_TORCH, LUNAR_MIRROR, MOON_LIGHT_BOTTLE, SCARAB_CARINA, SEASHELL_ORNAMENT, SKULL_VIOLIN, SUN_SUCKER, RECEPTACLE_OF_SPIRITS,
    BAGPACK, GREEN_BAGPACK, RED_BAGPACK, GRAY_BAGPACK, PURPLE_BAGPACK, ORANGE_BAGPACK, YELLOW_BAGPACK, STYLE_BAGPACK, EASTER_BAGPACK, DARK_BAGPACK, DEMON_BAGPACK, CORRUPTION_BAGPACK, FALCON_BAGPACK, WOLF_BAGPACK, JEWELLED_BAGPACK, SANGUINE_BAGPACK, GHOST_BAGPACK, GHOSTSKULL_BAGPACK, SANTA_BAGPACK, REQUIBRA_BAGPACK, BIRTHDAY_BAGPACK, RATATOLE_BAGPACK,
    WORM_TOOTH, WORM_REST, SOUL_ESSENCE, HUMAN_SKULL, HUMAN_BONE, EARTHWORM, CROW_FEATHER, CROW_BEAK, DRAGON_SCALE, ALBINO_DRAGON_SCALE, DRAGON_HORN, SLIME_KING_CROWN, BEAR_PAW, BEAR_SCALP, MINOTAUR_PAW, MINOTAUR_HORN, HONEY_COMB, CRYSTAL_TORTOISESHELL, MINOTAUR_LEATHER, CANDLE_REST, DEMON_HEART, DUST, COMPASS, CRAB_CLAW, DEMON_SKELETON_HAND, ROPE_BELT, SCARAB_CLAMP, SPIDER_CLAWS, VAMPIRE_TEETH, YETI_SCALP, SICKLE_PIECES,
    BLAZING_BONE, CARAPACE_SKIN, CLOTH_OF_DEATH, CULT_CLOAK, DEAD_GHOST_SKULL, DJINN_TALISMAN, FLAMING_HEART, HIDEOSFACE_SCALP, MAGNIFYING_GLASS, MEDUSA_HAIR, METAL_SLEEVE, MYSTICAL_HOURGLASS, POISONOUS_SLIME, POWER_CLAMP, SACRED_MUMMY_CLOTH, SCORPION_PINCER, SNAKE_SKIN, SNOWBEAST_LEG_SKIN, STONE_GOLEM_HEART, SULFUR_OF_HELL, TACTICAL_LEATHER, THUNDER_SABERZ_HEAD, WAR_CRYSTAL, WAR_LEAGUE, WINTER_WOLF_FUR, SMART_TOKEN, HYDRA_SCALE, DRAGON_FROST_SCALE, DRAGON_STORM_SCALE, PIECE_OF_ICE_CLOTH,  PIECE_OF_POWER_CLOTH, PIECE_OF_FIRE_CLOTH, PIECE_OF_POISON_CLOTH, POSSESSED_CRYSTAL, EARTH_CRYSTAL, FIRE_CRYSTAL, ICE_CRYSTAL, ENERGY_CRYSTAL, RED_DIAMOND, BLUE_DIAMOND, GREEN_DIAMOND, PURPLE_DIAMOND, DARK_DIAMOND, GRAY_DIAMOND,
    // rings and necklaces
    EMERALD_RING, RING_OF_HOPE, RUBY_RING, RING_OF_NATURE, DRAGON_RING, STEEL_RING, CORRUPTION_RING, VAMP_RING, STRONG_RING, WEAK_RING, PRISMATIC_RING, MIGHT_RING, TIME_RING, RED_PLASMA_RING, BLUE_PLASMA_RING, GREEN_PLASMA_RING, BLUE_AMULET, ENERGY_RING, CELESTIAL_RING, DRAGON_NECKLACE, STEEL_NECKLACE, CORRUPTION_NECKLACE, VAMP_NECKLACE, FLAME_NECKLACE, ICE_STONE_NECKLACE, SACRED_NECKLACE, SILVER_NECKLACE, STRONG_NECKLACE, WEAK_NECKLACE, THICK_FLAME_NECKLACE, THICK_ICE_STONE_NECKLACE, THICK_SILVER_NECKLACE, AMULET_OF_SALVATION, RUBY_NECKLACE,  BLACK_STONE_AMULET, TERRA_AMULET, BRONZE_AMULET, GARLIC_NECKLACE, RED_PLASMA_AMULET, BLUE_PLASMA_AMULET, GREEN_PLASMA_AMULET, PRISMATIC_NECKLACE, DARKCORE_AMULET,
    THIGH, FISH, MOSSABICUS_FISH, ZILLII_FISH, SHOVEL, PICK, ROPE, FISHING_ROD, VIAL, BLOOD_VIAL, TRAINING_TARGET, TRAINING_GOAL,
    SMALL_HEALTH_POTION, SMALL_MANA_POTION, HEALTH_POTION, MANA_POTION, STRONG_HEALTH_POTION, STRONG_MANA_POTION, GREAT_MANA_POTION, GREAT_HEALTH_POTION, GREAT_SPIRIT_POTION, ULTIMATE_SPIRIT_POTION, SUPREME_SPIRIT_POTION, ULTIMATE_HEALTH_POTION, ULTIMATE_MANA_POTION, SUPREME_MANA_POTION, SUPREME_HEALTH_POTION,  EXTREME_MANA_POTION, MANA_POTION_CANTEEN, HEALTH_POTION_CANTEEN, SUPREME_SOUL_POTION,
    BASIC_HELMO, MINOTAUR_MAGE_HAT, SKULL_HELMET, MINOTAUR_HELMET, STEEL_HELMET, LINEN_HAT, ROYAL_HELMET, DRAGON_HAT, CORRUPTION_HELMET, NOBLE_MAGIC_HAT, THUNDER_HELMET, DRAGON_HELMET, DRAGON_SLAYER_HELMET, VAMP_HAT, GREEN_HAT, DEMON_HELMET, CRYSTALLINE_HELMET, CRYSTALLINE_HAT, CRYSTALLINE_COIF, CENTERED_HAT, REPRESSIVE_MASK, HOLY_HELMET, LEGION_HELMET, CURSED_MAGE_HAT, CURSED_HEALER_HAT, CURSED_WARRIOR_HELMET, CURSED_ARCHER_HELMET, FURMEROS_HAT, TERRA_HOOD, FALCON_COIF, FALCON_CROWN, PRISMATIC_HELMET, SANTA_HAT, FEAR_HELMET, AGONY_HELMET, DREAD_HELMET, ANGUISH_HELMET, DARKBORN_HELMET, DARKBORN_HOOD, DARKBORN_HAT, DARKBORN_MASK,
    SHIRT_BASIC, MINOTAUR_MAGE_ROBE, BONE_ARMOR, MINOTAUR_ARMOR, STEEL_ARMOR, LINEN_ARMOR, ROYAL_ARMOR, DRAGON_SCALE_ARMOR, DRAGON_SCALE_MAIL, CORRUPTION_ARMOR, NOBLE_MAGIC_ROBE, THUNDER_CAPE, DRAGON_ARMOR, DRAGON_SLAYER_ARMOR, VAMP_CAPE, GREEN_CAPE, DEMON_ARMOR, CRYSTALLINE_ARMOR, CRYSTALLINE_ROBE, CRYSTALLINE_CAPE, CENTERED_CAPE, BLUE_ROBE, ROYAL_CAPE, HOLY_ARMOR, FALCON_ARMOR, BLACK_ROBE, LIVING_ARMOR, CURSED_ARMOR, CURSED_PLATE, CURSED_ROBE, CURSED_CAPE, TERRA_MANTLE, DIVINE_PLATE, DEATH_ARMOR, RED_ROBE, PRISMATIC_ARMOR, MAGIC_PLATE_ARMOR, FEAR_ARMOR, AGONY_ARMOR, DREAD_ARMOR, ANGUISH_ARMOR,
    PANTS_BASIC, MINOTAUR_MAGE_LEGS, MINOTAUR_LEGS, STEEL_LEGS, LINEN_LEGS, ROYAL_LEGS, CORRUPTION_LEGS,  NOBLE_MAGIC_LEGS,  THUNDER_LEGS, DRAGON_LEGS, DRAGON_SLAYER_LEGS, VAMP_LEGS, GREEN_LEGS, DEMON_LEGS, CRYSTALLINE_LEGS, CRYSTALLINE_RANGER_LEGS, CRYSTALLINE_KILT, HOLY_LEGS, FALCON_LEGS, BLUE_LEGS, CURSED_LEGS, CURSED_KILT, CURSED_STRIDER, CURSED_SHANKS, RED_LEGS, PRISMATIC_LEGS, GOLDEN_LEGS, FEAR_LEGS, AGONY_LEGS, DREAD_LEGS, ANGUISH_LEGS, SANGUINE_LEGS,  SANGUINE_GREAVES,   //33
    BOOTS_BASIC, MINOTAUR_MAGE_BOOTS, MINOTAUR_BOOTS, STEEL_BOOTS, LINEN_BOOTS, ROYAL_BOOTS, CORRUPTION_BOOTS, LIGHTNING_BOOTS, NOBLE_MAGIC_BOOTS, THUNDER_BOOTS, DRAGON_SCALE_BOOTS, DRAGON_SLAYER_BOOTS, VAMP_BOOTS, DEMON_BOOTS, CRYSTALLINE_BOOTS, CENTERED_BOOTS, BOOTS_OF_SPEED, CURSED_WARRIOR_BOOTS, CURSED_ARCHER_BOOTS, CURSED_MAGE_BOOTS, CURSED_HEALER_BOOTS, TERRA_BOOTS,  TERRA_LEGS, RED_BOOTS,  PRISMATIC_BOOTS, SANGUINE_BOOTS, SANGUINE_GALOSHES, SANTA_BOOTS, SOFT_BOOTS, BOOTS_OF_SOULSTALKERS, BOOTS_OF_SOULWALKERS,
    BASIC_SHIELD, BONE_SHIELD, MINOTAUR_SHIELD, STEEL_SHIELD, ROYAL_SHIELD, DRAGON_SCALE_SHIELD, CORRUPTION_SHIELD, DRAGON_SLAYER_SHIELD, VAMP_SHIELD, MYSTIC_GLACIER_SHIELD, CRYSTALLINE_SHIELD, DRAGON_SHIELD, DWARF_SHIELD, DEMON_SHIELD, FALCON_SHIELD, CURSED_SHIELD, FALCON_ESCUTCHEON, MASTER_SHIELD, CELESTIAL_SHIELD, // 19 Total
    BASIC_QUIVER, STEEL_QUIVER, THUNDER_QUIVER, CORRUPTION_QUIVER, CRYSTALLINE_QUIVER, CURSED_QUIVER, FALCON_QUIVER, // 7 Total
    SOUL_BOOK, CORRUPTION_BOOK, NOBLE_MAGIC_BOOK, MYSTIC_GLACIER_BOOK, MYSTERIES_BOOK, CONTROL_BOOK, CRYSTALLINE_BOOK, CURSED_SPELLBOOK, CURSED_SHOULDER, UMBRAL_SPELLBOOK, CELESTIAL_BOOK, // 11 Total
    BASIC_BOW, LINEN_BOW, STEEL_BOW, CORRUPTION_BOW, THUNDER_BOW, FLAWED_BOW, LEGENDARY_BOW, PRISMATIC_BOW, DRAGON_SLAYER_BOW, MYSTIC_GLACIER_BOW, CURSED_BOW, FALCON_BOW, SANGUINE_BOW, CELESTIAL_BOW,// 14 Total
    BASIC_CROSSBOW, CORRUPTION_CROSSBOW, THUNDER_CROSSBOW, DRAGON_SLAYER_CROSSBOW, MYSTIC_GLACIER_CROSSBOW, ARBALEST_CROSSBOW, STEEL_CROSSBOW, LEGENDARY_CROSSBOW, FORGED_CROSSBOW, ROYAL_CROSSBOW, CURSED_CROSSBOW, SANGUINE_CROSSBOW, CELESTIAL_CROSSBOW,// 13 Total
    IRON_HATCHET, AXE, DOUBLE_AXE, CORRUPTION_AXE, HALBERD, CRYSTALLINE_AXE, ROYAL_AXE, BONECUTTER, CURSED_AXE, FIRE_AXE, SOLAR_AXE, FALCON_BATTLEAXE, SANGUINE_AXE,  SANGUINE_HATCHET, CELESTIAL_AXE, //15 Total
    HYLIAN_BROADSWORD, BROADSWORD, TRAINING_SWORD, BASIC_SWORD, WOODEN_SWORD, CORRUPTION_SWORD, KNIFE, DRAGON_SLAYER_SWORD, MYSTIC_GLACIER_SWORD, CRYSTALLINE_SWORD, TEARING_FANG, CURSED_SWORD, GILDED_SWORD, PHARAOH_SWORD, MAGIC_LONGSWORD, MAGIC_SWORD, FALCON_SWORD, WARLORD_SWORD, SANGUINE_SWORD, SANGUINE_BLADE,  CELESTIAL_SWORD, // 21 Total
    CLUB_WITH_SPIKES, MACE, MORNING_STAR, THUNDER_HAMMER, FROST_ROD,
    BASIC_WAND, SOUL_WAND, DRAGON_WAND, NOBLE_MAGIC_WAND, MAGIC_STICK, MYSTIC_GLACIER_WAND, THUNDER_WAND, FALCON_WAND, HELLFIRE_WAND, VOODOO_WAND, STORM_WAND, CURSED_WAND, SANGUINE_WAND, CELESTIAL_WAND,  // 14 Total
    BASIC_ROD, SOUL_ROD, NOBLE_MAGIC_ROD, MYSTIC_GLACIER_ROD, NECRO_ROD, FALCON_ROD, PRETATOR_ROD, ICESTORM_ROD, VIPER_ROD, CURSED_ROD, SANGUINE_ROD, CELESTIAL_ROD,  // 12 Total
    BASIC_ARROW, POISON_ARROW, DRAGON_SCALE_ARROW, ENERGIZED_ARROW, FROZEN_ARROW, BURST_ARROW, HOLY_ARROW, DIAMOND_ARROW, GREAT_HOLY_ARROW, GREAT_ENERGIZED_ARROW, GREAT_POISON_ARROW, // 11 Total
    BASIC_BOLT, POISON_BOLT, DRAGON_SCALE_BOLT, ENERGIZED_BOLT, FROZEN_BOLT, CRYSTALLINE_PRIME_BOLT, SPECTRAL_BOLT, INFERNAL_BOLT,  // 8 TOTAL
    SPEAR, ROYAL_SPEAR, ENCHANTED_SPEAR,// 3 Total
    STAR, VIPER_STAR, ASSASSIN_STAR, ROYAL_STAR, LEAF_STAR, //5 total
    EXERCISE_MELEE, EXERCISE_WAND, EXERCISE_BOW, EXERCISE_SHIELD, DURABLE_EXERCISE_MELEE, DURABLE_EXERCISE_WAND, DURABLE_EXERCISE_BOW, DURABLE_EXERCISE_SHIELD,
    SKILL_WAND, MAGIC_WALL_RUNE, PARALIZE_RUNE, DESTROY_FIELD_RUNE, HEDGE_RUNE, GREAT_ICEBALL_RUNE, GREAT_FIREBALL_RUNE, GREAT_HOLYBALL_RUNE, GREAT_PHYSICALBALL_RUNE, FIRE_FIELD_RUNE, SUDEN_DEATH_RUNE, ULTIMATE_HEALING_RUNE, ULTIMATE_MANA_RUNE, GREAT_ENERGYBALL_RUNE, GREAT_EARTHBALL_RUNE, EXPLOSIVE_RUNE;

    /**
     * EQUIP_INDEX_USABLE is checked in the constructor and mapped to the
     * "Extras" group in the static block.
     */
    public static final int NO_EQUIP_TYPE = -1, EQUIP_INDEX_USABLE = 9;
    /**
     * 1 / 5f is 0.2 and 1 / 6.25f is 0.16; a length of 0.2 spread over four key frames gives 0.05
     * per frame in the frame getters below.
     */
    public static final float WALK_ANIMATION_LENGTH     = 1 / 5f,
                       ROLL_ANIMATION_LENGTH     = 0.08f,
                       SPRINT_ANIMATION_LENGTH   = (1 / 6.25f);
    /**
     * Shared by all constants and created by the first loadImages call; until then getIcon and
     * getIconFrame return null when they fall back to it.
     */
    public static TextureRegion invalidIconTexture = null;
    public String  id;
    /**
     * equipType is matched in the static block against 0, 1, 2, 4, 5, 6, 7, 10 and
     * EQUIP_INDEX_USABLE to pick a market group.
     */
    public int     iconSize, maxStackSize, durability, durabilityType, equipType;
    public boolean buff, ammo, consumable, material, rune, clickUse, hotConfig;
    public boolean twoHand;
    public int numOfStyles;
    /**
     * Indexed [style][sound index]; getSoundById wraps both indices, using the length of row 0 for
     * every row.
     */
    public String[][] sounds;

    /**
     * One entry per use animation; loadImages turns each into a UsableItemAnimation, and its
     * length becomes getNumOfUseAnimations.
     */
    public UsableAnimationData[] useableAnimationData;

    public int knockback;
    public int minDamage, maxDamage, defense;
    /**
     * The constructor overwrites these with whatever the agd data holds, so values for keys absent
     * from the JSON come from that class, not from these initializers.
     */
    public float damageMultiplier = 1.0f, defenseMultiplier = 1.0f, speedMultiplier = 1.0f, critMultiplier;
    public int critChance;

    /**
     * Like the other initialized fields here, replaced unconditionally by data.hitRange in the
     * constructor.
     */
    public int hitRange = 1;
    public int manaCost;
    public int capacity;

    public int rarity;
    /**
     * Read by the static block: only marketable items are added to the name and group lists.
     */
    public boolean marketable = true;
    public boolean transferable = true;
    public boolean tool = false;
    public boolean manaShield = false;
    public int protectIce = 0;
    public int protectFire = 0;
    public int protectEnergy = 0;
    public int protectDeath = 0;
    public int protectHoly = 0;
    public int protectEarth = 0;
    public int protectPhysical = 0;
    public int protectMana = 0;
    public int protectLife = 0;
    public int bonusMelee = 0;
    public int bonusDefense = 0;
    public int bonusDistance = 0;
    public int bonusMagic = 0;
    public int bonusSpeed = 0;
    public int holyDestructionExtra;
    public int strongAreaPhysicalExtra;
    public int earthWaveExtra;
    public int energyWaveExtra;
    public int areaIceExtra;
    public int areaFireExtra;
    public int groundShakerExtra;
    public int currentGlacierExtra;
    public int divineRainExtra;
    public int currentDeathExtra;
    public int iceMagic;
    public int fireMagic;
    public int energyMagic;
    public int deathMagic;
    public int holyMagic;
    public int earthMagic;
    public int healMagic;
    public int lifeLeech;
    public int manaLeech;
    public int classification;
    public int tier;
    public int imbueSlots;

    /**
     * Overwritten from data; the static block calls equals on weaponType and group, so the JSON
     * data must supply non-null strings for them.
     */
    public String weaponType = "";
    public String group = "";
    public String description = "";
    public float weight;
    /**
     * Replaced by data.elementDamage in the constructor, so this default holds only if the agd
     * class carries the same default.
     */
    public String elementDamage = "physical";
    public String extraElementDamage = null;
    public String spell;

    /**
     * Tiles from TextureRegion.split: the row is the style and the columns are the icon's
     * animation frames, which getIconFrame cycles over row 0.
     */
    private TextureRegion[][]  icon;
    /**
     * Indexed [direction row][style]; walk uses four rows, while sprint, roll, use and thrust are
     * indexed by the full Direction ordinal.
     */
    private Animation[][] walkAnimation = null, sprintAnimation = null, rollAnimation = null;
    private Animation[][] useAnimation = null, thrustAnimation = null;

    /**
     * Filled by loadImages; stays null before it runs, so every use-animation getter requires
     * loadAllAssets first.
     */
    private UsableItemAnimation[] usableItemAnimations = null;

    /**
     * Keyed by vocation name; an empty map means hasVocation accepts any vocation.
     */
    private HashMap<String, NamedValue> vocations;
    public int level = 0, magic = 0;
    /**
     * Vocation names joined with " - " in JSON order, built once in the constructor.
     */
    private String concatStrVocations = "";

    /**
     * Set only for items whose equipType is EQUIP_INDEX_USABLE; null otherwise.
     */
    private UseType useType;

    /**
     * Used by every constant, since none passes a UseType.
     */
    ItemType() {
        this(null);
    }

    ItemType(UseType type) {
        // The id drives every file lookup, e.g. SCROLL_HC_100 becomes "scroll_hc_100" and reads
        // shared/items/scroll_hc_100.json.
        this.id = this.name().toLowerCase();
        Json json = new Json();
        agd data = null;
        try {
            // libGDX Json deserializes the file text into the agd class found by reflection; the
            // file is resolved as an internal asset.
            data = (agd) json.fromJson(ClassReflection.forName("maven.agd"),
                Gdx.files.internal("shared/items/" + id + ".json").readString());
        } catch (ReflectionException e) {
        }

        // From here each stat is copied field by field from data, so a field added to the enum
        // must also be read here to get its JSON value.
        this.iconSize = data.iconSize;
        this.knockback = data.knockback;
        this.minDamage = data.minDamage;
        this.maxDamage = data.maxDamage;
        this.defense = data.defense;
        this.damageMultiplier = data.damageMultiplier;
        this.defenseMultiplier = data.defenseMultiplier;
        this.speedMultiplier = data.speedMultiplier;
        this.maxStackSize = data.maxStackSize;
        this.critMultiplier = data.critMultiplier;
        this.critChance = data.critChance;
        this.durability = data.durability;
        this.durabilityType = data.durabilityType;
        this.equipType = data.equipType;
        this.buff = data.buff;
        this.ammo = data.ammo;
        this.consumable = data.consumable;
        this.material = data.material;
        this.numOfStyles = data.numOfStyles;
        this.sounds = data.sounds;
        this.manaCost = data.manaCost;
        this.rarity = data.rarity;
        this.useableAnimationData = data.useAnimData;
        this.rune  = data.rune;
        this.clickUse = data.clickUse;
        this.twoHand = data.twoHand;

        this.marketable = data.marketable;
        this.transferable = data.transferable;
        this.hotConfig = data.hotConfig;
        this.tool = data.tool;
        this.manaShield = data.manaShield;
        this.weight = data.weight;
        this.elementDamage = data.elementDamage;
        this.extraElementDamage = data.extraElementDamage;
        this.hitRange = data.hitRange;
        this.capacity = data.capacity;
        this.weaponType = data.weaponType;
        this.spell = data.spell;
        this.group = data.group;
        this.protectIce = data.protectIce;
        this.protectFire = data.protectFire;
        this.protectEnergy = data.protectEnergy;
        this.protectDeath = data.protectDeath;
        this.protectHoly = data.protectHoly;
        this.protectEarth = data.protectEarth;
        this.protectPhysical = data.protectPhysical;
        this.protectMana = data.protectMana;
        this.protectLife = data.protectLife;
        this.bonusMelee = data.bonusMelee;
        this.bonusDefense = data.bonusDefense;
        this.bonusDistance = data.bonusDistance;
        this.bonusMagic = data.bonusMagic;
        this.bonusSpeed = data.bonusSpeed;
        this.holyDestructionExtra = data.holyDestructionExtra;
        this.strongAreaPhysicalExtra = data.strongAreaPhysicalExtra;
        this.earthWaveExtra = data.earthWaveExtra;
        this.energyWaveExtra = data.energyWaveExtra;
        this.areaIceExtra = data.areaIceExtra;
        this.areaFireExtra = data.areaFireExtra;
        this.groundShakerExtra = data.groundShakerExtra;
        this.currentGlacierExtra = data.currentGlacierExtra;
        this.divineRainExtra = data.divineRainExtra;
        this.currentDeathExtra = data.currentDeathExtra;
        this.iceMagic = data.iceMagic;
        this.fireMagic = data.fireMagic;
        this.energyMagic = data.energyMagic;
        this.deathMagic = data.deathMagic;
        this.holyMagic = data.holyMagic;
        this.earthMagic = data.earthMagic;
        this.healMagic = data.healMagic;
        this.lifeLeech = data.lifeLeech;
        this.manaLeech = data.manaLeech;
        this.classification = data.classification;
        this.tier = data.tier;
        this.imbueSlots = data.imbueSlots;
        this.level = data.level;
        this.magic = data.magic;
        this.description = data.description;
        // A fresh map per constant, so vocations are never shared between items.
        this.vocations = new HashMap<String, NamedValue>();
        // A duplicate name replaces the earlier map entry but is still appended again to
        // concatStrVocations.
        for (NamedValue v : data.vocations) {
            this.vocations.put(v.name, v);
            // The first name goes in without a separator; with names a and b the result is
            // vocationToStr(a) + " - " + vocationToStr(b).
            if (this.concatStrVocations.equals("")) this.concatStrVocations+= StaticTools.vocationToStr(v.name);
            else this.concatStrVocations += " - "+StaticTools.vocationToStr(v.name);
        }

        // Every constant here is declared without arguments, so
        // the no-argument constructor passes null and useType stays null even when equipType is 9.
        if (equipType == EQUIP_INDEX_USABLE) {
            this.useType = type;
        }
    }

    /**
     * Style wraps by numOfStyles and the index by the first row's length, e.g. with 2 styles and 3
     * sounds, (3, 4) reads sounds[1][1]; numOfStyles of 0 makes the modulo throw
     * ArithmeticException.
     */
    public final String getSoundById(int style, int indx) {
        return (sounds[style % numOfStyles][indx % sounds[0].length]);
    }

    private void loadSounds() {
    }

    /**
     * Loads this constant's icon sheet and builds its use animations; called once per constant
     * from loadAllAssets.
     */
    private void loadImages() {
        FileHandle file = null;
        // When items/<id>/icon.png is absent, icon stays null and getIcon and getIconFrame return
        // the invalid icon.
        if ((file = Gdx.files.internal("items/" + id +"/icon.png")).exists()) {
            Texture texture = new Texture(file);
            // The smoothing preference switches both filters to Linear; otherwise the texture
            // keeps libGDX's default filtering.
            if (MainGame.getInstance().getPrefs().getSmooth())
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // Cuts the sheet into iconSize squares, e.g. a 96x64 sheet with iconSize 32 gives 2
            // rows (styles) of 3 frames.
            icon = TextureRegion.split(texture, iconSize, iconSize);
        }

        // Only the first call creates the shared fallback, from the asset named "invalid".
        if (invalidIconTexture == null) {
            invalidIconTexture =
                new TextureRegion(MainGame.getInstance().getAssets().getTexture("invalid"));
        }

        // Sized from the JSON data; an entry whose load fails is printed and its slot left null,
        // while the others still load.
        usableItemAnimations = new UsableItemAnimation[useableAnimationData.length];
        for (int i = 0; i < usableItemAnimations.length; i++) {
            try {
                usableItemAnimations[i] = new UsableItemAnimation(this, i, useableAnimationData[i]);
            } catch (UsableItemAnimation.LoadException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * The index wraps by the number of use animations, e.g. index 5 with 2 animations reads
     * animation 1.
     */
    public final TextureRegion getAnimationFrameForUsable(Direction direction,
                                                          float stateTime,
                                                          int type, int index) {
        return usableItemAnimations[index%getNumOfUseAnimations()].getFrame(stateTime, direction, type);
    }

    /**
     * Selects a frame source by name; "default" and "use" pass stateTime 0 to show a still first
     * frame, and any unknown name returns null.
     */
    public final TextureRegion getAnimationFrame(String animation, Direction direction, float stateTime, int type,
                                                 float length) {
        if (animation.equals("default")) {
            return getWalkFrame(direction, 0f, type, length);
        }
        else if (animation.equals("walk")) {
            return getWalkFrame(direction,stateTime, type, length);
        } else if (animation.equals("sprint")) {
            return getSprintFrame(direction,stateTime, type, length);
        } else if (animation.equals("roll")) {
            return getRollFrame(direction,stateTime, type, length);
        } else if (animation.equals("use")) {
            return getUseFrame(direction,0f, type, length);
        } else if (animation.equals("usewalk")) {
            return getUseFrame(direction,stateTime, type, length);
        }  else if (animation.equals("thrust")) {
            return getThrustFrame(direction,stateTime, type, length);
        } else {
            return null;
        }
    }

    public final TextureRegion getWalkFrame(Direction direction, float stateTime, int type, float length) {

        // Walk uses four rows: ordinals 0 to 3 map to themselves, 4 to 0, 5 to 0, 6 to 2 and 7 to
        // 2.
        int i = direction.ordinal() % 4;
        // directions 5 and 7 use the row before their ordinal % 4
        if (direction.ordinal() == 5) { i--; }
        if (direction.ordinal() == 7) { i--; }

        Animation animation = walkAnimation[i][type % numOfStyles];
        // Sets each frame's duration so one loop lasts exactly length, then loops; the duration is
        // stored on the Animation itself, so each call resets it for every later caller.
        animation.setFrameDuration(length / animation.getKeyFrames().length);
        return (TextureRegion) animation.getKeyFrame(stateTime, true);
    }

    public final TextureRegion getSprintFrame(Direction direction, float stateTime, int type, float length) {
        // The full ordinal is the row here, so sprintAnimation needs one row per Direction
        // constant.
        Animation animation = sprintAnimation[direction.ordinal()][type % numOfStyles];
        animation.setFrameDuration(length / animation.getKeyFrames().length);
        return (TextureRegion) animation.getKeyFrame(stateTime, true);
    }

    public final TextureRegion getRollFrame(Direction direction, float stateTime, int type, float length) {
        // Same timing rule as walk: length divided evenly over the key frames, looping.
        Animation animation = rollAnimation[direction.ordinal()][type % numOfStyles];
        animation.setFrameDuration(length / animation.getKeyFrames().length);
        return (TextureRegion) animation.getKeyFrame(stateTime, true);
    }

    public final TextureRegion getUseFrame(Direction direction, float stateTime, int type, float length) {
        // getAnimationFrame reaches this with stateTime 0 for "use" and the real time for
        // "usewalk".
        Animation animation = useAnimation[direction.ordinal()][type % numOfStyles];
        animation.setFrameDuration(length / animation.getKeyFrames().length);
        return (TextureRegion) animation.getKeyFrame(stateTime, true);
    }

    public final TextureRegion getThrustFrame(Direction direction, float stateTime, int type, float length) {
        // Indexed by the full Direction ordinal like sprint and roll.
        Animation animation = thrustAnimation[direction.ordinal()][type % numOfStyles];
        animation.setFrameDuration(length / animation.getKeyFrames().length);
        return (TextureRegion) animation.getKeyFrame(stateTime, true);
    }

    public final TextureRegion getIconFrame(float stateTime) {
        try {
            // Builds a new Animation on every call over row 0, with a fixed 1.6 cycle, e.g. 4
            // frames at 0.4 each; any exception, such as a null icon, falls through to the invalid
            // icon.
            Animation animation = new Animation(1.6f / icon[0].length, icon[0]);
            return (TextureRegion) animation.getKeyFrame(stateTime, true);
        } catch (Exception e) { }
        return invalidIconTexture;
    }

    public final TextureRegion getIcon(int style) {
        try {
            // Style wraps by numOfStyles; a zero style count or a sheet with fewer rows raises an
            // exception that is caught and returns the fallback.
            if (icon == null) return invalidIconTexture;
            return icon[style % numOfStyles][0];
        } catch (Exception e) { }
        return invalidIconTexture;
    }

    public static TextureRegion getInvalidIcon() {
        return invalidIconTexture;
    }

    @Override
    public final String toString() {
        return id;
    }


    /**
     * The id is passed to StaticTools.UpperCaseWords with "_" as the word separator; the static
     * block builds the market name list the same way.
     */
    public final String getDisplayName() {
        return StaticTools.UpperCaseWords(id, "_");
    }

    public final String getDescription() {
        return "";
    }

    /**
     * Items that list no vocations are usable by every vocation.
     */
    public final boolean hasVocation(String vocation) {
        if (vocations.size() > 0) {
            return vocations.containsKey(vocation);
        }
        return true;
    }

    public final String getConcatVocations() {
        return this.concatStrVocations;
    }

    public final UseType getUseType() {
        return this.useType;
    }

    /**
     * Throws NullPointerException if loadImages has not yet run for this constant.
     */
    public final int getNumOfUseAnimations() {
        return this.usableItemAnimations.length;
    }

    public final float getUseAnimationLength(int index) {
        return this.usableItemAnimations[index % getNumOfUseAnimations()].getTotalRuntime();
    }

    public final UsableItemAnimation getAnimationFromUseType(int index) {
        return this.usableItemAnimations[index % getNumOfUseAnimations()];
    }

    /**
     * Loads images for every constant in declaration order, then the shared tier icons.
     */
    public static void loadAllAssets() {
        for (ItemType i : values()) {
            i.loadImages();
            i.loadSounds();
        }
        loadTiersIcon();
    }

    public static void loadTiersIcon() {
        // Fills slots 1 to 10 of the 11-slot array; slot 0 and any tier whose file is missing stay
        // null.
        for (int i = 1; i<=10; i++) {
            FileHandle file = null;
            if ((file = Gdx.files.internal("ui/tiers/tier"+i+".png")).exists()) {
                tiers[i] = new Texture(file);
            }
        }
    }

    /**
     * Valid tiers are 0 to 10; other values throw ArrayIndexOutOfBoundsException, and 0 or a
     * missing file returns null.
     */
    public static Texture getTierIcon(int tier) {
        return tiers[tier];
    }


    /**
     * These statics are initialized after the enum constants but before the static block below,
     * which textually follows them and fills them.
     */
    private static HashMap<String, ItemType> itemTypes = new HashMap<String, ItemType>();
    private static ArrayList groupList = new ArrayList();
    private static ArrayList itensList = new ArrayList();
    private static Texture[] tiers = new Texture[11];


    /**
     * Looks up by the item's id string; an unknown id returns null.
     */
    public static ItemType getItemTypeByItem(Item item) {
        return itemTypes.get(item.id);
    }

    public static ItemType getItemTypeById(String id) {
        return itemTypes.get(id);
    }

    static {
        // Runs once after every constant is built: every item is registered by id, but only
        // marketable ones feed the name and group lists.
        String group;
        String groupName;
        for (ItemType i : ItemType.values()) {
            itemTypes.put(i.id, i);
            // Market entries use the same word-capitalized form of the id as getDisplayName.
            if (i.marketable) {
                itensList.add(
                    StaticTools.UpperCaseWords(i.id, "_"));
                group = i.group;
                // Group precedence: explicit group, then weaponType, then equipType, then
                // material, rune and consumable flags, else "Others"; e.g. equipType 3 with
                // material set becomes "Remains".
                if (group.equals("")) {
                    if (!i.weaponType.equals("")) {
                        // Unlike the branches below, this one does not write the derived group
                        // back into i.group.
                        group = i.weaponType;
                    } else {
                        if (i.equipType == 0) { // Necklace
                            group = "Necklace";
                            i.group = group;
                        } else if (i.equipType == 1) {
                            group = "Helmo";
                            i.group = group;
                        } else if (i.equipType == 2) {
                            group = "Bagpack";
                            i.group = group;
                        } else if (i.equipType == 4) {
                            group = "Armor";
                            i.group = group;
                        } else if (i.equipType == 5) {
                            group = "Shield";
                            i.group = group;
                        } else if (i.equipType == 6) {
                            group = "Ring";
                            i.group = group;
                        } else if (i.equipType == 7) {
                            group = "Legs";
                            i.group = group;
                        } else if (i.equipType == 10) {
                            group = "Boots";
                            i.group = group;
                        } else if (i.equipType == EQUIP_INDEX_USABLE) {
                            group = "Extras";
                            i.group = group;
                        } else if (i.material) {
                            group = "Remains";
                            i.group = group;
                        } else if (i.rune) {
                            group = "Runes";
                            i.group = group;
                        } else if (i.consumable) {
                            group = "Consumable";
                            i.group = group;
                        } else {
                            group = "Others";
                            i.group = group;
                        }
                    }
                }
                // Group names are capitalized with whitespace as the separator and added once
                // each, checked by a linear contains.
                groupName = StaticTools.UpperCaseWords(group, "\\s");
                if (!groupName.equals("") && !groupList.contains(groupName)) {
                    groupList.add(groupName);
                }
            }
        }
    }

    public static String[] getGroupsList() {
        // Sorts the shared list in place by natural String order, then copies it into a new array.
        Collections.sort(groupList);
        return (String[]) groupList.toArray(new String[0]);
    }

    public static String[] getItensList() {
        // Sorted in place each call; the names are distinct since each comes from a different
        // constant id.
        Collections.sort(itensList);
        return (String[]) itensList.toArray(new String[0]);
    }
}
