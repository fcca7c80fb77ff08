// Stand-in of the Bukkit API.
package org.bukkit.entity;

import java.util.Collections;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    public ItemStack hand;
    public boolean full;

    public Player(Server server, String name) {
        super(server, name, false);
    }

    public ItemStack getItemInHand() {
        return hand;
    }

    // The player stands for its own inventory, world and place.
    public Player getInventory() {
        return this;
    }

    public Player getWorld() {
        return this;
    }

    public Player getLocation() {
        return this;
    }

    public Map<Integer, ItemStack> addItem(ItemStack item) {
        // A full player refuses the whole stack, however much room a real inventory might have
        // left.
        if (full) {
            return Collections.singletonMap(0, item);
        }
        server.print("[item to " + name + "] " + item);
        return Collections.emptyMap();
    }

    public void dropItem(Player at, ItemStack item) {
        server.print("[dropped at " + at.name + "] " + item);
    }

    /**
     * Empty here, while Bukkit resends the inventory to the client.
     */
    public void updateInventory() {
    }
}
