/*
 * Builds the single item that stands for one tag, reading its material, data value, display name
 * and permission from tags.categories.<category>.tags.<tag> in the config. The lore depends on the
 * viewing player: with the tag's permission it takes lore-has-permission, otherwise
 * lore-no-permission, and each line is color-translated.
 */
package io.norlevia.strive.tags.utils;

import io.norlevia.strive.tags.Main;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

	public static ItemStack getTag(String category, String tag, Player p) {
		
		String material = Main.instance.getConfig().getString("tags.categories." + category + ".tags." + tag + ".material");
		int data = Main.instance.getConfig().getInt("tags.categories." + category + ".tags." + tag + ".data");
		String tagName = Main.instance.getConfig().getString("tags.categories." + category + ".tags." + tag + ".display-name");
		// Filled from exactly one of the two lore lists below; an absent list leaves it empty.
		ArrayList<String> lore = new ArrayList<String>();
		
		// The material name must match a Material constant; the data value is narrowed to a byte,
		// so only 0 to 127 keep their value.
		ItemStack item = new ItemStack(Material.getMaterial(material), 1, (byte) data);
		ItemMeta itemMeta = item.getItemMeta();
		
		itemMeta.setDisplayName(Utils.toColor(tagName));
		if(p.hasPermission(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + tag + ".permission"))) {
			for(String line : Main.instance.getConfig().getStringList("tags.categories." + category + ".tags." + tag + ".lore-has-permission")) {
				lore.add(Utils.toColor(line));
			}
		} else {
			for(String line : Main.instance.getConfig().getStringList("tags.categories." + category + ".tags." + tag + ".lore-no-permission")) {
				lore.add(Utils.toColor(line));
			}
		}
		itemMeta.setLore(lore);
		// The edited meta has to be set back on the item, because changes to the meta fetched
		// above do not otherwise reach the stack.
		item.setItemMeta(itemMeta);
		
		return item;
	}
	
}
