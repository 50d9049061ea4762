// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit;

/** Stand-in for Bukkit's static access to the running server. */
public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
