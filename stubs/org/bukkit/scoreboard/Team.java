// Stand-in for the Bukkit API: a scoreboard team's entries.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

	private final Set<String> entries = new HashSet<>();

	public void addEntry(String entry) {
		entries.add(entry);
	}
}
