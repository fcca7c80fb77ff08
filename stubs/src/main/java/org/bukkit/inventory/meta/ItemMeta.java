// Stand-in of the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

    String displayName;
    List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    /**
     * Prints this stub's own form, not Bukkit's.
     */
    public String toString() {
        return "name=" + displayName + " lore=" + lore;
    }
}
