package io.norlevia.strive.tags.utils;

import io.norlevia.strive.tags.Main;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

	public static ItemStack getTag(String category, String tag, Player p) {
		
		String sMaterial = Main.instance.getConfig().getString("tags.categories." + category + ".tags." + tag + ".material");
		int iData = Main.instance.getConfig().getInt("tags.categories." + category + ".tags." + tag + ".data");
		String tagName = Main.instance.getConfig().getString("tags.categories." + category + ".tags." + tag + ".display-name");
		ItemStack tFinal;
		ArrayList<String> lore = new ArrayList<String>();
		
		// The material name must match a Material constant; the data value is narrowed to a byte,
		// so only 0 to 255 map cleanly.
		tFinal = new ItemStack(Material.getMaterial(sMaterial), 1, (byte) iData);
		ItemMeta itemMeta = tFinal.getItemMeta();
		
		itemMeta.setDisplayName(Utils.toColor(tagName));
		// The lore shown depends on whether the viewer holds this tag's permission node, so each
		// item is built per player.
		if(p.hasPermission(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + tag + ".permission"))) {
			for(String perms : Main.instance.getConfig().getStringList("tags.categories." + category + ".tags." + tag + ".lore-has-permission")) {
				perms = Utils.toColor(perms);
				lore.add(perms);
			}
		} else {
			for(String noPerms : Main.instance.getConfig().getStringList("tags.categories." + category + ".tags." + tag + ".lore-no-permission")) {
				noPerms = Utils.toColor(noPerms);
				lore.add(noPerms);
			}
		}
		itemMeta.setLore(lore);
		tFinal.setItemMeta(itemMeta);
		
		return tFinal;
	}
	
}
