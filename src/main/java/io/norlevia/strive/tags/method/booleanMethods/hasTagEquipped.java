/*
 * Reports whether the player's data.<uuid>.equipped flag is set; a missing entry reads as false.
 */
package io.norlevia.strive.tags.method.booleanMethods;

import io.norlevia.strive.tags.Main;

import org.bukkit.entity.Player;

public class hasTagEquipped {

	public static boolean hasTagEquipped(Player p) {
		
		return Main.instance.getData().getBoolean("data." + p.getUniqueId().toString() + ".equipped");
		
	}

}
