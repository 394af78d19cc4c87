/*
 * Removes a player from the boxing queue when they quit, so later queue ticks do not try to pair
 * them.
 */
package me.eldatix.boxing.listener;

import me.eldatix.boxing.BoxingMain;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class ListenerPlayer implements Listener {

	private BoxingMain main;

	public ListenerPlayer(BoxingMain main) {
		this.main = main;
	}

	@EventHandler
	private void onLeave(PlayerQuitEvent e) {
		if (main.getBoxingManager().getQueue().isInQueue(e.getPlayer()))
			main.getBoxingManager().getQueue().leavePlayer(e.getPlayer());
	}

}
