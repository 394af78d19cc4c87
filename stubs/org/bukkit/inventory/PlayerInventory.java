// Stand-in for the Bukkit API: a player's storage, armour and off-hand slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private ItemStack[] storage = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];
	private ItemStack[] extra = new ItemStack[1];

	public void clear() {
		Arrays.fill(storage, null);
		Arrays.fill(armor, null);
		Arrays.fill(extra, null);
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[1] = item;
	}

	public void setBoots(ItemStack item) {
		armor[0] = item;
	}

	public ItemStack[] getStorageContents() {
		return storage.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public ItemStack[] getExtraContents() {
		return extra.clone();
	}

	/**
	 * Any length is accepted and replaces the array, unlike Bukkit, which rejects arrays longer
	 * than the storage.
	 */
	public void setStorageContents(ItemStack[] items) {
		storage = items.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	public void setExtraContents(ItemStack[] items) {
		extra = items.clone();
	}
}
