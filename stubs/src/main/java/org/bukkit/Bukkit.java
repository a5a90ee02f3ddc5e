// Stand-in for the Bukkit server API: static access to the one running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    /** A chest window of size slots, a multiple of 9 up to 54. */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        if (size <= 0 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Chest inventory size must be a multiple of 9 up to 54, not " + size);
        }
        return new Inventory(size, title);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        return server.dispatchCommand(sender, line);
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }
}
