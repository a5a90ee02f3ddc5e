package io.norlevia.strive.tags.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TokensRewardListener implements Listener {
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e){
        // The spin window, recognised by the title TokensRewardGUI gives it, is locked while it
        // spins.
        if(!e.getInventory().getName().equalsIgnoreCase("\ufffdaSpinning Tags")) return;
        // Cancelling keeps every item in its slot, so a click cannot take a pane out while the
        // spin runs.
        e.setCancelled(true);
    }
}
