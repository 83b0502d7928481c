/*
 * Enforces the global mute: while AntiSwear.Muted is true, it cancels chat from any player lacking
 * antiswear.globalmute.speak and tells that player why.
 */
package com.gmail.mihaialex252;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MuteListener implements Listener
{
	
    /**
     * Used here only to read the prefix and block message from config.
     */
    AntiSwear plugin;
    
    public MuteListener(AntiSwear plugin)
    {
    	this.plugin = plugin;
    }

    @EventHandler
    public void onMute(final AsyncPlayerChatEvent e)
    {
        if (!AntiSwear.Muted)
        {
            return;
        }
        final Player p = e.getPlayer();
        if (p.hasPermission("antiswear.globalmute.speak"))
        {
            return;
        }
        p.sendMessage(plugin.getConfig().getString("prefix").replaceAll("&", "\u00a7") + " " + plugin.getConfig().getString("globalmute-block-message").replaceAll("&", "\u00a7"));
        e.setCancelled(true);
    }
}
