// Stand-in for the Bukkit server API: fired when a player chats; the server then sends every player String.format(format, name, message).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {
    private final Player player;
    private String format;

    public AsyncPlayerChatEvent(Player player, String format) {
        this.player = player;
        this.format = format;
    }

    public Player getPlayer() {
        return player;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Unlike Bukkit, an invalid format isn't rejected here.
     */
    public void setFormat(String format) {
        this.format = format;
    }
}
