// Stand-in of the Bukkit API.
package org.bukkit.entity;

public class LivingEntity {

    public Player killer;

    public Player getKiller() {
        return killer;
    }
}
