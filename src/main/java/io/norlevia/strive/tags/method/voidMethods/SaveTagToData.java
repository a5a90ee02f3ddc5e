/*
 * Stores nTag under data.<uuid>.tag with its color codes as written, then calls saveData and
 * reloadData in that order.
 */
package io.norlevia.strive.tags.method.voidMethods;

import io.norlevia.strive.tags.Main;

import org.bukkit.entity.Player;

public class SaveTagToData {

	public static void saveTagToData(Player p, String nTag) {
		
		Main.instance.getData().set("data." + p.getUniqueId().toString() + ".tag", nTag);
		Main.instance.saveData();
		Main.instance.reloadData();
		
	}
	
}
