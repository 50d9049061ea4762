// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit.command;

import java.io.PrintStream;

/** Stand-in for Bukkit's CommandSender; as itself it is the console, which has every permission. */
public class CommandSender {
	final String name;
	final PrintStream out;

	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	/** Prints the message as one line that starts with the receiver's name. */
	public void sendMessage(String message) {
		out.println(name + "> " + message);
	}
}
