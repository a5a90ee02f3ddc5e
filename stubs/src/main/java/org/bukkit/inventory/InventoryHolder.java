// Stand-in for the Bukkit server API: what owns an inventory (the plug-in's menus have no owner).
package org.bukkit.inventory;

public interface InventoryHolder {
}
