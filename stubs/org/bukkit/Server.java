// Stand-in for a Minecraft server: one world, its players, ticks, commands and events, all in memory; not the real API's Server.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

	public final World world = new World("world");
	private final File root;
	private final PrintStream out;
	private final Map<UUID, Player> known = new HashMap<>();
	private final Map<UUID, Player> online = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private JavaPlugin plugin;

	public final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println("[console] " + ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.server = this;
	}

	/** Loads the plugin that plugin.yml on the classpath names, registers its commands and enables it. */
	public void load() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(root, "plugins/" + description.getName()));
		description.getCommands().forEach((name, options) -> {
			PluginCommand command = new PluginCommand(name);
			commands.put(name, command);
			((List<?>) options.get("aliases")).forEach(alias -> commands.put(alias.toString(), command));
		});
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) scheduler.tick();
	}

	public Player join(String name) {
		Player player = new Player(name, offlineId(name), new Location(world, 0, 64, 0), out);
		known.put(player.getUniqueId(), player);
		online.put(player.getUniqueId(), player);
		return player;
	}

	public void quit(Player player) {
		callEvent(new PlayerQuitEvent(player));
		online.remove(player.getUniqueId());
	}

	/** Fires the event and tells whether a listener cancelled it. */
	public boolean callEvent(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	/** The damager punches the damagee: dealt unless a listener cancels it. */
	public boolean hit(Player damager, Player damagee, double damage) {
		if (callEvent(new EntityDamageByEntityEvent(damager, damagee, damage))) return false;
		// Health falls by the raw damage and stops at zero. Unlike a real server, this stub
		// applies no armour and no invulnerability time after a hit, and nothing dies at zero.
		damagee.setHealth(Math.max(0, damagee.getHealth() - damage));
		return true;
	}

	/** Runs a command line that starts with a slash, as the sender typed it. */
	public void dispatch(CommandSender sender, String line) {
		// The preprocess event here carries no command text, so a listener cannot read or rewrite
		// the line as it can with Bukkit's event; it can only cancel it.
		if (sender instanceof Player && callEvent(new PlayerCommandPreprocessEvent((Player) sender))) return;
		String[] words = line.substring(1).split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) sender.sendMessage("Unknown command.");
		else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" ", -1);
		PluginCommand command = commands.get(words[0].toLowerCase());
		List<String> completions = command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return completions == null ? new ArrayList<>() : completions;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		// Returns a new list on each call, which the caller can change and which does not follow
		// later joins and quits; Bukkit returns an unmodifiable live view.
		return new ArrayList<>(online.values());
	}

	public Player getPlayer(UUID id) {
		return online.get(id);
	}

	public Player getPlayer(String name) {
		for (Player player : online.values()) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		return known.containsKey(id) ? known.get(id) : new Player(null, id, null, out);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		for (Player player : known.values()) {
			if (name.equalsIgnoreCase(player.getName())) return player;
		}
		return new Player(name, offlineId(name), null, out);
	}

	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
}
