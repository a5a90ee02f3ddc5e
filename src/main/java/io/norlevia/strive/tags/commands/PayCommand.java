/*
 * PayCommand handles /tagspay for players. It reads the sender's token balance from the tokens
 * configuration at data.<uuid>.balance, validates the target and the amount, then debits the
 * sender and credits the receiver, saving after each side. All replies come from messages.yml
 * through Utils.toColor, with %player% and %amount% filled in.
 */
package io.norlevia.strive.tags.commands;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("tagspay")) {
            if(sender instanceof Player) {
                Player p = (Player) sender;
                // A missing balance reads as 0, so a player who never received tokens gets the
                // zero balance message before the arguments are even looked at.
                if(Main.instance.getTokens().getInt("data." + p.getUniqueId().toString() + ".balance") <= 0) {
                    p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.balance-issues.zero-or-below")));
                } else {
                    // Exactly two arguments are expected: target name, then amount, as in
                    // "/tagspay <player> 5".
                    if(args.length < 2) {
                        p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.usage")));
                    } else if(args.length == 2) {
                        // Bukkit.getPlayer looks only at online players, so an offline target gets
                        // the invalid player message.
                        Player player = Bukkit.getPlayer(args[0]);
                        // A non-numeric amount counts as 0, so it gets the amount message.
                        int amount;
                        try {
                            amount = Integer.parseInt(args[1]);
                        } catch(NumberFormatException ex) {
                            amount = 0;
                        }
                        if(player == null) {
                            p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.invalid-player")));
                        } else if(player.getName() == p.getName()) {
                            p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.cant-pay-yourself")));
                        } else if(amount <= 0) {
                            p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.amount-issues.zero-or-below")));
                        } else if(Main.instance.getTokens().getInt("data." + p.getUniqueId().toString() + ".balance") < amount) {
                            p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.insufficient-balance")));
                        } else {
                            // Worked example: sender 10 paying 4 stores 6, and a receiver holding
                            // 2, or no entry at all (read as 0), ends with 6 or 4.
                            int senderBalance = Main.instance.getTokens().getInt("data." + p.getUniqueId().toString() + ".balance");
                            Main.instance.getTokens().set("data." + p.getUniqueId().toString() + ".balance", senderBalance - amount);
                            // The debit is written to tokens.yml before the receiver's balance is
                            // read and credited.
                            Main.instance.saveTokens();
                            Main.instance.reloadTokens();
                            int receiverBalance = Main.instance.getTokens().getInt("data." + player.getUniqueId().toString() + ".balance");
                            Main.instance.getTokens().set("data." + player.getUniqueId().toString() + ".balance", receiverBalance + amount);
                            Main.instance.saveTokens();
                            Main.instance.reloadTokens();
                            // The sender's message names the receiver and the receiver's message
                            // names the sender, both with the same amount.
                            p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.sent").replace("%player%", player.getName()).replace("%amount%", amount + "")));
                            player.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.recieved").replace("%player%", p.getName()).replace("%amount%", amount + "")));
                        }
                    } else if(args.length > 2) {
                        p.sendMessage(Utils.toColor(Main.instance.getMessages().getString("messages.tags-pay.usage")));
                    }
                }
            } else {
                sender.sendMessage("\ufffdcUnable to handle this request.");
            }
        }
        // Every case sends its own message, so Bukkit's usage line from plugin.yml is not needed.
        return true;
    }
}
