/*
 * Turns ampersand color codes such as &a into chat colors.
 */
package io.norlevia.strive.tags.utils;

import org.bukkit.ChatColor;

public class Utils {
	
	public static String toColor(String c) {
		return ChatColor.translateAlternateColorCodes('&', c);
	}
	
}
