// Stand-in of the Bukkit API.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration {

    public PluginDescriptionFile(Object values) {
        // There are no defaults, so a key missing from plugin.yml gives null.
        super(values, null);
    }

    public String getVersion() {
        return getString("version");
    }
}
