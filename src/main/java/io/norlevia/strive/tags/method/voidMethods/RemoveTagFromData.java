/*
 * Puts the marker string NO-TAG at data.<uuid>.tag instead of deleting the key, then calls
 * saveData and reloadData.
 */
package io.norlevia.strive.tags.method.voidMethods;

import io.norlevia.strive.tags.Main;

import org.bukkit.entity.Player;

public class RemoveTagFromData {

	public static void removeTagFromData(Player p) {
		
		Main.instance.getData().set("data." + p.getUniqueId().toString() + ".tag", "NO-TAG");
		Main.instance.saveData();
		Main.instance.reloadData();
		
	}

}
