// Stand-in for the Bukkit API: the sounds the plugin plays.
package org.bukkit;

public enum Sound {
	BLOCK_ANVIL_USE, BLOCK_GLASS_BREAK
}
