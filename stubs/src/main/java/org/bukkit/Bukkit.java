// Stand-in for the Bukkit API: static access to the running server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit
{
	static Server server;

	public static PluginManager getPluginManager()
	{
		return server.getPluginManager();
	}

	/**
	 * Returns nothing here; Bukkit's returns the number of receivers.
	 */
	public static void broadcastMessage(String message)
	{
		server.broadcastMessage(message);
	}
}
