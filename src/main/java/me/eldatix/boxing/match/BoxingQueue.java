/*
 * First-come queue of player UUIDs that pairs the two oldest entries into a match on each tick.
 * joinPlayer refuses players who are already in a match or in the queue. tick removes the paired
 * players whether or not an arena was free, then shows the remaining count in every queued
 * player's action bar.
 */
package me.eldatix.boxing.match;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.exceptions.AlreadyInMatchException;
import me.eldatix.boxing.exceptions.InQueueException;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BoxingQueue {

	private List<UUID> playerIDs;
	private BoxingMain main;

	public BoxingQueue(BoxingMain main) {
		playerIDs = new ArrayList<>();
		this.main = main;
	}

	public void tick() {
		// Only one pair is taken per tick, so with five players queued it takes two ticks to form
		// two matches.
		if (playerIDs.size() >= 2) {
			List<Player> players = getReadyPlayers();
			Match m = main.getBoxingManager().getMatchManager().createMatch();
			if (m == null) {
				players.forEach(p -> p.sendMessage(ChatColor.RED + "No ready arena found"));
			} else {
				m.addPlayers(players);
				players.forEach(p -> p.sendMessage(ChatColor.AQUA + "A match has been found!"));
			}
			// Runs even when createMatch returned null, so both players must rejoin after a failed
			// pairing.
			players.forEach(this::leavePlayer);
		}
		getAllPlayers().forEach(p -> p.spigot().sendMessage(ChatMessageType.ACTION_BAR,
				new TextComponent(ChatColor.AQUA + "In Queue: " + ChatColor.GRAY + playerIDs.size())));
	}

	public List<Player> getReadyPlayers() {
		List<Player> readyPlayers = new ArrayList<>();
		// Indexes 0 and 1 are the earliest joiners because joinPlayer appends; callers must ensure
		// the queue holds at least two entries.
		readyPlayers.add(Bukkit.getPlayer(playerIDs.get(0)));
		readyPlayers.add(Bukkit.getPlayer(playerIDs.get(1)));
		return readyPlayers;
	}

	public List<Player> getAllPlayers() {
		List<Player> allPlayers = new ArrayList<>();
		// Bukkit.getPlayer gives null for an offline UUID, so entries in this list can be null.
		playerIDs.forEach(id -> allPlayers.add(Bukkit.getPlayer(id)));
		return allPlayers;
	}

	public void joinPlayer(Player p) throws AlreadyInMatchException, InQueueException {
		if (main.getBoxingManager().getMatchManager().isInMatch(p))
			throw new AlreadyInMatchException();
		if (isInQueue(p))
			throw new InQueueException();
		playerIDs.add(p.getUniqueId());
	}

	public void leavePlayer(Player p) {
		playerIDs.remove(p.getUniqueId());
	}

	public boolean isInQueue(Player p) {
		return playerIDs.contains(p.getUniqueId());
	}
}
