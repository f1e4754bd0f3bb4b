/*
 * Holds the version string as a public, mutable static field.
 */
package core;

public class GameVersion {
    public static String VERSION = "1.8";
}
