// Stand-in for the Minecraft server: loads the plugin that plugin.yml names and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * This is a class here, while Bukkit's Server is an interface.
 */
public class Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new LinkedHashMap<>();
	public final CommandSender console = new CommandSender("CONSOLE", true);
	public final JavaPlugin plugin;

	/** Loads the plugin with its data folder under pluginsFolder and enables it. */
	public Server(File pluginsFolder) throws ReflectiveOperationException
	{
		// Each new Server overwrites the static one, which lets every test build its own. Bukkit's
		// setServer refuses a second server.
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		declared.forEach((name, entry) -> commands.put(name, new Command(name, entry.get("usage"))));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public void broadcastMessage(String message)
	{
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	public Player player(String name)
	{
		return players.computeIfAbsent(name, Player::new);
	}

	/** Takes one console line: "op NAME", "NAME: TEXT" (chat, or a command after "/"), else a console command. */
	public void line(String line) throws ReflectiveOperationException
	{
		if (line.startsWith("op "))
		{
			player(line.substring(3)).op = true;
		}
		else if (line.matches("\\S+: .*"))
		{
			int colon = line.indexOf(": ");
			Player player = player(line.substring(0, colon));
			String text = line.substring(colon + 2);
			if (text.startsWith("/"))
			{
				command(player, text.substring(1));
				return;
			}
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled())
			{
				broadcastMessage("<" + player.getName() + "> " + text);
			}
		}
		else
		{
			command(console, line);
		}
	}

	private void command(CommandSender sender, String line)
	{
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if (command == null)
		{
			sender.sendMessage("Unknown command: " + words[0]);
		}
		else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
		{
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
		{
			try
			{
				server.line(line);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		server.plugin.onDisable();
	}
}
