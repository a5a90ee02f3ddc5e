/*
 * Runs the plug-in on a Server over a temporary plugins folder and checks both what gets printed
 * and what gets saved. Every line the server prints lands in out, and run and click clear it
 * first, so each returns the output of one action only. Saved state is checked by reading the YAML
 * files under Tags/ afresh from disk, not from the plug-in's memory. The tests rely on fixed menu
 * slots, on the tags, permissions and prices that config.yml gives, and on exact tick counts for
 * the spin.
 */
package io.norlevia.strive.tags;

import static org.junit.jupiter.api.Assertions.*;

import io.norlevia.strive.tags.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the stand-in server, as players and the console would. */
class TagsTest {
    @TempDir
    File dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream stdout = System.out;
    Server server;
    Player steve, alex;
    CommandSender console;

    @BeforeEach
    void start() throws Exception {
        // System.out is swapped before the server is built, so the server's PrintStream and
        // anything else written to System.out both land in out.
        System.setOut(new PrintStream(out, true));
        server = new Server(dir, System.out);
        server.enable();
        steve = server.join("Steve");
        alex = server.join("Alex");
        console = server.getConsoleSender();
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    /** What the server printed for this command line. */
    String run(CommandSender sender, String line) {
        out.reset();
        server.dispatchCommand(sender, line);
        return out.toString();
    }

    /** What the server printed for this click, which every menu cancels. */
    String click(Player p, int slot) {
        out.reset();
        // Server.click gives null when no window is open or the slot is out of range, so this line
        // then fails with an exception instead of an assertion.
        assertTrue(server.click(p, slot).isCancelled(), "click in " + title(p));
        return out.toString();
    }

    String title(Player p) {
        return p.getOpenInventory() == null ? null : p.getOpenInventory().getName();
    }

    YamlConfiguration file(String name) {
        // Loaded afresh on each call, so only what the plug-in has written to disk is seen; a
        // missing or unreadable file reads as empty.
        return YamlConfiguration.loadConfiguration(new File(dir, "Tags/" + name));
    }

    String key(Player p, String field) {
        // The id comes from the player's name, so a player who joins again reads the same keys.
        return "data." + p.getUniqueId() + "." + field;
    }

    int balance(Player p) {
        // getInt gives 0 for a missing key, so an unregistered player and a zero balance read
        // alike here.
        return file("tokens.yml").getInt(key(p, "balance"));
    }

    /**
     * Slot 2 of the selection opens the categories, and slot 2 there opens the category whose tags
     * carry strive.tags.common permissions.
     */
    void openCommonTags(Player p) {
        run(p, "tags");
        click(p, 2);
        click(p, 2);
    }

    /**
     * Slot 4 of the selection opens the tokens menu, and slot 6 there opens the spin menu.
     */
    void openSpin(Player p) {
        run(p, "tags");
        click(p, 4);
        click(p, 6);
    }

    void assertAll(CommandSender sender, String[][] linesAndAnswers) {
        for (String[] r : linesAndAnswers) {
            assertTrue(run(sender, r[0]).contains(r[1]), r[0]);
        }
    }

    @Test
    void enableWritesTheFilesAndBothLinesPrint() throws Exception {
        for (String name : new String[] {"config.yml", "tokens.yml", "data.yml", "messages.yml"}) {
            assertTrue(new File(dir, "Tags/" + name).isFile(), name);
        }
        assertTrue(out.toString().contains("Tags has been enabled!"));
        server.disable();
        assertTrue(out.toString().contains("Tags has been disabled!"));
        File tokens = new File(dir, "broken/Tags/tokens.yml");
        tokens.getParentFile().mkdirs();
        // An unclosed flow sequence is not valid YAML, so the plug-in reads this tokens file as
        // empty; the join below must leave the file byte for byte as written.
        Files.write(tokens.toPath(), "data: [".getBytes());
        Server broken = new Server(new File(dir, "broken"), System.out);
        broken.enable();
        broken.join("Steve");
        assertEquals("data: [", new String(Files.readAllBytes(tokens.toPath())));
    }

    @Test
    void firstJoinRegistersOnce() {
        assertEquals("registered", file("tokens.yml").getString(key(steve, "register")));
        // get instead of getInt, so the check fails when the key is missing rather than reading it
        // as 0.
        assertEquals(0, file("tokens.yml").get(key(steve, "balance")));
        run(console, "tagstoken give Steve 7");
        // Joining again must not register the player a second time, so the 7 given in between
        // stays.
        server.join("Steve");
        assertEquals(7, balance(steve));
    }

    @Test
    void tagsOpensTheSelectionForPlayersOnly() {
        run(steve, "tags");
        assertEquals("§8Tags", title(steve));
        assertTrue(run(console, "tags").contains("Unable to handle"));
    }

    @Test
    void tokenGiveAddsAndRefuses() {
        assertTrue(run(console, "tagstoken give Steve 5").contains("[Steve] §aYou received §e5"));
        // The lower-case name still finds Steve, and the reply uses his real name; the two gifts
        // sum to 12.
        assertTrue(run(console, "tagstoken give steve 7").contains("[console] §aYou gave §e7 §atokens to §eSteve"));
        assertEquals(12, balance(steve));
        assertTrue(run(steve, "tagstoken give Alex 5").contains("dont have permission"));
        // Each refused line must leave the balances alone, which the two checks after it confirm.
        assertAll(console, new String[][] {{"tagstoken give Steve", "Usage"}, {"tagstoken give Steve 5 5", "Usage"},
                {"tagstoken take Steve 5", "Invalid Argument take"}, {"tagstoken give Nobody 5", "not online"},
                {"tagstoken give Steve 0", "above 0"}});
        assertEquals(12, balance(steve));
        assertEquals(0, balance(alex));
    }

    @Test
    void payMovesTokensAndRefuses() {
        run(console, "tagstoken give Steve 10");
        // Steve goes from 10 to 6 and Alex from 0 to 4; both sides are told.
        String said = run(steve, "tagspay Alex 4");
        assertTrue(said.contains("[Steve] §aYou sent §e4") && said.contains("[Alex] §aYou received §e4 §atokens from §eSteve"));
        assertEquals(6, balance(steve));
        assertEquals(4, balance(alex));
        assertTrue(run(console, "tagspay Alex 1").contains("Unable to handle"));
        // Bob joins fresh with a balance of 0, so he is refused before his target is looked at.
        assertTrue(run(server.join("Bob"), "tagspay Steve 1").contains("no tokens to pay with"));
        assertAll(steve, new String[][] {{"tagspay Alex", "Usage"}, {"tagspay Alex 1 1", "Usage"},
                {"tagspay Nobody 1", "not online"}, {"tagspay steve 1", "can't pay yourself"},
                {"tagspay Alex 0", "above 0"}, {"tagspay Alex 7", "don't have that many"}});
        assertEquals(6, balance(steve));
        assertEquals(4, balance(alex));
    }

    @Test
    void selectionButtons() {
        run(steve, "tags");
        click(steve, 2);
        assertEquals("§8Tag Categories", title(steve));
        run(steve, "tags");
        click(steve, 4);
        assertEquals("§8Tokens", title(steve));
        run(steve, "tags");
        // Slot 6 of the selection takes the tag off: the suffix is reset through pex, and NO-TAG
        // with equipped false is saved.
        assertTrue(click(steve, 6).contains("[pex] Steve's suffix is now &r"));
        assertEquals("NO-TAG", file("data.yml").getString(key(steve, "tag")));
        assertEquals(false, file("data.yml").get(key(steve, "equipped")));
    }

    @Test
    void categoryOpensItsTagsSizedByTotalWithLoreByPermission() {
        run(console, "pex user Steve add strive.tags.common.explorer");
        openCommonTags(steve);
        Inventory inv = steve.getOpenInventory();
        assertEquals("§8Choose a Tag", inv.getName());
        assertEquals(9, inv.getSize());
        // Steve holds only the explorer permission, so slot 0 shows the lore of a tag he lacks and
        // slot 1 the lore of one he owns.
        assertEquals(Arrays.asList("§cYou don't own this tag."), inv.getItem(0).getItemMeta().getLore());
        assertEquals(Arrays.asList("§aClick to equip."), inv.getItem(1).getItemMeta().getLore());
        assertNull(inv.getItem(3));
        // This changes only the live config in memory; a total of 10 needs a second row, so the
        // window grows from 9 to 18 slots.
        Main.instance.getConfig().set("tags.categories.common.total-tags-in-this-category", 10);
        openCommonTags(steve);
        assertEquals(18, steve.getOpenInventory().getSize());
    }

    @Test
    void choosingATagNeedsItsPermission() {
        openCommonTags(steve);
        click(steve, 0);
        // Without the permission the click is refused, the window stays open and nothing is saved.
        assertEquals("§8Choose a Tag", title(steve));
        assertNull(file("data.yml").get(key(steve, "tag")));
        run(console, "pex user Steve add strive.tags.common.rookie");
        openCommonTags(steve);
        click(steve, 0);
        assertNull(title(steve));
        // The tag is saved with its & codes; they are turned into colours only when shown.
        assertEquals("&7[&aRookie&7] ", file("data.yml").getString(key(steve, "tag")));
        assertEquals(true, file("data.yml").get(key(steve, "equipped")));
    }

    @Test
    void chatShowsTheEquippedTag() {
        out.reset();
        server.chat(steve, "hi");
        // With no tag equipped, {TAG} in the chat format is replaced by nothing; each player gets
        // the line, and Alex's copy is the one checked.
        assertTrue(out.toString().contains("[Alex] <Steve> hi"));
        run(console, "pex user Steve add strive.tags.common.rookie");
        openCommonTags(steve);
        click(steve, 0);
        out.reset();
        server.chat(steve, "hi");
        // The equipped tag stands in front of the name, with its & codes now turned into
        // section-sign colours.
        assertTrue(out.toString().contains("[Alex] §7[§aRookie§7] <Steve> hi"));
    }

    @Test
    void tokensMenuShowsTheBalanceAndOpensTheSpin() {
        run(console, "tagstoken give Steve 30");
        run(steve, "tags");
        click(steve, 4);
        // Slot 2 of the tokens menu reports the balance given above.
        assertEquals(Arrays.asList("§7You have §e30 §7tokens."), steve.getOpenInventory().getItem(2).getItemMeta().getLore());
        click(steve, 6);
        assertEquals("§8Spin a Category", title(steve));
    }

    @Test
    void aSpinCostsItsPriceAndNeedsTheBalance() {
        run(console, "tagstoken give Steve 30");
        openSpin(steve);
        // Slot 2 of the spin menu costs 10, so 30 becomes 20 and the spinning window opens.
        click(steve, 2);
        assertEquals("\ufffdaSpinning Tags", title(steve));
        assertEquals(20, balance(steve));
        openSpin(steve);
        // Slot 6 costs more than the 20 left, so the menu stays open and nothing is taken.
        click(steve, 6);
        assertEquals("§8Spin a Category", title(steve));
        assertEquals(20, balance(steve));
    }

    @Test
    void theSpinGrantsTheTagShownThenCloses() {
        run(console, "tagstoken give Steve 10");
        openSpin(steve);
        click(steve, 2);
        Inventory spin = steve.getOpenInventory();
        // The winning tag is granted only on tick 180; one tick earlier no pex command may have
        // run.
        server.getScheduler().advance(179);
        assertFalse(out.toString().contains("[pex]"));
        server.getScheduler().advance(1);
        // Slot 13 holds the result, and the loop checks that exactly the tag shown there was
        // granted.
        String shown = spin.getItem(13).getItemMeta().getDisplayName();
        ConfigurationSection tags = Main.instance.getConfig().getConfigurationSection("tags.categories.common.tags");
        for (String k : tags.getKeys(false)) {
            boolean won = Utils.toColor(tags.getString(k + ".display-name")).equals(shown);
            assertEquals(won, steve.hasPermission(tags.getString(k + ".permission")), k);
        }
        ItemStack pane = spin.getItem(0);
        // The panes keep changing after the win, until the window closes on tick 280.
        server.getScheduler().advance(2);
        assertNotSame(pane, spin.getItem(0));
        server.getScheduler().advance(97);
        assertSame(spin, steve.getOpenInventory());
        server.getScheduler().advance(1);
        assertNull(steve.getOpenInventory());
        // Once the window is closed the animation stops, so the pane stays the same.
        pane = spin.getItem(0);
        server.getScheduler().advance(4);
        assertSame(pane, spin.getItem(0));
        run(console, "tagstoken give Steve 20000");
        // Each openSpin opens a new spin window and closes the one before it; all 800 spins start
        // on the same tick and end 180 ticks later.
        for (int n = 0; n < 800; n++) {
            openSpin(steve);
            click(steve, 6);
        }
        out.reset();
        server.getScheduler().advance(180);
        int legends = out.toString().split("now has strive.tags.rare.legend", -1).length - 1;
        // With two tags an even draw gives about 400 of 800, with a standard deviation near 14;
        // 466 is about 4.7 deviations above that, so ordinary chance passes but a draw that
        // favours the first tag fails.
        assertTrue(legends < 466, legends + " of 800 spins gave tag 1 of 2");
    }

    @Test
    void theSpinWindowIsLocked() {
        run(console, "tagstoken give Steve 10");
        openSpin(steve);
        click(steve, 2);
        // One tick in, slot 0 holds a pane; an uncancelled click would take it out, so the same
        // pane must still be there after the click.
        server.getScheduler().advance(1);
        ItemStack pane = steve.getOpenInventory().getItem(0);
        click(steve, 0);
        assertSame(pane, steve.getOpenInventory().getItem(0));
    }
}
