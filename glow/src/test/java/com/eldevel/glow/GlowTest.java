/*
 * Runs the plug-in end to end on the stub Server: each test enables it anew over a temporary
 * plugins folder, sends typed lines through run and checks the captured output. Lines such as op,
 * perm, hold and money set up the one player, hand prints the held item, slash lines are player
 * commands and a bare "glow" comes from the console.
 */
package com.eldevel.glow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlowTest {
	/**
	 * The refusal message, then the "/glow" line that Server.dispatch sends whenever the command
	 * returns false.
	 */
	private static final String NEED = "§7Glow §c> §fYou do not have permission to do that.\n/glow\n";

	/**
	 * Each test gets a new empty folder, so each server copies a fresh config.yml and edits don't
	 * carry over.
	 */
	@TempDir
	File plugins;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(plugins, new PrintStream(buffer, true, "UTF-8"));
	}

	/**
	 * The buffer is reset first, so output from setup lines sent in an earlier run call is left
	 * out.
	 */
	private String run(String... lines) throws Exception {
		buffer.reset();
		for (String line : lines) server.dispatch(line);
		return buffer.toString("UTF-8");
	}

	private void edit(String from, String to) throws Exception {
		Path config = plugins.toPath().resolve("Glow/config.yml");
		// Replaces every match in the whole file; text that is absent leaves it unchanged without
		// error.
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	void enableWritesConfigAndAnswersGlowAndHelp() throws Exception {
		assertTrue(new File(plugins, "Glow/config.yml").exists());
		// This static field is filled in onEnable from the economy the stub server registers
		// before enabling.
		assertNotNull(Glow.economy);
		String out = run("op", "/glow", "/glow help");
		assertTrue(out.startsWith("§7Glow §b> Glow §7version §b1.0 "), out);
		assertTrue(out.contains("§7Glow §b> §7Looking for help? /glow help\n"), out);
		assertTrue(out.contains("§badd§7: Adds enchantment glow to item in hand.\n"), out);
		// Neither command returned false, so no "/glow" line was sent.
		assertFalse(out.contains("\n/glow\n"), out);
	}

	@Test
	void helpShowsReloadOnlyWithItsPermission() throws Exception {
		assertFalse(run("perm glow.use", "/glow ?").contains("reload"));
		assertTrue(run("perm glow.reload", "/glow help").contains("§breload§7: Rereads config.yml.\n"));
	}

	@Test
	void addGlowsSwordWithLuckAndRodWithThorns() throws Exception {
		assertEquals("§7Glow §b> §7Added glow to §bStar§7.\nDIAMOND_SWORD 'Star' {LUCK=1} [HIDE_ENCHANTS]\n", run("op", "hold diamond_sword Star", "/glow add", "hand"));
		// Op granted in the first run still holds, since the player lives as long as the server.
		assertTrue(run("hold fishing_rod", "/glow add", "hand").endsWith("§bFishing Rod§7.\nFISHING_ROD {THORNS=1} [HIDE_ENCHANTS]\n"));
	}

	@Test
	void addNeedsItsPermissions() throws Exception {
		// With no permission at all, only "/glow" appears, with no refusal message.
		assertEquals("/glow\n", run("hold diamond_sword", "/glow add"));
		assertEquals(NEED + "DIAMOND_SWORD {} []\n", run("perm glow.use", "/glow add", "hand"));
	}

	@Test
	void removeTakesTheGlowOff() throws Exception {
		run("perm glow.use", "perm glow.use.add", "hold diamond_sword", "/glow add");
		assertEquals(NEED + "DIAMOND_SWORD {LUCK=1} [HIDE_ENCHANTS]\n", run("/glow remove", "hand"));
		assertEquals("§7Glow §b> §7Removed glow from §bDiamond Sword§7.\nDIAMOND_SWORD {} []\n", run("perm glow.use.remove", "/glow remove", "hand"));
		assertTrue(run("hold fishing_rod", "/glow add", "/glow remove", "hand").endsWith("FISHING_ROD {} []\n"));
	}

	@Test
	void economyChargesTheCostUnlessFree() throws Exception {
		edit("enabled: false", "enabled: true");
		run("perm glow.use", "perm glow.use.add", "perm glow.reload", "/glow reload", "hold diamond_sword", "money 99");
		// 99 is below the 100 cost, so the sword stays bare.
		assertEquals("§7Glow §c> §fYou need 100.00 to add glow.\n/glow\nDIAMOND_SWORD {} []\n", run("/glow add", "hand"));
		// 150 - 100 leaves 50.00; "money" with no amount only prints the balance.
		assertTrue(run("money 150", "/glow add", "money").endsWith("\n50.00\n"));
		assertTrue(run("perm glow.free", "money 150", "/glow add", "money").endsWith("\n150.00\n"));
	}

	@Test
	void reloadAppliesChangedMessages() throws Exception {
		assertEquals(NEED, run("perm glow.use", "/glow reload"));
		edit("Rereads config.yml.", "Changed.");
		assertEquals("§7Glow §b> §7Config reloaded.\n", run("perm glow.reload", "/glow reload"));
		assertTrue(run("/glow help").contains("§breload§7: Changed.\n"));
	}

	@Test
	void consoleMustBeAPlayer() throws Exception {
		// Without a slash the line comes from the console sender, which is not a Player.
		assertEquals("§7Glow §c> §fUse must be a player to use this command.\n/glow\n", run("glow help"));
	}
}
