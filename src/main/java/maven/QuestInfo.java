/*
 * Quest record with an id, a name, a description, an array of flag strings and a level.
 */
package maven;

public class QuestInfo {
    public String id;
    public String name;
    public String description;
    public String[] flags;
    public int level;
}
