/*
 * Sets the player's data.<uuid>.equipped flag to false, then calls saveData and then reloadData on
 * the plugin instance.
 */
package io.norlevia.strive.tags.method.voidMethods;

import io.norlevia.strive.tags.Main;

import org.bukkit.entity.Player;

public class ChangeTagEquippedFalse {

	public static void ChangeToFalse(Player p) {
		
		Main.instance.getData().set("data." + p.getUniqueId().toString() + ".equipped", false);
		Main.instance.saveData();
		Main.instance.reloadData();
		
	}
	
	
	
}
