// Stand-in for the Bukkit server API: the base of a plug-in, with its data folder, bundled resources, config.yml and plugin.yml commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Unlike Bukkit's, saveResource here skips an existing file without the warning Bukkit logs, and a
 * missing bundled resource fails with NullPointerException instead of IllegalArgumentException.
 */
public abstract class JavaPlugin {
    private final YamlConfiguration description = resource("plugin.yml");
    private final File dataFolder = new File(Bukkit.getServer().getPluginsFolder(), description.getString("name"));
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    /** Reads a YAML file bundled on the class path. */
    public static YamlConfiguration resource(String name) {
        YamlConfiguration yaml = new YamlConfiguration();
        try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream(name)) {
            yaml.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("bundled " + name + " can't be read", e);
        }
        return yaml;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getString("name"));
    }

    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("can't save " + out, e);
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /** config.yml in the data folder, with the bundled config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            config.setDefaults(resource("config.yml"));
        }
        return config;
    }

    /** The command that plugin.yml declares, or null. */
    public Command getCommand(String name) {
        ConfigurationSection declared = description.getConfigurationSection("commands");
        String key = name.toLowerCase();
        if (declared == null || !declared.getKeys(false).contains(key)) {
            return null;
        }
        return commands.computeIfAbsent(key, k -> new Command(k, declared.getString(k + ".usage")));
    }
}
