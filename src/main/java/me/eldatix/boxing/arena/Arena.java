/*
 * Describes a named arena: a spawn location per team and a match length, default 120, which
 * toString shows in seconds.
 */
package me.eldatix.boxing.arena;

import java.util.HashMap;
import java.util.Map;

import me.eldatix.boxing.match.Team;
import me.eldatix.boxing.util.Messages;

import org.bukkit.Location;

public class Arena {

    private String name;
    private Map<Team, Location> teamSpawnLocation;
    private int duration;

    public Arena(String name) {
        this.name = name;
        teamSpawnLocation = new HashMap<>();
        duration = 120;
    }

    public void setTeamSpawnLocation(Team team, Location location) {
        teamSpawnLocation.put(team, location);
    }

    /**
     * Stores the caller's map object itself rather than a copy, so later changes the caller makes
     * to that map show up here.
     */
    public void setTeamSpawnLocation(Map<Team, Location> teamSpawnLocationNew) {
        this.teamSpawnLocation = teamSpawnLocationNew;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isReady() {
        // Counts the stored team spawns, so once BLUE and RED are both set the arena is ready.
        // toString checks this before it reads both spawns.
        return this.teamSpawnLocation.size() == 2;
    }

    @Override
    public String toString() {
        if (!isReady()) return Messages.color("&6" + name + ": &c Not ready!");
        Location blue = this.teamSpawnLocation.get(Team.BLUE);
        Location red = this.teamSpawnLocation.get(Team.RED);
        return Messages.color("&6 " + name + ": &9" + duration + "s&b Blue &6spawn: " + Messages.getLocString(blue) + " &c Red &6spawn: " + Messages.getLocString(red));
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Team, Location> getTeamSpawnLocation() {
        return teamSpawnLocation;
    }

}
