/*
 * Keeps arenas by name and stores them in arenas.yml, with one top-level key per arena that holds
 * its duration and a spawn under each team's title. loadArenas rebuilds the arenas through
 * createArena. saveArenas writes into a blank configuration, and each ConfigManager.set saves the
 * whole file, so the file is rewritten at the first value and left untouched when there are no
 * arenas.
 */
package me.eldatix.boxing.arena;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.match.Team;
import me.eldatix.boxing.util.ConfigManager;

import org.bukkit.Location;

public class ArenaManager {

	private Map<String, Arena> arenas;
	private BoxingMain main;

	public ArenaManager(BoxingMain main) {
		this.main = main;
		arenas = new LinkedHashMap<>();
	}

	public void loadArenas() {
		ConfigManager c = new ConfigManager("arenas", main, false);
		for (String name : c.getKeys()) {
			Arena arena = createArena(name);
			arena.setDuration(c.getInt(name + ".duration"));
			for (Team t : Team.values()) {
				Location spawn = c.getLocation(name + "." + t.getEnumTitle());
				if (spawn != null) {
					arena.setTeamSpawnLocation(t, spawn);
				}
			}
		}
	}

	public void saveArenas() {
		ConfigManager c = new ConfigManager("arenas", main, true);
		for (Arena arena : arenas.values()) {
			c.set(arena.getName() + ".duration", arena.getDuration());
			arena.getTeamSpawnLocation().forEach((t, spawn) -> c.set(arena.getName() + "." + t.getEnumTitle(), spawn));
		}
	}

	public Arena createArena(String name) {
		Arena arena = new Arena(name);
		// A name that is already present is replaced, so CommandArena checks isArena before
		// calling this.
		arenas.put(name, arena);
		return arena;
	}

	public boolean isArena(String name) {
		return arenas.containsKey(name);
	}

	public Arena getArena(String name) {
		return arenas.get(name);
	}

	public Collection<Arena> getArenas() {
		return arenas.values();
	}

}
