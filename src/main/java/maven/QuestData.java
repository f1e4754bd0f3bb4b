/*
 * Plain data record of quest definition fields, all public and left at Java defaults (0 or null)
 * until set.
 */
package maven;

public class QuestData {
    public int id;
    public String name;
    public String description;
    public String type;
    public int npc;
    public String mob;
    public int count;
    public String item;
    public int itemCount;
    public int rewardType;
    public int reward;
    public String[] text;
    public int level;
    public String[] aMobs;
}
