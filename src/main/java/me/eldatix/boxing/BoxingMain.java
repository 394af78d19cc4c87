/*
 * Bootstraps the boxing plugin. On enable it builds the BoxingManager, which loads stored data,
 * then wires the two commands and two listeners, starts a loop that drives BoxingManager.tick
 * every server tick, and reads config values into Settings. On disable it saves arenas, stats and
 * blocked-invite lists, then force-ends running matches.
 */
package me.eldatix.boxing;

import me.eldatix.boxing.commands.CommandArena;
import me.eldatix.boxing.commands.CommandBoxing;
import me.eldatix.boxing.listener.ListenerMatch;
import me.eldatix.boxing.listener.ListenerPlayer;
import me.eldatix.boxing.util.ConfigManager;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BoxingMain extends JavaPlugin {

    private BoxingManager boxingManager;

    @Override
    public void onEnable() {
        // Built first because the commands, listeners and tick loop all reach the subsystems
        // through getBoxingManager.
        boxingManager = new BoxingManager(this);
        registerCommands();
        registerListeners();
        registerRunnables();
        loadSettings();
    }

    @Override
    public void onDisable() {
        boxingManager.getArenaManager().saveArenas();
        boxingManager.getStatManager().saveAll();
        boxingManager.getInvitationManager().saveBlocked();
        boxingManager.getMatchManager().forceEndAll();
    }

    private void registerCommands() {
        CommandBoxing box = new CommandBoxing(this);
        CommandArena boxa = new CommandArena(this);
        // Both command names must be declared in plugin.yml, since getCommand looks them up there.
        getCommand("boxing").setExecutor(box);
        getCommand("boxing").setTabCompleter(box);
        getCommand("boxingarena").setExecutor(boxa);
        getCommand("boxingarena").setTabCompleter(boxa);
    }

    private void registerListeners() {
        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new ListenerPlayer(this), this);
        pluginManager.registerEvents(new ListenerMatch(this), this);
    }

    private void registerRunnables() {
        // Runs on the main server thread once per tick, with the first run one tick after
        // scheduling. By then onEnable has returned and loadSettings has filled Settings.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, () -> {
            boxingManager.tick();
        }, 1L, 1L);
    }

    private void loadSettings() {
        ConfigManager c = new ConfigManager("config", this, false);
        // The second argument is the default used for each key: 10 for wait-time and 20 for
        // accept-time, which the invite messages show as seconds.
        Settings.waitTime = c.getIntOrSetIfEmpty("wait-time", 10);
        Settings.hub = c.getLocation("hub");
        Settings.acceptTime = c.getIntOrSetIfEmpty("accept-time", 20);
    }

    public BoxingManager getBoxingManager() {
        return boxingManager;
    }
}
