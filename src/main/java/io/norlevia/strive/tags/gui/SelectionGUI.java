/*
 * SelectionGUI opens the top menu from config.yml under inventory.selection. That section supplies
 * the inventory size and title, and three items (tags, tokens and remove-tag). Each item has its
 * own material, data value, name, lore and slot. Slots are configured counting from 1 and
 * converted to inventory indexes.
 */
package io.norlevia.strive.tags.gui;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.ItemBuilder;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SelectionGUI {
    public static void openGUI(Player p) {
        int size = Main.instance.getConfig().getInt("inventory.selection.size");
        String name = Main.instance.getConfig().getString("inventory.selection.title");
        // Bukkit.createInventory takes a size that must be a multiple of 9 up to 54, so the
        // configured size has to follow that rule.
        Inventory inv = Bukkit.createInventory(null, size, Utils.toColor(name));
        ConfigurationSection items = Main.instance.getConfig().getConfigurationSection("inventory.selection.items");
        // The material string must match a Material constant name, since getMaterial returns null
        // for any other text.
        ItemStack tags = new ItemBuilder(Material.getMaterial(items.getString("tags.material")), items.getInt("tags.data"))
                .setName(items.getString("tags.name"))
                .setLore(items.getStringList("tags.lore"))
                .getStack();
        ItemStack tokens = new ItemBuilder(Material.getMaterial(items.getString("tokens.material")), items.getInt("tokens.data"))
                .setName(items.getString("tokens.name"))
                .setLore(items.getStringList("tokens.lore"))
                .getStack();
        ItemStack removetag = new ItemBuilder(Material.getMaterial(items.getString("remove-tag.material")), items.getInt("remove-tag.data"))
                .setName(items.getString("remove-tag.name"))
                .setLore(items.getStringList("remove-tag.lore"))
                .getStack();
        // Configured slots count from 1, so slot 1 becomes index 0 and each slot must lie between
        // 1 and the inventory size.
        inv.setItem(items.getInt("tags.slot") - 1, tags);
        inv.setItem(items.getInt("remove-tag.slot") - 1, removetag);
        inv.setItem(items.getInt("tokens.slot") - 1, tokens);
        p.openInventory(inv);
    }
}
