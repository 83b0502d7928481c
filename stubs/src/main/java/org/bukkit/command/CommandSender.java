// Stand-in for the Bukkit API: a player or the console; an operator holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender
{
	private final String name;
	public boolean op;
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name, boolean op)
	{
		this.name = name;
		this.op = op;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasPermission(String permission)
	{
		// Any permission follows op alone here; Bukkit also checks granted permissions.
		return op;
	}

	public void sendMessage(String message)
	{
		System.out.println("[to " + name + "] " + message);
		messages.add(message);
	}
}
