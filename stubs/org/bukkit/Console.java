// Stand-in for a Minecraft server's console: starts the stand-in server with the plugin and plays the server's part, a line at a time.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {

	public final Server server;
	private final PrintStream out;

	public Console(File root, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		server = new Server(root, out);
		server.load();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			try {
				console.run(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		console.run("stop");
	}

	public void run(String line) {
		String[] w = line.trim().split(" +");
		String rest = line.substring(line.indexOf(' ') + 1);
		switch (w[0]) {
		case "join": server.join(w[1]); break;
		case "op": player(w[1]).setOp(true); break;
		case "tp": player(w[1]).teleport(new Location(server.world, number(w[2]), number(w[3]), number(w[4]))); break;
		case "give":
			PlayerInventory inventory = player(w[1]).getInventory();
			ItemStack[] items = inventory.getStorageContents();
			items[Arrays.asList(items).indexOf(null)] = new ItemStack(w[2]);
			inventory.setStorageContents(items);
			break;
		case "console": server.dispatch(server.console, rest); break;
		case "tab": out.println("[" + w[1] + " tab] " + server.tabComplete(player(w[1]), rest.substring(rest.indexOf(' ') + 1))); break;
		case "hit": out.println("[" + w[1] + " hit] " + (server.hit(player(w[1]), player(w[2]), number(w[3])) ? "dealt" : "cancelled")); break;
		case "break": out.println("[" + w[1] + " break] " + (server.callEvent(new BlockBreakEvent(player(w[1]))) ? "cancelled" : "done")); break;
		case "place": out.println("[" + w[1] + " place] " + (server.callEvent(new BlockPlaceEvent(player(w[1]))) ? "cancelled" : "done")); break;
		case "quit": server.quit(player(w[1])); break;
		case "wait": server.tick(Integer.parseInt(w[1]) * 20); break;
		case "show": show(player(w[1])); break;
		case "stop": server.stop(); break;
		default:
			if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
			server.dispatch(player(w[0]), rest);
		}
	}

	private void show(Player p) {
		List<String> inventory = new ArrayList<>();
		PlayerInventory i = p.getInventory();
		for (ItemStack[] items : new ItemStack[][]{i.getStorageContents(), i.getArmorContents(), i.getExtraContents()}) {
			for (ItemStack item : items) if (item != null) inventory.add(item.toString());
		}
		List<String> sidebar = new ArrayList<>();
		p.getScoreboard().getSidebar().forEach(s -> sidebar.add(ChatColor.stripColor(s).trim()));
		sidebar.removeIf(String::isEmpty);
		out.println("[" + p.getName() + " show] health " + p.getHealth() + ", food " + p.getFoodLevel() + ", " + p.getGameMode()
				+ ", at " + p.getLocation() + ", inventory " + inventory + ", sidebar " + sidebar);
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private static double number(String s) {
		return Double.parseDouble(s);
	}
}
