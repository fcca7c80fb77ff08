/*
 * Drives the plugin end to end through the stub server: each test builds a fresh Server in a
 * temporary plugins folder, which reads plugin.yml and enables the plugin, then feeds it script
 * lines and compares the captured log. run clears the log before its lines, so a result holds only
 * the output of those lines. set rewrites config.yml and reloads it through the command, so lines
 * run after it see the new settings. Expected strings carry the § colour codes and the bracketed
 * tags that the stub prints.
 */
package me.neo.Boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.EnderDragon;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BossesTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    Server server;
    File config;

    @Before
    public void enable() throws Exception {
        server = new Server(plugins.getRoot());
        config = new File(plugins.getRoot(), "Bosses/config.yml");
    }

    /**
     * When several lines are given they share one log, so their output comes back in order, joined
     * by newlines.
     */
    String run(String... lines) throws Exception {
        server.log.clear();
        for (String line : lines) {
            server.console(line);
        }
        return String.join("\n", server.log);
    }

    /**
     * The whole file is replaced and each value is put under a Settings key, so any setting left
     * out falls back to the bundled default. The result is the output of the reload command.
     */
    String set(String settings) throws Exception {
        Files.write(config.toPath(), ("Settings:\n" + settings).getBytes("UTF-8"));
        return run("/boss reload");
    }

    int count(String out, String text) {
        // Counts regex matches by splitting on them. The -1 limit keeps trailing empty pieces, so
        // a match at the very end still counts: "a Slayer! b Slayer!" splits into three pieces and
        // gives 2.
        return out.split(text, -1).length - 1;
    }

    @Test
    public void enableSavesConfigAndAnnounces() {
        assertTrue(config.exists());
        // The constructor already enabled the plugin, and nothing has cleared the log yet, so the
        // announcement is the first logged line.
        assertEquals("[to CONSOLE] §8[§5Boss Slayer§8] Boss Slayer Enabled", server.log.get(0));
    }

    @Test
    public void helpListsCommands() throws Exception {
        assertTrue(run("/boss").contains("§e/boss reload§6reloads the config"));
        assertEquals(run("/boss"), run("/boss help"));
    }

    @Test
    public void versionFromPluginYml() throws Exception {
        assertTrue(run("/boss version").contains("Version: §e1.0.0\n"));
    }

    @Test
    public void reloadNeedsPermission() throws Exception {
        // Steve is not op and the stub's hasPermission returns op, so he is refused, while the
        // console is op.
        assertTrue(run("Steve /boss reload").endsWith("insufficient permission!"));
        // The reload output already uses the new prefix, with &1 translated to §1.
        assertEquals("[to CONSOLE] §1[New]§6 You reloaded the config.", set("  BossPrefix: '&1[New]'"));
    }

    @Test
    public void otherWordGivesHint() throws Exception {
        assertTrue(run("/boss foo").endsWith("§6 Please try /boss instead"));
    }

    @Test
    public void dragonKill() throws Exception {
        assertEquals("[item to Steve] 1 SKULL_ITEM:3 name=§5Ender Dragon Head lore=[§7Taken from the Ender Dragon] owner=MHF_EnderDragon\n"
                + "[broadcast] §8[§5Boss Slayer§8]§5[Dragon Slayer] §eSteve has slain the EnderDragon with Diamond Sword \n"
                + "[broadcast] §8[§5Boss Slayer§8]§5[Dragon Slayer] §dSteve is now a Dragon Slayer!",
                run("Steve kills EnderDragon DIAMOND_SWORD"));
    }

    @Test
    public void witherKill() throws Exception {
        String out = run("Steve kills Wither");
        assertTrue(out.contains("name=§8Wither Head lore=[§7Taken from the Wither] owner=MHF_Wither"));
        assertTrue(out.contains("Steve has slain the Wither with their fist"));
        // fill makes Steve's inventory refuse items, so each head is dropped instead: two kills
        // give two drops.
        assertEquals(2, count(run("fill Steve", "Steve kills EnderDragon", "Steve kills Wither"), "dropped"));
    }

    @Test
    public void chatPrefixes() throws Exception {
        // Both has killed each boss and so gets the combined prefix, while Notch has killed
        // nothing and keeps the plain format.
        run("Steve kills EnderDragon", "Alex kills Wither", "Both kills EnderDragon", "Both kills Wither");
        assertEquals("[chat] §5[Dragon Slayer]<Steve> a\n[chat] §8[Wither Slayer]<Alex> b\n"
                + "[chat] §8[§5Boss Slayer§8]<Both> c\n[chat] <Notch> d",
                run("Steve says a", "Alex says b", "Both says c", "Notch says d"));
    }

    @Test
    public void weaponNamedByDisplayName() throws Exception {
        // Everything after BOW becomes the held item's display name, and the message uses that
        // name in place of the material.
        assertTrue(run("Steve kills Wither BOW Soul $Bow").contains("the Wither with Soul $Bow"));
    }

    @Test
    public void multislayerRules() throws Exception {
        assertEquals(2, count(run("Steve kills EnderDragon", "Steve kills EnderDragon", "Steve kills Wither", "Steve kills Wither"), "Slayer!"));
        set("  multislayerdragon: false\n  multislayerwither: false\n");
        String out = run("Alex kills EnderDragon", "Alex kills EnderDragon", "Steve kills EnderDragon",
                "Alex kills Wither", "Alex kills Wither", "Alex says hi");
        assertEquals(3, count(out, "Slayer!"));
        assertTrue(out.endsWith("[chat] §8[Wither Slayer]<Alex> hi"));
        set("  multislayerdragon: maybe\n  multislayerwither: maybe\n");
        out = run("op Steve", "Alex kills EnderDragon", "Alex kills Wither");
        // The value maybe is neither true nor false. Each kill sends one error to the op Steve and
        // none to the killer Alex. The .* does not cross newlines, so each match stays within one
        // log line.
        assertEquals(2, count(out, "\\[to Steve.*Config error.*multislayer(dragon|wither) settings"));
        assertEquals(0, count(out, "\\[to Alex"));
    }

    @Test
    public void nothingWhenBossOffOrNoKiller() throws Exception {
        set("  dragon: false\n");
        assertEquals("", run("Steve kills EnderDragon"));
        set("  wither: false\n");
        assertEquals("", run("Steve kills Wither"));
        server.log.clear();
        // A death with no killer: the stub entity's getKiller returns null.
        server.callEvent(new EntityDeathEvent(new EnderDragon()));
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void broadcastOff() throws Exception {
        set("  broadcast: false\n");
        String out = run("Steve kills EnderDragon");
        // With broadcast off the kill message is gone, but the slayer announcement still appears.
        assertTrue(!out.contains("has slain") && out.contains("Steve is now a Dragon Slayer!"));
    }
}
