// Stand-in for the Bukkit server API: the item types that the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
    BARRIER, BOOK, DIAMOND, GOLD_NUGGET, NAME_TAG, NETHER_STAR, PAPER, STAINED_GLASS_PANE;

    /** The type of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
