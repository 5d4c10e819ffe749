// Stand-in for the Bukkit API's Bukkit: hands out the one stand-in server.
package org.bukkit;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}
}
