/*
 * Fixed set of two match sides, each carrying a chat colour and a display title.
 */
package me.eldatix.boxing.match;

import org.bukkit.ChatColor;

public enum Team {

	RED(ChatColor.RED, "Red", "RED"),
	BLUE(ChatColor.AQUA, "Blue", "BLUE");

	private ChatColor color;
	private String title;
	/**
	 * Holds the same text as the constant's own name, e.g. RED for RED.
	 */
	private String enumTitle;

	private Team(ChatColor color, String title, String enumTitle) {
		this.color = color;
		this.title = title;
		this.enumTitle = enumTitle;
	}

	public ChatColor getColor() {
		return color;
	}

	public String getTitle() {
		return title;
	}

	public String getEnumTitle() {
		return enumTitle;
	}

}
