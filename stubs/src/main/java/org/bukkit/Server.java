// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, not the real one: loads the plug-in jars in plugins/, puts the players
 * named as arguments online (Bob=opc.main,opc.reload also grants those permissions), then runs each line
 * of standard input as a command, "op Alex" from the console or "Alex: /op Steve" from a player.
 */
public class Server {
	final PrintStream out;
	final CommandSender console;
	final Map<String, Player> players = new LinkedHashMap<>();
	final Map<String, PluginCommand> commands = new HashMap<>();
	final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(PrintStream out) {
		this.out = out;
		console = new CommandSender("CONSOLE", out);
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String player : args) {
			server.join(player);
		}
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(folder, jar.toURI().toURL());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.dispatch(line);
		}
		server.plugins.forEach(JavaPlugin::onDisable);
	}

	public void join(String spec) {
		String[] parts = spec.split("=", 2);
		Player player = new Player(parts[0], out, parts.length > 1 ? List.of(parts[1].split(",")) : List.of());
		players.put(parts[0].toLowerCase(), player);
	}

	/** The online player of that name, ignoring case, else the first whose name starts with it. */
	public Player getPlayer(String name) {
		String lower = name.toLowerCase();
		Player exact = players.get(lower);
		if (exact != null) {
			return exact;
		}
		return players.entrySet().stream().filter(e -> e.getKey().startsWith(lower)).map(Map.Entry::getValue).findFirst().orElse(null);
	}

	/** Loads the plug-in on that class path, its data folder in the given folder, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File folder, URL... classPath) throws Exception {
		URLClassLoader loader = new URLClassLoader(classPath, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> own = new HashMap<>();
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, command) -> own.put(name, new PluginCommand(name, command.get("usage"))));
		commands.putAll(own);
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, name), own);
		out.println("Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
		plugins.add(plugin);
	}

	public void dispatch(String line) {
		CommandSender sender = console;
		int colon = line.indexOf(": ");
		if (colon > 0) {
			sender = players.get(line.substring(0, colon).toLowerCase());
			line = line.substring(colon + 2);
		}
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (sender == null) {
			out.println("No such player online: " + line);
		} else if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
