/*
 * On join, creates a tokens record for any player who has none yet. The record holds a register
 * marker and a balance of 0 and is saved to disk at once.
 */
package io.norlevia.strive.tags.listeners;

import io.norlevia.strive.tags.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoinListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // A missing register marker is what tells a new player apart, so balances already stored
        // are never reset on later joins.
        if(Main.instance.getTokens().getString("data." + p.getUniqueId().toString() + ".register") == null){
            Main.instance.getTokens().set("data." + p.getUniqueId().toString() + ".register", "registered");
            Main.instance.getTokens().set("data." + p.getUniqueId().toString() + ".balance", 0);
            Main.instance.saveTokens();
            Main.instance.reloadTokens();
        }
    }
}
