// Stand-in for the Bukkit API: a player known by id, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	boolean isOnline();

	String getName();

	UUID getUniqueId();
}
