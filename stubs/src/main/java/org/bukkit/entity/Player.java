// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.command.CommandSender;

/** Stand-in for an online player: has a permission when op or granted it. */
public class Player extends CommandSender {
	final List<String> granted;
	boolean op;

	public Player(String name, PrintStream out, List<String> granted) {
		super(name, out);
		this.granted = granted;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op || granted.contains(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
