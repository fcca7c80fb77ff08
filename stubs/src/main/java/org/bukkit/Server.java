// Stand-in of the Bukkit API: the server that runs the plugin (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final List<String> log = new ArrayList<>();
    public final Map<String, Command> commands = new HashMap<>();
    final Map<String, Player> players = new HashMap<>();
    final List<Listener> listeners = new ArrayList<>();
    final CommandSender console = new CommandSender(this, "CONSOLE", true);

    public Server(File pluginsFolder) throws Exception {
        Bukkit.server = this;
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(getClass().getResourceAsStream("/plugin.yml")));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new Command());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getString("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.console(line.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no Bukkit counterpart. "/cmd" runs as the console, "op X" and "fill X" set flags on X,
     * "X kills Boss [MATERIAL [name]]" fires a death and "X says text" fires chat. "X /cmd" runs
     * the command as X.
     */
    public void console(String line) throws Exception {
        String[] words = line.split(" ");
        String rest = line.substring(line.indexOf(' ') + 1);
        if (line.startsWith("/")) {
            command(console, line);
        } else if (words[0].equals("op")) {
            player(rest).op = true;
        } else if (words[0].equals("fill")) {
            player(rest).full = true;
        } else if (words.length > 2 && words[1].equals("kills")) {
            String[] kill = rest.split(" ", 4);
            Player player = player(words[0]);
            player.hand = new ItemStack(Material.valueOf(kill.length > 2 ? kill[2] : "AIR"), 1);
            if (kill.length > 3) {
                player.hand.getItemMeta().setDisplayName(kill[3]);
            }
            LivingEntity boss = (LivingEntity) Class.forName("org.bukkit.entity." + kill[1]).getConstructor().newInstance();
            boss.killer = player;
            callEvent(new EntityDeathEvent(boss));
        } else if (words.length > 2 && words[1].equals("says")) {
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(words[0]));
            callEvent(chat);
            print("[chat] " + String.format(chat.getFormat(), words[0], rest.substring(5)));
        } else if (rest.startsWith("/")) {
            command(player(words[0]), rest);
        }
    }

    Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(this, key));
    }

    void command(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            print("Unknown command: " + line);
        } else {
            command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    // The server is its own plugin manager.
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Only logs the message, whereas Bukkit also sends it to each online player and returns how
     * many received it.
     */
    public void broadcastMessage(String message) {
        print("[broadcast] " + message);
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }
}
