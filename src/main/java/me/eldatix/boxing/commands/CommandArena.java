/*
 * Serves the /boxa admin command and its tab completion. onCommand turns away any sender that is
 * not a player holding boxing.admin, then picks a handler by the first argument, ignoring case.
 * Each handler checks its own arguments, replies in chat and changes arenas through the
 * ArenaManager reached from main. setspawn and duration share getArena to resolve the arena name
 * in args[1].
 */
package me.eldatix.boxing.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.eldatix.boxing.BoxingMain;
import me.eldatix.boxing.arena.Arena;
import me.eldatix.boxing.match.Team;
import me.eldatix.boxing.util.Messages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class CommandArena implements TabExecutor {

    /**
     * Used only to complete the first word; onCommand dispatches through its own chain, so a new
     * sub-command must be added to both.
     */
    private static final String[] COMMANDS = new String[]{"help",
            "create",
            "setspawn",
            "duration",
            "list"
    };

    private BoxingMain main;

    public CommandArena(BoxingMain main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        // The console is refused even with the permission, which lets argSetSpawn cast the sender
        // to Player to read its location.
        if (!(commandSender instanceof Player) || !commandSender.hasPermission("boxing.admin")) {
            commandSender.sendMessage(Messages.NO_PERMISSION);
            return false;
        }
        // No arguments shows help; an unrecognised first word sends nothing.
        if (args.length == 0) argHelp(commandSender);
        else if (args[0].equalsIgnoreCase("help")) argHelp(commandSender);
        else if (args[0].equalsIgnoreCase("create")) argCreate(commandSender, args);
        else if (args[0].equalsIgnoreCase("setspawn")) argSetSpawn(commandSender, args);
        else if (args[0].equalsIgnoreCase("duration")) argDuration(commandSender, args);
        else if (args[0].equalsIgnoreCase("list")) argList(commandSender);
        return false;
    }

    private void argHelp(CommandSender s) {
        s.sendMessage(Messages.LINE_SEPERATOR);
        s.sendMessage(Messages.color("&b/boxa help - &7Shows the arena commands available"));
        s.sendMessage(Messages.color("&b/boxa create <arenaname> - &7Creates an arena"));
        s.sendMessage(Messages.color("&b/boxa setspawn <arenaname> <red/blue> - &7Sets the team's spawn to where you are standing"));
        s.sendMessage(Messages.color("&b/boxa duration <arenaname> <seconds> - &7Sets how long a match in the arena lasts"));
        s.sendMessage(Messages.color("&b/boxa list - &7Lists the arenas"));
        s.sendMessage(Messages.LINE_SEPERATOR);
    }

    private void argCreate(CommandSender s, String[] args) {
        if (args.length == 1) {
            s.sendMessage(ChatColor.RED + "Please specify the arena name");
            return;
        }
        // Names are matched exactly, so "Ring" and "ring" are two different arenas.
        if (main.getBoxingManager().getArenaManager().isArena(args[1])) {
            s.sendMessage(ChatColor.RED + "That arena already exists!");
            return;
        }
        main.getBoxingManager().getArenaManager().createArena(args[1]);
        s.sendMessage(ChatColor.AQUA + "Arena " + args[1] + " has been created");
    }

    private void argSetSpawn(CommandSender s, String[] args) {
        Arena a = getArena(s, args);
        if (a == null) return;
        // A length of 2 means the team is missing. Checking the word before valueOf lets only red
        // or blue, in any case, reach it; for example "Blue" becomes the name BLUE passed to
        // Team.valueOf.
        if (args.length == 2 || !(args[2].equalsIgnoreCase("red") || args[2].equalsIgnoreCase("blue"))) {
            s.sendMessage(ChatColor.RED + "Please specify the team, red or blue");
            return;
        }
        Team t = Team.valueOf(args[2].toUpperCase());
        a.setTeamSpawnLocation(t, ((Player) s).getLocation());
        s.sendMessage(ChatColor.AQUA + "The " + t.getTitle() + " spawn of " + a.getName() + " has been set to this location");
    }

    private void argDuration(CommandSender s, String[] args) {
        Arena a = getArena(s, args);
        if (a == null) return;
        try {
            // A missing third argument throws ArrayIndexOutOfBoundsException and a non-number
            // throws NumberFormatException, and both are caught below. Any int is stored, zero or
            // negative too; for example "90" sets 90.
            a.setDuration(Integer.parseInt(args[2]));
            s.sendMessage(ChatColor.AQUA + "The duration of " + a.getName() + " has been set to " + a.getDuration() + "s");
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            s.sendMessage(ChatColor.RED + "Please specify the duration in seconds");
        }
    }

    private void argList(CommandSender s) {
        s.sendMessage(Messages.LINE_SEPERATOR);
        for (Arena a : main.getBoxingManager().getArenaManager().getArenas()) {
            s.sendMessage(a.toString());
        }
        s.sendMessage(Messages.LINE_SEPERATOR);
    }

    /**
     * Sends the reason and returns null when the name is missing or unknown, so callers only need
     * to return on null.
     */
    private Arena getArena(CommandSender s, String[] args) {
        if (args.length == 1) {
            s.sendMessage(ChatColor.RED + "Please specify the arena name");
            return null;
        }
        if (!main.getBoxingManager().getArenaManager().isArena(args[1])) {
            s.sendMessage(ChatColor.RED + "Not an arena!");
            return null;
        }
        return main.getBoxingManager().getArenaManager().getArena(args[1]);
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] args) {
        List<String> completions = new ArrayList<>();

        // copyPartialMatches keeps the entries that start with the typed prefix, ignoring case;
        // for example "s" gives setspawn.
        if (args.length == 1) {
            StringUtil.copyPartialMatches(args[0], Arrays.asList(COMMANDS), completions);
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("setspawn") || args[0].equalsIgnoreCase("duration"))) {
            List<String> arenaNames = new ArrayList<>();
            main.getBoxingManager().getArenaManager().getArenas().forEach(a -> arenaNames.add(a.getName()));
            StringUtil.copyPartialMatches(args[1], arenaNames, completions);
        } else if (args.length == 3 && args[0].equalsIgnoreCase("setspawn")) {
            StringUtil.copyPartialMatches(args[2], Arrays.asList("red", "blue"), completions);
        }
        // Sorted in natural String order, so capitals come before lower case.
        Collections.sort(completions);
        return completions;
    }
}
