package maven;

/**
 * Stand-in for the game client's assistant settings (host class), exchanged with the game server as
 * JSON: the health, mana, spell heal and heal-friend thresholds (percent) with the potion or spell
 * chosen for each, the friend's name, the queued attack spells ("a;b;c") and the switches ("1"
 * on, "0" off).
 */
public class AssistantSettings {
	public int healthValue, manaValue, spellHealValue, sioValue;
	public String health = "", mana = "", spellHeal = "", sioName = "", spellsAttack = "";
	public String targetOnSpell = "0", utamoVita = "0", lastSpell = "0", utaniHur = "0", lastRuneAttack = "0", queueAttack = "0";
}
