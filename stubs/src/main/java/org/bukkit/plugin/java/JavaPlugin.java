// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's JavaPlugin: its data folder, its commands from plugin.yml, and config.yml. */
public abstract class JavaPlugin {
	static final Map<Class<?>, JavaPlugin> enabled = new HashMap<>();
	File configFile;
	Map<String, PluginCommand> commands;
	FileConfiguration config;

	/** Called by the server before onEnable. */
	public void init(File dataFolder, Map<String, PluginCommand> commands) {
		configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
		enabled.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(enabled.get(type));
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads the data folder's config.yml again, with the jar's own config.yml as its defaults. */
	public void reloadConfig() {
		config = new FileConfiguration(configFile, getClass().getClassLoader().getResource("config.yml"));
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
