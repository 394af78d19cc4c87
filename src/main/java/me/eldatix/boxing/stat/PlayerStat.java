/*
 * Holds one player's match tallies keyed by UUID: wins, losses, hits landed and hits taken. Games
 * played and percentage ratios are derived on read rather than stored, and instances sort by wins.
 */
package me.eldatix.boxing.stat;

import java.util.UUID;

import me.eldatix.boxing.util.Messages;

import org.bukkit.Bukkit;

public class PlayerStat implements Comparable<PlayerStat> {

	private UUID id;
	private int wins, losses, hits, hitsTaken;

	public PlayerStat(UUID id, int won, int lost, int hits, int hitsTaken) {
		this.id = id;
		wins = won;
		losses = lost;
		this.hits = hits;
		this.hitsTaken = hitsTaken;
	}
	
	/**
	 * Maps a stat selector to its getter; any selector not listed, including wins, falls through
	 * to the win count.
	 */
	public int getStat(StatManager.Stat stat){
		switch(stat){
			case HITS:
				return getHits();
			case LOSSES:
				return getLosses();
			case PLAYED:
				return getPlayed();
			case HITSTAKEN:
				return getHitsTaken();
			default:
				break;
		}
		return getWins();
	}

	public PlayerStat(UUID id) {
		this(id, 0, 0, 0, 0);
	}

	public UUID getId() {
		return id;
	}
	
	public int getWins(){
		return wins;
	}
	
	public int getLosses(){
		return losses;
	}
	
	public int getHits(){
		return hits;
	}
	
	public int getHitsTaken(){
		return hitsTaken;
	}
	
	public int getPlayed(){
		return wins + losses;
	}
	
	public String getName(){
		return Bukkit.getOfflinePlayer(id).getName();
	}

	public void setWins(int amount) {
		wins = amount;
	}

	public void setLosses(int amount) {
		losses = amount;
	}

	public void setHits(int amount) {
		hits = amount;
	}

	public void setHitsTaken(int amount) {
		hitsTaken = amount;
	}

	public double getWinRatio() {
		if (wins + losses == 0) {
			return 0.0D;
		}
		// Win share as a percentage, e.g. 3 wins and 1 loss give 75, passed through
		// Messages.round.
		return Messages.round(((double) wins) / (wins + losses) * 100, 1);
	}

	public double getHitRatio() {
		if (hits + hitsTaken == 0) {
			return 0.0D;
		}
		return Messages.round(((double) hits) / (hits + hitsTaken) * 100, 1);
	}

	@Override
	public int compareTo(PlayerStat ps) {
		// Ascending by wins, so sorting puts the fewest wins first.
		return wins - ps.wins;
	}

}
