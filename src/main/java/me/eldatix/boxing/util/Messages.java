/*
 * Chat text helpers: &-code colouring, block-position text and decimal rounding.
 */
package me.eldatix.boxing.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class Messages {

	public static final String NO_PERMISSION = color("&cYou do not have permission to use this command");
	public static final String LINE_SEPERATOR = color("&7&m------------------------------------");

	public static String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public static String getLocString(Location loc) {
		// Block coordinates are floored, so an x of -0.5 prints as -1.
		return loc.getWorld().getName() + " " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ();
	}

	public static double round(double value, int places) {
		// BigDecimal.valueOf goes through the double's decimal string, so 2.675 at 2 places gives
		// 2.68 with HALF_UP.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

}
