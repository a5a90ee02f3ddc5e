/*
 * Routes clicks in the selection menu to three actions by slot: open the tags menu, open the
 * tokens menu, or remove the current tag. Removing it resets the suffix through a console command,
 * clears the stored tag and sets the equipped flag to false.
 */
package io.norlevia.strive.tags.listeners;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.gui.TagsGUI;
import io.norlevia.strive.tags.gui.TokensGUI;
import io.norlevia.strive.tags.method.voidMethods.ChangeTagEquippedFalse;
import io.norlevia.strive.tags.method.voidMethods.RemoveTagFromData;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SelectionListener implements Listener {
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e){
        if(!e.getInventory().getName().equalsIgnoreCase(Utils.toColor(Main.instance.getConfig().getString("inventory.selection.title")))) return;
        if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) return;
        e.setCancelled(true);
        // Configured slots count from 1 and raw slots count from 0, so a configured slot of 5
        // matches raw slot 4.
        int tagsSlot = Main.instance.getConfig().getInt("inventory.selection.items.tags.slot") - 1;
        int tokensSlot = Main.instance.getConfig().getInt("inventory.selection.items.tokens.slot") - 1;
        int removeTagSlot = Main.instance.getConfig().getInt("inventory.selection.items.remove-tag.slot") - 1;
        Player p = (Player) e.getWhoClicked();
        // Raw slots below the menu's size refer to the menu itself, so clicks in the player's own
        // inventory fall outside these slot numbers.
        if(e.getRawSlot() == tagsSlot){
            p.closeInventory();
            TagsGUI.openGUI(p);
        } else if(e.getRawSlot() == tokensSlot){
            p.closeInventory();
            TokensGUI.openGUI(p);
        } else if(e.getRawSlot() == removeTagSlot){
            p.closeInventory();
            // The suffix is reset by running a pex command as the console with the player's name.
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "pex user " + p.getName() + " suffix " + "\"&r\"");
            RemoveTagFromData.removeTagFromData(p);
            ChangeTagEquippedFalse.ChangeToFalse(p);
        }
    }
}
