package core;

import java.util.Arrays;

import maven.Spell2;

/**
 * One spell file under {@code shared/spells/}, the same data the game's spells read, with the
 * name and group taken from its file name and folder.
 */
public class SpellDTO extends Spell2 {

    /** A spell with no vocations listed suits every vocation, as items do. */
    public boolean isVocation(String vocation) {
        return vocations.length == 0 || Arrays.stream(vocations).anyMatch(v -> String.valueOf(v).equals(vocation));
    }
}
