// Stand-in for the Bukkit server API: a window of slots with a title.
package org.bukkit.inventory;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Puts each item into the first empty slot; what doesn't fit is dropped. */
    public void addItem(ItemStack... add) {
        // Unlike Bukkit, this never merges into matching stacks or returns the leftovers.
        int slot = 0;
        for (ItemStack item : add) {
            while (slot < items.length && items[slot] != null) {
                slot++;
            }
            if (slot < items.length) {
                items[slot] = item;
            }
        }
    }
}
