/*
 * TagsGUI opens the tag category menu, with one item for each key under tags.categories in
 * config.yml. Each item is built from that category's display-name, lore, material, data and slot.
 * The inventory size and title come from tags.inventory.
 */
package io.norlevia.strive.tags.gui;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.ItemBuilder;
import io.norlevia.strive.tags.utils.Utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TagsGUI {
    public static void openGUI(Player p) {
        Inventory inv = Bukkit.createInventory(null, Main.instance.getConfig().getInt("tags.inventory.size"), Utils.toColor(Main.instance.getConfig().getString("tags.inventory.title")));
        // getKeys(false) returns only the direct children, so each category adds one item; if two
        // share a slot, the one placed later replaces the earlier.
        for(String key : Main.instance.getConfig().getConfigurationSection("tags.categories").getKeys(false)) {
            ConfigurationSection section = Main.instance.getConfig().getConfigurationSection("tags.categories." + key);
            String name = section.getString("display-name");
            List<String> lore = section.getStringList("lore");
            String material = section.getString("material");
            int data = section.getInt("data");
            // Slots count from 1 in the config, so slot 9 lands at index 8.
            int slot = section.getInt("slot") - 1;
            ItemStack item = new ItemBuilder(Material.getMaterial(material), data)
                    .setName(name)
                    .setLore(lore)
                    .getStack();
            inv.setItem(slot, item);
        }
        p.openInventory(inv);
    }
}
