// Stand-in for the Bukkit API: the colours the plugin uses, written as section sign and code.
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only three of Bukkit's colours are defined here.
	 */
	AQUA('b'), GRAY('7'), RED('c');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00a7" + code;
	}
}
