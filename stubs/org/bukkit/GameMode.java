// Stand-in for the Bukkit API: the game mode the plugin sets.
package org.bukkit;

public enum GameMode {
	SURVIVAL
}
