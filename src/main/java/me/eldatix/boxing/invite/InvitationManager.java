/*
 * Holds at most one open invitation per inviter, keyed by the inviter's UUID, plus a list of
 * players who have blocked invites, stored in a config file. tick advances every invitation and
 * removes the closed ones. createInvite adds entries, and accept turns a matching invitation into
 * a match and then closes it so the next tick removes it. getNamesOfInviters searches the map by
 * invitee.
 */
package me.eldatix.boxing.invite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.match.Match;
import me.eldatix.boxing.util.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class InvitationManager {

	private Map<UUID, Invitation> invites;
	private List<UUID> blockedInvites;
	private BoxingMain main;

	public InvitationManager(BoxingMain main) {
		this.main = main;
		blockedInvites = new ArrayList<>();
		invites = new HashMap<>();
	}

	public void tick() {
		// Removing through the iterator avoids the ConcurrentModificationException that
		// invites.remove would throw mid-loop.
		Iterator<UUID> it = invites.keySet().iterator();
		while (it.hasNext()) {
			UUID inviter = it.next();
			Invitation invite = invites.get(inviter);
			invite.tick();
			if (!invite.isOpen()) {
				it.remove();
			}
		}
	}

	public void loadBlocked() {
		ConfigManager c = new ConfigManager("blocked", main, false);
		// Each stored string must be a valid UUID, or UUID.fromString throws and the remaining ids
		// are not loaded.
		for (String id : c.getStringList("blockedids")) {
			blockedInvites.add(UUID.fromString(id));
		}
	}

	public void saveBlocked() {
		ConfigManager c = new ConfigManager("blocked", main, true);
		List<String> idString = new ArrayList<>();
		// Stored as strings because the config list holds strings; loadBlocked parses them back.
		blockedInvites.forEach(b -> idString.add(b.toString()));
		c.set("blockedids", idString);
	}

	public void accept(Player inviter, Player invitee) {
		// Only the exact pair recorded under the inviter's UUID can accept; any other pair is
		// ignored silently.
		if (!isInvitedByPerson(inviter, invitee))
			return;
		List<Player> adding = new ArrayList<>();
		// Invitee goes first, so Match.addPlayers puts the invitee on BLUE and the inviter on RED.
		adding.add(invitee);
		adding.add(inviter);
		Match m = main.getBoxingManager().getMatchManager().createMatch();
		if (m != null) {
			m.addPlayers(adding);
			adding.forEach(p -> p.sendMessage(ChatColor.AQUA + "A match has been found!"));
		} else {
			adding.forEach(p -> p.sendMessage(ChatColor.RED + "No ready arena found"));
		}
		// Closed whether or not an arena was free, so a failed accept does not leave the invite
		// open; tick removes it on its next pass.
		invites.get(inviter.getUniqueId()).closeInvite();
	}

	public void createInvite(Player invitee, Player inviter) {
		// An inviter with an open invite cannot send another until it closes, which keeps one
		// invitation per inviter key.
		if (alreadyInvitedSomeone(inviter))
			return;
		inviter.playSound(invitee.getLocation(), Sound.BLOCK_ANVIL_USE, 5, 5);
		invitee.playSound(invitee.getLocation(), Sound.BLOCK_ANVIL_USE, 5, 5);
		invites.put(inviter.getUniqueId(), new Invitation(invitee.getUniqueId(), inviter.getUniqueId(), main));
	}

	public List<String> getNamesOfInviters(Player p) {
		List<String> names = new ArrayList<>();
		for (UUID id : invites.keySet()) {
			Invitation invite = invites.get(id);
			if (invite.getInvitee().equals(p.getUniqueId())) {
				// Skips inviters who are offline, for whom Bukkit.getPlayer returns null.
				if (Bukkit.getPlayer(id) != null)
					names.add(Bukkit.getPlayer(id).getName());
			}
		}
		return names;
	}

	public boolean hasBlockedInvites(Player p) {
		return blockedInvites.contains(p.getUniqueId());
	}

	public void togglePlayer(Player p) {
		// Works as a toggle: a second call undoes the first.
		if (hasBlockedInvites(p)) {
			blockedInvites.remove(p.getUniqueId());
		} else {
			blockedInvites.add(p.getUniqueId());
		}
	}

	public boolean isInvitedByPerson(Player inviter, Player invitee) {
		if (alreadyInvitedSomeone(inviter)) {
			return invites.get(inviter.getUniqueId()).getInvitee().equals(invitee.getUniqueId());
		}
		return false;
	}

	public boolean alreadyInvitedSomeone(Player p) {
		return invites.containsKey(p.getUniqueId());
	}

}
