/*
 * Runs a slot-machine style spin in a 27-slot chest view, then grants the player one randomly
 * drawn tag from a configured category. openGUI builds the inventory and starts a repeating task
 * that reshuffles the border panes. It also schedules a chain of one-shot tasks, each putting a
 * random tag's name tag in the centre slot, at gaps that shrink from 20 ticks down to 1. The task
 * at tick 180 makes the last draw and runs a console command that adds that tag's permission to
 * the player. At tick 280 the view closes and the repeating task is cancelled. Every task reads
 * its settings from the plugin config under tags.categories.<category>.
 */
package io.norlevia.strive.tags.gui;

import io.norlevia.strive.tags.Main;
import io.norlevia.strive.tags.utils.ItemBuilder;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps no per-player state apart from the static task id; each openGUI call sets up its own
 * inventory and its own tasks.
 */
public class TokensRewardGUI {
	/**
	 * Static and shared by every call, so a second openGUI overwrites it with its own repeating
	 * task id; openGUI copies it into spinTaskId straight after scheduling for that reason.
	 */
	static int canceltaskid = 0;
	/**
	 * Returns right after scheduling and opening the view; the spin and the grant both happen in
	 * scheduled tasks on later server ticks, using the player and category captured here.
	 */
	public static void openGUI(Player player, String category) {
		// 27 slots make three rows of nine, so slot 13 is the middle of the middle row, which is
		// the one slot the pane loops leave out.
		Inventory inv = Bukkit.createInventory(null, 27, "\ufffdaSpinning Tags");

		// Fills every slot except the middle one with randomly coloured panes
		canceltaskid = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.instance, new Runnable() {
			// Runs from tick 0 every 2 ticks until it is cancelled at tick 280, so the border is
			// repainted about 140 times.
			@Override
			public void run() {
					// Covers slots 0 to 12; the second loop covers 14 to 26, so the tag item in
					// slot 13 is never overwritten by a pane.
					for(int i = 0; i < 13; i++){
					// nextInt(16) gives a value from 0 to 15, passed as the second ItemBuilder
					// argument, and a new value is drawn for each pane.
					ItemStack item = new ItemBuilder(Material.STAINED_GLASS_PANE, new Random().nextInt(16)).setName(" ")
							.setLore(" ").getStack();
					inv.setItem(i, item);
					}
					
					for(int i = 14; i < 27; i++){
						ItemStack item = new ItemBuilder(Material.STAINED_GLASS_PANE, new Random().nextInt(16)).setName(" ")
								.setLore(" ").getStack();
						inv.setItem(i, item);
					}
			}
		}, 0 , 2);
		// Captured as a final local so the closing task cancels this call's spinner even if
		// another openGUI has since replaced the static field.
		final int spinTaskId = canceltaskid;

		// Delay 0 fills the centre on the first tick, so the slot is not empty during the first
		// 20-tick gap.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {

			// Reread on every draw, so a config reload during the spin takes effect on the next
			// draw; a missing key reads as 0.
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			// Draws 1..n evenly; with n = 4, each tag has a 1/4 chance. A total below 1 gives tag 1.
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;

			// The name comes from tags.categories.<category>.tags.<i>.display-name, so tags must
			// be numbered 1 to n in the config for every draw to find an entry.
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);

		}}, 0L);

		// Delays from here run 20, 40, 60, 80 and 100, then every 10 ticks to 150, every 5 to 175
		// and every tick from 176 to 180, so the centre changes faster as the spin nears its end.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 20L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 40L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 60L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 80L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 100L);

		// From 110 the gap halves to 10 ticks, half a second at the normal 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
			
		}}, 110L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);	
		}}, 120L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 130L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 140L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 150L);

		// The gap drops to 5 ticks from here up to 175.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 155L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 160L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 165L);

	
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 170L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 175L);

		// The last five draws, at 176 to 180, land one tick apart.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 176L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 177L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 178L);

		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
		}}, 179L);

		// Final spin: the tag shown here is the one granted to the player
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			int numberoftags =  Main.instance.getConfig().getInt("tags.categories." + category + ".total-tags-in-this-category");
		
			// This draw's i feeds both the item shown and the permission lookup below, so the
			// final centre item matches the grant; with n = 4 and i = 3, the node under
			// tags.3.permission is added.
			int i = new Random().nextInt(Math.max(numberoftags, 1)) + 1;
			ItemStack item = new ItemBuilder(Material.NAME_TAG, 0).setName(Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".display-name"))
					.setLore(" ").getStack();
			inv.setItem(13, item);
			// Read from the same numbered tag entry as the display name above.
			String permission = Main.instance.getConfig().getString("tags.categories." + category + ".tags." + i + ".permission");
			// Runs as the console through dispatchCommand, so the player needs no rights of their
			// own; the grant does not depend on the view still being open.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + player.getName() + " add " + permission);
		}}, 180L);

		// Fires 100 ticks after the grant, leaving the result on screen for about five seconds.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {public void run() {
			player.closeInventory();
			// Without this cancel, the pane task would keep repainting the inventory every 2 ticks
			// after the view has closed.
			Bukkit.getScheduler().cancelTask(spinTaskId);
	}}, 280L);
		// Opened here, before any scheduled task runs, since sync tasks only fire on later ticks;
		// the player first sees the empty view.
		player.openInventory(inv);
	}

}
