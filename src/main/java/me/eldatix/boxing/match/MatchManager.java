/*
 * Tracks running boxing matches, and createMatch allows at most one per arena. tick advances every
 * match and then keeps only those not FINISHED. The lookups also filter out FINISHED matches on
 * each call, so a match that ends between ticks is already ignored before the next prune.
 */
package me.eldatix.boxing.match;

import java.util.ArrayList;
import java.util.List;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.arena.Arena;

import org.bukkit.entity.Player;

public class MatchManager {

	private List<Match> matches;
	private BoxingMain main;

	public MatchManager(BoxingMain main) {
		this.main = main;
		matches = new ArrayList<>();
	}

	public void tick() {
		matches.forEach(Match::tick);
		// Reassigned after ticking, so a match that finished during this tick is dropped now.
		matches = getRunningMatches();
	}

	private List<Match> getRunningMatches() {
		List<Match> running = new ArrayList<>(matches);
		running.removeIf(m -> m.getState() == Match.MatchState.FINISHED);
		return running;
	}

	public Match createMatch() {
		for (Arena arena : main.getBoxingManager().getArenaManager().getArenas()) {
			// Takes the first arena, in ArenaManager order, that is ready and hosts no running
			// match; returns null when none qualifies.
			if (arena.isReady() && !arenaInUse(arena)) {
				Match m = new Match(arena, main);
				matches.add(m);
				return m;
			}
		}
		return null;
	}

	public Match getMatch(Player p) {
		for (Match m : getRunningMatches()) {
			if (m.isPlaying(p)) {
				return m;
			}
		}
		return null;
	}

	public boolean isInMatch(Player p) {
		return getMatch(p) != null;
	}

	public boolean isInSameMatch(Player p1, Player p2) {
		// The isInMatch check stops two players who are outside any match from matching through
		// null == null.
		return isInMatch(p1) && getMatch(p1) == getMatch(p2);
	}

	public PlayerInfo getMatchPlayer(Player p) {
		return isInMatch(p) ? getMatch(p).getMatchPlayer(p) : null;
	}

	public boolean arenaInUse(Arena arena) {
		for (Match m : getRunningMatches()) {
			if (m.getArena() == arena) {
				return true;
			}
		}
		return false;
	}

	public void forceEnd(Arena arena) {
		for (Match m : getRunningMatches()) {
			if (m.getArena() == arena) {
				m.forceEnd();
			}
		}
	}

	public void forceEndAll() {
		getRunningMatches().forEach(Match::forceEnd);
	}

	public List<String> getMatchInfos() {
		List<String> infos = new ArrayList<>();
		getRunningMatches().forEach(m -> infos.add(m.toString()));
		return infos;
	}

	public List<String> getMatchArenas() {
		List<String> names = new ArrayList<>();
		getRunningMatches().forEach(m -> names.add(m.getArena().getName()));
		return names;
	}

}
