package tb.wrap;

import maven.ItemType;

/**
 * All item types of the game
 */
public class SkillCatalog {

    public static ItemType[] getAll() {
        return ItemType.values();
    }

}
