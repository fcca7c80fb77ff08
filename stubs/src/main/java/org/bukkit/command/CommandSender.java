// Stand-in of the Bukkit API.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {

    protected final Server server;
    protected final String name;
    public boolean op;

    public CommandSender(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    // dragon.reload defaults to operators
    public boolean hasPermission(String permission) {
        // The permission name is ignored, while Bukkit checks each permission's own default.
        return op;
    }

    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }
}
