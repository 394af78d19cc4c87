// Stand-in for the Bukkit API: the entity types the plugin tells apart.
package org.bukkit.entity;

public enum EntityType {
	PLAYER
}
