/*
 * Bukkit plugin that rewards a player who kills an Ender Dragon or a Wither with a named player
 * head, can broadcast the kill, and tracks "slayers" whose chat lines get a prefix. onEnable
 * registers the command and the listener, then reload() caches color-translated config texts in
 * fields used by the command, death and chat handlers. The death handler also reads the config
 * directly on every kill and writes the two slayer lists that the chat handler reads.
 */
package me.neo.Boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Bosses extends JavaPlugin implements Listener {

    /**
     * Filled by reload() from the Settings section, with '&' codes turned into chat colors; null
     * until onEnable has called reload().
     */
    public String prefix;
    public String dragonprefix;
    public String dragonhead;
    public String dragonmessage;
    public String dbroadcast;
    public String witherprefix;
    public String witherhead;
    public String withermessage;
    public String color1;
    public String color2;

    /**
     * Names of players counted as dragon slayers, held only in memory, so the list starts empty on
     * each enable and reload() leaves it alone; WitherSlayer works the same way for Withers.
     */
    List<String> DragonSlayer = new ArrayList<String>();
    List<String> WitherSlayer = new ArrayList<String>();

    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        getCommand("boss").setExecutor(this);
        getServer().getPluginManager().registerEvents(this, this);
        // Must run after saveDefaultConfig so the keys exist, and before the next line because
        // that line reads prefix.
        reload();
        getServer().getConsoleSender().sendMessage(prefix + " Boss Slayer Enabled");
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The length check comes first so that args[0] is only read when at least one argument
        // exists; bare /boss shows the help.
        if (args.length == 0 || args[0].equalsIgnoreCase("Help")) {
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            sender.sendMessage(color1 + "Available commands:");
            sender.sendMessage(color2 + "/boss | boss help" + color1 + "Get all commands available.");
            sender.sendMessage(color2 + "/boss reload" + color1 + "reloads the config");
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");

            return true;
        } else if (args[0].equalsIgnoreCase("version")) {
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            sender.sendMessage(color1 + "Version: " + color2 + getDescription().getVersion());
            sender.sendMessage(color1 + "Made by: " + color2 + "ExampleDev");
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");

            return true;
        } else if (args[0].equalsIgnoreCase("reload")) {
            // Only the reload subcommand checks a permission; help and version answer anyone.
            if (!sender.hasPermission("dragon.reload")) {
                sender.sendMessage(prefix + " " + color1 + "insufficient permission!");
                return true;
            }

            // The file is re-read before reload() so the cached fields pick up the new values.
            reloadConfig();
            reload();
            sender.sendMessage(prefix + color1 + " You reloaded the config.");
            return true;
        } else {
            // Unknown subcommands still return true, so Bukkit does not add its own usage message.
            sender.sendMessage(prefix + color1 + " Please try /boss instead");
            return true;
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        // Deaths of any other entity type are ignored.
        if (!(e.getEntity() instanceof EnderDragon) && !(e.getEntity() instanceof Wither)) {
            return;
        }

        if (getConfig().getString("Settings.dragon").equals("false") && getConfig().getString("Settings.wither").equals("false")) {
            return;
        }

        // A boss that did not die to a player has no killer, so it gives no reward and no
        // announcement.
        Player Killer = e.getEntity().getKiller();
        if (Killer == null) {
            return;
        }

        String killername = Killer.getName();
        String name;
        ItemStack item = Killer.getItemInHand();

        // The weapon's name becomes the <item> placeholder: its display name if it has one,
        // otherwise a readable form of the material name.
        if (item != null && !item.getType().equals(Material.AIR)) {
            final ItemMeta meta = item.getItemMeta();
            if (meta.getDisplayName() != null) {
                name = meta.getDisplayName();
            } else {
                // Turn e.g. DIAMOND_SWORD into "Diamond Sword "
                name = item.getType().toString();
                final String[] words = name.split("_");

                StringBuilder wordstacker = new StringBuilder();
                for (String word : words) {
                    // Enum segments are upper case, so the first character is kept and the rest
                    // lower-cased, e.g. SWORD becomes Sword.
                    word = word.toCharArray()[0] + word.substring(1, word.length()).toLowerCase();
                    wordstacker.append(word).append("_");
                }

                name = wordstacker.toString().replaceAll("_", " ");
            }

        } else {
            // An empty hand is reported as "their fist".
            name = "their fist";

        }

        if (e.getEntity() instanceof EnderDragon) {
            // This return ends the whole handler, so a disabled dragon also skips the broadcast
            // and the slayer tracking below.
            if (getConfig().getString("Settings.dragon").equals("false")) {
                return;
            }
            ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1);
            // durability 3 is a player head
            skull.setDurability((short) 3);
            SkullMeta meta = (SkullMeta) skull.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.DragonHead")));
            List<String> Dragonlore = new ArrayList<String>();
            Dragonlore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.DragonLore")));
            meta.setLore(Dragonlore);
            // The head shows the skin of the player named by Settings.DragonName.
            meta.setOwner(getConfig().getString("Settings.DragonName"));
            skull.setItemMeta(meta);
            // addItem returns the stacks that did not fit, and they are dropped at the killer's
            // feet, so a full inventory still gets the head.
            Killer.getInventory().addItem(skull).values().forEach(left -> Killer.getWorld().dropItem(Killer.getLocation(), left));
        }

        if (e.getEntity() instanceof Wither) {
            // As for the dragon, returning here skips every step below for Withers.
            if (getConfig().getString("Settings.wither").equals("false")) {
                return;
            }
            ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1);
            // durability 3 is a player head
            skull.setDurability((short) 3);
            SkullMeta meta = (SkullMeta) skull.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.WitherHead")));
            List<String> Witherlore = new ArrayList<String>();
            Witherlore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.WitherLore")));
            meta.setLore(Witherlore);
            meta.setOwner(getConfig().getString("Settings.WitherName"));
            skull.setItemMeta(meta);
            Killer.getInventory().addItem(skull).values().forEach(left -> Killer.getWorld().dropItem(Killer.getLocation(), left));
        }

        // Resends the inventory to the client so the new head is shown at once.
        Killer.updateInventory();
        if (getConfig().getString("Settings.broadcast").equals("true")) {
            // Example: broadcastmsg "&e<player> slew the <entity> with <item>" for Steve holding
            // an unnamed diamond sword gives "Steve slew the EnderDragon with Diamond Sword "
            // after the prefixes; <entity> is filled in below, per boss.
            String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.broadcastmsg")
                    .replaceAll("<player>", killername)
            ).replace("<item>", name);
            if (e.getEntity() instanceof EnderDragon) {
                String broadcast = prefix + dragonprefix + " " + message.replaceAll("<entity>", "EnderDragon");
                getServer().broadcastMessage(broadcast);
            } else {
                String broadcast = prefix + witherprefix + " " + message.replaceAll("<entity>", "Wither");
                getServer().broadcastMessage(broadcast);
            }
        }

        if (e.getEntity() instanceof EnderDragon) {
            // With "true", every distinct killer is added once and only their first kill is
            // announced; a repeat kill returns without a message.
            if (getConfig().getString("Settings.multislayerdragon").equals("true")) {
                if (DragonSlayer.contains(killername)) {
                    return;
                }
                DragonSlayer.add(killername);
                String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Dragonkill")
                        .replaceAll("<player>", killername)
                );
                String broadcast = prefix + dragonprefix + " " + message;
                getServer().broadcastMessage(broadcast);
            } else if (getConfig().getString("Settings.multislayerdragon").equals("false")) {
                if (DragonSlayer.contains(killername)) {
                    DragonSlayer.clear();
                    DragonSlayer.add(killername);
                } else {
                    DragonSlayer.clear();
                    DragonSlayer.add(killername);
                    String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Dragonkill")
                            .replaceAll("<player>", killername)
                    );
                    String broadcast = prefix + dragonprefix + message;
                    getServer().broadcastMessage(broadcast);
                }
            } else {
                // Any other value leaves the list unchanged and warns every online operator.
                for (final Player p : Bukkit.getOnlinePlayers()) {
                    if (p.isOp()) {
                        p.sendMessage(prefix + color1 + " Config error please look at the multislayerdragon settings. Valid: true/false");
                    }
                }
            }
        }
        if (e.getEntity() instanceof Wither) {
            // Same three modes as the dragon, driven by multislayerwither and the WitherSlayer
            // list.
            if (getConfig().getString("Settings.multislayerwither").equals("true")) {
                if (WitherSlayer.contains(killername)) {
                    return;
                }
                WitherSlayer.add(killername);
                String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Witherkill")
                        .replaceAll("<player>", killername)
                );
                String broadcast = prefix + witherprefix + " " + message;
                getServer().broadcastMessage(broadcast);
            } else if (getConfig().getString("Settings.multislayerwither").equals("false")) {
                if (WitherSlayer.contains(killername)) {
                    WitherSlayer.clear();
                    WitherSlayer.add(killername);
                } else {
                    WitherSlayer.clear();
                    WitherSlayer.add(killername);
                    String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Witherkill")
                            .replaceAll("<player>", killername)
                    );
                    String broadcast = prefix + witherprefix + message;
                    getServer().broadcastMessage(broadcast);
                }
            } else {
                for (final Player p : Bukkit.getOnlinePlayers()) {
                    if (p.isOp()) {
                        p.sendMessage(prefix + color1 + " Config error please look at the multislayerwither settings. Valid: true/false");
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        String killername = e.getPlayer().getName();
        // A player in both lists gets the general boss prefix, a player in one list gets that
        // boss's prefix, and anyone else keeps the format unchanged; the prefix goes in front of
        // the whole format string.
        if (WitherSlayer.contains(killername) && DragonSlayer.contains(killername)) {
            e.setFormat(prefix + e.getFormat());
        } else if (WitherSlayer.contains(killername) && !DragonSlayer.contains(killername)) {
            e.setFormat(witherprefix + e.getFormat());
        } else if (DragonSlayer.contains(killername) && !WitherSlayer.contains(killername)) {
            e.setFormat(dragonprefix + e.getFormat());
        }
    }

    public void reload() {
        // Each key is read with getString and its '&' codes translated; this runs on enable and on
        // /boss reload, while the head names, lore and owner are read straight from the config on
        // each kill.
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.BossPrefix"));
        dragonprefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.DragonPrefix"));
        witherprefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.WitherPrefix"));
        dragonhead = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.DragonHead"));
        dragonmessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Dragonkill"));
        dbroadcast = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.broadcastmsg"));
        witherhead = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.WitherHead"));
        withermessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Witherkill"));
        color1 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color1"));
        color2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color2"));
    }
}
