/*
 * Builds one single-count ItemStack of a material and data value, with a display name and lore
 * passed through Utils.toColor, by chained calls; getStack hands back the same stack that every
 * call changed.
 */
package io.norlevia.strive.tags.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds one menu item; name and lore are coloured as ItemUtils colours them.
 */
public class ItemBuilder {

	private final ItemStack stack;

	public ItemBuilder(Material material, int data) {
		// The data value becomes the stack's damage value; the short cast wraps any value outside
		// the short range.
		stack = new ItemStack(material, 1, (short) data);
	}

	public ItemBuilder setName(String name) {
		// The meta is fetched, changed and set back on each call, because Bukkit's getItemMeta
		// returns a copy.
		ItemMeta itemMeta = stack.getItemMeta();
		itemMeta.setDisplayName(Utils.toColor(name));
		stack.setItemMeta(itemMeta);
		return this;
	}

	public ItemBuilder setLore(List<String> lore) {
		ArrayList<String> colored = new ArrayList<String>();
		for(String line : lore) {
			colored.add(Utils.toColor(line));
		}
		ItemMeta itemMeta = stack.getItemMeta();
		itemMeta.setLore(colored);
		stack.setItemMeta(itemMeta);
		return this;
	}

	public ItemBuilder setLore(String... lore) {
		return setLore(Arrays.asList(lore));
	}

	public ItemStack getStack() {
		// The stack is not copied here, so later setter calls also change a stack that was already
		// handed out.
		return stack;
	}

}
