// Stand-in for the Bukkit API: anything that can hit or be hit.
package org.bukkit.entity;

public interface Entity {

	EntityType getType();
}
