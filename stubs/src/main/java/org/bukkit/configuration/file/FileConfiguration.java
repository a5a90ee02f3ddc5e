// Stand-in for the Bukkit server API: a configuration kept in a YAML file, loaded and saved through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration extends ConfigurationSection {
    private ConfigurationSection defaults;

    protected FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (InputStream in = new FileInputStream(file)) {
            load(in);
        }
    }

    public void load(InputStream in) throws InvalidConfigurationException {
        try {
            Object root = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
            map = root instanceof Map ? copy((Map<?, ?>) root) : new LinkedHashMap<>();
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    /** YAML reads keys such as 1: as numbers; paths name every key as text. */
    private static Map<String, Object> copy(Map<?, ?> from) {
        Map<String, Object> to = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : from.entrySet()) {
            Object value = e.getValue();
            to.put(String.valueOf(e.getKey()), value instanceof Map ? copy((Map<?, ?>) value) : value);
        }
        return to;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, out);
        }
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    /**
     * Bukkit returns a separate FileConfigurationOptions object here; this stub returns the
     * configuration itself.
     */
    public FileConfiguration options() {
        return this;
    }

    /** Copies in every value of the defaults that this configuration lacks. */
    public FileConfiguration copyDefaults(boolean value) {
        // The defaults are written into the map at once in this stub, while Bukkit's copyDefaults
        // only sets an option that later reads and saves honour.
        if (value && defaults != null) {
            merge(defaults, "");
        }
        return this;
    }

    private void merge(ConfigurationSection from, String prefix) {
        for (String key : from.getKeys(false)) {
            ConfigurationSection section = from.getConfigurationSection(key);
            if (section != null) {
                merge(section, prefix + key + ".");
            } else if (get(prefix + key) == null) {
                set(prefix + key, from.get(key));
            }
        }
    }
}
