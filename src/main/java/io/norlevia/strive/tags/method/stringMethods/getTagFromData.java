/*
 * Reads the player's tag text from data.<uuid>.tag and turns its ampersand color codes into chat
 * colors.
 */
package io.norlevia.strive.tags.method.stringMethods;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.entity.Player;

public class getTagFromData {

	public static String getTagFromData(Player p) {
		
		String s = Main.instance.getData().getString("data." + p.getUniqueId().toString() + ".tag");
		
		return Utils.toColor(s);
		
	}
	
}
