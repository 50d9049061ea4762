/*
 * Runs the plug-in's commands end to end. Before each test, a fresh Server prints every message
 * into one byte buffer and four players join. The plug-in is then loaded from the build's classes
 * into a temporary data folder. The run method clears the buffer, dispatches each line through the
 * static Bukkit server and returns what was printed, so assertions compare exact "name> message"
 * lines. Server's constructor registers itself with Bukkit, so enable must come before run or
 * isOp.
 */
package io.op.syxteen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in from the build's classes into a stand-in server and runs its commands. */
class CommandsTest {
	/**
	 * Prefix that each plug-in message asserted here starts with; the § pairs are Minecraft colour
	 * codes.
	 */
	static final String TAG = "§8[§cOpCommand§8] ";
	@TempDir
	File folder;
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	@BeforeEach
	void enable() throws Exception {
		Server server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.join("Alex");
		server.join("Steve");
		// Text after = is a comma-separated list of granted permissions, so Mod can op, deop and
		// see help but not reload, and Admin can reload.
		server.join("Mod=opc.op,opc.deop,opc.main");
		server.join("Admin=opc.main,opc.reload");
		// Reads plugin.yml and config.yml from target/classes, so the build must have put them
		// there; the tests expect the data folder to be named OpCommand.
		server.load(folder, new File("target/classes").toURI().toURL());
	}

	String run(String... lines) {
		// Clearing first makes each call return only the output of its own lines.
		bytes.reset();
		for (String line : lines) {
			Bukkit.getServer().dispatch(line);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	boolean isOp(String name) {
		return Bukkit.getServer().getPlayer(name).isOp();
	}

	@Test
	void enablingWritesEveryDefaultAndRegistersTheCommands() throws Exception {
		try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
			// Compares parsed YAML rather than text, so the dumper's formatting cannot fail the
			// test; the cast selects assertEquals(Object, Object).
			assertEquals((Object) new Yaml().load(bundled), new Yaml().load(Files.readString(folder.toPath().resolve("OpCommand/config.yml"))));
		}
		String out = run("op", "deop", "opc");
		assertTrue(out.contains("CONSOLE> " + TAG + "§c/op §7[player]\n"), out);
		assertTrue(out.contains("CONSOLE> " + TAG + "§c/deop §7[player]\n"), out);
		assertTrue(out.contains("CONSOLE> " + TAG + "§7Infomation page (1/1)\n"), out);
	}

	@Test
	void opFromConsoleAndPlayer() {
		String out = run("op Steve");
		assertTrue(isOp("Steve"));
		assertEquals("Steve> " + TAG + "§7You are now an operator!\nCONSOLE> " + TAG + "§7You made §cSteve §7an operator!\n", out);
		// "al" resolves to Alex by getPlayer's prefix match; Steve may op because operators hold
		// every permission.
		out = run("Steve: /op al");
		assertTrue(isOp("Alex"));
		assertEquals("Alex> " + TAG + "§7You are now an operator!\nSteve> " + TAG + "§7You made §cAlex §7an operator!\n", out);
	}

	@Test
	void deopFromConsoleAndPlayer() {
		run("op Steve", "op Alex");
		String out = run("deop Steve");
		assertFalse(isOp("Steve"));
		assertEquals("Steve> " + TAG + "§7You are no longer an operator!\nCONSOLE> " + TAG + "§7You took operator status from §cSteve§7!\n", out);
		// The target's own notice comes first, so only the ending is checked.
		assertTrue(run("Alex: /deop Alex").endsWith("Alex> " + TAG + "§7You took operator status from §cAlex§7!\n"));
		assertFalse(isOp("Alex"));
	}

	@Test
	void opAndDeopErrors() {
		run("op Steve");
		assertTrue(run("Alex: /op Alex").startsWith("Alex> " + TAG + "§cSorry Alex, you do not have permission!\n"));
		assertTrue(run("Alex: /deop Steve").startsWith("Alex> " + TAG + "§cSorry Alex, you do not have permission!\n"));
		assertTrue(isOp("Steve") && !isOp("Alex"));
		for (String sender : new String[] { "CONSOLE", "Mod" }) {
			// Player commands need "Name: /" before them; console lines are bare.
			String from = sender.equals("Mod") ? "Mod: /" : "";
			for (String command : new String[] { "op", "deop" }) {
				assertEquals(sender + "> " + TAG + "§c/" + command + " §7[player]\n", run(from + command));
				assertEquals(sender + "> " + TAG + "§cPlayer not found, Make sure this player is online!\n", run(from + command + " Nobody"));
			}
			// Steve was made operator above and Alex never was, so both errors apply.
			assertEquals(sender + "> " + TAG + "§cThat player is already an operator!\n", run(from + "op Steve"));
			assertEquals(sender + "> " + TAG + "§cThat player is not an operator!\n", run(from + "deop Alex"));
		}
	}

	@Test
	void opcShowsHelpAndReloadsEditedMessages() throws Exception {
		assertEquals("Mod> " + TAG + "§7Infomation page (1/1)\nMod> §c/opc reload §8- §7reloads the config\n", run("Mod: /opc"));
		assertTrue(run("Alex: /opc").startsWith("Alex> " + TAG + "§cYou do not have permission!\n"));
		assertTrue(run("Mod: /opc reload").startsWith("Mod> " + TAG + "§cYou do not have permission!\n"));
		Path config = folder.toPath().resolve("OpCommand/config.yml");
		// The edit on disk must not show until a reload, as the next op proves.
		Files.writeString(config, Files.readString(config).replace("You are now an operator!", "Welcome!"));
		assertTrue(run("op Steve").startsWith("Steve> " + TAG + "§7You are now an operator!\n"));
		assertEquals("CONSOLE> " + TAG + "§7Configuration has been reloaded!\n", run("opc reload"));
		// Steve is already an operator, so he is deopped first to get the op message again.
		assertTrue(run("deop Steve", "op Steve").contains("Steve> " + TAG + "§7Welcome!\n"));
		Files.writeString(config, Files.readString(config).replace("Welcome!", "Hi!"));
		// Admin holds opc.reload without being an operator.
		assertEquals("Admin> " + TAG + "§7Configuration has been reloaded!\n", run("Admin: /opc reload"));
		assertTrue(run("deop Steve", "op Steve").contains("Steve> " + TAG + "§7Hi!\n"));
	}
}
