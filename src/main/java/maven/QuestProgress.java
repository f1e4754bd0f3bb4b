/*
 * Mutable record of a quest's progress. The no-argument constructor sets progress and count to 0,
 * and the second constructor copies every field from its arguments.
 */
package maven;

public class QuestProgress{
    public int id;
    public String name;
    public String description;
    public int progress;
    public int count=0;
    public int level;
    public QuestProgress(){
        this.progress=0;
        this.count=0;
    }
    public QuestProgress(int id, String name, String description, int count, int progress, int level) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.progress = progress;
        this.count = count;
        this.level=level;
    }
}
