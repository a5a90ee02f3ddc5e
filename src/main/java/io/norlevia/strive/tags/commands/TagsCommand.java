/*
 * Opens the tag selection menu for a player who runs tags; any sender that is not a player gets a
 * refusal message instead.
 */
package io.norlevia.strive.tags.commands;

import io.norlevia.strive.tags.gui.SelectionGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /tags: opens the selection menu for a player.
 */
public class TagsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("tags")) {
            if(sender instanceof Player) {
                SelectionGUI.openGUI((Player) sender);
            } else {
                sender.sendMessage("\ufffdcUnable to handle this request.");
            }
        }
        // Always returns true, so the usage line is never sent, even when the sender is refused.
        return true;
    }
}
