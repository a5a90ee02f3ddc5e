/*
 * Fills the {TAG} placeholder in each chat message's format with the player's stored tag when one
 * is equipped, and with an empty string otherwise.
 */
package io.norlevia.strive.tags.listeners;

import io.norlevia.strive.tags.method.booleanMethods.hasTagEquipped;
import io.norlevia.strive.tags.method.stringMethods.getTagFromData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        if(hasTagEquipped.hasTagEquipped(e.getPlayer())) {
            // The tag goes into a format pattern, so each literal % is doubled; otherwise it would
            // be read as a format specifier.
            e.setFormat(e.getFormat().replace("{TAG}", getTagFromData.getTagFromData(e.getPlayer()).replace("%", "%%")));
        } else {
            e.setFormat(e.getFormat().replace("{TAG}", ""));
        }
    }
}
