/*
 * Holds one instance of each subsystem (arenas, stats, matches, invitations and the queue) for the
 * plugin. It advances the queue, matches and invitations together from the plugin's per-tick task.
 * Stored stats, blocked-invite lists and arenas are loaded in the constructor, so that data is in
 * place before commands or listeners are registered.
 */
package me.eldatix.boxing;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.eldatix.boxing.arena.ArenaManager;
import me.eldatix.boxing.invite.InvitationManager;
import me.eldatix.boxing.match.BoxingQueue;
import me.eldatix.boxing.match.MatchManager;
import me.eldatix.boxing.stat.PlayerStat;
import me.eldatix.boxing.stat.StatManager;

public class BoxingManager {

    private Map<UUID, PlayerStat> playerStats;
    private ArenaManager arenaManager;
    private StatManager statManager;
    private MatchManager matchManager;
    private InvitationManager invitationManager;

    private BoxingMain main;
    private BoxingQueue queue;

    public BoxingManager(BoxingMain main) {
        this.main = main;
        playerStats = new HashMap<>();
        arenaManager = new ArenaManager(main);
        statManager = new StatManager(main);
        matchManager = new MatchManager(main);
        invitationManager = new InvitationManager(main);
        queue = new BoxingQueue(main);
        // The loads run only after every manager has been constructed.
        statManager.loadPlayerStats();
        invitationManager.loadBlocked();
        arenaManager.loadArenas();
    }

    public BoxingMain getMain() {
        return main;
    }

    /**
     * Called once per server tick. Within a tick the queue is processed first, then matches, then
     * invitations.
     */
    public void tick() {
        queue.tick();
        matchManager.tick();
        invitationManager.tick();

    }

    public ArenaManager getArenaManager() {
        return arenaManager;
    }

    public StatManager getStatManager() {
        return statManager;
    }

    public BoxingQueue getQueue() {
        return queue;
    }

    public MatchManager getMatchManager() {
        return matchManager;
    }

    public InvitationManager getInvitationManager() {
        return invitationManager;
    }

}
