/*
 * Handles clicks in the category menu. When a category's configured slot is clicked, it closes the
 * menu and opens a choice menu titled with the choose-tag title. That menu holds one item for each
 * tag in the category and is sized by the category's configured tag total. ChooseTagListener then
 * handles clicks in that menu because of its title.
 */
package io.norlevia.strive.tags.listeners;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.ItemUtils;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class TagsListener implements Listener {
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e){
        // The click is handled only when the open inventory's title matches the configured tags
        // title, ignoring case.
        if(!e.getInventory().getName().equalsIgnoreCase(Utils.toColor(Main.instance.getConfig().getString("tags.inventory.title")))) return;
        if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) return;
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        // Every category is checked, and continue moves on to the next one. If two categories
        // share a slot, each opens its menu in turn, and the last one opened stays on screen.
        for (String key : Main.instance.getConfig().getConfigurationSection("tags.categories").getKeys(false)) {
            ConfigurationSection section = Main.instance.getConfig().getConfigurationSection("tags.categories." + key);

            // The configured slot counts from 1, so a configured slot of 3 matches raw slot 2.
            if(e.getRawSlot() == section.getInt("slot") - 1){
                p.closeInventory();
                // The size is taken from the configured total-tags-in-this-category value, not
                // from the number of tag keys. The first size of 9, 18, 27, 36, 45 or 54 that is
                // not below that total is used. For a total of 20, the 9 and 18 checks fail and a
                // 27-slot menu opens. With a total above 54, no menu opens after the close.
                if(section.getInt("total-tags-in-this-category") <= 9){
                    // Bukkit needs chest sizes in multiples of 9, which is why only these six
                    // sizes are used.
                    Inventory inv = Bukkit.createInventory(null, 9, Utils.toColor(Main.instance.getConfig().getString("inventory.choose-tag.title")));
                    for(String rkey : Main.instance.getConfig().getConfigurationSection("tags.categories." + key +".tags").getKeys(false)){
                        // addItem fills the first free slots in key order. If there are more tags
                        // than the total allowed for, the extra items do not fit and are not
                        // added.
                        inv.addItem(ItemUtils.getTag(key, rkey, p));
                    }
                    p.openInventory(inv);
                    continue;
                }
                if(section.getInt("total-tags-in-this-category") <= 18){
                    Inventory inv = Bukkit.createInventory(null, 18, Utils.toColor(Main.instance.getConfig().getString("inventory.choose-tag.title")));
                    for(String rkey : Main.instance.getConfig().getConfigurationSection("tags.categories." + key +".tags").getKeys(false)){
                        inv.addItem(ItemUtils.getTag(key, rkey, p));
                    }
                    p.openInventory(inv);
                    continue;
                }
                if(section.getInt("total-tags-in-this-category") <= 27){
                    Inventory inv = Bukkit.createInventory(null, 27, Utils.toColor(Main.instance.getConfig().getString("inventory.choose-tag.title")));
                    for(String rkey : Main.instance.getConfig().getConfigurationSection("tags.categories." + key +".tags").getKeys(false)){
                        inv.addItem(ItemUtils.getTag(key, rkey, p));
                    }
                    p.openInventory(inv);
                    continue;
                }
                if(section.getInt("total-tags-in-this-category") <= 36){
                    Inventory inv = Bukkit.createInventory(null, 36, Utils.toColor(Main.instance.getConfig().getString("inventory.choose-tag.title")));
                    for(String rkey : Main.instance.getConfig().getConfigurationSection("tags.categories." + key +".tags").getKeys(false)){
                        inv.addItem(ItemUtils.getTag(key, rkey, p));
                    }
                    p.openInventory(inv);
                    continue;
                }
                if(section.getInt("total-tags-in-this-category") <= 45){
                    Inventory inv = Bukkit.createInventory(null, 45, Utils.toColor(Main.instance.getConfig().getString("inventory.choose-tag.title")));
                    for(String rkey : Main.instance.getConfig().getConfigurationSection("tags.categories." + key +".tags").getKeys(false)){
                        inv.addItem(ItemUtils.getTag(key, rkey, p));
                    }
                    p.openInventory(inv);
                    continue;
                }
                if(section.getInt("total-tags-in-this-category") <= 54){
                    Inventory inv = Bukkit.createInventory(null, 54, Utils.toColor(Main.instance.getConfig().getString("inventory.choose-tag.title")));
                    for(String rkey : Main.instance.getConfig().getConfigurationSection("tags.categories." + key +".tags").getKeys(false)){
                        inv.addItem(ItemUtils.getTag(key, rkey, p));
                    }
                    p.openInventory(inv);
                    continue;
                }
            }
        }

    }
}
