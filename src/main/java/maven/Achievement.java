/*
 * Plain data holder for an achievement: an id, a name, a description, a progress value and a count
 * that both start at zero, and a level.
 */
package maven;

public class Achievement {

	public String id;
	public String name;
	public String description;
	public int progress = 0;
	public int count = 0;
	public int level;

	public Achievement() {
	}

	public Achievement(String id, String name, String description, int progress, int count, int level) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.progress = progress;
		this.count = count;
		this.level = level;
	}
}
