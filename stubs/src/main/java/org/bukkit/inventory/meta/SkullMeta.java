// Stand-in of the Bukkit API.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    String owner;

    /**
     * Returns nothing, while Bukkit's returns whether the owner was set.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String toString() {
        return super.toString() + " owner=" + owner;
    }
}
