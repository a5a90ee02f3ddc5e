/*
 * TokensCommand handles /tagstoken for senders holding strive.tags.command.tokens. The only form
 * it acts on is "give <player> <amount>". That form adds the amount to the target's balance in the
 * tokens configuration, saves tokens.yml and messages both sides. Any other argument count gets
 * the usage message, and an unknown first word gets an invalid argument reply.
 */
package io.norlevia.strive.tags.commands;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TokensCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("tagstoken")) {
            // The permission is checked before arguments, so a sender without it never sees usage
            // text.
            if(sender.hasPermission("strive.tags.command.tokens")) {
                if(args.length < 3) {
                    sender.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-token.usage")));
                } else if(args.length == 3) {
                    // "give" is matched case-insensitively and is the only subcommand.
                    if(args[0].equalsIgnoreCase("give")) {
                        Player target = Bukkit.getPlayer(args[1]);
                        // Only online players resolve; an offline name gets the invalid player
                        // message.
                        if(target != null) {
                            // Non-numeric input counts as 0; zero and negative amounts are
                            // rejected below.
                            int amount;
                            try {
                                amount = Integer.parseInt(args[2]);
                            } catch(NumberFormatException ex) {
                                amount = 0;
                            }
                            if(amount > 0) {
                                // A missing entry reads as 0, so giving 25 to a new player stores
                                // 25, and giving 25 to a player with 10 stores 35.
                                int balance = Main.instance.getTokens().getInt("data." + target.getUniqueId().toString() + ".balance");
                                Main.instance.getTokens().set("data." + target.getUniqueId().toString() + ".balance", balance + amount);
                                // Saving straight away puts the new balance on disk before either
                                // message is sent.
                                Main.instance.saveTokens();
                                Main.instance.reloadTokens();
                                sender.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-token.sent").replace("%amount%", amount + "").replace("%player%", target.getName())));
                                // The target's message fills only %amount%; the sender is not
                                // named to them.
                                target.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-token.recieved").replace("%amount%", amount + "")));
                            } else {
                                sender.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-token.invalid-amount")));
                            }
                        } else {
                            sender.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-token.invalid-player")));
                        }
                    } else {
                        sender.sendMessage("\ufffdcInvalid Argument " + args[0]);
                    }
                } else if(args.length > 3) {
                    sender.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-token.usage")));
                }
            } else {
                sender.sendMessage("\ufffdcYou dont have permission for this command");
            }
        }
        // Every case sends its own message, so Bukkit's plugin.yml usage text is not appended.
        return true;
    }
}
