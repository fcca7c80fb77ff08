// Stand-in of the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {

    final Player player;
    String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Stores any format unchecked, while Bukkit rejects one that fails to format.
     */
    public void setFormat(String format) {
        this.format = format;
    }
}
