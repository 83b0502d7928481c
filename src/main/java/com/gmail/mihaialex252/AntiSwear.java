/*
 * Filters chat and runs a server-wide mute, with the blocked-word list and every message text read
 * from the plugin config. onEnable registers this class and a MuteListener for the same
 * asynchronous chat event, so each message is checked against both the word list and the shared
 * Muted flag. The antiswear subcommands edit the word list, reload the config or flip Muted, and
 * word-list edits are saved to disk at once. Color codes come from turning each & in configured
 * text into the section sign.
 */
package com.gmail.mihaialex252;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiSwear extends JavaPlugin implements Listener
{
	/**
	 * Looked up by name through java.util.logging, so it is the same instance any other code gets
	 * for that name.
	 */
	public static Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Flipped by the globalmute subcommand and read by MuteListener on asynchronous chat threads;
	 * volatile makes each flip visible to those threads without locking.
	 */
	public static volatile boolean Muted = false;
	
	// Blocks chat messages containing a configured word
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e)
	{
		// Splits on single spaces and compares each token exactly and case-sensitively, so with
		// words [bad] the message "so bad" is blocked while "so Bad" or "bad!" passes.
		for (String word : e.getMessage().split(" "))
		{
			// The list is read from config again for each token, so add, delete and reload take
			// effect from the next message.
			if (getConfig().getStringList("words").contains(word))
			{
				// Cancelling keeps the message from everyone; only the sender gets the configured
				// block notice.
				e.setCancelled(true);
				e.getPlayer().sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("block-message").replaceAll("&", "\u00a7"));
				// One match is enough, so the loop stops and the notice is sent once.
				break;
			}
		}
	}
	
	// Enable and Disable
	
	public void onEnable()
	{
		getLogger().info("Plugin Enabled");
		// This class and MuteListener both get every chat event, and either may cancel it.
		getServer().getPluginManager().registerEvents(this, this);
		final PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new MuteListener(this), this);
		// Together with saveConfig, writes any keys missing from the config file using the
		// plugin's default config, so the prefix and message keys read later exist on first run.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void onDisable()
	{
		getLogger().info("Plugin Disabled");
	}
	
	// Commands
	
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args)
	{
		
		CommandSender p = sender;
		
	    if (cmd.getName().equalsIgnoreCase("antiswear")) {}
	    
	    // AntiSwear help
	    if (args.length <= 0)
	    {
	    	sender.sendMessage(ChatColor.GRAY + "=========" + ChatColor.AQUA + "AntiSwear Commands" + ChatColor.GRAY + "=========");
	    	sender.sendMessage(ChatColor.AQUA + "/antiswear reload | Reload the config.yml");
	    	sender.sendMessage(ChatColor.AQUA + "/antiswear add | Add a word to the AntiSwear");
	    	sender.sendMessage(ChatColor.AQUA + "/antiswear delete | Delete a word from the AntiSwear");
	    	sender.sendMessage(ChatColor.RED + "/antiswear prefix | Change the prefix");
	    	sender.sendMessage(ChatColor.AQUA + "/antiswear globalmute | Enable/Disable the globalmute");
	    	sender.sendMessage(ChatColor.AQUA + "/antiswear version | See the version of the plugin");
	    	sender.sendMessage(ChatColor.AQUA + "/antiswear update | Gives you a link to the spigot post");
	    	sender.sendMessage(ChatColor.GRAY + "=========" + ChatColor.AQUA + "AntiSwear Commands" + ChatColor.GRAY + "=========");
	    	// Returning false makes Bukkit also print the command's usage text after this list.
	    	return false;
	    }
	    
	    // Reload command
	  
	    if (args[0].equalsIgnoreCase("reload"))
	    {
	    	if (!p.hasPermission("antiswear.reload"))
            {
                sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("no-perm-message").replaceAll("&", "\u00a7"));
            }
	    	if (p.hasPermission("antiswear.reload"))
	    	{
	    		// Rereads the config file, so hand edits to words and messages apply without a
	    		// restart.
	    		reloadConfig();
	    		sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("reload-message").replaceAll("&", "\u00a7"));
	    		return false;
            }
	    }
	    
	    // Version command
	    
	    if (args[0].equalsIgnoreCase("version"))
	    {
	    	sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + ChatColor.AQUA + "This server uses AntiSwear 1.5 by PluginDev");
	    	return false;
	    }
	    
	    // Update Commands
	    
	    if (args[0].equalsIgnoreCase("update"))
	    {
	    	sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + ChatColor.AQUA + " Click on this link (https://www.spigotmc.org/resources/antiswear.8934/updates)");
	    	return false;
	    }
	    
	    // Add command
	    
	    if (args[0].equalsIgnoreCase("add"))
		{
			if (!p.hasPermission("antiswear.add"))
            {
                sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("no-perm-message").replaceAll("&", "\u00a7"));
            }
			if (p.hasPermission("antiswear.add"))
			{
				// The list is changed locally and stored back with set; it reaches disk only
				// through saveConfig.
				List<String> list = getConfig().getStringList("words");
		    	if (args.length < 2)
		    	{
		    		return false;
		    	}
		    	// Appends even if the word is already listed, and only args[1] is used, so
		    	// "/antiswear add foo bar" adds just foo.
		    	list.add(args[1]);
		    	getConfig().set("words", list);
		    	saveConfig();
		    	sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + ChatColor.AQUA + " You added " + ChatColor.RED + args[1] + ChatColor.AQUA + " to the blocked words!");
		    	return true;
			}
		}
	    
	    // Delete command
	    
	    if (args[0].equalsIgnoreCase("delete"))
		{
			if (!p.hasPermission("antiswear.delete"))
            {
                sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("no-perm-message").replaceAll("&", "\u00a7"));
            }
			if (p.hasPermission("antiswear.delete"))
			{
				List<String> list = getConfig().getStringList("words");
		    	if (args.length < 2)
		    	{
		    		return false;
		    	}
		    	// Removes only the first equal entry and does nothing if the word is absent, so
		    	// [a, b, a] minus a leaves [b, a], and the confirmation is sent either way.
		    	list.remove(args[1]);
		    	getConfig().set("words", list);
		    	saveConfig();
		    	sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + ChatColor.AQUA + " You removed " + ChatColor.RED + args[1] + ChatColor.AQUA + " from the blocked words!");
		    	return true;
			}
		}
	    
	    // Prefix command
	    
	    if (args[0].equalsIgnoreCase("prefix"))
	    {
	    	sender.sendMessage(ChatColor.RED + "This feature is coming soon, if you want to change the prefix please check the config!");
	    }
	    
	    // Globalmute command
	    
	    if(args[0].equalsIgnoreCase("globalmute"))
	    {
	    	if (!p.hasPermission("antiswear.globalmute"))
            {
                sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("no-perm-message").replaceAll("&", "\u00a7"));
            }
	    	if (p.hasPermission("antiswear.globalmute"))
	    	{
				// Each call flips the flag and broadcasts to all players the new state and, after
				// the configured name color, who set it.
				if (!Muted)
		    	{
				    Muted = true;
				    Bukkit.broadcastMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("globalmute-enable-message").replaceAll("&", "\u00a7") + " " + getConfig().getString("globalmute-color-name").replaceAll("&", "\u00a7") + sender.getName());
					return true;
		    	}
		        
				if (Muted)
				{
		            Muted = false;
		            Bukkit.broadcastMessage(getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + getConfig().getString("globalmute-disable-message").replaceAll("&", "\u00a7") + " " + getConfig().getString("globalmute-color-name").replaceAll("&", "\u00a7") + sender.getName());
					return true;
		    	}
				return true;
	    	}
	    }
	    
	    
		return false;
	}
	
}
