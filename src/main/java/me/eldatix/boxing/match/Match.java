/*
 * Runs one boxing match in an arena as a per-tick state machine. NEW waits for both players,
 * WAITING counts down with damage blocked, STARTED counts down the arena's duration, and FINISHED
 * ends it. addPlayers must be called before the ticks can progress; it swaps in a private
 * scoreboard and records which player is BLUE and which is RED. On entering WAITING each player's
 * inventory and location are saved through PlayerInfo. finish and forceEnd give back the old
 * scoreboard, items, health and position, and finish also updates win, loss and hit stats.
 */
package me.eldatix.boxing.match;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.Settings;
import me.eldatix.boxing.arena.Arena;
import me.eldatix.boxing.stat.PlayerStat;
import me.eldatix.boxing.util.Messages;
import me.eldatix.boxing.util.Scoreboarder;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class Match {

	private Arena arena;
	/**
	 * One PlayerInfo per team; the scoreboard, summary and toString code all read both BLUE and
	 * RED entries.
	 */
	private Map<Team, PlayerInfo> players;
	private MatchState state;
	private int ticks;
	private BoxingMain main;
	private Scoreboarder sb;
	/**
	 * Each player's scoreboard from before the match, put back when the match ends.
	 */
	private Map<Player, Scoreboard> sboards;

	public Match(Arena arena, BoxingMain main) {
		this.arena = arena;
		this.main = main;
		players = new HashMap<>();
		state = MatchState.NEW;
		sb = new Scoreboarder("&6Boxing");
		sboards = new HashMap<>();
		for (Team t : Team.values()) {
			// Registers one scoreboard team per Team value so addPlayers can place each name by
			// title.
			sb.sb.registerNewTeam(t.getTitle());
		}
	}

	public void tick() {
		switch (state) {
		case NEW:
			if (players.size() == 2) {
				// Saves before reset clears the inventory and teleports, so the saved copy is the
				// state from before the match.
				saveInvAndLoc();
				reset();
				state = MatchState.WAITING;
				// Seconds to ticks at 20 per second; for example, a waitTime of 5 gives a 100-tick
				// countdown.
				ticks = Settings.waitTime * 20;
			}
			break;
		case WAITING:
			ticks--;
			if (ticks <= 0) {
				// Reset again at the start so both players begin the fight from the arena spawns
				// at full health and food.
				reset();
				state = MatchState.STARTED;
				ticks = arena.getDuration() * 20;
			}
			break;
		case STARTED:
			ticks--;
			if (ticks <= 0) {
				// Time is up: the loser is chosen by health, then by hits, and died is false so
				// the summary shows real health.
				finish(getLoserTeam(), false);
			}
			break;
		default:
			break;
		}
		updateScoreboard();
	}

	public void updateScoreboard() {
		// Skips the update until addPlayers has filled the map; players.get below would otherwise
		// return null.
		if (getRawPlayers().size() <= 0)
			return;
		sb.display.clear();
		sb.add("  ");
		sb.add("&cRed &6" + players.get(Team.RED).getName() + " &7- &6" + players.get(Team.BLUE).getName() + " &bBlue");
		sb.add("   ");
		sb.add("&6Time Left");
		// Rounds partial seconds up; for example, 1210 ticks is 60.5, so 61 seconds, shown as
		// 1:01.
		int seconds = (int) Math.ceil(ticks / 20D);
		sb.display.add("&7" + Math.floorDiv(seconds, 60) + ":"
				+ String.format("%02d", seconds % 60));
		sb.update(true);
	}

	private void saveInvAndLoc() {
		for (Team t : players.keySet()) {
			players.get(t).saveCurInv();
			players.get(t).saveLoc();
		}
	}

	private void reset() {
		for (Team t : players.keySet()) {
			Player p = players.get(t).getPlayer();
			p.getInventory().clear();
			p.getInventory().setHelmet(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setBoots(null);
			p.setGameMode(GameMode.SURVIVAL);
			p.playSound(p.getLocation(), Sound.BLOCK_GLASS_BREAK, 5, 5);
			p.teleport(arena.getTeamSpawnLocation().get(t));
			p.setHealth(20);
			p.setFoodLevel(20);
			p.setSaturation(10);
		}
	}

	public List<Player> getRawPlayers() {
		List<Player> rawPlayers = new ArrayList<>();
		players.forEach((t, pi) -> rawPlayers.add(pi.getPlayer()));
		return rawPlayers;
	}

	/**
	 * Lower health loses; with equal health fewer hits loses, and a full tie goes against BLUE.
	 * For example, BLUE and RED both at 12.0 health with 7 and 9 hits makes BLUE the loser.
	 */
	public Team getLoserTeam() {
		PlayerInfo blue = players.get(Team.BLUE);
		PlayerInfo red = players.get(Team.RED);
		if (blue.getPlayer().getHealth() < red.getPlayer().getHealth()) {
			return Team.BLUE;
		} else if (red.getPlayer().getHealth() < blue.getPlayer().getHealth()) {
			return Team.RED;
		} else {
			if (blue.getHits() < red.getHits()) {
				return Team.BLUE;
			} else if (red.getHits() < blue.getHits()) {
				return Team.RED;
			} else {
				return Team.BLUE;
			}
		}
	}

	public Arena getArena() {
		return arena;
	}

	/**
	 * Returns null when p is not in this match.
	 */
	public PlayerInfo getMatchPlayer(Player p) {
		for (PlayerInfo pi : players.values()) {
			if (pi.getPlayer().equals(p)) {
				return pi;
			}
		}
		return null;
	}

	public void addPlayers(List<Player> playersToAdd) {
		for (Player p : playersToAdd) {
			sboards.put(p, p.getScoreboard());
			sb.apply(p);
		}
		// The first player in the list becomes BLUE and the second RED; the list needs at least
		// two entries.
		sb.sb.getTeam(Team.BLUE.getTitle()).addEntry(playersToAdd.get(0).getName());
		sb.sb.getTeam(Team.RED.getTitle()).addEntry(playersToAdd.get(1).getName());
		players.put(Team.BLUE, new PlayerInfo(playersToAdd.get(0)));
		players.put(Team.RED, new PlayerInfo(playersToAdd.get(1)));
	}

	public void finish(Player loser, boolean died) {
		finish(getTeam(loser), died);
	}

	/**
	 * Every summary is sent in the first loop, before the second loop resets health to 20, so the
	 * hearts shown are those at the end of the fight.
	 */
	public void finish(Team loserTeam, boolean died) {
		for (Team t : players.keySet()) {
			PlayerInfo pi = players.get(t);
			Player p = pi.getPlayer();
			Scoreboard sb = sboards.get(p);
			if (sb != null) {
				p.setScoreboard(sb);
			} else {
				Scoreboarder.reset(p);
			}
			if (p != null) {
				p.sendMessage(Messages.LINE_SEPERATOR);
				if (t == loserTeam) {
					p.sendMessage(ChatColor.RED + "You have lost the match");
				} else {
					p.sendMessage(ChatColor.GREEN + "You have won the match");
				}
				p.sendMessage(ChatColor.AQUA + "Hits: " + ChatColor.GRAY + pi.getHits());
				p.sendMessage(ChatColor.AQUA + "Hits Taken: " + ChatColor.GRAY + pi.getHitsTaken());
				// A killing hit was cancelled, so the loser's live health is still positive; died
				// forces 0 for them.
				String redHealth = (died && Team.RED == loserTeam) ? "0" : players.get(Team.RED).getRoundedHealth();
				String blueHealth = (died && Team.BLUE == loserTeam) ? "0" : players.get(Team.BLUE).getRoundedHealth();
				p.sendMessage(ChatColor.RED + players.get(Team.RED).getName() + ": " + ChatColor.GREEN + redHealth + ChatColor.RED + " ♥");
				p.sendMessage(ChatColor.BLUE + players.get(Team.BLUE).getName() + ": " + ChatColor.GREEN + blueHealth + ChatColor.RED + " ♥");
				p.sendMessage(Messages.LINE_SEPERATOR);
			}
			// Stats are looked up by UUID, so they are updated for both players even if one is
			// offline.
			PlayerStat boxer = main.getBoxingManager().getStatManager().getStat(pi.getId());
			if (t == loserTeam) {
				boxer.setLosses(boxer.getLosses() + 1);
			} else {
				boxer.setWins(boxer.getWins() + 1);
			}
			boxer.setHits(boxer.getHits() + pi.getHits());
			boxer.setHitsTaken(boxer.getHitsTaken() + pi.getHitsTaken());
		}
		for (Team t : players.keySet()) {
			PlayerInfo pi = players.get(t);
			Player p = pi.getPlayer();
			if (p != null) {
				pi.loadInv();
				p.setHealth(20);
				if (Settings.hub == null) {
					pi.teleportLoc();
				} else {
					p.teleport(Settings.hub);
				}
			}
			main.getBoxingManager().getStatManager().savePlayer(pi.getId());
		}
		state = MatchState.FINISHED;
	}

	/**
	 * Restores players the same way finish does, but sends no summary and leaves stats unchanged.
	 */
	public void forceEnd() {
		for (Team t : players.keySet()) {
			PlayerInfo pi = players.get(t);
			Player p = pi.getPlayer();
			Scoreboard sb = sboards.get(p);
			if (sb != null) {
				p.setScoreboard(sb);
			} else {
				Scoreboarder.reset(p);
			}
			if (p != null) {
				p.sendMessage(ChatColor.RED + "Match has been force ended");
				pi.loadInv();
				p.setHealth(20);
				if (Settings.hub == null) {
					pi.teleportLoc();
				} else {
					p.teleport(Settings.hub);
				}
			}
		}
		state = MatchState.FINISHED;
	}
	
	/**
	 * Remaining time in whole seconds, rounded up the same way as on the scoreboard.
	 */
	public int getDuration() {
		return (int) Math.ceil(ticks / 20D);
	}

	public MatchState getState() {
		return state;
	}

	public Team getTeam(Player p) {
		// Returns null when p is on neither team.
		for (Team t : players.keySet()) {
			Player p1 = players.get(t).getPlayer();
			if (p == p1) {
				return t;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Builds a one-line status using & colour codes, which Messages.color converts.
		String name = "&b Name: &7" + arena.getName();
		String stateS = " &bState: &7" + state;
		String duration = " &bDuration: &7 " + getDuration();
		String redHealth = "&c" + players.get(Team.RED).getName() + "&7: &a" + players.get(Team.RED).getRoundedHealth() + "&c♥ ";
		String blueHealth = "&b" + players.get(Team.BLUE).getName() + "&7: &a" + players.get(Team.BLUE).getRoundedHealth()+ "&c♥";
		return Messages.color(name + stateS + duration + redHealth + blueHealth);
	}

	public boolean isPlaying(Player p) {
		return getRawPlayers().contains(p);
	}

	public static enum MatchState {
		NEW, WAITING, STARTED, FINISHED;
	}

}
