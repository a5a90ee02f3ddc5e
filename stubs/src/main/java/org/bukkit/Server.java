// Stand-in for a Minecraft server on the Bukkit API, with its console: it loads the plug-in that
// plugin.yml on the class path names, lets players join, run commands, chat and click, advances
// the clock, and takes PermissionsEx's "pex user" commands in place of that plug-in.
// The chat format carries {TAG} before "<%1$s> %2$s", as a server's chat formatter would set it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private static final String CHAT_FORMAT = "{TAG}<%1$s> %2$s";

    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.server = this;
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        // Only a whole name, in any case, is found in this stub; Bukkit's getPlayer also finds a
        // player whose name starts with the given text, unlike getPlayerExact.
        return players.get(name.toLowerCase());
    }

    public void print(String line) {
        out.println(line);
    }

    public void enable() throws ReflectiveOperationException {
        String main = JavaPlugin.resource("plugin.yml").getString("main");
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            // As a server does, the error is logged and the server runs on without the plug-in's
            // commands and listeners.
            print("Error occurred while enabling " + main);
            e.printStackTrace(out);
        }
    }

    public void disable() {
        plugin.onDisable();
    }

    public Player join(String name) {
        Player player = players.computeIfAbsent(name.toLowerCase(), k -> new Player(name));
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs a command line, with or without its slash, as the sender would type it. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (words[0].equalsIgnoreCase("pex")) {
            return pex(args);
        }
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        command.execute(sender, words[0], args);
        return true;
    }

    /** PermissionsEx's "pex user NAME add PERMISSION" and "pex user NAME suffix "SUFFIX"". */
    private boolean pex(String[] args) {
        Player player = args.length > 3 && args[0].equals("user") ? getPlayer(args[1]) : null;
        if (player == null) {
            print("[pex] unknown user or command: pex " + String.join(" ", args));
            return false;
        }
        String value = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
        if (args[2].equals("add")) {
            player.addPermission(value);
            print("[pex] " + player.getName() + " now has " + value);
        } else if (args[2].equals("suffix")) {
            // The suffix is only printed and never stored for the player in this stub, while
            // PermissionsEx keeps it and shows it in chat.
            print("[pex] " + player.getName() + "'s suffix is now " + value.replace("\"", ""));
        } else {
            print("[pex] unknown command: pex " + String.join(" ", args));
            return false;
        }
        return true;
    }

    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, CHAT_FORMAT);
        // The event runs at once on the calling thread here; on a server AsyncPlayerChatEvent is
        // usually fired off the main thread.
        pluginManager.callEvent(event);
        String line = String.format(event.getFormat(), player.getName(), message);
        for (Player p : players.values()) {
            p.sendMessage(line);
        }
    }

    /** A click on a raw slot of the player's open window; unless cancelled, it takes the item out. */
    public InventoryClickEvent click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null || slot < 0 || slot >= inventory.getSize()) {
            print(player.getName() + " has no window open with slot " + slot);
            return null;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
        pluginManager.callEvent(event);
        ItemStack item = inventory.getItem(slot);
        if (!event.isCancelled() && item != null) {
            // An uncancelled click empties the slot in this stub; on a server the item would move
            // to the cursor.
            inventory.setItem(slot, null);
            print(player.getName() + " took " + item.getItemMeta().getDisplayName() + " out of slot " + slot);
        }
        return event;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        server.enable();
        System.out.println();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.disable();
        System.out.println();
    }

    /** One console line: join, NAME: /command or chat, click NAME SLOT, wait TICKS, or a console command. */
    public void console(String line) {
        String[] words = line.split(" ");
        Player player = words.length > 1 ? getPlayer(words[0].replaceFirst(":$", "")) : null;
        if (line.isEmpty()) {
            return;
        } else if (words[0].equals("join") && words.length == 2) {
            join(words[1]);
        } else if (words[0].equals("click") && words.length == 3 && getPlayer(words[1]) != null) {
            click(getPlayer(words[1]), Integer.parseInt(words[2]));
        } else if (words[0].equals("wait") && words.length == 2) {
            scheduler.advance(Long.parseLong(words[1]));
        } else if (words[0].endsWith(":") && player != null) {
            String text = line.substring(words[0].length() + 1);
            if (text.startsWith("/")) {
                dispatchCommand(player, text);
            } else {
                chat(player, text);
            }
        } else {
            dispatchCommand(console, line);
        }
    }
}
