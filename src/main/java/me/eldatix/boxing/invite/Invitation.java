/*
 * Tracks one pending match invitation between two players by UUID and counts down its lifetime
 * once per tick. Each tick closes it if either player goes offline, joins the queue, enters a
 * match, or the countdown runs out. The owner then polls isOpen to drop it.
 */
package me.eldatix.boxing.invite;

import java.util.UUID;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.Settings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Invitation {

	private int ticks;
	private UUID invitee;
	private UUID inviter;
	
	private boolean open = true;
	private BoxingMain main;
	
	public Invitation(UUID invitee, UUID inviter, BoxingMain main) {
		// Lifetime in ticks, taking acceptTime as seconds at 20 ticks each; a value of 30 gives
		// 600 calls to tick before it closes.
		this.ticks = Settings.acceptTime * 20;
		this.invitee = invitee;
		this.inviter = inviter;
		this.main = main;
	}
	
	public void tick() {
		ticks --;
		if (Bukkit.getOfflinePlayer(invitee).isOnline() && Bukkit.getOfflinePlayer(inviter).isOnline()) {
			Player inviteeP = Bukkit.getPlayer(invitee);
			Player inviterP = Bukkit.getPlayer(inviter);
			if (main.getBoxingManager().getQueue().isInQueue(inviteeP) || main.getBoxingManager().getQueue().isInQueue(inviterP) ||	
					main.getBoxingManager().getMatchManager().isInMatch(inviteeP) || main.getBoxingManager().getMatchManager().isInMatch(inviterP)) {
				// Closes at once without waiting for the countdown, since one of the two players
				// is now busy elsewhere.
				open = false;
				return;
			}
			if (ticks <= 0) {
				open = false;
			}
		} else {
			open = false;
		}
	}
	
	public boolean isOpen() {
		return open;
	}

	public void closeInvite() {
		open = false;
	}
	
	public UUID getInvitee() {
		return invitee;
	}
	
}
