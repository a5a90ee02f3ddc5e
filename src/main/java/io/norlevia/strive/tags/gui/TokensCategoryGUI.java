/*
 * TokensCategoryGUI opens a menu that shows the same categories as TagsGUI, taken from
 * tags.categories. Each item uses that category's lore-for-spin list instead of lore. The title
 * comes from inventory.tokens-choose-category.title, while the size is read from
 * tags.inventory.size, which the tags menu uses too.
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

public class TokensCategoryGUI {
    public static void openGUI(Player p) {
        Inventory inv = Bukkit.createInventory(null, Main.instance.getConfig().getInt("tags.inventory.size"), Utils.toColor(Main.instance.getConfig().getString("inventory.tokens-choose-category.title")));
        // Categories are read from the same section as the tags menu, so adding a category there
        // adds it to both menus.
        for(String key : Main.instance.getConfig().getConfigurationSection("tags.categories").getKeys(false)) {
            ConfigurationSection section = Main.instance.getConfig().getConfigurationSection("tags.categories." + key);
            String name = section.getString("display-name");
            // lore-for-spin is a separate list, so a category can show different text here than in
            // the tags menu.
            List<String> lore = section.getStringList("lore-for-spin");
            String material = section.getString("material");
            int data = section.getInt("data");
            // A slot of 1 in the config maps to index 0.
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
