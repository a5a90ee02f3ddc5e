/*
 * Handles clicks in the tag-choice inventory. It matches the clicked item against the items built
 * for every configured tag. If the player holds that tag's permission, it closes the menu, saves
 * the tag's name as the player's tag and marks a tag as equipped.
 */
package io.norlevia.strive.tags.listeners;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.method.voidMethods.ChangeTagEquippedTrue;
import io.norlevia.strive.tags.method.voidMethods.SaveTagToData;
import io.norlevia.strive.tags.utils.ItemUtils;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ChooseTagListener implements Listener {
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e){
        // Only the inventory whose title equals the colored configured title is handled, ignoring
        // case; clicks in any other menu fall through.
        if(!e.getInventory().getName().equalsIgnoreCase(Utils.toColor(Main.instance.getConfig().getString("inventory.choose-tag.title")))) return;
        if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) return;
        // Cancelling keeps the player from taking the tag items out of the menu.
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        for (String key : Main.instance.getConfig().getConfigurationSection("tags.categories").getKeys(false)) {
            for (String keytag : Main.instance.getConfig().getConfigurationSection("tags.categories." + key +".tags").getKeys(false)) {
                // Matching works by full item equality with a freshly built item for this player,
                // so any difference in name, lore or meta means no match.
                if (e.getCurrentItem().equals(ItemUtils.getTag(key, keytag, p))) {
                    if(p.hasPermission(Main.instance.getConfig().getString("tags.categories." + key +".tags." + keytag +".permission"))) {
                        p.closeInventory();
                        // The name is saved before the equipped flag is set.
                        SaveTagToData.saveTagToData(p, Main.instance.getConfig().getString("tags.categories." + key +".tags." + keytag + ".name"));
                        ChangeTagEquippedTrue.ChangeToTrue(p);
                    }
                }
            }
        }
    }
}
