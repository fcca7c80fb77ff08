// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    public ItemStack hand;

    public Player(Server server, String name) {
        super(server, name, false);
    }

    public ItemStack getItemInHand() {
        return hand;
    }

    // The player stands for its own inventory.
    public Player getInventory() {
        return this;
    }

    public void addItem(ItemStack item) {
        server.print("[item to " + name + "] " + item);
    }

    // There is no game client to send the inventory to.
    public void updateInventory() {
    }
}
