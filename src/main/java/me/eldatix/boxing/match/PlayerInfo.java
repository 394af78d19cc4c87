/*
 * Per-match record of one player, keyed by UUID so it outlives the Player object if the player
 * quits. It counts hits dealt and taken and saves the inventory and location before a match so
 * they can be restored afterwards. It also keeps a health value for when the player is offline.
 * Methods that act through getPlayer need the player online, because getPlayer returns null
 * otherwise.
 */
package me.eldatix.boxing.match;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerInfo {
   
	private UUID id;
	private int hits = 0;
	private int hitsTaken = 0;
	private ItemStack [] armorContents;
	private ItemStack [] storageContents;
	private ItemStack[] extraContents;
	/**
	 * Read by getHealth only while the player is offline; the quit handler sets it.
	 */
	private double health;
	private Location lastLoc;
	
	public PlayerInfo(Player p) {
		this.id = p.getUniqueId();
	}
	
	public Player getPlayer() {
		OfflinePlayer of = Bukkit.getOfflinePlayer(id);
		if (of.isOnline()) {
			return Bukkit.getPlayer(id);
		}
		return null;
	}
	
	public double getHealth() {
		OfflinePlayer of = Bukkit.getOfflinePlayer(id);
		if (of.isOnline()) {
			return Bukkit.getPlayer(id).getHealth();
		}
		return health;
	}
	
	public String getRoundedHealth() {
		BigDecimal rounded = new BigDecimal(getHealth());
		// Rounds up to one decimal place; for example, 7.23 becomes 7.3 and 20 becomes 20.0.
		return rounded.setScale(1,  RoundingMode.UP).toString();
	}
	
	public void setHealth(double health) {
		this.health = health;
	}
	
	public String getName() {
		return Bukkit.getOfflinePlayer(id).getName();
	}
	
	public void saveCurInv() {
		armorContents = getPlayer().getInventory().getArmorContents();
		storageContents = getPlayer().getInventory().getStorageContents();
		extraContents = getPlayer().getInventory().getExtraContents();
	}
	
	public void saveLoc() {
		// Stores a copy of the location, which teleportLoc later sends the player back to.
		lastLoc = getPlayer().getLocation().clone();
	}
	
	public void teleportLoc() {
		getPlayer().teleport(lastLoc);
	}

	public void loadInv() {
		// Restores the three parts saved by saveCurInv, so that method must have run first.
		getPlayer().getInventory().setArmorContents(armorContents);
		getPlayer().getInventory().setStorageContents(storageContents);
		getPlayer().getInventory().setExtraContents(extraContents);
	}
	
	public UUID getId() {
		return id;
	}
	
	public void incrementHits() {
		hits++;
	}
	
	public void incrementHitsTaken() {
		hitsTaken++;
	}
	
	public int getHits() {
		return hits;
	}
	
	public int getHitsTaken() {
		return hitsTaken;
	}
	
}
