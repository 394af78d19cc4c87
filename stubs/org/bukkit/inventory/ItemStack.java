// Stand-in for the Bukkit API: an item is only its type's name here.
package org.bukkit.inventory;

public class ItemStack {

	private final String type;

	public ItemStack(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}
