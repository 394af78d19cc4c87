/*
 * Handles the /boxing command. onCommand turns away non-player senders, then picks a handler by
 * the first argument, case-insensitively. Each handler checks its own permission and arguments
 * before calling the queue, match, invitation, arena and stat managers through
 * main.getBoxingManager(). The end, removehub, hub and matches subcommands require boxing.admin.
 * onTabComplete suggests subcommands for the first word and player, inviter, stat or arena names
 * for the second.
 */
package me.eldatix.boxing.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.Settings;
import me.eldatix.boxing.arena.Arena;
import me.eldatix.boxing.exceptions.AlreadyInMatchException;
import me.eldatix.boxing.exceptions.InQueueException;
import me.eldatix.boxing.stat.StatManager;
import me.eldatix.boxing.util.ConfigManager;
import me.eldatix.boxing.util.Messages;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class CommandBoxing implements TabExecutor {

    /**
     * Subcommand names offered by tab completion for the first argument, including the one-letter
     * aliases j, l, i and a.
     */
    private static final String[] COMMANDS = new String[]{"help",
            "credits",
            "stat",
            "j",
            "join",
            "l",
            "leave",
            "hub",
            "i",
            "invite",
            "a",
            "accept",
            "toggle",
            "matches",
            "top",
            "end",
            "removehub"
    };

    private BoxingMain main;

    public CommandBoxing(BoxingMain main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        // Non-player senders are turned away here with the no-permission message, so handlers that
        // cast the sender to Player can do so without checking.
        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(Messages.NO_PERMISSION);
            return false;
        }
        // With no arguments, help is shown. An unrecognized subcommand matches no branch and sends
        // nothing.
        if (args.length == 0) argHelp(commandSender);
        else if (args[0].equalsIgnoreCase("help")) argHelp(commandSender);
        else if (args[0].equalsIgnoreCase("hub")) argHub(commandSender);
        else if (args[0].equalsIgnoreCase("credits")) argCredits(commandSender);
        else if (args[0].equalsIgnoreCase("stat")) argStat(commandSender, args);
        else if (args[0].equalsIgnoreCase("toggle")) argToggle(commandSender, args);
        else if (args[0].equalsIgnoreCase("end")) argForceEnd(commandSender, args);
        else if (args[0].equalsIgnoreCase("removehub")) argRMHub(commandSender, args);
        else if (args[0].equalsIgnoreCase("matches")) argListMatches(commandSender, args);
        else if (args[0].equalsIgnoreCase("top")) argShowTop(commandSender, args);
        else if (args[0].equalsIgnoreCase("j") || args[0].equalsIgnoreCase("join")) argJoinQueue(commandSender, args);
        else if (args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("leave")) argLeaveQueue(commandSender, args);
        else if (args[0].equalsIgnoreCase("i") || args[0].equalsIgnoreCase("invite")) argInvite(commandSender, args);
        else if (args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("accept")) argAccept(commandSender, args);
        // onCommand returns false on every path. Bukkit answers false by sending the usage text,
        // if one is declared for the command in plugin.yml.
        return false;
    }

    private void argHelp(CommandSender s) {
        s.sendMessage(Messages.LINE_SEPERATOR);
        s.sendMessage(Messages.color("&b/box help - &7Shows the boxing commands available"));
        s.sendMessage(Messages.color("&b/box credits - &7Shows the credits for the plugin"));
        s.sendMessage(Messages.color("&b/box stat <playername> - &7Shows the stats of the given player or /box stat shows your stats"));
        s.sendMessage(Messages.color("&b/box j/join - &7Joins you to the Queue"));
        s.sendMessage(Messages.color("&b/box l/leave - &7Leaves the Queue"));
        s.sendMessage(Messages.color("&b/box toggle - &7Toggles if invites are blocked or not"));
        s.sendMessage(Messages.color("&b/box end [arenaname] - &7Force ends the match"));
        s.sendMessage(Messages.color("&b/box hub - &7Sets the hub to where you are standing, which is where players will be teleported after a game finishes"));
        s.sendMessage(Messages.color("&b/box removehub - &7Removes the hub so players will teleport back to their last location after a game finishes"));
        s.sendMessage(Messages.color("&b/box matches - &7Lists the current matches going on"));
        s.sendMessage(Messages.color("&b/box i/invite <playername> - &7Invite the player to a match"));
        s.sendMessage(Messages.color("&b/box a/accept <playername> - &7Accepts a players invite"));
        s.sendMessage(Messages.color("&b/box end [arenaname] - &7Force ends match"));
        s.sendMessage(Messages.color("&b/box top [wins/losses/played/hits/hitstaken] - &7Shows the top players for a stat, defaulted to wins"));
        s.sendMessage(Messages.LINE_SEPERATOR);
    }

    /**
     * Admin only. Clears the hub in Settings and also writes the cleared value to the config's hub
     * key, which loadSettings reads on the next enable.
     */
    private void argRMHub(CommandSender s, String[] args) {
        if (!s.hasPermission("boxing.admin")) {
            s.sendMessage(Messages.NO_PERMISSION);
            return;
        }
        s.sendMessage(ChatColor.RED + "Removed hub, now players will teleport back to last location when finishing boxing matches");
        Settings.hub = null;
        ConfigManager c = new ConfigManager("config", main, false);
        c.set("hub", Settings.hub);
    }

    /**
     * Admin only. The checks run in order: permission, an arena name given, a known arena, and a
     * running match in that arena. For example, /box end ring with no match in ring stops at the
     * last check.
     */
    private void argForceEnd(CommandSender s, String[] args) {
        if (!s.hasPermission("boxing.admin")) {
            s.sendMessage(Messages.NO_PERMISSION);
            return;
        }
        if (args.length == 1) {
            s.sendMessage(ChatColor.RED + "Please specify the match to force end");
            return;
        }
        String arenaName = args[1];
        if (!main.getBoxingManager().getArenaManager().isArena(arenaName)) {
            s.sendMessage(ChatColor.RED + "Not an arena!");
            return;
        }
        Arena a = main.getBoxingManager().getArenaManager().getArena(arenaName);
        if (!main.getBoxingManager().getMatchManager().arenaInUse(a)) {
            s.sendMessage(ChatColor.RED + "No match going on in the arena currently");
            return;
        }
        s.sendMessage(ChatColor.AQUA + "Arena " + a.getName() + " has been force ended");
        main.getBoxingManager().getMatchManager().forceEnd(a);
    }

    private void argCredits(CommandSender s) {
        s.sendMessage(Messages.LINE_SEPERATOR);
        // Reads the first entry of the plugin.yml authors list, so at least one author must be
        // declared there.
        s.sendMessage(ChatColor.AQUA + "Boxing Plugin created by " + main.getDescription().getAuthors().get(0));
        s.sendMessage(ChatColor.AQUA + "Version: " + main.getDescription().getVersion());
        s.sendMessage(Messages.LINE_SEPERATOR);
    }

    /**
     * Without a stat name, the top 20 by WINS is shown.
     */
    private void argShowTop(CommandSender s, String[] args) {
        Player p = (Player) s;
        if (args.length == 1) {
            main.getBoxingManager().getStatManager().showTop(p, StatManager.Stat.WINS, 20);
            return;
        }
        String stat = args[1];
        // The name is checked in lower case against getStats, then converted with valueOf in upper
        // case; for example, hitstaken becomes HITSTAKEN. Each name from getStats must therefore
        // match a Stat constant in lower case, or valueOf throws.
        if (main.getBoxingManager().getStatManager().getStats().contains(stat.toLowerCase())) {
            main.getBoxingManager().getStatManager().showTop(p, StatManager.Stat.valueOf(stat.toUpperCase()), 20);
        } else {
            p.sendMessage(ChatColor.RED + "That is not a valid stat");
        }

    }

    private void argToggle(CommandSender s, String[] args) {
        Player p = (Player) s;
        // The message reflects the state before togglePlayer flips it: a player whose invites were
        // blocked is told they unblocked them.
        if (main.getBoxingManager().getInvitationManager().hasBlockedInvites(p)) {
            p.sendMessage(ChatColor.AQUA + "You have unblocked your invites");
        } else {
            p.sendMessage(ChatColor.AQUA + "You have blocked your invites");
        }

        main.getBoxingManager().getInvitationManager().togglePlayer(p);
    }

    /**
     * Admin only. Prints one line per entry from getMatchInfos between two separators, so with no
     * matches only the separators appear.
     */
    private void argListMatches(CommandSender s, String[] args) {
        if (!s.hasPermission("boxing.admin")) {
            s.sendMessage(Messages.NO_PERMISSION);
            return;
        }
        s.sendMessage(Messages.LINE_SEPERATOR);
        for (String matchInfo : main.getBoxingManager().getMatchManager().getMatchInfos()) {
            s.sendMessage(matchInfo);
        }
        s.sendMessage(Messages.LINE_SEPERATOR);
    }

    /**
     * Admin only. Stores the sender's current location as the hub in Settings and in the config,
     * where loadSettings reads it back on the next enable.
     */
    private void argHub(CommandSender s) {
        Player p = (Player) s;
        if (!p.hasPermission("boxing.admin")) p.sendMessage(Messages.NO_PERMISSION);
        else {
            Settings.hub = p.getLocation();
            ConfigManager c = new ConfigManager("config", main, false);
            c.set("hub", Settings.hub);
            p.sendMessage(ChatColor.AQUA + "The hub has been set to this location");
        }
    }

    private void argStat(CommandSender s, String[] args) {
        Player p = (Player) s;
        // With no name given, the sender's own stats are shown.
        if (args.length == 1) {
            main.getBoxingManager().getStatManager().sendStatMessage(p, p.getUniqueId());
        } else {
            // /box stat playername
            UUID id;

            // A name is first resolved through its offline profile, but only if the stat store
            // already holds that UUID. Otherwise the name must match an online player, whose UUID
            // is used.
            OfflinePlayer of = Bukkit.getOfflinePlayer(args[1]);
            if (of != null && main.getBoxingManager().getStatManager().containsId(of.getUniqueId())) {
                id = of.getUniqueId();
            } else {
                Player playerStat = Bukkit.getPlayer(args[1]);
                if (playerStat == null) {
                    p.sendMessage(ChatColor.RED + args[1] + " is not a valid player");
                    return;
                } else {
                    id = playerStat.getUniqueId();
                }
            }
            main.getBoxingManager().getStatManager().sendStatMessage(p, id);

        }
    }

    private void argJoinQueue(CommandSender s, String[] args) {
        Player p = (Player) s;

        // A pending outgoing invite blocks joining the queue. After that, joinPlayer reports an
        // existing match or queue entry by throwing, each case gets its own message, and the
        // success message is sent only when nothing is thrown.
        if (main.getBoxingManager().getInvitationManager().alreadyInvitedSomeone(p)) {
            p.sendMessage(ChatColor.RED + "You have already invited someone, wait for the invite to finish before joining the queue");
            return;
        }
        try {
            main.getBoxingManager().getQueue().joinPlayer(p);
            p.sendMessage(ChatColor.AQUA + "You have joined the Queue!");
        } catch (AlreadyInMatchException e) {
            p.sendMessage(ChatColor.RED + "In match!");
        } catch (InQueueException e) {
            p.sendMessage(ChatColor.RED + "Already in Queue!");
        }
    }

    private void argLeaveQueue(CommandSender s, String[] args) {
        Player p = (Player) s;
        // The guard means leavePlayer is only called for a player who is in the queue.
        if (!main.getBoxingManager().getQueue().isInQueue(p)) {
            p.sendMessage(ChatColor.RED + "You are currently not in Queue!");
            return;
        }
        main.getBoxingManager().getQueue().leavePlayer(p);
        p.sendMessage(ChatColor.AQUA + "You have left the Queue!");
    }

    /**
     * The checks run in order: sender not queued, a name given, the name is an online player other
     * than the sender, sender not in a match, no invite already sent by the sender, and the
     * invitee not blocking invites. Only after all of them pass is the invite messaged and
     * recorded.
     */
    private void argInvite(CommandSender s, String[] args) {
        Player p = (Player) s;
        if (main.getBoxingManager().getQueue().isInQueue(p)) {
            p.sendMessage(ChatColor.RED + "You are currently in queue, you must leave the queue to start inviting");
            return;
        }
        if (args.length == 1) {
            p.sendMessage(ChatColor.RED + "Please specify a player");
            return;
        }

        Player invitee = Bukkit.getPlayer(args[1]);
        if (invitee == null) {
            p.sendMessage(ChatColor.RED + args[1] + " is not a valid player");
            return;
        }
        if (invitee.equals(p)) {
            p.sendMessage(ChatColor.RED + "You can't invite yourself!");
            return;
        }
        if (main.getBoxingManager().getMatchManager().isInMatch(p)) {
            p.sendMessage(ChatColor.RED + "You can't invite someone while in a match");
            return;
        }
        if (main.getBoxingManager().getInvitationManager().alreadyInvitedSomeone(p)) {
            p.sendMessage(ChatColor.RED + "You have already invited someone!");
            return;
        }
        if (main.getBoxingManager().getInvitationManager().hasBlockedInvites(invitee)) {
            p.sendMessage(ChatColor.RED + "The player has blocked invites");
            return;
        }
        p.sendMessage(ChatColor.AQUA + "You have invited " + invitee.getName() + ", they have " + Settings.acceptTime + "s to accept");

        // Clickable chat part. Clicking runs /box a <inviter>, the same accept command the invitee
        // could type, and hovering shows that command.
        TextComponent acceptClick = new TextComponent(ChatColor.GREEN + "" + ChatColor.BOLD + " [Accept Invite]" + ChatColor.RESET);
        acceptClick.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                "/box a " + p.getName()));
        acceptClick.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("/box a " + p.getName()).create()));

        TextComponent mainComp = new TextComponent(ChatColor.AQUA + "You have been invited by " + p.getName());
        mainComp.addExtra(acceptClick);
        mainComp.addExtra(ChatColor.AQUA + ", you have " + Settings.acceptTime + "s to accept");


        invitee.spigot().sendMessage(mainComp);
        // Records the invite with the invitee first and the inviter second, whereas
        // isInvitedByPerson and accept below take the inviter first.
        main.getBoxingManager().getInvitationManager().createInvite(invitee, p);
    }

    /**
     * Mirrors the invite checks from the invitee's side: not queued, a name given, an online
     * player other than the sender, not in a match, and an invite from that player on record. Only
     * then are both players told and the invite accepted.
     */
    private void argAccept(CommandSender s, String[] args) {
        Player p = (Player) s;
        if (main.getBoxingManager().getQueue().isInQueue(p)) {
            p.sendMessage(ChatColor.RED + "You are currently in queue, you must leave the queue to accept");
            return;
        }
        if (args.length == 1) {
            p.sendMessage(ChatColor.RED + "Please specify a player");
            return;
        }

        Player inviter = Bukkit.getPlayer(args[1]);
        if (inviter == null) {
            p.sendMessage(ChatColor.RED + args[1] + " is not a valid player");
            return;
        }
        if (inviter.equals(p)) {
            p.sendMessage(ChatColor.RED + "You can't accept yourself!");
            return;
        }
        if (main.getBoxingManager().getMatchManager().isInMatch(p)) {
            p.sendMessage(ChatColor.RED + "You can't accept invites in matches");
            return;
        }
        if (!main.getBoxingManager().getInvitationManager().isInvitedByPerson(inviter, p)) {
            p.sendMessage(ChatColor.RED + "You have not been invited by " + inviter.getName());
            return;
        }
        p.sendMessage(ChatColor.AQUA + "You have accepted " + inviter.getName() + "s invite");
        inviter.sendMessage(ChatColor.AQUA + p.getName() + " has accepted your invite");
        main.getBoxingManager().getInvitationManager().accept(inviter, p);
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] args) {
        // Each branch filters its candidates by the typed prefix with copyPartialMatches and sorts
        // the result alphabetically.
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // For example, typing l offers l and leave.
            StringUtil.copyPartialMatches(args[0], Arrays.asList(COMMANDS), completions);
            Collections.sort(completions);
            return completions;
        }
        // Online player names are offered for stat, i and invite.
        if (args.length == 2 && (args[0].equalsIgnoreCase("stat") || args[0].equalsIgnoreCase("i") || args[0].equalsIgnoreCase("invite"))) {
            List<String> playerNames = new ArrayList<>();
            Bukkit.getOnlinePlayers().forEach(p -> {
                playerNames.add(p.getName());
            });
            StringUtil.copyPartialMatches(args[1], playerNames, completions);
            Collections.sort(completions);
            return completions;
        }
        if (args.length == 2 && (args[0].equalsIgnoreCase("accept") || args[0].equalsIgnoreCase("a"))) {
            List<String> inviterNames = new ArrayList<>();
            // Inviter names need a player sender; any other sender gets an empty list.
            if (commandSender instanceof Player) {
                Player p = (Player) commandSender;
                inviterNames.addAll(main.getBoxingManager().getInvitationManager().getNamesOfInviters(p));
            }
            StringUtil.copyPartialMatches(args[1], inviterNames, completions);
            Collections.sort(completions);
            return completions;
        }
        if (args.length == 2 && (args[0].equalsIgnoreCase("top"))) {
            // Stat names come from getStats, the same list that argShowTop validates against.
            StringUtil.copyPartialMatches(args[1], main.getBoxingManager().getStatManager().getStats(), completions);
            Collections.sort(completions);
            return completions;
        }
        if (args.length == 2 && (args[0].equalsIgnoreCase("end"))) {
            // Offers arena names from getMatchArenas, the candidates for /box end.
            StringUtil.copyPartialMatches(args[1], main.getBoxingManager().getMatchManager().getMatchArenas(), completions);
            Collections.sort(completions);
            return completions;
        }

        // Returning null lets Bukkit fall back to its default completion, which suggests online
        // player names.
        return null;
    }
}
