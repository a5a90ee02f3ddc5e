// Stand-in for the Bukkit server API: an online player, which keeps the permissions granted to it and which window it has open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private Inventory open;

    public Player(String name) {
        this.name = name;
    }

    /** The offline-mode id: the same name always gets the same id. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /**
     * Null when no window is open, unlike Bukkit, whose getOpenInventory always gives a view.
     */
    public Inventory getOpenInventory() {
        return open;
    }

    /** Opening a window closes the one open before, as on a server. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        Bukkit.getServer().print(name + " opens \"" + inventory.getName() + "\" (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                Bukkit.getServer().print("  slot " + slot + ": " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }

    public void closeInventory() {
        if (open != null) {
            Bukkit.getServer().print(name + " closes \"" + open.getName() + "\"");
            open = null;
        }
    }
}
