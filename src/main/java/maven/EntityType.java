/*
 * Defines each kind of game object (player, statics, NPCs, mobs, items, fields and projectiles) as
 * an enum constant that pairs a lookup string, a constructor reference and an asset folder. When
 * the enum is first used, each constant's constructor reads a JSON description from
 * shared/entities/<folder><name>.json, or a default item file if that read fails. It keeps the
 * sizes, stats, offsets, collision rectangles, sounds and animation data found there. A static
 * block then indexes the constants by name and collects the hittable ones. create looks up a type
 * by the string in an Attributes object, builds a new entity through the factory, and hands it the
 * map and the shared constant. loadTextures must run before getFrame, because only it builds each
 * animation's textures and frames.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.mmorpg.helmo.tools.AssetManager;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Declaration order sets the order of values(). That is the order in which the static block
 * registers names and in which loadTextures walks the types. Every constant goes through the
 * single private constructor, so adding one means supplying a name string, a Supplier that builds
 * a GameEntity, and a folder. The folder must end with a slash, because it is joined to the name
 * without a separator in both the JSON path and the texture path.
 */
public enum EntityType
{


	//
	// DEFAULT ENTITIES

	PLAYER("player",
		 BaseEntity::new,
		 "character/player/"
		),
	
	/**
	 * PLAYER, just above, is the only constant that uses the character/player/ folder. This one
	 * and the other statics read shared/entities/statics/<name>.json. Here that gives
	 * shared/entities/statics/teleporter.json, and load looks for textures under
	 * entities/statics/teleporter/.
	 */
	TELEPORTER("teleporter",
		 TeleporterEntity::new,
		 "statics/"
		),
	TELEPORT_STONE("teleport-stone",
		 TeleportStoneEntity::new,
		 "statics/"
		),
	/**
	 * Each door variant has its own factory while sharing the statics folder. Their names use
	 * hyphens, and byName matches the exact string, so door-locked and door_locked would be two
	 * different keys.
	 */
	DOOR("door",
		 DoorEntity::new,
		 "statics/"
		),
	DOOR_LOCKED("door-locked",
		 LockedDoorEntity::new,
		 "statics/"
		),

	DOOR_LOCKED_KEY("door-locked-key",
		KeyLockedDoorEntity::new,
		 "statics/"
		),
	DOOR_LOCKED_QUEST("door-locked-quest",
		QuestLockedDoorEntity::new,
		 "statics/"
		),
	DOOR_LOCKED_LEVEL("door-locked-level",
		LevelLockedDoorEntity::new,
		 "statics/"
		),
	DOOR_LOCKED_VIP("door-locked-vip",
		VipLockedDoorEntity::new,
		 "statics/"
		),
	DOOR_LOCKED_HOUSE("door-locked-house",
		HouseLockedDoorEntity::new,
		 "statics/"
		),

	/**
	 * door-basic is a separate key from door. It gets its own JSON file and its own factory, even
	 * though both files sit in the same statics folder.
	 */
	DOOR_BASIC("door-basic",
		 BasicDoorEntity::new,
		 "statics/"
		),		
	CHEST_LOCKED("chest-locked",
		 LockedChestEntity::new,
		 "statics/"
		),
	CHEST_SANGUINE("chest-sanguine",
		 SanguineChestEntity::new,
		 "statics/"
		),
	CHEST_CELESTIAL("chest-celestial",
		 CelestialChestEntity::new,
		 "statics/"
		),
	/**
	 * SIGN and LETTER both build NpcTalkerEntity from the same folder but read separate files,
	 * sign.json and letter.json. They can therefore differ in sprites, sizes and stats while
	 * producing the same class of object.
	 */
	SIGN("sign",
		 NpcTalkerEntity::new,
		 "character/npc/"
		),
	LETTER("letter",
		 NpcTalkerEntity::new,
		 "character/npc/"
		),
	BLOBBY_GRAVE("blobby-grave",
		 BlobbyGraveEntity::new,
		 "character/npc/"
		),
	COMPUTER("computer",
		 ComputerEntity::new,
		 "character/npc/"
		),
	WIZARD("wizard",
		 WizardEntity::new,
		 "character/npc/"
		),
	/**
	 * The spawner is built by its own factory. Which object a constant produces is fixed by the
	 * factory, while everything read from JSON comes from the folder plus the name string.
	 */
	SPAWNER("spawner",
		 SpawnerEntity::new,
		 "statics/"
		),
	HANDLE("handle",
		 HandleEntity::new,
		 "statics/"
		),
	CHEST_ITEM("chest-item",
		 ItemChestEntity::new,
		 "statics/"
		),
	LIGHT("light",
		 LightEntity::new,
		 "statics/"
		),
	/**
	 * TOCH, TOCH2 and CANDLE all build TorchEntity. Each still has its own JSON file and texture
	 * directory under statics, named by its string toch, toch2 or candle. That string, not the
	 * constant's name, is what fromName and create look up.
	 */
	TOCH("toch",
		 TorchEntity::new,
		 "statics/"
		),
	TOCH2("toch2",
		 TorchEntity::new,
		 "statics/"
		),
	CANDLE("candle",
		 TorchEntity::new,
		 "statics/"
		),
	MINI_STONE("mini-stone",
		 MiniStoneEntity::new,
		 "statics/"
		),
	STONE_HOLE("stone-hole",
		 StoneHoleEntity::new,
		 "statics/"
		),
	PITFALL("pitfall",
		 PitfallEntity::new,
		 "statics/"
		),
	USE_ROPE("use-rope",
		 UseRopeEntity::new,
		 "statics/"
		),
	DUSTBIN("dustbin",
		 DustbinEntity::new,
		 "statics/"
		),
	VOCATION_CHANGE("vocation-change",
		 VocationChangeEntity::new,
		 "statics/"
		),
	/**
	 * FORGE, BAZAAR, GOLD_BANK and IMBUEMENT all construct a plain NpcEntity. Whatever sets them
	 * apart on screen comes from their separate JSON files in the npc folder.
	 */
	FORGE("forge",
		 NpcEntity::new,
		 "character/npc/"
		),
	BAZAAR("bazaar",
		 NpcEntity::new,
		 "character/npc/"
		),

	GOLD_BANK("gold_bank",
		NpcEntity::new,
		 "character/npc/"
		),

	IMBUEMENT("imbuement",
		 NpcEntity::new,
		 "character/npc/"
		),
		EXPLOSIVE("explosive",
		 ExplosiveEntity::new,
		 "statics/"
		),
		/**
		 * create falls back to the constant registered under default whenever looking up
		 * attributes.type throws, for instance when the string is not in byName and get returns
		 * null. Its folder gives shared/entities/invalid/default.json as the JSON path. If that
		 * read fails, the constructor loads shared/entities/items/default.json instead.
		 */
		DEFAULT("default",
			 NpcEntity::new,
			 "invalid/"
			),

			/**
			 * HARALD and the named NPCs after it that take MerchantNpcEntity::new share one class.
			 * Each reads its own character/npc/<name>.json.
			 */
			HARALD("harald",
			 MerchantNpcEntity::new,
			 "character/npc/"
			),
			ORIDES("orides",
			 MerchantNpcEntity::new,
			 "character/npc/"
			),
			RENAI("renai",
		 	MerchantNpcEntity::new,
		 	"character/npc/"
			),
			MERCHANT("merchant",
		 	MerchantNpcEntity::new,
		 	"character/npc/"
			),
			/**
			 * BANKER is the one constant in this group whose factory is BankerEntity.
			 */
			BANKER("banker",
		 	BankerEntity::new,
		 	"character/npc/"
			),
			WISHARD("wishard",
		 	MerchantNpcEntity::new,
		 	"character/npc/"
			),
			HOOD("hood",
		 	MerchantNpcEntity::new,
		 	"character/npc/"
			),
			/**
			 * LOOT, BLOOD and WALL are statics with their own factories, so each builds a distinct
			 * class. Their data still comes from shared/entities/statics/<name>.json.
			 */
			LOOT("loot",
		 LootEntity::new,
		 "statics/"
		),
		BLOOD("blood",
		 BloodEntity::new,
		 "statics/"
		),
		WALL("wall",
		 WallEntity::new,
		 "statics/"
		),
		/**
		 * The folder and the factory are independent. This constant builds an NpcEntity, but its
		 * JSON comes from shared/entities/statics/respawn-location.json and its textures from
		 * entities/statics/respawn-location/.
		 */
		RESPAWN_LOCATION("respawn-location",
		 NpcEntity::new,
		 "statics/"
		),
		/**
		 * POINT, SPIRIT and NOTE close the default group. The world NPCs that follow switch from
		 * hyphens to underscores in their name strings.
		 */
		POINT("point",
			PointEntity::new,
			"statics/"
		),

		SPIRIT("spirit",
			SpiritEntity::new,
			"statics/"
			),
			NOTE("note",
			NoteEntity::new,
			"statics/"
			),

		
//WORLD NPCS

KING_DWARF("king_dwarf",
	 MerchantNpcEntity::new,
	 "character/npc/"
	),

	/**
	 * World NPCs use underscore names such as captain_jorlini_reis. The same string names the JSON
	 * file in character/npc/ and the texture directory under entities/character/npc/.
	 */
	CAPTAIN_JORLINI_REIS("captain_jorlini_reis",
	 NpcEntity::new,
	 "character/npc/"
	),

	ERRINDER("errinder",
	 MerchantNpcEntity::new,
	 "character/npc/"
	),

	VICENT("vicent",
	 MerchantNpcEntity::new,
	 "character/npc/"
	),

	SLONDERY("slondery",
	 MerchantNpcEntity::new,
	 "character/npc/"
	),

	DANTE_SURVIVOR("dante_survivor",
	 MerchantNpcEntity::new,
	 "character/npc/"
	),

	PERSEU("perseu",
	 NpcEntity::new,
	 "character/npc/"
	),

	/**
	 * SANTA_CLAUS and most NPCs after it construct NpcEntity. MAGNOS is the exception in this run
	 * and takes MerchantNpcEntity::new.
	 */
	SANTA_CLAUS("santa_claus",
		NpcEntity::new,
		 "character/npc/"
		),
		RED_SAGE("red_sage",
		 NpcEntity::new,
		 "character/npc/"
		),
		MAGNOS("magnos",
			MerchantNpcEntity::new,
			"character/npc/"
		),
		KASLOND("kaslond",
			NpcEntity::new,
			"character/npc/"
		),
		VOLGIR("volgir",
			NpcEntity::new,
			"character/npc/"
		),	
		VETERINO("veterino",
			NpcEntity::new,
			"character/npc/"
		),

		FREE_MARKET("free_market",
			NpcEntity::new,
			"character/npc/"
		),
		/**
		 * The exercise dummy is built as an NpcEntity from the npc folder, not as a mob. Its stats
		 * and hittable flag come only from exercise_dummy.json.
		 */
		EXERCISE_DUMMY("exercise_dummy",
			NpcEntity::new,
			"character/npc/"
		),
		BENKEI("benkei",
			NpcEntity::new,
			"character/npc/"
		),
		NEPAL("nepal",
			NpcEntity::new,
			"character/npc/"
		),
		AGNES("agnes",
			NpcEntity::new,
			"character/npc/"
		),


		GASPAR("gaspar",
			NpcEntity::new,
			"character/npc/"
			),


		TOMAZ("tomaz",
			NpcEntity::new,
			"character/npc/"
			),

		THE_IMMORTAL("the_immortal",
			NpcEntity::new,
			"character/npc/"
			),

		HARVEST_MASTER("harvest_master",
			NpcEntity::new,
			"character/npc/"
			),

		ICE_MAN("ice_man",
			NpcEntity::new,
			"character/npc/"
			),

		JUDGE("judge",
			NpcEntity::new,
			"character/npc/"
			),

		COLOMBO("colombo",
			NpcEntity::new,
			"character/npc/"
			),

		DAMI("dami",
			NpcEntity::new,
			"character/npc/"
			),

		TALOS("talos",
			NpcEntity::new,
			"character/npc/"
			),

	//MOBS

	REDBLUE_CASTLE_CRYSTAL ("redblue_castle_crystal",
		 MobEntity::new,
	 "character/mob/redblue/"
		),
		
		/**
		 * Worked path: slime in character/mob/elemental/ gives
		 * shared/entities/character/mob/elemental/slime.json for data. For an animation whose
		 * fileName is empty and whose id is walk, style 0 gives
		 * entities/character/mob/elemental/slime/walk_0.png.
		 */
		SLIME ("slime",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	MUTATED_SLIME ("mutated_slime",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	BLUE_SLIME ("blue_slime",
		 MobEntity::new,
	 "character/mob/elemental/"
		),


	SLIME_CROWN ("slime_crown",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	BLACK_SLIME ("black_slime",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

		ANCIENT_SLIME ("ancient_slime",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	POWERED_SLIME ("powered_slime",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	RED_SLIME ("red_slime",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	DARKSTONE_SOURCE ("darkstone_source",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	DARKSTONE_STRIKER ("darkstone_striker",
		 MobEntity::new,
	 "character/mob/elemental/"
		),

	DARKSTONE_PILLAR ("darkstone_pillar",
		MobEntity::new,
	 "character/mob/elemental/"
		),



	/**
	 * Every constant from REDBLUE_CASTLE_CRYSTAL to ELITE_PILLAR builds MobEntity. Mobs differ
	 * only by what their JSON holds and by the folder their files sit in.
	 */
	RAT("rat",
		MobEntity::new,
 		"character/mob/rodents/"
		),

	CORVO("corvo",
		MobEntity::new,
 		"character/mob/birds/"
		),

	GOBLIN("goblin",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	ROT_WORM("rot_worm",
		MobEntity::new,
 		"character/mob/monsters/"
		),

	CURSED_BOOK("cursed_book",
		MobEntity::new,
 		"character/mob/monsters/"
		),

	CURSED_FIRE_BOOK("cursed_fire_book",
		MobEntity::new,
 		"character/mob/monsters/"
		),	

	CURSED_ICE_BOOK("cursed_ice_book",
		MobEntity::new,
 		"character/mob/monsters/"
		),

	CURSED_EARTH_BOOK("cursed_earth_book",
		MobEntity::new,
 		"character/mob/monsters/"
		),

	CURSED_ENERGY_BOOK("cursed_energy_book",
		MobEntity::new,
 		"character/mob/monsters/"
		),

	CURSED_DEATH_BOOK("cursed_death_book",
		MobEntity::new,
 		"character/mob/monsters/"
		),

	CURSED_HAND("cursed_hand",
		MobEntity::new,
 		"character/mob/monsters/"
		),

	CURSED_BRAIN("cursed_brain",
		MobEntity::new,
 		"character/mob/monsters/"
		),


	GOBLIN_ARCHER("goblin_archer",
		MobEntity::new,
 		"character/mob/humanoids/"
		),	
	GOBLIN_GUARD("goblin_guard",
		MobEntity::new,
 		"character/mob/humanoids/"
		),
	MINOTAUR("minotaur",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	MINOTAUR_MAGE("minotaur_mage",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	MUTATED_RAT("mutated_rat",
		MobEntity::new,
 		"character/mob/rodents/"
		),

	ZOMBIE("zombie",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	GHOST_SKULL("ghost_skull",
		MobEntity::new,
 		"character/mob/ghosts/"
		),

	SKELETON("skeleton",
		MobEntity::new,
 		"character/mob/skeletons/"
		),	
		
	TROLL("troll",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	ORC("orc",
		MobEntity::new,
 		"character/mob/humanoids/"
		),


	ORC_SHAMAN("orc_shaman",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	ORC_GUARD("orc_guard",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	GHOST("ghost",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	VAMPIRE("vampire",
		MobEntity::new,
 		"character/mob/vampires/"
		),	
	SIR_VAMPIRE("sir_vampire",
		MobEntity::new,
 		"character/mob/vampires/"
		),	
	TARANTULA("tarantula",
		MobEntity::new,
 		"character/mob/arachnids/"
		),

	DEMON_SKELETON("demon_skeleton",
		MobEntity::new,
 		"character/mob/skeletons/"
		),

	DRAGON_LORD("dragon_lord",
		MobEntity::new,
 		"character/mob/dragons/"
		),

	MONK("monk",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	CANDELABRA("candelabra",
		MobEntity::new,
 		"character/mob/elemental/"
		),

	DEMON("demon",
		MobEntity::new,
 		"character/mob/demons/"
		),

	INFERNAL_DEMON("infernal_demon",
		MobEntity::new,
 		"character/mob/demons/"
		),

	HIDEOSFACE("hideosface",
		MobEntity::new,
 		"character/mob/demons/"
		),	

	ESGANED_DEMON("esganed_demon",
		MobEntity::new,
 		"character/mob/demons/"
		),

	STORM_DRAGON("storm_dragon",
		MobEntity::new,
 		"character/mob/dragons/"
		),

	HYDRA("hydra",
		MobEntity::new,
 		"character/mob/dragons/"
		),

	ALBINO_DRAGON("albino_dragon",
		MobEntity::new,
 		"character/mob/dragons/"
		),

	BLACK_HIDEOSFACE("black_hideosface",
		MobEntity::new,
 		"character/mob/demons/"
		),

	BLACK_SOUL_DEVOURER("black_soul_devourer",
		MobEntity::new,
 		"character/mob/demons/"
		),			

	//PROMOTED

		PROMOTED_GLADIATOR("promoted_gladiator",
		MobEntity::new,
 		"character/mob/promoted/"
		),

		/**
		 * The promoted mobs share character/mob/promoted/. Moving a constant to another folder
		 * changes both where its JSON is read and where its sprite sheets are expected.
		 */
		PROMOTED_DEMON("promoted_demon",
		MobEntity::new,
 		"character/mob/promoted/"
		),

	PROMOTED_ZOMBIE("promoted_zombie",
		MobEntity::new,
 		"character/mob/promoted/"
		),

	PROMOTED_DRAGON("promoted_dragon",
		MobEntity::new,
 		"character/mob/promoted/"
		),
	/**
	 * The undead group shares character/mob/undeads/. That includes MUTANT_RAT, even though the
	 * other rats sit in character/mob/rodents/.
	 */
	DARK_REAPER("dark_reaper",
		MobEntity::new,
 		"character/mob/undeads/"
		),

	TORTURED_ZOMBIE("tortured_zombie",
		MobEntity::new,
 		"character/mob/undeads/"
		),

	UNDEAD_DRAGON("undead_dragon",
		MobEntity::new,
 		"character/mob/undeads/"
		),

	UNDEAD_DRAGON_LORD("undead_dragon_lord",
		MobEntity::new,
 		"character/mob/undeads/"
		),

	UNDEAD_STORM_DRAGON("undead_storm_dragon",
		MobEntity::new,
 		"character/mob/undeads/"
		),

	UNDEAD_FROST_DRAGON("undead_frost_dragon",
		MobEntity::new,
 		"character/mob/undeads/"
		),
	UNDEAD_BUTTERFLY("undead_butterfly",
		MobEntity::new,
 		"character/mob/undeads/"
		),	

	UNDEAD_WARRIOR("undead_warrior",
			MobEntity::new,
	 		"character/mob/undeads/"
			),
	UNDEAD_GLADIATOR("undead_gladiator",
			MobEntity::new,
	 		"character/mob/undeads/"
			),	

	UNDEAD_GUARDIAN("undead_guardian",
			MobEntity::new,
	 		"character/mob/undeads/"
			),

	UNDEAD_MEDUSA("undead_medusa",
			MobEntity::new,
	 		"character/mob/undeads/"
			),	

	UNDEAD_HAND("undead_hand",
			MobEntity::new,
	 		"character/mob/undeads/"
			),	

	ELITE_UNDEAD_WARRIOR("elite_undead_warrior",
			MobEntity::new,
	 		"character/mob/undeads/"
			),		
	DARK_FROST_REAPER("dark_frost_reaper",
			MobEntity::new,
	 		"character/mob/undeads/"
			),

	MUTANT_RAT("mutant_rat",
			MobEntity::new,
	 		"character/mob/undeads/"
			),	

	FROZEN_MUTANT_RAT("frozen_mutant_rat",
			MobEntity::new,
	 		"character/mob/undeads/"
			),				
	DWARF("dwarf",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	DWARF_ARMORED("dwarf_armored",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	CAVE_OCTOPUS("cave_octopus",
		MobEntity::new,
 		"character/mob/elemental/"
		),

	CRYSTAL_TURTLE("crystal_turtle",
		MobEntity::new,
 		"character/mob/elemental/"
		),

	DRILL_MACHINE("drill_machine",
		MobEntity::new,
 		"character/mob/elemental/"
		),

	STONE_GOLEN ("stone_golen",
		MobEntity::new,
 		"character/mob/elemental/"
		),

	THUNDER_SABERZ ("thunder_saberz",
		MobEntity::new,
 		"character/mob/elemental/"
		),

	MINOTAUR_ARCHER ("minotaur_archer",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	PLAGUE_SABERZ ("plague_saberz",
		MobEntity::new,
 		"character/mob/elemental/"
		),

	TROLL_FROST ("troll_frost",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	ICE_SKELETON ("ice_skeleton",
		MobEntity::new,
 		"character/mob/skeletons/"
		),

	BLOOD_FROST ("blood_frost",
		MobEntity::new,
 		"character/mob/vampires/"
		),

	FROST_DRAGON ("frost_dragon",
		MobEntity::new,
 		"character/mob/dragons/"
		),

	FROST_DEMON ("frost_demon",
		MobEntity::new,
 		"character/mob/demons/"
		),	
		
	POWERED_DEMON ("powered_demon",
		MobEntity::new,
 		"character/mob/demons/"
		),

	ICE_SPIDER ("ice_spider",
		MobEntity::new,
 		"character/mob/arachnids/"
		),

	POWERED_SPIDER ("powered_spider",
		MobEntity::new,
 		"character/mob/arachnids/"
		),
		
	ICE_STONE_GOLEN ("ice_stone_golen",
		MobEntity::new,
 		"character/mob/elemental/"
		),		
		
	ICE_MUTATED_RAT ("ice_mutated_rat",
		MobEntity::new,
 		"character/mob/rodents/"
		),

	SABERZ ("saberz",
		MobEntity::new,
 		"character/mob/canideos/"
		),

	WINTER_WOLF ("winter_wolf",
		MobEntity::new,
 		"character/mob/canideos/"
		),

	GLACIER_WARRIOR ("glacier_warrior",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	ENERGY_WIZARD ("energy_wizard",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	THE_WITCH ("the_witch",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	DARK_MONK ("dark_monk",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	BLACK_ASSASSIN ("black_assassin",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	NOMAD ("nomad",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	NECROMANCER ("necromancer",
		MobEntity::new,
 		"character/mob/humanoids/"
		),	

	MUMMY ("mummy",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	ROTTING_MUMMY ("rotting_mummy",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	THE_ICE_WITCH ("the_ice_witch",
		MobEntity::new,
 		"character/mob/humanoids/"
		),	
	FALCON_WARRIOR ("falcon_warrior",
		MobEntity::new,
 		"character/mob/humanoids/"
		),

	FALCON_ARCHER ("falcon_archer",
		MobEntity::new,
 		"character/mob/humanoids/"
		),		

	BLACK_TORTURER ("black_torturer",
		MobEntity::new,
 		"character/mob/humanoids/"
		),				

	SPIDER ("spider",
		MobEntity::new,
 		"character/mob/arachnids/"
		),

	BABY_DRAGON ("baby_dragon",
		MobEntity::new,
 		"character/mob/dragons/"
		),
		

	DRAGON ("dragon",
		MobEntity::new,
 		"character/mob/dragons/"
		),

	CRAB ("crab",
		MobEntity::new,
 		"character/mob/crustaceans/"
		),

	GIANT_COCKLE ("giant_cockle",
		MobEntity::new,
 		"character/mob/crustaceans/"
		),
		SUPREME_GIANT_COCKLE ("supreme_giant_cockle",
		MobEntity::new,
 		"character/mob/crustaceans/"
		),
		DESERT_SCORPION ("desert_scorpion",
		MobEntity::new,
		"character/mob/reptile/"
		),
		DESERT_SNAKE ("desert_snake",
		MobEntity::new,
		"character/mob/reptile/"
		),
		EARTH_SNAKE ("earth_snake",
		MobEntity::new,
		"character/mob/reptile/"
		),
		MEDUSA ("medusa",
		MobEntity::new,
		"character/mob/reptile/"
		),	
		SERPENT_SPAWN("serpent_spawn",
		MobEntity::new,
		"character/mob/reptile/"
		),	
		ANCIENT_SCORPION("ancient_scorpion",
		MobEntity::new,
		"character/mob/reptile/"
		),	
		IMPERATOR_SCORPION("imperator_scorpion",
		MobEntity::new,
		"character/mob/reptile/"
		),		
	BUTTERFLY("butterfly",
		MobEntity::new,
		"character/mob/insects/"
		),
	SCARAB("scarab",
		MobEntity::new,
		"character/mob/insects/"
		),	
		ANCIENT_SCARAB("ancient_scarab",
		MobEntity::new,
		"character/mob/insects/"
		),		
		WASP("wasp",
		MobEntity::new,
		"character/mob/insects/"
		),		
		
		PEIXE("peixe",
		MobEntity::new,
		"character/mob/aquatics/"
		),								
	BLUE_DJINN("blue_djinn",
		MobEntity::new,
		"character/mob/magics/"
		),
		GREEN_DJINN("green_djinn",
		MobEntity::new,
		"character/mob/magics/"
		),

	WOLF("wolf",
		MobEntity::new,
		"character/mob/canideos/"
		),

	BLACK_WOLF("black_wolf",
		MobEntity::new,
		"character/mob/canideos/"
		),

	GOBLIN_RIDER("goblin_rider",
		MobEntity::new,
		"character/mob/canideos/"
		),	

	BEAR("bear",
		MobEntity::new,
		"character/mob/bears/"
		),		

	FROST_SOUL("frost_soul",
		MobEntity::new,
		"character/mob/elemental/"
		),				

	FROST_BABY_DRAGON("frost_baby_dragon",
		MobEntity::new,
		"character/mob/dragons/"
		),					

	YETI("yeti",
		MobEntity::new,
		"character/mob/giants/"
		),						

	SNOWBEAST("snowbeast",
		MobEntity::new,
		"character/mob/giants/"
		),	

	GLACIAL_GIANT("glacial_giant",
		MobEntity::new,
		"character/mob/giants/"
		),						

	CYCLOP("cyclop",
		MobEntity::new,
		"character/mob/giants/"
		),		

	BEHEBULL("behebull",
		MobEntity::new,
		"character/mob/giants/"
		),		

	STONE_REFINE("stone_refine",
		MobEntity::new,
		"character/mob/reptile/"
		),		

	TROLL_SWAMP("troll_swamp",
		MobEntity::new,
		"character/mob/monsters/"
		),				

	CURSED_TREE("cursed_tree",
		MobEntity::new,
		"character/mob/magics/"
		),	

	WEREWOLF("werewolf",
		MobEntity::new,
		"character/mob/weres/"
		),				

	/**
	 * The folder string is used exactly as written, boses included. The JSON and textures for
	 * these mobs must live in a directory of that name.
	 */
	NIGHT_MARE("night_mare",
		MobEntity::new,
		"character/mob/boses/"
		),			

	NIGHT_MARE_HAND("night_mare_hand",
		MobEntity::new,
		"character/mob/boses/"
		),			

	SOUL_DEVOURER("soul_devourer",
		MobEntity::new,
		"character/mob/boses/"
		),	

	KING_SLIME("king_slime",
		MobEntity::new,
		"character/mob/elemental/"
		),	

	ICE_MASTER("ice_master",
		MobEntity::new,
		"character/mob/boses/"
		),		

	FIRE_MASTER("fire_master",
		MobEntity::new,
		"character/mob/boses/"
		),	

	GOTHAN("gothan",
		MobEntity::new,
		"character/mob/boses/"
		),

	MYSTIC_ESGANED("mystic_esganed",
		MobEntity::new,
		"character/mob/boses/"
		),

	FURMEROS("furmeros",
		MobEntity::new,
		"character/mob/boses/"
		),		

	HATER_BOOK("hater_book",
		MobEntity::new,
		"character/mob/boses/"
		),

	INFERNAL_BOOK("infernal_book",
		MobEntity::new,
		"character/mob/boses/"
		),

	/**
	 * The lookup key is the string malignant_book, not the constant's spelling. That same string
	 * names its JSON file and texture directory.
	 */
	MALIGNAT_BOOK("malignant_book",
		MobEntity::new,
		"character/mob/boses/"
		),

	WICKED_BOOK("wicked_book",
		MobEntity::new,
		"character/mob/boses/"
		),

	AMENHOTEP("amenhotep",
		MobEntity::new,
		"character/mob/boses/"
		),

	GRAND_MASTER_FALCON("grand_master_falcon",
		MobEntity::new,
		"character/mob/boses/"
		),

	GRAND_GLADIR_FALCON("grand_gladir_falcon",
		MobEntity::new,
		"character/mob/boses/"
		),

	/**
	 * As with MALIGNAT_BOOK, the constant's name and its string differ. ancient_giant_cockle is
	 * the key, and its files sit under boses, apart from giant_cockle under crustaceans.
	 */
	ANSIENT_GIANT_COCKLE("ancient_giant_cockle",
		MobEntity::new,
		"character/mob/boses/"
		),

	THE_CURSED_PUMPKIN("the_cursed_pumpkin",
		MobEntity::new,
		"character/mob/boses/"
		),

PUTRIFIED_DRAGON("putrified_dragon",
		MobEntity::new,
		"character/mob/boses/"
		),

PUTRIFIED_HAND("putrified_hand",
		MobEntity::new,
		"character/mob/boses/"
		),
PUTRIFIED_DEMON("putrified_demon",
		MobEntity::new,
		"character/mob/boses/"
		),		

PUTRIFIED_GLADIATOR("putrified_gladiator",
		MobEntity::new,
		"character/mob/boses/"
		),	

LORD_PUNISH("lord_punish",
		MobEntity::new,
		"character/mob/boses/"
		),

ESGANED_TORTURER("esganed_torturer",
		MobEntity::new,
		"character/mob/boses/"
		),

GLADIR("gladir",
		MobEntity::new,
		"character/mob/boses/"
		),

QUEEN_OF_THE_FOREST("queen_of_the_forest",
		MobEntity::new,
		"character/mob/boses/"
		),

THE_TRINCH("the_trinch",
		MobEntity::new,
		"character/mob/boses/"
		),

ASTAROTH("astaroth",
		MobEntity::new,
		"character/mob/boses/"
		),								 
//ELITES

			ELITE_DEMON("elite_demon",
			MobEntity::new,
			"character/mob/elites/"
			),
			/**
			 * The elites share character/mob/elites/ and still read one JSON file per name, so
			 * elite_brain.json is separate from any file for cursed_brain.
			 */
			ELITE_BRAIN("elite_brain",
			MobEntity::new,
			"character/mob/elites/"
			),
			ELITE_CYCLOP("elite_cyclop",
			MobEntity::new,
			"character/mob/elites/"
			),
			ELITE_DRAGON("elite_dragon",
			MobEntity::new,
			"character/mob/elites/"
			),
			ELITE_DEATH_BOOK("elite_death_book",
			MobEntity::new,
			"character/mob/elites/"
			),
			ELITE_YETI("elite_yeti",
			MobEntity::new,
			"character/mob/elites/"
			),
			ELITE_DJINN("elite_djinn",
			MobEntity::new,
			"character/mob/elites/"
			),
			ELITE_PILLAR("elite_pillar",
			MobEntity::new,
			"character/mob/elites/"
			),					

	//ITEMS

	//QUIVERS

	BASIC_QUIVER("basic_quiver",
		 ItemEntity::new,
		 "items/quivers/"
		),
		/**
		 * Item constants from here on build ItemEntity, except those whose factory is
		 * DecorativeItemEntity. Their folder chooses the subdirectory under
		 * shared/entities/items/.
		 */
		STEEL_QUIVER("steel_quiver",
		 ItemEntity::new,
		 "items/quivers/"
		),
		THUNDER_QUIVER("thunder_quiver",
		 ItemEntity::new,
		 "items/quivers/"
		),

		CORRUPTION_QUIVER("corruption_quiver",
		 ItemEntity::new,
		 "items/quivers/"
		),

		CRYSTALLINE_QUIVER("crystalline_quiver",
		 ItemEntity::new,
		 "items/quivers/"
		),

		CURSED_QUIVER("cursed_quiver",
		 ItemEntity::new,
		 "items/quivers/"
		),

		FALCON_QUIVER("falcon_quiver",
		 ItemEntity::new,
		 "items/quivers/"
		),
		
	//BOWS

	BASIC_BOW("basic_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),
		LINEN_BOW("linen_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),
		STEEL_BOW("steel_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),	

		/**
		 * The key for this constant is basic_crossbow, without the extra underscore its enum name
		 * has.
		 */
		BASIC_CROSS_BOW("basic_crossbow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),
		CORRUPTION_BOW("corruption_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),	
		CORRUPTION_CROSSBOW("corruption_crossbow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),
		THUNDER_BOW("thunder_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),
		THUNDER_CROSSBOW("thunder_crossbow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		FLAWED_BOW("flawed_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		DRAGON_SLAYER_CROSSBOW("dragon_slayer_crossbow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		DRAGON_SLAYER_BOW("dragon_slayer_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		MYSTIC_GLACIER_CROSSBOW("mystic_glacier_crossbow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		MYSTIC_GLACIER_BOW("mystic_glacier_bow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		ARBALEST_CROSSBOW("arbalest_crossbow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		STEEL_CROSSBOW("steel_crossbow",
		 ItemEntity::new,
		 "items/weapons/bows/"
		),

		LEGENDARY_CROSSBOW("legendary_crossbow",
			 ItemEntity::new,
			 "items/weapons/bows/"
			),
			LEGENDARY_BOW("legendary_bow",
			 ItemEntity::new,
			 "items/weapons/bows/"
			),

		PRISMATIC_BOW("prismatic_bow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		FORGED_CROSSBOW("forged_crossbow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		ROYAL_CROSSBOW("royal_crossbow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		CURSED_BOW("cursed_bow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),
		CURSED_CROSSBOW("cursed_crossbow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		FALCON_BOW("falcon_bow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		SANGUINE_CROSSBOW("sanguine_crossbow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		SANGUINE_BOW("sanguine_bow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		CELESTIAL_CROSSBOW("celestial_crossbow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

		CELESTIAL_BOW("celestial_bow",
			 ItemEntity::new,
			 "items/weapons/bows/"
		),

	//BULLETS

	BASIC_ARROW("basic_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		/**
		 * Bows and their ammunition are separate types, with separate JSON and texture folders:
		 * weapons/bows/ and weapons/bullets/.
		 */
		BASIC_BOLT("basic_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),
		
		POISON_ARROW("poison_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		POISON_BOLT("poison_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		DRAGON_SCALE_ARROW("dragon_scale_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),
		
		DRAGON_SCALE_BOLT("dragon_scale_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		ENERGIZED_ARROW("energized_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		ENERGIZED_BOLT("energized_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		FROZEN_ARROW("frozen_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		FROZEN_BOLT("frozen_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),
		
		CRYSTALLINE_PRIME_BOLT("crystalline_prime_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		BURST_ARROW("burst_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		HOLY_ARROW("holy_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		SPECTRAL_BOLT("spectral_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		INFERNAL_BOLT("infernal_bolt",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		DIAMOND_ARROW("diamond_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		GREAT_HOLY_ARROW("great_holy_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		GREAT_POISON_ARROW("great_poison_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

		GREAT_ENERGIZED_ARROW("great_energized_arrow",
		 ItemEntity::new,
		 "items/weapons/bullets/"
		),

//THROWINGS

	SPEAR("spear",
		 ItemEntity::new,
		 "items/weapons/throwings/"
		 ),
		 /**
		  * The throwing weapons share items/weapons/throwings/. Each name string still maps to its
		  * own JSON and texture directory.
		  */
		 ROYAL_SPEAR("royal_spear",
		 ItemEntity::new,
		 "items/weapons/throwings/"
		 ),
		 ENCHANTED_SPEAR("enchanted_spear",
		 ItemEntity::new,
		 "items/weapons/throwings/"
		 ),
	STAR("star",
		 ItemEntity::new,
		 "items/weapons/throwings/"
		 ),
		 VIPER_STAR("viper_star",
			 ItemEntity::new,
			 "items/weapons/throwings/"
			 ),

		ASSASSIN_STAR("assassin_star",
			 ItemEntity::new,
			 "items/weapons/throwings/"
			 ),		

				 ROYAL_STAR("royal_star",
			 ItemEntity::new,
			 "items/weapons/throwings/"
			 ),

			 LEAF_STAR("leaf_star",
			 ItemEntity::new,
			 "items/weapons/throwings/"
			 ),

	//OBJECTS

	GOLD("gold",
		 ItemEntity::new,
		 "items/objects/"
		),
	/**
	 * The keys and most other objects read from items/objects/. Each is an ItemEntity whose
	 * behaviour is left to its JSON and to code outside this enum.
	 */
	GOBLIN_KEY("goblin_key",
		 ItemEntity::new,
		 "items/objects/"
		),
		MINO_KEY("mino_key",
		 ItemEntity::new,
		 "items/objects/"
	),

	SLIME_KEY("slime_key",
		ItemEntity::new,
		 "items/objects/"
	),

	DRAGON_KEY("dragon_key",
		ItemEntity::new,
		 "items/objects/"
	),

	VAMP_KEY("vamp_key",
		ItemEntity::new,
		 "items/objects/"
	),

	SCROLL_BUFF_EXP("scroll_buff_exp",
		 ItemEntity::new,
		 "items/objects/"
		),
		SCROLL_LOOT("scroll_loot",
		ItemEntity::new,
		 "items/objects/"
		),
	POTION_BOOST_SKILL("potion_boost_skill",
		 ItemEntity::new,
		 "items/objects/"
		),
		/**
		 * This potion sits among the objects but its folder is items/potions/. Its JSON and sprite
		 * sheets are read from beside the other potions, not from items/objects/.
		 */
		ELDER_POTION("elder_potion",
		ItemEntity::new,
		 "items/potions/"
		),
		SCROLL_HC_100("scroll_hc_100",
		ItemEntity::new,
		 "items/objects/"
		),
		VIP_15_DAYS("vip_15_days",
		ItemEntity::new,
		 "items/objects/"
		),
		DOLL("doll",
		ItemEntity::new,
		 "items/objects/"
		),
		SANTA_DOLL("santa_doll",
		ItemEntity::new,
		 "items/objects/"
		),
		CANDY("candy",
		ItemEntity::new,
		 "items/objects/"
		),

		ORBE("orbe",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_TEMPLE("scroll_temple",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_OF_RUNES("scroll_of_runes",
			 ItemEntity::new,
			 "items/objects/"
			),

			SCROLL_RESET_RUNES("scroll_reset_runes",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_TRANSFER("scroll_transfer",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_STAMINA("scroll_stamina",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_IMBUI_CRITIC("scroll_imbui_critic",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_IMBUI_AREA("scroll_imbui_area",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_IMBUI_LIFE("scroll_imbui_life",
			 ItemEntity::new,
			 "items/objects/"
			),
			SCROLL_IMBUI_MANA("scroll_imbui_mana",
			 ItemEntity::new,
			 "items/objects/"
			),
			BLANK_RUNE("blank_rune",
			 ItemEntity::new,
			 "items/objects/"
			),
			BLESS_SCROLL("bless_scroll",
			 ItemEntity::new,
			 "items/objects/"
			),
			DIE("die",
			 ItemEntity::new,
			 "items/objects/"
			),

		GREEN_BOOK("green_book",
		ItemEntity::new,
		 "items/objects/"
		),	
		RED_BOOK("red_book",
		ItemEntity::new,
		 "items/objects/"
		),
		PURPLE_BOOK("purple_book",
		ItemEntity::new,
		 "items/objects/"
		),
		BLUE_BOOK("blue_book",
		ItemEntity::new,
		 "items/objects/"
		),
		GRAY_BOOK("gray_book",
		ItemEntity::new,
		 "items/objects/"
		),

		ICE_CUBE("ice_cube",
		ItemEntity::new,
		 "items/objects/"
		),
		SLIME_FLOOR("slime_floor",
		ItemEntity::new,
		 "items/objects/"
		),

		DARK_FLOOR("dark_floor",
		ItemEntity::new,
		 "items/objects/"
		),

		GOLD_FLOOR("gold_floor",
		ItemEntity::new,
		 "items/objects/"
		),

		BROOM("broom",
		ItemEntity::new,
		 "items/objects/"
		),

		PUMPKIN("pumpkin",
		ItemEntity::new,
		 "items/objects/"
		),
		
		HANGER_PLATINUM("hanger_platinum",
			ItemEntity::new,
			 "items/objects/"
			),
		
		HANGER_GHOST_SKELETON("hanger_ghost_skeleton",
			ItemEntity::new,
			 "items/objects/"
			),
		HANGER_TRAILBLAZER("hanger_trailblazer",
			ItemEntity::new,
			 "items/objects/"
			),
		HANGER_CHAMPION("hanger_champion",
			ItemEntity::new,
			 "items/objects/"
			),

	BLACK_PEARL("black_pearl",
	ItemEntity::new,
	 "items/objects/"
	),
	
	WHITE_PEARL("white_pearl",
	ItemEntity::new,
	 "items/objects/"
	),

		MOONSUN("moonsun",
			ItemEntity::new,
			 "items/objects/"
			),
	
		GOD_FLOWER("god_flower",
			ItemEntity::new,
			 "items/objects/"
			),
		
		MYSTIC_BAG("mystic_bag",
				ItemEntity::new,
				 "items/objects/"
				),
		/**
		 * DecorativeItemEntity is used by some of these objects. GARLAND, between them, still
		 * builds a plain ItemEntity, so the factory has to be checked constant by constant.
		 */
		DECORATIVE_PUMPKIN("decorative_pumpkin",
				DecorativeItemEntity::new,
				 "items/objects/"
				),
		DECORATIVE_WOLF("decorative_wolf",
				DecorativeItemEntity::new,
				 "items/objects/"
				),
		DECORATIVE_BALLOON("decorative_balloon",
				DecorativeItemEntity::new,
				 "items/objects/"
				),
		/**
		 * GARLAND uses ItemEntity::new while its neighbours use DecorativeItemEntity::new.
		 */
		GARLAND("garland",
				ItemEntity::new,
				 "items/objects/"
				),
		CHRISTMAS_TREE("christmas_tree",
				DecorativeItemEntity::new,
				 "items/objects/"
				),
		REQUIBRA_SILVER_TROPHY("requibra_silver_trophy",
				DecorativeItemEntity::new,
				 "items/objects/"
				),
		REQUIBRA_BRONZE_TROPHY("requibra_bronze_trophy",
				DecorativeItemEntity::new,
				 "items/objects/"
				),
				REQUIBRA_GOLD_TROPHY("requibra_gold_trophy",
				DecorativeItemEntity::new,
				 "items/objects/"
				),
				WARRIOR_SKULL("warrior_skull",
				ItemEntity::new,
				 "items/objects/"
				),
		
				ROTTEN_DRAGON_PAW("rotten_dragon_paw",
				ItemEntity::new,
				 "items/objects/"
				),

				NAILED_HAND("nailed_hand",
				ItemEntity::new,
				 "items/objects/"
				),

				CURSED_FINGERS("cursed_fingers",
				ItemEntity::new,
				 "items/objects/"
				),

				BREAST_CLIP("breast_clip",
				ItemEntity::new,
				 "items/objects/"
				),

				REAPERS_HOOD("reapers_hood",
				ItemEntity::new,
				 "items/objects/"
				),
				
		//BAGPACKS

		BAGPACK("bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		/**
		 * Every bag constant builds ItemEntity and reads from items/bags/. Only the name string
		 * tells them apart.
		 */
		RED_BAGPACK("red_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		GRAY_BAGPACK("gray_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		YELLOW_BAGPACK("yellow_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),


		ORANGE_BAGPACK("orange_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		GREEN_BAGPACK("green_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		PURPLE_BAGPACK("purple_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		STYLE_BAGPACK("style_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		EASTER_BAGPACK("easter_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		DARK_BAGPACK("dark_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		DEMON_BAGPACK("demon_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		CORRUPTION_BAGPACK("corruption_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		FALCON_BAGPACK("falcon_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		WOLF_BAGPACK("wolf_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		JEWELLED_BAGPACK("jewelled_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		SANGUINE_BAGPACK("sanguine_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		GHOST_BAGPACK("ghost_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		GHOSTSKULL_BAGPACK("ghostskull_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),

		SANTA_BAGPACK("santa_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),
		REQUIBRA_BAGPACK("requibra_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),
		BIRTHDAY_BAGPACK("birthday_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),
		RATATOLE_BAGPACK("ratatole_bagpack",
		ItemEntity::new,
		 "items/bags/"
		),
		
		
		


	//ITEM REMAINS UNITS

		WORM_TOOTH("worm_tooth",
		ItemEntity::new,
		"items/remains/"
		),

		
		/**
		 * The remains share items/remains/. Their JSON files are named by these underscore
		 * strings.
		 */
		WORM_REST("worm_rest",
		ItemEntity::new,
		"items/remains/"
		),

		SOUL_ESSENCE("soul_essence",
		ItemEntity::new,
		"items/remains/"
		),

		HUMAN_SKULL("human_skull",
		ItemEntity::new,
		"items/remains/"
		),

		HUMAN_BONE("human_bone",
		ItemEntity::new,
		"items/remains/"
		),

		EARTHWORM("earthworm",
		ItemEntity::new,
		"items/remains/"
		),

		CROW_FEATHER("crow_feather",
		ItemEntity::new,
		"items/remains/"
		),	

		CROW_BEAK("crow_beak",
		ItemEntity::new,
		"items/remains/"
		),	

		DRAGON_SCALE("dragon_scale",
		ItemEntity::new,
		"items/remains/"
		),	

		DRAGON_HORN("dragon_horn",
		ItemEntity::new,
		"items/remains/"
		),		

		ALBINO_DRAGON_SCALE("albino_dragon_scale",
		ItemEntity::new,
		"items/remains/"
		),	

		SLIME_KING_CROWN("slime_king_crown",
		ItemEntity::new,
		"items/remains/"
		),		

		BEAR_PAW("bear_paw",
		ItemEntity::new,
		"items/remains/"
		),
		
		BEAR_SCALP("bear_scalp",
		ItemEntity::new,
		"items/remains/"
		),				

		MINOTAUR_PAW("minotaur_paw",
		ItemEntity::new,
		"items/remains/"
		),

		MINOTAUR_HORN("minotaur_horn",
		ItemEntity::new,
		"items/remains/"
		),

		HONEY_COMB("honey_comb",
		ItemEntity::new,
		"items/remains/"
		),

		CRYSTAL_TORTOISESHELL("crystal_tortoiseshell",
		ItemEntity::new,
		"items/remains/"
		),

		MINOTAUR_LEATHER("minotaur_leather",
		ItemEntity::new,
		"items/remains/"
		),

		CANDLE_REST("candle_rest",
		ItemEntity::new,
		"items/remains/"
		),

		DEMON_HEART("demon_heart",
		ItemEntity::new,
		"items/remains/"
		),

		DUST("dust",
		ItemEntity::new,
		"items/remains/"
		),	

		COMPASS("compass",
		ItemEntity::new,
		"items/remains/"
		),	

		CRAB_CLAW("crab_claw",
		ItemEntity::new,
		"items/remains/"
		),		

		DEMON_SKELETON_HAND("demon_skeleton_hand",
		ItemEntity::new,
		"items/remains/"
		),		

		ROPE_BELT("rope_belt",
		ItemEntity::new,
		"items/remains/"
		),

		SCARAB_CLAMP("scarab_clamp",
		ItemEntity::new,
		"items/remains/"
		),
		
		SPIDER_CLAWS("spider_claws",
		ItemEntity::new,
		"items/remains/"
		),

		VAMPIRE_TEETH("vampire_teeth",
		ItemEntity::new,
		"items/remains/"
		),					

		YETI_SCALP("yeti_scalp",
		ItemEntity::new,
		"items/remains/"
		),								

		SICKLE_PIECES("sickle_pieces",
		ItemEntity::new,
		"items/remains/"
		),

		BLAZING_BONE("blazing_bone",
		ItemEntity::new,
		"items/remains/"
		),

		CARAPACE_SKIN("carapace_skin",
		ItemEntity::new,
		"items/remains/"
		),

		CLOTH_OF_DEATH("cloth_of_death",
		ItemEntity::new,
		"items/remains/"
		),

		CULT_CLOAK("cult_cloak",
		ItemEntity::new,
		"items/remains/"
		),

		DEAD_GHOST_SKULL("dead_ghost_skull",
		ItemEntity::new,
		"items/remains/"
		),

		DJINN_TALISMAN("djinn_talisman",
		ItemEntity::new,
		"items/remains/"
		),

		FLAMING_HEART("flaming_heart",
		ItemEntity::new,
		"items/remains/"
		),

		HIDEOSFACE_SCALP("hideosface_scalp",
		ItemEntity::new,
		"items/remains/"
		),

		MAGNIFYING_GLASS("magnifying_glass",
		ItemEntity::new,
		"items/remains/"
		),

		MEDUSA_HAIR("medusa_hair",
		ItemEntity::new,
		"items/remains/"
		),

		METAL_SLEEVE("metal_sleeve",
		ItemEntity::new,
		"items/remains/"
		),

		MYSTICAL_HOURGLASS("mystical_hourglass",
		ItemEntity::new,
		"items/remains/"
		),

		POISONOUS_SLIME("poisonous_slime",
		ItemEntity::new,
		"items/remains/"
		),

		POWER_CLAMP("power_clamp",
		ItemEntity::new,
		"items/remains/"
		),

		SACRED_MUMMY_CLOTH("sacred_mummy_cloth",
		ItemEntity::new,
		"items/remains/"
		),

		SCORPION_PINCER("scorpion_pincer",
		ItemEntity::new,
		"items/remains/"
		),
		SNAKE_SKIN("snake_skin",
		ItemEntity::new,
		"items/remains/"
		),

		SNOWBEAST_LEG_SKIN("snowbeast_leg_skin",
		ItemEntity::new,
		"items/remains/"
		),

		STONE_GOLEM_HEART("stone_golem_heart",
		ItemEntity::new,
		"items/remains/"
		),

		SULFUR_OF_HELL("sulfur_of_hell",
		ItemEntity::new,
		"items/remains/"
		),

		TACTICAL_LEATHER("tactical_leather",
		ItemEntity::new,
		"items/remains/"
		),

		THUNDER_SABERZ_HEAD("thunder_saberz_head",
		ItemEntity::new,
		"items/remains/"
		),

		WAR_CRYSTAL("war_crystal",
		ItemEntity::new,
		"items/remains/"
		),

		WAR_LEAGUE("war_league",
		ItemEntity::new,
		"items/remains/"
		),

		WINTER_WOLF_FUR("winter_wolf_fur",
		ItemEntity::new,
		"items/remains/"
		),

		SMART_TOKEN("smart_token",
			ItemEntity::new,
			"items/remains/"
			),

		HYDRA_SCALE("hydra_scale",
			ItemEntity::new,
			"items/remains/"
			),

		DRAGON_FROST_SCALE("dragon_frost_scale",
			ItemEntity::new,
			"items/remains/"
			),

		DRAGON_STORM_SCALE("dragon_storm_scale",
			ItemEntity::new,
			"items/remains/"
			),

		PIECE_OF_ICE_CLOTH("piece_of_ice_cloth",
			ItemEntity::new,
			"items/remains/"
			),

		PIECE_OF_POWER_CLOTH("piece_of_power_cloth",
			ItemEntity::new,
			"items/remains/"
			),

		PIECE_OF_FIRE_CLOTH("piece_of_fire_cloth",
			ItemEntity::new,
			"items/remains/"
			),

		PIECE_OF_POISON_CLOTH("piece_of_poison_cloth",
			ItemEntity::new,
			"items/remains/"
			),

		//PRECIOUS STONES

		POSSESSED_CRYSTAL("possessed_crystal",
		ItemEntity::new,
		"items/precious_stones/"
		),

		/**
		 * Precious stones share items/precious_stones/. EARTH_CRYSTAL's key is earth_crystal,
		 * separate from the field and rune keys with similar words.
		 */
		EARTH_CRYSTAL("earth_crystal",
		ItemEntity::new,
		"items/precious_stones/"
		),

		FIRE_CRYSTAL("fire_crystal",
		ItemEntity::new,
		"items/precious_stones/"
		),

		ICE_CRYSTAL("ice_crystal",
		ItemEntity::new,
		"items/precious_stones/"
		),

		ENERGY_CRYSTAL("energy_crystal",
		ItemEntity::new,
		"items/precious_stones/"
		),

		RED_DIAMOND("red_diamond",
		ItemEntity::new,
		"items/precious_stones/"
		),

		BLUE_DIAMOND("blue_diamond",
		ItemEntity::new,
		"items/precious_stones/"
		),

		GREEN_DIAMOND("green_diamond",
		ItemEntity::new,
		"items/precious_stones/"
		),

    	PURPLE_DIAMOND("purple_diamond",
    	ItemEntity::new,
		"items/precious_stones/"
		),

		DARK_DIAMOND("dark_diamond",
		ItemEntity::new,
		"items/precious_stones/"
		),

	GRAY_DIAMOND("gray_diamond",
		ItemEntity::new,
		"items/precious_stones/"
		),		 


		//ITEM TOOLS UNITS


		SHOVEL  ("shovel",
		ItemEntity::new,
		"items/tools/"
		),

		/**
		 * rope is a separate key from use-rope above. That one is a static built by UseRopeEntity;
		 * this one is an ItemEntity in items/tools/.
		 */
		ROPE  ("rope",
		ItemEntity::new,
		"items/tools/"
		),	

		PICK  ("pick",
		ItemEntity::new,
		"items/tools/"
		),

		FISHING_ROD ("fishing_rod",
		ItemEntity::new,
		"items/tools/"
		),

		//OTHERS

		VIAL("vial",
		ItemEntity::new,
		"items/tools/"
		),

		BLOOD_VIAL("blood_vial",
		ItemEntity::new,
		"items/tools/"
		),

		/**
		 * TRAINING_TARGET and TRAINING_GOAL sit in items/tools/ but construct
		 * DecorativeItemEntity, not ItemEntity.
		 */
		TRAINING_TARGET("training_target",
		DecorativeItemEntity::new,
		"items/tools/"
		),

		TRAINING_GOAL("training_goal",
		DecorativeItemEntity::new,
		"items/tools/"
		),

		

		//POTIONS UNITS

			SMALL_MANA_POTION("small_mana_potion",
			ItemEntity::new,
			"items/potions/"
			),
			
			/**
			 * The potions all share items/potions/ and build ItemEntity.
			 */
			SMALL_HEALTH_POTION("small_health_potion",
			ItemEntity::new,
			"items/potions/"
			),

			MANA_POTION("mana_potion",
			ItemEntity::new,
			"items/potions/"
			),

			HEALTH_POTION("health_potion",
			ItemEntity::new,
			"items/potions/"
			),

			STRONG_MANA_POTION("strong_mana_potion",
			ItemEntity::new,
			"items/potions/"
			),

			STRONG_HEALTH_POTION("strong_health_potion",
			ItemEntity::new,
			"items/potions/"
			),

			GREAT_MANA_POTION("great_mana_potion",
			ItemEntity::new,
			"items/potions/"
			),

			GREAT_HEALTH_POTION("great_health_potion",
			ItemEntity::new,
			"items/potions/"
			),

			GREAT_SPIRIT_POTION("great_spirit_potion",
			ItemEntity::new,
			"items/potions/"
			),

			ULTIMATE_SPIRIT_POTION("ultimate_spirit_potion",
			ItemEntity::new,
			"items/potions/"
			),

			SUPREME_SPIRIT_POTION("supreme_spirit_potion",
			ItemEntity::new,
			"items/potions/"
			),

			ULTIMATE_HEALTH_POTION("ultimate_health_potion",
			ItemEntity::new,
			"items/potions/"
			),

			ULTIMATE_MANA_POTION("ultimate_mana_potion",
			ItemEntity::new,
			"items/potions/"
			),		

			SUPREME_HEALTH_POTION("supreme_health_potion",
			ItemEntity::new,
			"items/potions/"
			),

			SUPREME_MANA_POTION("supreme_mana_potion",
			ItemEntity::new,
			"items/potions/"
			),

			EXTREME_MANA_POTION("extreme_mana_potion",
			ItemEntity::new,
			"items/potions/"
			),

			MANA_POTION_CANTEEN ("mana_potion_canteen",
			ItemEntity::new,
			"items/potions/"
			),
			
			HEALTH_POTION_CANTEEN("health_potion_canteen",
			ItemEntity::new,
			"items/potions/"
			),

			SUPREME_SOUL_POTION("supreme_soul_potion",
			ItemEntity::new,
			"items/potions/"
			),					

		//FOOD UNITS

		THIGH("thigh",
		ItemEntity::new,
		"items/foods/"
		),	

		/**
		 * fish is a separate key from fish-hook, the static built by FishHookEntity further down.
		 */
		FISH("fish",
		ItemEntity::new,
		"items/foods/"
		),		

		MOSSABICUS_FISH("mossabicus_fish",
		ItemEntity::new,
		"items/foods/"
		),			

		ZILLII_FISH("zillii_fish",
		ItemEntity::new,
		"items/foods/"
		),	
				

		//HELMOS UNITS

		BASIC_HELMO("basic_helmo",
		ItemEntity::new,
		"items/helmos/"
		),

		/**
		 * The helmet constants read from items/helmos/, a folder name used exactly as written.
		 */
		MINOTAUR_MAGE_HAT("minotaur_mage_hat",
		ItemEntity::new,
		"items/helmos/"
		),

		SKULL_HELMET("skull_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

		STEEL_HELMET("steel_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

		MINOTAUR_HELMET("minotaur_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

		LINEN_HAT("linen_hat",
		ItemEntity::new,
		"items/helmos/"
		),

		DRAGON_HAT("dragon_hat",
		ItemEntity::new,
		"items/helmos/"
		),

		ROYAL_HELMET("royal_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

		CORRUPTION_HELMET("corruption_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

		NOBLE_MAGIC_HAT("noble_magic_hat",
		ItemEntity::new,
		"items/helmos/"
		),

		DRAGON_HELMET("dragon_helmet",
		ItemEntity::new,
		"items/helmos/"
		),
		
		THUNDER_HELMET("thunder_helmet",
		ItemEntity::new,
		"items/helmos/"
		),	

		DRAGON_SLAYER_HELMET("dragon_slayer_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

		VAMP_HAT("vamp_hat",
		ItemEntity::new,
		"items/helmos/"
		),		

		DEMON_HELMET("demon_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

		GREEN_HAT("green_hat",
		ItemEntity::new,
		"items/helmos/"
		),

    /**
     * The key is crystalline_hat, with one underscore. The double underscore exists only in the
     * constant's name.
     */
    CRYSTALLINE__HAT("crystalline_hat",
		ItemEntity::new,
		"items/helmos/"
    ),

    CRYSTALLINE_HELMET("crystalline_helmet",
		ItemEntity::new,
		"items/helmos/"
    ),

	CRYSTALLINE_COIF("crystalline_coif",
		ItemEntity::new,
		"items/helmos/"
    ),

	CENTERED_HAT("centered_hat",
		ItemEntity::new,
		"items/helmos/"
    ),

	REPRESSIVE_MASK("repressive_mask",
		ItemEntity::new,
		"items/helmos/"
    ),

	HOLY_HELMET("holy_helmet",
		ItemEntity::new,
		"items/helmos/"
    ),

	LEGION_HELMET("legion_helmet",
		ItemEntity::new,
		"items/helmos/"
    ),		

	CURSED_MAGE_HAT("cursed_mage_hat",
	ItemEntity::new,
	"items/helmos/"
	),

	CURSED_HEALER_HAT("cursed_healer_hat",
	ItemEntity::new,
	"items/helmos/"
	),

	CURSED_WARRIOR_HELMET("cursed_warrior_helmet",
	ItemEntity::new,
	"items/helmos/"
	),

	CURSED_ARCHER_HELMET("cursed_archer_helmet",
	ItemEntity::new,
	"items/helmos/"
	),

	TERRA_HOOD("terra_hood",
	ItemEntity::new,
	"items/helmos/"
	),

	FALCON_COIF("falcon_coif",
	ItemEntity::new,
	"items/helmos/"
	),

	FURMEROS_HAT("furmeros_hat",
	ItemEntity::new,
	"items/helmos/"
	),

	FALCON_CROWN("falcon_crown",
	ItemEntity::new,
	"items/helmos/"
	),

	PRISMATIC_HELMET("prismatic_helmet",
	ItemEntity::new,
	"items/helmos/"
	),

	FEAR_HELMET("fear_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

	AGONY_HELMET("agony_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

	DREAD_HELMET("dread_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

	ANGUISH_HELMET("anguish_helmet",
		ItemEntity::new,
		"items/helmos/"
		),

	SANTA_HAT("santa_hat",
	ItemEntity::new,
	"items/helmos/"
	),

	/**
	 * The DARKBORN entries are the same three-argument calls written on fewer lines.
	 */
	DARKBORN_HELMET("darkborn_helmet",ItemEntity::new,
		"items/helmos/"
		),

	DARKBORN_HOOD("darkborn_hood",ItemEntity::new,
		"items/helmos/"
		),

	DARKBORN_HAT("darkborn_hat",ItemEntity::new,
		"items/helmos/"
		),

	DARKBORN_MASK("darkborn_mask",ItemEntity::new,
		"items/helmos/"
		),

	//SHIELDS UNITS

		BASIC_SHIELD("basic_shield",
		ItemEntity::new,
		"items/shields/"
		),

		/**
		 * The shields folder also holds the book constants below, such as soul_book, so their JSON
		 * and sprites are read from items/shields/.
		 */
		BONE_SHIELD("bone_shield",
		ItemEntity::new,
		"items/shields/"
		),

		MINOTAUR_SHIELD("minotaur_shield",
		ItemEntity::new,
		"items/shields/"
		),	
		
		STEEL_SHIELD("steel_shield",
		ItemEntity::new,
		"items/shields/"
		),

		ROYAL_SHIELD("royal_shield",
		ItemEntity::new,
		"items/shields/"
		),

		DRAGON_SCALE_SHIELD("dragon_scale_shield",
		ItemEntity::new,
		"items/shields/"
		),

		CORRUPTION_SHIELD("corruption_shield",
		ItemEntity::new,
		"items/shields/"
		),

		DRAGON_SLAYER_SHIELD("dragon_slayer_shield",
		ItemEntity::new,
		"items/shields/"
		),

		VAMP_SHIELD("vamp_shield",
		ItemEntity::new,
		"items/shields/"
		),

		MYSTIC_GLACIER_SHIELD("mystic_glacier_shield",
		ItemEntity::new,
		"items/shields/"
		),

		CRYSTALLINE_SHIELD("crystalline_shield",
		ItemEntity::new,
		"items/shields/"
		),

		DRAGON_SHIELD("dragon_shield",
		ItemEntity::new,
		"items/shields/"
		),

		DWARF_SHIELD("dwarf_shield",
		ItemEntity::new,
		"items/shields/"
		),	
		
		DEMON_SHIELD("demon_shield",
		ItemEntity::new,
		"items/shields/"
		),	

		FALCON_SHIELD("falcon_shield",
		ItemEntity::new,
		"items/shields/"
		),

		CURSED_SHIELD("cursed_shield",
		ItemEntity::new,
		"items/shields/"
		),

		FALCON_ESCUTCHEON("falcon_escutcheon",
		ItemEntity::new,
		"items/shields/"
		),

		MASTER_SHIELD("master_shield",
		ItemEntity::new,
		"items/shields/"
		),

		CELESTIAL_SHIELD("celestial_shield",
		ItemEntity::new,
		"items/shields/"
		),

		/**
		 * The books are grouped with the shields by folder. That folder decides only where their
		 * files are read.
		 */
		SOUL_BOOK("soul_book",
		ItemEntity::new,
		"items/shields/"
		),
		
		CORRUPTION_BOOK("corruption_book",
		ItemEntity::new,
		"items/shields/"
		),
		
		NOBLE_MAGIC_BOOK("noble_magic_book",
		ItemEntity::new,
		"items/shields/"
		),
		
		MYSTIC_GLACIER_BOOK("mystic_glacier_book",
		ItemEntity::new,
		"items/shields/"
		),

		MYSTERIES_BOOK("mysteries_book",
		ItemEntity::new,
		"items/shields/"
		),	

		CONTROL_BOOK("control_book",
		ItemEntity::new,
		"items/shields/"
		),

		CRYSTALLINE_BOOK("crystalline_book",
		ItemEntity::new,
		"items/shields/"
		),

		CURSED_SPELLBOOK("cursed_spellbook",
		ItemEntity::new,
		"items/shields/"
		),

		CURSED_SHOULDER("cursed_shoulder",
			ItemEntity::new,
			"items/shields/"
			),

		UMBRAL_SPELLBOOK("umbral_spellbook",
			ItemEntity::new,
			"items/shields/"
			),

		CELESTIAL_BOOK("celestial_book",
			ItemEntity::new,
			"items/shields/"
			),

	//ARMORS UNITS

		SHIRT_BASIC("shirt_basic",
		ItemEntity::new,
		"items/armors/"
		),

		/**
		 * The armor constants share items/armors/ and build ItemEntity.
		 */
		MINOTAUR_MAGE_ROBE("minotaur_mage_robe",
		ItemEntity::new,
		"items/armors/"
		),	
		
		BONE_ARMOR("bone_armor",
		ItemEntity::new,
		"items/armors/"
		),

		MINOTAUR_ARMOR("minotaur_armor",
		ItemEntity::new,
		"items/armors/"
		),

		LINEN_ARMOR("linen_armor",
		ItemEntity::new,
		"items/armors/"
		),

		STEEL_ARMOR("steel_armor",
		ItemEntity::new,
		"items/armors/"
		),

		ROYAL_ARMOR("royal_armor",
		ItemEntity::new,
		"items/armors/"
		),

		DRAGON_SCALE_ARMOR("dragon_scale_armor",
		ItemEntity::new,
		"items/armors/"
		),

		DRAGON_SCALE_MAIL("dragon_scale_mail",
		ItemEntity::new,
		"items/armors/"
		),

		CORRUPTION_ARMOR("corruption_armor",
		ItemEntity::new,
		"items/armors/"
		),
		
		NOBLE_MAGIC_ROBE("noble_magic_robe",
		ItemEntity::new,
		"items/armors/"
		),

		THUNDER_CAPE("thunder_cape",
		ItemEntity::new,
		"items/armors/"
		),

		DRAGON_ARMOR("dragon_armor",
		ItemEntity::new,
		"items/armors/"
		),

		DRAGON_SLAYER_ARMOR("dragon_slayer_armor",
		ItemEntity::new,
		"items/armors/"
		),

		VAMP_CAPE("vamp_cape",
		ItemEntity::new,
		"items/armors/"
		),			

		DEMON_ARMOR("demon_armor",
		ItemEntity::new,
		"items/armors/"
		),
		
		GREEN_CAPE("green_cape",
		ItemEntity::new,
		"items/armors/"
		),

		CRYSTALLINE_CAPE("crystalline_cape",
		ItemEntity::new,
		"items/armors/"
		),

		CRYSTALLINE_ROBE("crystalline_robe",
		ItemEntity::new,
		"items/armors/"
		),

	CRYSTALLINE_ARMOR("crystalline_armor",
		ItemEntity::new,
		"items/armors/"
		),

	CENTERED_CAPE("centered_cape",
		ItemEntity::new,
		"items/armors/"
		),

	BLUE_ROBE("blue_robe",
		ItemEntity::new,
		"items/armors/"
		),

	ROYAL_CAPE("royal_cape",
		ItemEntity::new,
		"items/armors/"
		),

	HOLY_ARMOR("holy_armor",
		ItemEntity::new,
		"items/armors/"
		),

	FALCON_ARMOR("falcon_armor",
		ItemEntity::new,
		"items/armors/"
		),

	BLACK_ROBE("black_robe",
		ItemEntity::new,
		"items/armors/"
		),

	LIVING_ARMOR("living_armor",
		ItemEntity::new,
		"items/armors/"
		),

	CURSED_ARMOR("cursed_armor",
		ItemEntity::new,
		"items/armors/"
		),

	CURSED_PLATE("cursed_plate",
		ItemEntity::new,
		"items/armors/"
		),

	CURSED_ROBE("cursed_robe",
		ItemEntity::new,
		"items/armors/"
		),

	CURSED_CAPE("cursed_cape",
		ItemEntity::new,
		"items/armors/"
		),

	TERRA_MANTLE("terra_mantle",
		ItemEntity::new,
		"items/armors/"
		),

	DIVINE_PLATE("divine_plate",
		ItemEntity::new,
		"items/armors/"
		),

	DEATH_ARMOR("death_armor",
		ItemEntity::new,
		"items/armors/"
		),

	RED_ROBE("red_robe",
		ItemEntity::new,
		"items/armors/"
		),

	PRISMATIC_ARMOR("prismatic_armor",
		ItemEntity::new,
		"items/armors/"
		),

	MAGIC_PLATE_ARMOR("magic_plate_armor",
		ItemEntity::new,
		"items/armors/"
		),	

	FEAR_ARMOR("fear_armor",
		ItemEntity::new,
		"items/armors/"
		),

	AGONY_ARMOR("agony_armor",
		ItemEntity::new,
		"items/armors/"
		),

	DREAD_ARMOR("dread_armor",
		ItemEntity::new,
		"items/armors/"
		),

	ANGUISH_ARMOR("anguish_armor",
		ItemEntity::new,
		"items/armors/"
		),


	//LEGS

		PANTS_BASIC("pants_basic",
		ItemEntity::new,
		"items/legs/"
		),

		/**
		 * The legs constants share items/legs/.
		 */
		MINOTAUR_MAGE_LEGS("minotaur_mage_legs",
		ItemEntity::new,
		"items/legs/"
		),	
		
		MINOTAUR_LEGS("minotaur_legs",
		ItemEntity::new,
		"items/legs/"
		),	
		
		LINEN_LEGS("linen_legs",
		ItemEntity::new,
		"items/legs/"
		),

		STEEL_LEGS("steel_legs",
		ItemEntity::new,
		"items/legs/"
		),

		ROYAL_LEGS("royal_legs",
		ItemEntity::new,
		"items/legs/"
		),

		CORRUPTION_LEGS("corruption_legs",
		ItemEntity::new,
		"items/legs/"
		),

		NOBLE_MAGIC_LEGS("noble_magic_legs",
		ItemEntity::new,
		"items/legs/"
		),		

		DRAGON_LEGS("dragon_legs",
		ItemEntity::new,
		"items/legs/"
		),

		THUNDER_LEGS("thunder_legs",
		ItemEntity::new,
		"items/legs/"
		),

		DRAGON_SLAYER_LEGS("dragon_slayer_legs",
		ItemEntity::new,
		"items/legs/"
		),

		VAMP_LEGS("vamp_legs",
		ItemEntity::new,
		"items/legs/"
		),

		DEMON_LEGS("demon_legs",
		ItemEntity::new,
		"items/legs/"
		),

		GREEN_LEGS("green_legs",
		ItemEntity::new,
		"items/legs/"
		),

		CRYSTALLINE_LEGS("crystalline_legs",
		ItemEntity::new,
		"items/legs/"
		),

		CRYSTALLINE_RANGER_LEGS("crystalline_ranger_legs",
		ItemEntity::new,
		"items/legs/"
		),

		CRYSTALLINE_KILT("crystalline_kilt",
		ItemEntity::new,
		"items/legs/"
		),

		HOLY_LEGS("holy_legs",
		ItemEntity::new,
		"items/legs/"
		),

		FALCON_LEGS("falcon_legs",
		ItemEntity::new,
		"items/legs/"
		),

		BLUE_LEGS("blue_legs",
		ItemEntity::new,
		"items/legs/"
		),

		CURSED_LEGS("cursed_legs",
		ItemEntity::new,
		"items/legs/"
		),

		CURSED_KILT("cursed_kilt",
		ItemEntity::new,
		"items/legs/"
		),

		CURSED_STRIDER("cursed_strider",
		ItemEntity::new,
		"items/legs/"
		),

		CURSED_SHANKS("cursed_shanks",
		ItemEntity::new,
		"items/legs/"
		),

		TERRA_LEGS("terra_legs",
		ItemEntity::new,
		"items/legs/"
		),

		RED_LEGS("red_legs",
		ItemEntity::new,
		"items/legs/"
		),

		PRISMATIC_LEGS("prismatic_legs",
		ItemEntity::new,
		"items/legs/"
		),

		GOLDEN_LEGS("golden_legs",
		ItemEntity::new,
		"items/legs/"
		),	

		FEAR_LEGS("fear_legs",
		ItemEntity::new,
		"items/legs/"
		),

		AGONY_LEGS("agony_legs",
		ItemEntity::new,
		"items/legs/"
		),

		DREAD_LEGS("dread_legs",
		ItemEntity::new,
		"items/legs/"
		),

		ANGUISH_LEGS("anguish_legs",
		ItemEntity::new,
		"items/legs/"
		),

		SANGUINE_LEGS("sanguine_legs",
		ItemEntity::new,
		"items/legs/"
		),

		SANGUINE_GREAVES("sanguine_greaves",
		ItemEntity::new,
		"items/legs/"
		),

		//BOOTS

		BOOTS_BASIC("boots_basic",
		ItemEntity::new,
		"items/boots/"
		),

		/**
		 * The boots constants share items/boots/.
		 */
		MINOTAUR_MAGE_BOOTS("minotaur_mage_boots",
		ItemEntity::new,
		"items/boots/"
		),

		MINOTAUR_BOOTS("minotaur_boots",
		ItemEntity::new,
		"items/boots/"
		),

		LINEN_BOOTS("linen_boots",
		ItemEntity::new,
		"items/boots/"
		),

		STEEL_BOOTS("steel_boots",
		ItemEntity::new,
		"items/boots/"
		),

		ROYAL_BOOTS("royal_boots",
		ItemEntity::new,
		"items/boots/"
		),

		CORRUPTION_BOOTS("corruption_boots",
		ItemEntity::new,
		"items/boots/"
		),

		LIGHTNING_BOOTS("lightning_boots",
		ItemEntity::new,
		"items/boots/"
		),		

		NOBLE_MAGIC_BOOTS("noble_magic_boots",
		ItemEntity::new,
		"items/boots/"
		),

		DRAGON_SCALE_BOOTS("dragon_scale_boots",
		ItemEntity::new,
		"items/boots/"
		),

		THUNDER_BOOTS("thunder_boots",
		ItemEntity::new,
		"items/boots/"
		),

		DRAGON_SLAYER_BOOTS("dragon_slayer_boots",
		ItemEntity::new,
		"items/boots/"
		),

		VAMP_BOOTS("vamp_boots",
		ItemEntity::new,
		"items/boots/"
		),		

		DEMON_BOOTS("demon_boots",
		ItemEntity::new,
		"items/boots/"
		),

		CRYSTALLINE_BOOTS("crystalline_boots",
		ItemEntity::new,
		"items/boots/"
		),

		CENTERED_BOOTS("centered_boots",
		ItemEntity::new,
		"items/boots/"
		),

		BOOTS_OF_SPEED("boots_of_speed",
		ItemEntity::new,
		"items/boots/"
		),

		CURSED_WARRIOR_BOOTS("cursed_warrior_boots",
		ItemEntity::new,
		"items/boots/"
		),

		CURSED_ARCHER_BOOTS("cursed_archer_boots",
		ItemEntity::new,
		"items/boots/"
		),

		CURSED_MAGE_BOOTS("cursed_mage_boots",
		ItemEntity::new,
		"items/boots/"
		),

		CURSED_HEALER_BOOTS("cursed_healer_boots",
		ItemEntity::new,
		"items/boots/"
		),

		TERRA_BOOTS("terra_boots",
		ItemEntity::new,
		"items/boots/"
		),

		RED_BOOTS("red_boots",
		ItemEntity::new,
		"items/boots/"
		),

		PRISMATIC_BOOTS("prismatic_boots",
		ItemEntity::new,
		"items/boots/"
		),

		SANGUINE_BOOTS("sanguine_boots",
		ItemEntity::new,
		"items/boots/"
		),

		SANGUINE_GALOSHES("sanguine_galoshes",
		ItemEntity::new,
		"items/boots/"
		),

		SANTA_BOOTS("santa_boots",
		ItemEntity::new,
		"items/boots/"
		),

		SOFT_BOOTS("soft_boots",
		ItemEntity::new,
		"items/boots/"
		),

		BOOTS_OF_SOULSTALKERS("boots_of_soulstalkers",
		ItemEntity::new,
		"items/boots/"
		),

		BOOTS_OF_SOULWALKERS("boots_of_soulwalkers",
		ItemEntity::new,
		"items/boots/"
		),

		


		//SWORDS UNITS

			HYLIAN_BROADSWORD("hylian_broadsword",
				ItemEntity::new,
				"items/weapons/swords/"
				),	
		
			/**
			 * The swords share items/weapons/swords/. The EXERCISE_MELEE entries further down
			 * reuse that folder.
			 */
			BROADSWORD("broadsword",
				ItemEntity::new,
				"items/weapons/swords/"
				),

			BASIC_SWORD("basic_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			WOODEN_SWORD("wooden_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			CORRUPTION_SWORD("corruption_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),	

			KNIFE("knife",
			ItemEntity::new,
			"items/weapons/swords/"
			),			

			DRAGON_SLAYER_SWORD("dragon_slayer_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			MYSTIC_GLACIER_SWORD("mystic_glacier_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			CRYSTALLINE_SWORD("crystalline_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			TEARING_FANG("tearing_fang",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			CURSED_SWORD("cursed_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

		GILDED_SWORD("gilded_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

		PHARAOH_SWORD("pharaoh_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

		MAGIC_LONGSWORD("magic_longsword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			MAGIC_SWORD("magic_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			FALCON_SWORD("falcon_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			WARLORD_SWORD("warlord_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			SANGUINE_SWORD("sanguine_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			SANGUINE_BLADE("sanguine_blade",
			ItemEntity::new,
			"items/weapons/swords/"
			),

			CELESTIAL_SWORD("celestial_sword",
			ItemEntity::new,
			"items/weapons/swords/"
			),


			//CLUBS

			CLUB_WITH_SPIKES("club_with_spikes",
			ItemEntity::new,
			"items/weapons/clubs/"
			),

			/**
			 * The clubs read from items/weapons/clubs/.
			 */
			MACE("mace",
			ItemEntity::new,
			"items/weapons/clubs/"
			),

			MORNING_STAR("morning_star",
			ItemEntity::new,
			"items/weapons/clubs/"
			),

			THUNDER_HAMMER("thunder_hammer",
			ItemEntity::new,
			"items/weapons/clubs/"
			),
    
	//AXES UNITS

			AXE("axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			/**
			 * The axes read from items/weapons/axes/.
			 */
			DOUBLE_AXE("double_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			CORRUPTION_AXE("corruption_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			IRON_HATCHET("iron_hatchet",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			ROYAL_AXE("royal_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			HALBERD("halberd",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			CRYSTALLINE_AXE("crystalline_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			BONECUTTER("bonecutter",
			ItemEntity::new,
			"items/weapons/axes/"
			),
			
			CURSED_AXE("cursed_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			FIRE_AXE("fire_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			SOLAR_AXE("solar_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			FALCON_BATTLEAXE("falcon_battleaxe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			SANGUINE_AXE("sanguine_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			SANGUINE_HATCHET("sanguine_hatchet",
			ItemEntity::new,
			"items/weapons/axes/"
			),

			CELESTIAL_AXE("celestial_axe",
			ItemEntity::new,
			"items/weapons/axes/"
			),

	//RODS

	FROST_ROD("frost_rod",
		 ItemEntity::new,
		 "items/weapons/rods/"
		),

	//WANDS

	BASIC_WAND("basic_wand",
		 ItemEntity::new,
		 "items/weapons/wands/"
		),

		/**
		 * Wands and rods are interleaved in declaration order. Each entry's own folder,
		 * weapons/wands/ or weapons/rods/, decides where its files are read.
		 */
		SOUL_WAND("soul_wand",
			 ItemEntity::new,
			 "items/weapons/wands/"
			),
			DRAGON_WAND("dragon_wand",
			 ItemEntity::new,
			 "items/weapons/wands/"
			),		

	//RODS

	BASIC_ROD("basic_rod",
		ItemEntity::new,
		"items/weapons/rods/"
		),					

		SOUL_ROD("soul_rod",
			ItemEntity::new,
			"items/weapons/rods/"
			),

			NOBLE_MAGIC_ROD("noble_magic_rod",
			ItemEntity::new,
			"items/weapons/rods/"
			),

			NOBLE_MAGIC_WAND("noble_magic_wand",
			 ItemEntity::new,
			 "items/weapons/wands/"
			),

			MAGIC_STICK("magic_stick",
			 ItemEntity::new,
			 "items/weapons/wands/"
			),

			MYSTIC_GLACIER_WAND("mystic_glacier_wand",
				 ItemEntity::new,
				 "items/weapons/wands/"
				),

				/**
				 * This rod follows a wand in the list but reads from items/weapons/rods/.
				 */
				MYSTIC_GLACIER_ROD("mystic_glacier_rod",
				ItemEntity::new,
				"items/weapons/rods/"
				),

				NECRO_ROD("necro_rod",
				ItemEntity::new,
				"items/weapons/rods/"
				),

				THUNDER_WAND("thunder_wand",
					 ItemEntity::new,
					 "items/weapons/wands/"
					),

					FALCON_WAND("falcon_wand",
						 ItemEntity::new,
						 "items/weapons/wands/"
						),

						FALCON_ROD("falcon_rod",
						ItemEntity::new,
						"items/weapons/rods/"
						),		
						
						HELLFIRE_WAND("hellfire_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),

						VOODOO_WAND("voodoo_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),					
						
						PRETATOR_ROD("pretator_rod",
						ItemEntity::new,
						"items/weapons/rods/"
						),

						ICESTORM_ROD("icestorm_rod",
						ItemEntity::new,
						"items/weapons/rods/"
						),

						STORM_WAND("storm_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),
						VIPER_ROD("viper_rod",
						ItemEntity::new,
						"items/weapons/rods/"
						),

						CURSED_ROD("cursed_rod",
						ItemEntity::new,
						"items/weapons/rods/"
						),

						CURSED_WAND("cursed_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),

						SANGUINE_ROD("sanguine_rod",
						ItemEntity::new,
						"items/weapons/rods/"
						),

						SANGUINE_WAND("sanguine_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),

						CELESTIAL_ROD("celestial_rod",
						ItemEntity::new,
						"items/weapons/rods/"
						),

						CELESTIAL_WAND("celestial_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),

						//EXERCISE UNITS

						EXERCISE_MELEE("exercise_melee",
						ItemEntity::new,
						"items/weapons/swords/"
						),	
						
						/**
						 * The exercise items reuse the ordinary weapon and shield folders, so
						 * their JSON files sit beside the real weapons.
						 */
						EXERCISE_WAND("exercise_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),	
						
						EXERCISE_BOW("exercise_bow",
						ItemEntity::new,
						"items/weapons/bows/"
						),	
						
						EXERCISE_SHIELD("exercise_shield",
						ItemEntity::new,
						"items/shields/"
						),	

						//DURABLE EXERCISE

						DURABLE_EXERCISE_MELEE("durable_exercise_melee",
						ItemEntity::new,
						"items/weapons/swords/"
						),	
						
						/**
						 * The durable exercise items are separate keys with their own JSON files
						 * in the same folders.
						 */
						DURABLE_EXERCISE_WAND("durable_exercise_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),	
						
						DURABLE_EXERCISE_BOW("durable_exercise_bow",
						ItemEntity::new,
						"items/weapons/bows/"
						),	
						
						DURABLE_EXERCISE_SHIELD("durable_exercise_shield",
						ItemEntity::new,
						"items/shields/"
						),

						//SKILL WAND

						SKILL_WAND("skill_wand",
						ItemEntity::new,
						"items/weapons/wands/"
						),	
						//RINGS

							DRAGON_RING("dragon_ring",
							ItemEntity::new,
							"items/rings/"
							),

							/**
							 * The rings share items/rings/.
							 */
							STEEL_RING("steel_ring",
							ItemEntity::new,
							"items/rings/"
							),

							CORRUPTION_RING("corruption_ring",
							ItemEntity::new,
							"items/rings/"
							),
	
							VAMP_RING("vamp_ring",
							ItemEntity::new,
							"items/rings/"
							),

							STRONG_RING("strong_ring",
							ItemEntity::new,
							"items/rings/"
							),	
							
							WEAK_RING("weak_ring",
							ItemEntity::new,
							"items/rings/"
							),

							RING_OF_NATURE("ring_of_nature",
							ItemEntity::new,
							"items/rings/"
							),

							PRISMATIC_RING("prismatic_ring",
							ItemEntity::new,
							"items/rings/"
							),

							MIGHT_RING("might_ring",
							ItemEntity::new,
							"items/rings/"
							),

							TIME_RING("time_ring",
							ItemEntity::new,
							"items/rings/"
							),

							RED_PLASMA_RING("red_plasma_ring",
							ItemEntity::new,
							"items/rings/"
							),

							BLUE_PLASMA_RING("blue_plasma_ring",
							ItemEntity::new,
							"items/rings/"
							),

							GREEN_PLASMA_RING("green_plasma_ring",
							ItemEntity::new,
							"items/rings/"
							),

							ENERGY_RING("energy_ring",
							ItemEntity::new,
							"items/rings/"
							),

							CELESTIAL_RING("celestial_ring",
							ItemEntity::new,
							"items/rings/"
							),

							//NECKLACES

							DRAGON_NECKLACE("dragon_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							/**
							 * The necklaces share items/necklaces/.
							 */
							STEEL_NECKLACE("steel_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							CORRUPTION_NECKLACE("corruption_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),	
							
							VAMP_NECKLACE("vamp_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),	

							FLAME_NECKLACE("flame_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							ICE_STONE_NECKLACE("ice_stone_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),	
							
							SACRED_NECKLACE("sacred_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							SILVER_NECKLACE("silver_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							STRONG_NECKLACE("strong_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							WEAK_NECKLACE("weak_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							//THICK NECKLACES

							THICK_FLAME_NECKLACE("thick_flame_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							/**
							 * The thick necklaces use the same folder as the plain ones.
							 * thick_ice_stone_necklace is its own key and file.
							 */
							THICK_ICE_STONE_NECKLACE("thick_ice_stone_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							THICK_SILVER_NECKLACE("thick_silver_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							AMULET_OF_SALVATION("amulet_of_salvation",
							ItemEntity::new,
							"items/necklaces/"
							),
		
							RUBY_NECKLACE("ruby_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							BLACK_STONE_AMULET("black_stone_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),

							TERRA_AMULET("terra_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),

							BRONZE_AMULET("bronze_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),	

							GARLIC_NECKLACE("garlic_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),	

							RED_PLASMA_AMULET("red_plasma_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),	
							
							BLUE_PLASMA_AMULET("blue_plasma_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),	

							GREEN_PLASMA_AMULET("green_plasma_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),	

							PRISMATIC_NECKLACE("prismatic_necklace",
							ItemEntity::new,
							"items/necklaces/"
							),

							BLUE_AMULET("blue_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),
							
							DARKCORE_AMULET("darkcore_amulet",
							ItemEntity::new,
							"items/necklaces/"
							),				
//FIELDS


	FIRE_FIELD("fire-field",
		 FireFieldEntity::new,
		 "statics/"
		),		

		/**
		 * Each field builds its own class from the statics folder. fire-field is a different key
		 * from fire_field_rune, the item further down.
		 */
		PURPLE_FIRE_FIELD("purple-fire-field",
		 PurpleFireFieldEntity::new,
		 "statics/"
		),

		ENERGY_FIELD("energy-field",
		 EnergyFieldEntity::new,
		 "statics/"
		),	

		POISON_FIELD("poison-field",
		 PoisonFieldEntity::new,
		 "statics/"
		),

		IMPALED_FIELD("impaled-field",
		 ImpaledFieldEntity::new,
		 "statics/"
		),	
		
		AGONY_FIELD("agony-field",
		 AgonyFieldEntity::new,
		 "statics/"
		),							

	/**
	 * The fish hook is a static built by FishHookEntity, separate from the fish item.
	 */
	FISH_HOOK("fish-hook",
		 FishHookEntity::new,
		 "statics/"
		),			

		//EXTRAS

		ENCHANTED_TORCH("enchanted_torch",
		ItemEntity::new,
		"items/extras/"
		),


		/**
		 * The extras share items/extras/.
		 */
		LUNAR_MIRROR("lunar_mirror",
		ItemEntity::new,
		"items/extras/"
		),	

		MOON_LIGHT_BOTTLE("moon_light_bottle",
		ItemEntity::new,
		"items/extras/"
		),	

		SCARAB_CARINA("scarab_carina",
		ItemEntity::new,
		"items/extras/"
		),	
		
		SEASHELL_ORNAMENT("seashell_ornament",
		ItemEntity::new,
		"items/extras/"
		),	
		
		SKULL_VIOLIN("skull_violin",
		ItemEntity::new,
		"items/extras/"
		),	

			
		
		SUN_SUCKER("sun_sucker",
		ItemEntity::new,
		"items/extras/"
		),	
		
		RECEPTACLE_OF_SPIRITS("receptacle_of_spirits",
		ItemEntity::new,
		"items/extras/"
		),		

		//RUNES

			//ATTACK

			GREAT_ICEBALL_RUNE("great_iceball_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),

			/**
			 * The attack runes read from items/runes/attack/. Support runes use the folder string
			 * items/runes/suport/ as written.
			 */
			GREAT_FIREBALL_RUNE("great_fireball_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),

			GREAT_HOLYBALL_RUNE("great_holyball_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),

			GREAT_ENERGYBALL_RUNE("great_energyball_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),

			GREAT_EARTHBALL_RUNE("great_earthball_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),			

			GREAT_PHYSICALBALL_RUNE("great_physicalball_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),				

			FIRE_FIELD_RUNE("fire_field_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),

			SUDEN_DEATH_RUNE("suden_death_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),


			//SUPORT RUNES

			MAGIC_WALL_RUNE("magic_wall_rune",
			ItemEntity::new,
			"items/runes/suport/"
			),

			/**
			 * This rune's files must sit under the suport directory named in its folder string.
			 */
			HEDGE_RUNE("hedge_rune",
			ItemEntity::new,
			"items/runes/suport/"
			),

			//HEALING

			ULTIMATE_HEALING_RUNE("ultimate_healing_rune",
			ItemEntity::new,
			"items/runes/healing/"
			),

			ULTIMATE_MANA_RUNE("ultimate_mana_rune",
			ItemEntity::new,
			"items/runes/healing/"
			),

			DESTROY_FIELD_RUNE("destroy_field_rune",
			ItemEntity::new,
			"items/runes/suport/"
			),

			PARALIZE_RUNE("paralize_rune",
			ItemEntity::new,
			"items/runes/suport/"
			),

			EXPLOSIVE_RUNE("explosive_rune",
			ItemEntity::new,
			"items/runes/attack/"
			),



	/**
	 * Projectiles build ProjectileEntity from the projectile/ folder. fire-ball.json and
	 * ice-ball.json are read from shared/entities/projectile/.
	 */
	FIREBALL("fire-ball",
		 ProjectileEntity::new,
		 "projectile/"
		),

	/**
	 * The semicolon after this constant ends the list. New constants go before it, and the fields
	 * and methods follow it.
	 */
	ICEBALL("ice-ball",
		 ProjectileEntity::new,
		 "projectile/"
		);



	//----------------------------------------------------------------

	private String typeName;
	/**
	 * Copied from the JSON icon field and returned unchanged by getIcon.
	 */
	private String icon;
	/**
	 * Keyed by each animation id from the JSON. The values are unloaded EntityAnimations until
	 * loadTextures runs.
	 */
	private HashMap<String, EntityAnimations> animations;
	

	/**
	 * Taken from numberOfStyles in the JSON. load makes one texture per style, and getFrame's
	 * style argument must be below this count.
	 */
	private int styleCount;
	/**
	 * Read once by the static block to decide whether this type's name goes into hittableNames.
	 */
	private boolean hittable;

	/**
	 * Unlike the other settings, this one is public and not final, so code outside the enum can
	 * change it for every entity of this type.
	 */
	public boolean blockWalkAlone;
	private boolean showHealthBar;
	private int maxHealth;
	/**
	 * Read through getSpeed. It has the float type it has in the JSON data.
	 */
	private float speed;
	/**
	 * hasFootstepSound treats an empty string as no sound. A null from the JSON would make that
	 * call throw.
	 */
	private String footstepSound;
	private int footstepOffsetX, footstepOffsetY;
	private int offsetX, offsetY;
	private int displaceY;
	/**
	 * Added to an entity's y in getDrawOrderY, so it shifts only the draw-order value, not the
	 * position passed in.
	 */
	private float drawOrderOffsetY;
	/**
	 * Together with imgHeight, this is both the cell size used to cut sprite sheets into frames
	 * and the size given to getCollisionRect.
	 */
	private int imgWidth;
	private int imgHeight;
	/**
	 * Set to the first id in the JSON animations array. It stays null if that array is empty.
	 */
	private String defaultAnimationId;
	/**
	 * Used twice: in the JSON path built by the constructor and, through owner, in the texture
	 * path built by EntityAnimations.load.
	 */
	private String folder;

	private int experience;
	private int charm;

	/**
	 * Maps sound id to path. It is empty when the JSON has no sounds, and a repeated id keeps the
	 * last path.
	 */
	private HashMap<String, String> sounds;

	/**
	 * Built once from the JSON. getCollisionRects never hands these out and moves copies instead.
	 */
	private CollisionRect[] collisionRects;

	/**
	 * Called once per instantiate, so each created entity is a separate object built by the
	 * constructor reference given to the constant.
	 */
	private Supplier<GameEntity> factory;

	/**
	 * The enum constants are initialized before this field. byName is therefore still null while
	 * the constructors run, and the static block below is what fills it.
	 */
	private static HashMap<String, EntityType> byName = new HashMap<String, EntityType>();
	/**
	 * A raw list holding strings. It is sorted in place each time getHittableNames is called.
	 */
	private static ArrayList hittableNames = new ArrayList();

	static {
		// This runs after all constants exist, in declaration order. If two constants shared a
		// name string, the later one would replace the earlier in byName.
		for (EntityType e : EntityType.values()) {
			byName.put(e.getTypeName(), e);
			// Names are stored after StaticTools.UpperCaseWords with "_" is applied. The list
			// therefore does not hold the raw strings that fromName expects.
			if(e.hittable)
				hittableNames.add(StaticTools.UpperCaseWords(e.typeName, "_"));
		}
	}

	/**
	 * Runs once per constant during class initialization, so it needs Gdx.files to be available
	 * before the enum is first touched.
	 */
	private EntityType(String typeName,
					   Supplier<GameEntity> factory,
					   String folder)
	{
		this.typeName = typeName;
		this.factory = factory;
		this.folder = folder;

		// Worked example: folder character/npc/ and name wizard give
		// shared/entities/character/npc/wizard.json.
		String path = "shared/entities/" + folder + this.typeName + ".json";
		// With an empty folder, the type skips its own file and uses the shared default item
		// description.
		if (folder.equals("")) {
			path = "shared/entities/items/default.json";
		}
		Json json = new Json();

		// This placeholder is always replaced by one of the two fromJson calls below.
		EntityData data = new EntityData();

		// Any exception from reading or parsing, such as a missing file or malformed JSON, falls
		// through to the default description.
		try {
			data = json.fromJson(EntityData.class, Gdx.files.internal(path).readString());
		} catch (Exception e) {
			
			// This second read has no handler. If it throws, the exception leaves the constructor
			// and enum initialization fails, which makes EntityType unusable for the rest of the
			// run.
			data = json.fromJson(EntityData.class, Gdx.files.internal("shared/entities/items/default.json").readString());
		}

		this.icon = data.icon;
		this.styleCount = data.numberOfStyles;
		this.hittable = data.hittable;
		this.blockWalkAlone = data.blockWalkAlone;
		this.showHealthBar = data.showHealthBar;
		this.maxHealth = data.maxHealth;
		this.speed = data.speed;
		this.experience = data.experience;
		this.charm = data.charm;
		this.footstepSound = data.footstepSound;
		this.footstepOffsetX = data.footstepOffsetX;
		this.footstepOffsetY = data.footstepOffsetY;
		this.offsetX = data.offsetX;
		this.offsetY = data.offsetY;
		this.displaceY = data.displaceY;
		this.drawOrderOffsetY = data.drawOrderOffsetY;
		this.imgWidth = data.imgWidth;
		this.imgHeight = data.imgHeight;

		// data.collisionRects must be an array, possibly empty, because its length is read
		// directly. Each entry is converted with the CollisionRect constructor that takes the JSON
		// form.
		this.collisionRects = new CollisionRect[data.collisionRects.length];
		for (int i = 0; i < this.collisionRects.length; i++)
			this.collisionRects[i] = new CollisionRect(data.collisionRects[i]);

		this.animations = new HashMap<String, EntityAnimations>();
		boolean first = true;
		// data.animations must be non-null. A repeated id replaces the earlier map entry, while
		// defaultAnimationId keeps the first id seen.
		for (AnimationData anim : data.animations) {
			this.animations.put(anim.id, new EntityAnimations(anim));
			if (first) {
				this.defaultAnimationId = anim.id;
				first = false;
			}
		}

		// Unlike collisionRects and animations, sounds may be missing from the JSON. The map is
		// then left empty.
		this.sounds = new HashMap<String, String>();
		if (data.sounds != null) {
			for (SoundData sound : data.sounds)
				this.sounds.put(sound.id, sound.path);
		}
	}

	/**
	 * The factory makes a new object on every call, so entities never share an instance. The enum
	 * constant passed to initialize is shared by all of them. Any exception from construction or
	 * initialize is logged with the type name and its cause, and becomes a null return.
	 */
	private GameEntity instantiate(Attributes attributes,
								   GameMap map)
	{
		try {
			GameEntity entity = factory.get();
			entity.initialize(attributes, map, this);
			return entity;
		} catch (Exception e) {
			Gdx.app.log("EntityType", "Erro ao instanciar: " + typeName, e);
			// This null passes straight out of create. create's fallback runs only when an
			// exception escapes, and this catch stops any exception from doing so.
			return null;
		}
	}

	/**
	 * This is the string byName is keyed on, so fromName(getTypeName()) returns this constant
	 * unless a later constant uses the same string.
	 */
	public final String getTypeName() {
		return typeName;
	}

	public final int getImgWidth() {
		return imgWidth;
	}

	public final int getImgHeight() {
		return imgHeight;
	}

	/**
	 * It uses the image size, not the JSON collision rectangles, and passes x and y both to the
	 * constructor and to move. The result is whatever move returns.
	 */
	public final CollisionRect getCollisionRect(float x, float y) {
		return new CollisionRect(
			x, y,
			0.0F,
			0.0F,
			this.imgWidth, this.imgHeight
		).move(x, y);
	}

	/**
	 * Each stored rectangle is turned into a new CollisionRect before move is called, so the
	 * stored ones keep their values across calls. The result is empty when the JSON listed none.
	 */
	public final CollisionRect[] getCollisionRects(float x, float y) {
		CollisionRect[] rects = new CollisionRect[this.collisionRects.length];
		for (int i = 0; i < rects.length; i++) {
			CollisionRect copy = new CollisionRect(this.collisionRects[i]);
			copy.move(x, y);
			rects[i] = copy;
		}
		return rects;
	}

	public final float getSpeed() {
		return this.speed;
	}

	public final int getExperience() {
		return this.experience;
	}

	public final int getCharm() {
		return this.charm;
	}

	public final boolean isShowHealthBar() {
		return this.showHealthBar;
	}

	public final int getMaxHealth() {
		return this.maxHealth;
	}

	/**
	 * Worked example: y = 100 with drawOrderOffsetY = -8 returns 92. That value is used only for
	 * draw ordering.
	 */
	public final float getDrawOrderY(float y) {
		return y + this.drawOrderOffsetY;
	}

	/**
	 * loadTextures must have run first, because frames is null until then. style must be below
	 * styleCount, or the array index fails.
	 */
	public final TextureRegion getFrame(String animationId,
										Direction direction,
										float stateTime,
										int style)
	{
		// An unknown id returns null here, and the field reads below then throw a
		// NullPointerException. Callers can check hasAnimation first.
		EntityAnimations animations = this.animations.get(animationId);

		float st = stateTime;

		// With no positive runtime, load gave each frame a duration of zero. Forcing the time to 0
		// keeps getKeyFrame on the first frame.
		if (animations.data.totalRuntime <= 0)
			st = 0;
		int row = 0;
		// Sheets with fewer directions than requested fall back to a nearby row
		if (direction.ordinal() >= animations.data.numberOfDirections) {
			// Worked numbers for four-row sheets: ordinals 4, 5, 6 and 7 map to rows 0, 0, 2 and 2
			// (for 7: 7 % 4 = 3, then minus 1). A one-row sheet always uses row 0. Any other row
			// count leaves row at 0 when the ordinal is out of range.
			switch (animations.data.numberOfDirections) {
				case 1:
					row = 0;
					break;
				case 4:
					row = direction.ordinal() % 4;
					if (direction.ordinal() == 5)
						row--;
					if (direction.ordinal() == 7)
						row--;
					break;
				default:
					break;
			}
		} else {
			// An in-range ordinal is used directly as the row, so sheet rows must follow the order
			// in which Direction declares its constants.
			row = direction.ordinal();
		}

		// The cast is needed because Animation is used without a type argument. The looping flag
		// comes from the animation's JSON.
		return (TextureRegion) animations.frames[style][row].getKeyFrame(st, animations.data.looping);
	}

	/**
	 * Returns null for an id the JSON did not define.
	 */
	public final EntityAnimations getAnimation(String animationId) {
		return this.animations.get(animationId);
	}

	/**
	 * May be null for a type whose JSON lists no animations.
	 */
	public final String getDefaultAnimationId() {
		return this.defaultAnimationId;
	}

	public final boolean hasAnimation(String animationId) {
		return this.animations.containsKey(animationId);
	}

	/**
	 * Returns false only for an exact empty string. Any other value, spaces included, counts as a
	 * sound.
	 */
	public final boolean hasFootstepSound() {
		return this.footstepSound.equals("") ? false : true;
	}

	public final String getFootstepSound() {
		return this.footstepSound;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final int getFootstepOffsetX() {
		return this.footstepOffsetX;
	}

	public final int getFootstepOffsetY() {
		return this.footstepOffsetY;
	}

	public final int getOffsetX() {
		return this.offsetX;
	}

	public final int getOffsetY() {
		return this.offsetY;
	}

	public final int getDisplaceY() {
		return this.displaceY;
	}


	/**
	 * Exact, case-sensitive match on the name string, with hyphens and underscores as written. It
	 * returns null for an unknown name.
	 */
	public static EntityType fromName(String name) {
		return byName.get(name);
	}

	/**
	 * The constant is chosen from attributes.type, and the new entity is initialized with the
	 * given map before it is returned.
	 */
	public static GameEntity create(Attributes attributes,  GameMap map) {
		try {
			// An unknown type makes get return null, and calling instantiate on it throws. That is
			// how unknown types reach the fallback below.
			return byName.get(attributes.type).instantiate(attributes, map);
		} catch (Exception e) {
			// The default type is built from the same attributes. If its own construction fails,
			// instantiate logs the failure and this returns null.
			return byName.get("default").instantiate(attributes, map);
		}
	}

	/**
	 * Creates Texture objects, so it needs the libGDX graphics context. It must run before
	 * getFrame is used. A second call reloads nothing, because each animation's loaded flag stops
	 * it.
	 */
	public static void loadTextures() {
		for (final EntityType e : EntityType.values()) {
			for (Map.Entry<String, EntityAnimations> entry : e.animations.entrySet())
				entry.getValue().load(e.typeName, e.styleCount, e.imgWidth, e.imgHeight);
		}
	}

	

	/**
	 * Inner class. Each instance is tied to the constant that created it, which supplies the
	 * folder used in the texture path.
	 */
	public final class EntityAnimations {

		/**
		 * Set to true at the start of load, so a later call returns at once even if this one threw
		 * partway through.
		 */
		private boolean loaded;
		private Texture[] textures;
		/**
		 * Indexed as [style][direction row], with the row chosen by getFrame. Left null until load
		 * runs.
		 */
		Animation[][] frames;
		AnimationData data;
		private EntityType owner;

		/**
		 * Only stores the JSON data. No file is touched until load.
		 */
		public EntityAnimations(AnimationData data) {
			this.owner = EntityType.this;
			this.data = data;
			this.loaded = false;
		}

		/**
		 * Takes the name, style count and cell size from the owning type. The folder comes from
		 * owner.
		 */
		public final void load(String typeName, int numberOfStyles, int imgWidth, int imgHeight) {
			if (this.loaded) return;
			this.loaded = true;

			// One animation per style and per direction row. The sizes come from the style count
			// and this animation's numberOfDirections.
			this.frames = new Animation[numberOfStyles][this.data.numberOfDirections];
			this.textures = new Texture[numberOfStyles];

			// An empty fileName means the animation id doubles as the sheet's base name. fileName
			// must not be null for this check.
			String sheetName = this.data.fileName.equals("") ?
				this.data.id : this.data.fileName;

			for (int s = 0; s < this.textures.length; s++) {
				// Worked path: folder statics/, name door, sheet open and style 1 give
				// entities/statics/door/open_1.png.
				this.textures[s] = new Texture("entities/" + this.owner.folder + typeName + "/" + sheetName + "_" + s + ".png");

				// Linear filtering is applied only when the smooth preference is on. Otherwise the
				// texture keeps the default filter libGDX gives new textures.
				if (MainGame.getInstance().getPrefs().getSmooth())
					this.textures[s].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

				// split cuts the sheet into rows of imgWidth by imgHeight cells, one row per
				// direction. The sheet needs at least numberOfDirections rows, or spriteSheet[i]
				// below is out of range.
				TextureRegion[][] spriteSheet =
					AssetManager.fixBleedingSpriteSheet(TextureRegion.split(this.textures[s], imgWidth, imgHeight));

				// Each frame lasts totalRuntime divided by the number of cells in that row. For
				// example, a runtime of 0.8 over 4 cells gives 0.2 per frame.
				for (int i = 0; i < this.data.numberOfDirections; i++)
					this.frames[s][i] = new Animation(this.data.totalRuntime / spriteSheet[i].length, spriteSheet[i]);
			}
		}

	}

	/**
	 * Sorts the shared list in place on every call and returns a new array each time, so changing
	 * the returned array does not change the list.
	 */
	public static String[] getHittableNames() {
		Collections.sort(hittableNames);
		return (String[])hittableNames.toArray(new String[0]);
	}
}
