/*
 * Keeps a PlayerStat for each player UUID. These are read from stats.yml, where each UUID key
 * holds wins, losses, hits and hitstaken, and written back under the same keys. getStat creates an
 * entry that is missing, and that entry then shows in leaderboards and is saved. Chat output
 * covers one player's stats and a ranked top list for one stat.
 */
package me.eldatix.boxing.stat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.util.ConfigManager;
import me.eldatix.boxing.util.Messages;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatManager {

	private Map<UUID, PlayerStat> playerStats;
	private BoxingMain main;

	public StatManager(BoxingMain main) {
		this.main = main;
		playerStats = new HashMap<>();
	}

	public List<String> getStats() {
		List<String> stats = new ArrayList<>();
		for (Stat stat : Stat.values()) {
			stats.add(stat.name().toLowerCase());
		}
		return stats;
	}

	public void loadPlayerStats() {
		ConfigManager c = new ConfigManager("stats", main, false);
		for (String id : c.getKeys()) {
			// A top-level key that is not a UUID makes UUID.fromString throw and stops the load; a
			// missing field reads as 0.
			playerStats.put(UUID.fromString(id), new PlayerStat(UUID.fromString(id), c.getInt(id + ".wins"),
					c.getInt(id + ".losses"), c.getInt(id + ".hits"), c.getInt(id + ".hitstaken")));
		}
	}

	public void saveAll() {
		// Loads the existing file so that players not held in memory keep their entries. Each set
		// saves the file again, so n players cost 4n writes.
		ConfigManager c = new ConfigManager("stats", main, false);
		playerStats.keySet().forEach(id -> save(c, id));
	}

	public void savePlayer(UUID id) {
		save(new ConfigManager("stats", main, false), id);
	}

	private void save(ConfigManager c, UUID id) {
		PlayerStat ps = getStat(id);
		for (Stat stat : Stat.values()) {
			// PLAYED is neither written here nor read by loadPlayerStats.
			if (stat != Stat.PLAYED) {
				c.set(id + "." + stat.name().toLowerCase(), ps.getStat(stat));
			}
		}
	}

	public PlayerStat getStat(UUID id) {
		return playerStats.computeIfAbsent(id, PlayerStat::new);
	}

	public boolean containsId(UUID id) {
		return playerStats.containsKey(id);
	}

	public void sendStatMessage(CommandSender s, UUID id) {
		PlayerStat ps = getStat(id);
		s.sendMessage(Messages.LINE_SEPERATOR);
		s.sendMessage(ChatColor.AQUA + "Stats of " + ChatColor.GRAY + ps.getName());
		s.sendMessage(ChatColor.AQUA + "Wins: " + ChatColor.GRAY + ps.getWins());
		s.sendMessage(ChatColor.AQUA + "Losses: " + ChatColor.GRAY + ps.getLosses());
		s.sendMessage(ChatColor.AQUA + "Played: " + ChatColor.GRAY + ps.getPlayed());
		s.sendMessage(ChatColor.AQUA + "Win Ratio: " + ChatColor.GRAY + ps.getWinRatio() + "%");
		s.sendMessage(ChatColor.AQUA + "Hits: " + ChatColor.GRAY + ps.getHits());
		s.sendMessage(ChatColor.AQUA + "Hits Taken: " + ChatColor.GRAY + ps.getHitsTaken());
		s.sendMessage(ChatColor.AQUA + "Hit Ratio: " + ChatColor.GRAY + ps.getHitRatio() + "%");
		s.sendMessage(Messages.LINE_SEPERATOR);
	}

	public void showTop(Player p, Stat stat, int amount) {
		List<PlayerStat> top = new ArrayList<>(playerStats.values());
		// Highest first. The sort is stable, so ties keep the HashMap's unspecified order; for
		// example wins of 5, 9 and 2 list as 9, 5, 2.
		top.sort(Comparator.comparingInt((PlayerStat ps) -> ps.getStat(stat)).reversed());
		p.sendMessage(Messages.LINE_SEPERATOR);
		p.sendMessage(ChatColor.AQUA + "Top " + stat.name().toLowerCase());
		// Stops at the number of players; an amount of 0 or less prints only the header lines.
		for (int i = 0; i < Math.min(amount, top.size()); i++) {
			p.sendMessage(ChatColor.AQUA + "" + (i + 1) + ". " + ChatColor.GRAY + top.get(i).getName() + ": " + top.get(i).getStat(stat));
		}
		p.sendMessage(Messages.LINE_SEPERATOR);
	}

	public enum Stat {
		WINS, LOSSES, PLAYED, HITS, HITSTAKEN
	}

}
