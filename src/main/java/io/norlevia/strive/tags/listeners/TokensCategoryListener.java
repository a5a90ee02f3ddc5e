/*
 * Handles clicks in the token category menu. When a category's slot is clicked and the player's
 * stored balance covers that category's token price, it opens the reward menu for that category.
 * It then takes the price from the balance and writes the tokens file to disk.
 */
package io.norlevia.strive.tags.listeners;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.gui.TokensRewardGUI;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TokensCategoryListener implements Listener {
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e){
        if(!e.getInventory().getName().equalsIgnoreCase(Utils.toColor(Main.instance.getConfig().getString("inventory.tokens-choose-category.title")))) return;
        if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) return;
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        for (String key : Main.instance.getConfig().getConfigurationSection("tags.categories").getKeys(false)) {
            ConfigurationSection section = Main.instance.getConfig().getConfigurationSection("tags.categories." + key);

            if(e.getRawSlot() == section.getInt("slot") - 1){
                // A player with no stored balance reads as 0, so only categories priced at 0 or
                // below pass. A balance equal to the price passes, and leaves 0 after the
                // deduction.
                if(section.getInt("token-price") <= Main.instance.getTokens().getInt("data." + p.getUniqueId().toString() +".balance")){
                    p.closeInventory();
                    // The reward menu opens before the price is taken from the balance.
                    TokensRewardGUI.openGUI(p, key);
                    // The balance is read again here instead of reusing the earlier read. For
                    // example, a balance of 100 and a price of 30 store 70.
                    int balance = Main.instance.getTokens().getInt("data." + p.getUniqueId().toString() +".balance");
                    Main.instance.getTokens().set("data." + p.getUniqueId().toString() +".balance", balance - section.getInt("token-price"));
                    // Saving writes the new balance to disk; the reloaded configuration is
                    // discarded.
                    Main.instance.saveTokens();
                    Main.instance.reloadTokens();
                }
            }
        }

    }
}
