/*
 * Opens the token category menu when the configured spin slot is clicked in the tokens menu. Every
 * other click in that menu is cancelled and does nothing.
 */
package io.norlevia.strive.tags.listeners;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.gui.TokensCategoryGUI;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TokensListener implements Listener {
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e){
        if(!e.getInventory().getName().equalsIgnoreCase(Utils.toColor(Main.instance.getConfig().getString("inventory.tokens.title")))) return;
        if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) return;
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();

        // The configured slot counts from 1, hence the -1 to get the raw slot, which counts from
        // 0.
        if(e.getRawSlot() == Main.instance.getConfig().getInt("inventory.tokens.items.spin.slot") - 1){
            p.closeInventory();
            TokensCategoryGUI.openGUI(p);
        }
    }
}
