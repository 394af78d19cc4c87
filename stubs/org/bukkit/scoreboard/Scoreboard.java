// Stand-in for the Bukkit API: teams and objectives; getSidebar is the stand-in server's own, for showing it.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Scoreboard {

	private final Map<String, Team> teams = new HashMap<>();
	private final List<Objective> objectives = new ArrayList<>();

	public Team registerNewTeam(String name) {
		Team team = new Team();
		// A name already in use silently replaces the old team, where Bukkit throws.
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Objective registerNewObjective(String name, String criteria) {
		// Name and criteria are ignored, so duplicate names are allowed, unlike Bukkit.
		Objective objective = new Objective();
		objectives.add(objective);
		return objective;
	}

	public Set<String> getEntries() {
		Set<String> entries = new LinkedHashSet<>();
		objectives.forEach(o -> entries.addAll(o.scores.keySet()));
		return entries;
	}

	public void resetScores(String entry) {
		objectives.forEach(o -> o.scores.remove(entry));
	}

	public List<String> getSidebar() {
		List<String> lines = new ArrayList<>();
		for (Objective o : objectives) {
			if (o.getDisplaySlot() != DisplaySlot.SIDEBAR) continue;
			lines.add(o.getDisplayName());
			o.scores.entrySet().stream().sorted((a, b) -> b.getValue().getScore() - a.getValue().getScore())
					.forEach(e -> lines.add(e.getKey()));
		}
		return lines;
	}
}
