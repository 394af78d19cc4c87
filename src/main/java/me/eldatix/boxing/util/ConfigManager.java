/*
 * Wraps one YAML file, <name>.yml in the plugin's data folder. With empty set, it starts from a
 * blank configuration that replaces the file at the first set; otherwise it loads the file's
 * contents. Every set writes the whole file at once.
 */
package me.eldatix.boxing.util;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import me.eldatix.boxing.BoxingMain;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	private File file;
	private YamlConfiguration config;

	public ConfigManager(String name, BoxingMain main, boolean empty) {
		file = new File(main.getDataFolder(), name + ".yml");
		config = empty ? new YamlConfiguration() : YamlConfiguration.loadConfiguration(file);
	}

	public int getIntOrSetIfEmpty(String path, int value) {
		// An existing value wins; for example, with the path absent and a value of 5, it stores
		// and returns 5.
		if (!config.contains(path)) {
			set(path, value);
		}
		return config.getInt(path);
	}

	public int getInt(String path) {
		return config.getInt(path);
	}

	public Location getLocation(String path) {
		return config.getLocation(path);
	}

	public List<String> getStringList(String path) {
		return config.getStringList(path);
	}

	public Set<String> getKeys() {
		return config.getKeys(false);
	}

	public void set(String path, Object value) {
		config.set(path, value);
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
