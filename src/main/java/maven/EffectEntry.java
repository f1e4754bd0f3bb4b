/*
 * Mutable record of one effect with its numeric value, chance and group; both string fields
 * default to empty rather than null.
 */
package maven;

public class EffectEntry {
  public String effect = "";
  
  public int value = 0;
  
  public int chance = 0;
  
  public String group = "";
  
  public EffectEntry() {}
  
  public EffectEntry(String effect, int value, int chance, String group) {
    this.effect = effect;
    this.value = value;
    this.chance = chance;
    this.group = group;
  }
}
