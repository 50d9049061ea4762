// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit.command;

/** Stand-in for Bukkit's Command: a command as plugin.yml declares it. */
public class Command {
	final String name;
	final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getLabel() {
		return name;
	}
}
