/*
 * Builds a private sidebar scoreboard: callers add lines to the display list, call update to
 * rewrite the sidebar from it, and call apply to show it to a player.
 */
package me.eldatix.boxing.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Scoreboarder {

	public Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
	private Objective o = sb.registerNewObjective("obj", "dummy");
	public List<String> display;

	public Scoreboarder(String title) {
		o.setDisplayName(Messages.color(title));
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		display = new ArrayList<String>();
	}

	public void add(String s) {
		display.add(s);
	}

	public void apply(Player p) {
		p.setScoreboard(sb);
	}

	/**
	 * Clears every entry, then re-adds each line; ordered scores run from size down to 1 so the
	 * first line sits on top, e.g. 3 lines score 3, 2, 1.
	 */
	public void update(boolean ordered) {
		for (String s : sb.getEntries()) {
			sb.resetScores(s);
		}
		int size = display.size();
		for (int i = 0; i < size; i++) {
			o.getScore(Messages.color(display.get(i))).setScore(ordered ? size - i : 0);
		}
	}

	public static void reset(Player p) {
		if (p == null) {
			return;
		}
		p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
	}

}
