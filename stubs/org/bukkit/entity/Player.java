// Stand-in for the Bukkit API: a player of the stand-in server; it prints what it is told and keeps it in messages.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public class Player implements OfflinePlayer, Entity, CommandSender {

	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final UUID id;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private boolean op;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Scoreboard scoreboard;
	private String actionBar;

	public Player(String name, UUID id, Location location, PrintStream out) {
		this.name = name;
		this.id = id;
		this.location = location;
		this.out = out;
	}

	private void print(String kind, String text) {
		out.println("[" + name + kind + "] " + ChatColor.stripColor(text));
	}

	@Override
	public void sendMessage(String message) {
		messages.add(ChatColor.stripColor(message));
		print("", message);
	}

	@Override
	public boolean hasPermission(String name) {
		// Any permission name is granted exactly when the player is op; Bukkit checks the player's
		// permission attachments and each permission's default instead.
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean isOnline() {
		return Bukkit.getPlayer(id) == this;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is taken here; Bukkit throws for health outside zero to the maximum and kills
		// the player at zero.
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	/**
	 * Ignored in this stub, so saturation is not kept as it is in Bukkit.
	 */
	public void setSaturation(float value) {
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print(" sound", sound.name());
	}

	public Scoreboard getScoreboard() {
		return scoreboard == null ? Bukkit.getScoreboardManager().getMainScoreboard() : scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(BaseComponent... components) {
			Player.this.sendMessage(text(components));
		}

		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			if (position != ChatMessageType.ACTION_BAR) {
				sendMessage(components);
				return;
			}
			String text = text(components);
			if (!text.equals(actionBar)) print(" bar", text);
			actionBar = text;
		}

		private String text(BaseComponent... components) {
			StringBuilder text = new StringBuilder();
			for (BaseComponent component : components) {
				if (component instanceof TextComponent) text.append(((TextComponent) component).getText());
				if (component.getClickEvent() != null) text.append(" (").append(component.getClickEvent().getValue()).append(')');
				if (component.getExtra() != null) text.append(text(component.getExtra().toArray(new BaseComponent[0])));
			}
			return text.toString();
		}
	}
}
