/*
 * TokensGUI opens the tokens menu from config.yml under inventory.tokens. It holds two items: a
 * balance item, whose lore shows the player's current token balance, and a spin item built
 * straight from config. Size, title, materials, names and 1-based slots all come from that
 * section.
 */
package io.norlevia.strive.tags.gui;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.ItemBuilder;
import io.norlevia.strive.tags.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TokensGUI {
    public static void openGUI(Player p) {
        int size = Main.instance.getConfig().getInt("inventory.tokens.size");
        String name = Main.instance.getConfig().getString("inventory.tokens.title");
        Inventory inv = Bukkit.createInventory(null, size, Utils.toColor(name));
        ConfigurationSection items = Main.instance.getConfig().getConfigurationSection("inventory.tokens.items");
        ArrayList<String> lore = new ArrayList<>();
        // Each lore line is colored first and then has %balance% replaced, and the balance is read
        // fresh for every line on each open.
        for(String s : items.getStringList("balance.lore")) {
            s = Utils.toColor(s);
            // A player with no entry shows 0, since getInt returns 0 for a missing path.
            s = s.replace("%balance%", Main.instance.getTokens().getInt("data." + p.getUniqueId().toString() + ".balance") + "");
            lore.add(s);
        }
        // Uses the prepared list, not the raw balance.lore from config, so the shown lore carries
        // the number.
        ItemStack balance = new ItemBuilder(Material.getMaterial(items.getString("balance.material")), items.getInt("balance.data"))
                .setName(items.getString("balance.name"))
                .setLore(lore)
                .getStack();
        ItemStack spin = new ItemBuilder(Material.getMaterial(items.getString("spin.material")), items.getInt("spin.data"))
                .setName(items.getString("spin.name"))
                .setLore(items.getStringList("spin.lore"))
                .getStack();
        // Slots count from 1 in the config, so balance.slot 1 becomes index 0.
        inv.setItem(items.getInt("balance.slot") - 1, balance);
        inv.setItem(items.getInt("spin.slot") - 1, spin);
        p.openInventory(inv);
    }
}
