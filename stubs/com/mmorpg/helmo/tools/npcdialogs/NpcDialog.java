package com.mmorpg.helmo.tools.npcdialogs;

import java.util.ArrayList;

/**
 * Stand-in for the game client's stored NPC dialog (host class): the text and the replies offered.
 */
public class NpcDialog {
	public String message = "";
	public ArrayList<String> choices = new ArrayList<>();
}
