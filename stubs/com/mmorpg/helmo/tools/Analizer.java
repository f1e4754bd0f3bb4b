package com.mmorpg.helmo.tools;

/**
 * Stand-in for the game client's hunt analyser (host class), which the status bar holds and does
 * not use.
 */
public class Analizer {
}
