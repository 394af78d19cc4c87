/*
 * Bukkit event handlers that enforce match rules for players the MatchManager reports as in a
 * match. Hits between two players in the same match are cancelled during the WAITING countdown and
 * counted afterwards. A blow that would kill ends the match instead of causing a death. Players in
 * a match cannot run commands unless they are op, cannot break or place blocks, and take no damage
 * while waiting. A player who quits gets their items and position back before the match is
 * finished against them.
 */
package me.eldatix.boxing.listener;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.Settings;
import me.eldatix.boxing.match.Match;
import me.eldatix.boxing.match.MatchManager;
import me.eldatix.boxing.match.PlayerInfo;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ListenerMatch implements Listener {

	private BoxingMain main;

	public ListenerMatch(BoxingMain main) {
		this.main = main;
	}

	@EventHandler
	private void onHit(EntityDamageByEntityEvent e) {
		// Only player-on-player hits count; a hit whose damager is any other entity type is
		// ignored.
		if (!(e.getDamager().getType() == EntityType.PLAYER && e.getEntity().getType() == EntityType.PLAYER))
			return;
		Player damager = (Player) e.getDamager();
		Player playerHit = (Player) e.getEntity();
		if (main.getBoxingManager().getMatchManager().isInSameMatch(damager, playerHit)) { 
			if (main.getBoxingManager().getMatchManager().getMatch(damager).getState() == Match.MatchState.WAITING) {
				e.setCancelled(true);
				return;
			}
			main.getBoxingManager().getMatchManager().getMatchPlayer(damager).incrementHits();
			main.getBoxingManager().getMatchManager().getMatchPlayer(playerHit).incrementHitsTaken();
			// Cancels the lethal hit so the player never actually dies. For example, at 3.0 health
			// a 4.0 final hit gives -1, so the match ends with the hit player as loser and died
			// true, and the summary shows 0 hearts.
			if (playerHit.getHealth() - e.getFinalDamage() <= 0) {
				e.setCancelled(true);
				main.getBoxingManager().getMatchManager().getMatch(playerHit).finish(playerHit, true);
			}
		}
	}

	@EventHandler
	private void onUseCommand(PlayerCommandPreprocessEvent e) {
		if (main.getBoxingManager().getMatchManager().isInMatch(e.getPlayer()) && !e.getPlayer().isOp()){
			e.getPlayer().sendMessage(ChatColor.RED + "No commands allowed inmatch");
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	private void takeDamageWhenWaiting (EntityDamageEvent e) {
		if (e.getEntityType() == EntityType.PLAYER) {
			Player p = (Player) e.getEntity();
			if (main.getBoxingManager().getMatchManager().isInMatch(p)) {
				Match m = main.getBoxingManager().getMatchManager().getMatch(p);
				if (m.getState() == Match.MatchState.WAITING) {
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	private void onQuit (PlayerQuitEvent e) {
		Player p = e.getPlayer();
		MatchManager matchManager = main.getBoxingManager().getMatchManager();
		// Looked up before the in-match check but used only inside that branch.
		PlayerInfo pi = matchManager.getMatchPlayer(p);
		if (matchManager.isInMatch(p)) {
			if (Settings.hub == null) {
				pi.teleportLoc();
			} else {
				p.teleport(Settings.hub);
			}
			// Health is stored before being reset to 20 so PlayerInfo.getHealth can still report
			// it once the player is offline.
			pi.setHealth(p.getHealth());
			p.setHealth(20);
			pi.loadInv();
			// The quitting player is passed as loser, with died false so the summary shows their
			// stored health rather than 0.
			matchManager.getMatch(p).finish(p, false);
		}
	}
	
	@EventHandler
	private void onBreak (BlockBreakEvent e) {
		if (main.getBoxingManager().getMatchManager().isInMatch(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	private void onPlace (BlockPlaceEvent e) {
		if (main.getBoxingManager().getMatchManager().isInMatch(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
}
