/*
 * Main is the plugin entry point. On enable it writes the default config, then loads tokens.yml,
 * data.yml and messages.yml from the data folder into in-memory configurations. After that it
 * stores itself in a static field and registers three command executors and eight listeners. Other
 * classes reach the shared configurations through that static field and the getters. They change
 * them in memory and persist them with the save methods. The reload methods parse a fresh copy
 * from disk and return it, without replacing the configuration the getters hand out.
 */
package io.norlevia.strive.tags;

import io.norlevia.strive.tags.commands.PayCommand;
import io.norlevia.strive.tags.commands.TagsCommand;
import io.norlevia.strive.tags.commands.TokensCommand;
import io.norlevia.strive.tags.listeners.ChatListener;
import io.norlevia.strive.tags.listeners.ChooseTagListener;
import io.norlevia.strive.tags.listeners.SelectionListener;
import io.norlevia.strive.tags.listeners.TagsListener;
import io.norlevia.strive.tags.listeners.TokensCategoryListener;
import io.norlevia.strive.tags.listeners.TokensListener;
import io.norlevia.strive.tags.listeners.TokensRewardListener;
import io.norlevia.strive.tags.listeners.onJoinListener;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * Assigned in onEnable only after setupConfig has loaded the files, so any code reaching
     * configurations through it sees loaded objects.
     */
    public static Main instance;
    private File tokensf;
    private File dataf;
    private File messagesf;
    /**
     * Null until setupConfig runs; the save methods check for that and return without writing.
     */
    private FileConfiguration tokens, data, messages;
    @Override
    public void onEnable() {
        // copyDefaults merges the bundled config.yml defaults into the in-memory config, and
        // saveDefaultConfig writes config.yml only when it does not exist yet.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        setupConfig();
        instance = this;
        // getCommand returns the command declared in plugin.yml, so each of these names must be
        // listed there.
        getCommand("tagstoken").setExecutor(new TokensCommand());
        getCommand("tags").setExecutor(new TagsCommand());
        getCommand("tagspay").setExecutor(new PayCommand());
        Bukkit.getServer().getPluginManager().registerEvents(new onJoinListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SelectionListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new TagsListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new TokensListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new TokensRewardListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new TokensCategoryListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ChooseTagListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ChatListener(), this);
        System.out.print("Tags has been enabled!");
    }
    @Override
    public void onDisable() {
        System.out.print("Tags has been disabled!");
    }
    public void setupConfig() {
        tokensf = new File(getDataFolder(), "tokens.yml");
        dataf = new File(getDataFolder(), "data.yml");
        messagesf = new File(getDataFolder(), "messages.yml");
        // saveResource with false copies the bundled file only when it is absent, and mkdirs
        // creates the data folder first on a fresh install.
        if(!tokensf.exists()) {
            tokensf.getParentFile().mkdirs();
            saveResource("tokens.yml", false);
        }
        if(!dataf.exists()) {
            dataf.getParentFile().mkdirs();
            saveResource("data.yml", false);
        }
        if(!messagesf.exists()) {
            messagesf.getParentFile().mkdirs();
            saveResource("messages.yml", false);
        }
        tokens = new YamlConfiguration();
        data = new YamlConfiguration();
        messages = new YamlConfiguration();
        // One try block covers all three loads. A file that can't be read stops the enable, so
        // no command or listener runs to save an empty configuration over it.
        try {
            tokens.load(tokensf);
            data.load(dataf);
            messages.load(messagesf);
        } catch (IOException | InvalidConfigurationException ex) {
            throw new IllegalStateException("Could not load the files in " + getDataFolder(), ex);
        }
    }
    public FileConfiguration getTokens() {
        return tokens;
    }
    public FileConfiguration getData() {
        return data;
    }
    public FileConfiguration getMessages() {
        return messages;
    }

    /**
     * Parses tokens.yml again into a new object; the `tokens` field keeps its old instance, so
     * getTokens does not return what this call read.
     */
    public YamlConfiguration reloadTokens() {
        return YamlConfiguration.loadConfiguration(tokensf);
    }
    public YamlConfiguration reloadData() {
        return YamlConfiguration.loadConfiguration(dataf);
    }
    public YamlConfiguration reloadMessages() {
        return YamlConfiguration.loadConfiguration(messagesf);
    }

    /**
     * Writes the in-memory tokens configuration over tokens.yml; an IOException is logged rather
     * than thrown, so callers carry on with the in-memory values.
     */
    public void saveTokens() {
        if (tokens == null || tokensf == null) {
            return;
        }
        try {
            getTokens().save(tokensf);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save file " + tokensf);
        }
    }
    /**
     * Same pattern as saveTokens for data.yml: a no-op before setupConfig, and failures are only
     * logged.
     */
    public void saveData() {
        if (data == null || dataf == null) {
            return;
        }
        try {
            getData().save(dataf);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save file " + dataf);
        }
    }
    /**
     * Same pattern for messages.yml; nothing in this document changes messages, so this rewrites
     * what was loaded.
     */
    public void saveMessages() {
        if (messages == null || messagesf == null) {
            return;
        }
        try {
            getMessages().save(messagesf);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save file " + messagesf);
        }
    }
}
