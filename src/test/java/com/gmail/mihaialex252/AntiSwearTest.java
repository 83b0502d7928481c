/*
 * Drives the AntiSwear plugin through the stub server, one console or chat line at a time, and
 * checks the messages each sender received by their index. Before each test, a new Server is built
 * over a fresh temp folder; this loads the plugin and writes its config.yml there. Admin is then
 * made an operator, and Bob's message list is kept for the assertions. Every assertion counts on
 * the exact order and number of messages.
 */
package com.gmail.mihaialex252;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

public class AntiSwearTest
{
	@TempDir
	File folder;
	Server server;
	List<String> bob;

	@BeforeEach
	public void start() throws Exception
	{
		// Muted is read through the class, so it stays set between tests in the same JVM unless it
		// is cleared here.
		AntiSwear.Muted = false;
		server = new Server(folder);
		// The stub's hasPermission returns the op flag, so Admin passes every permission check and
		// Bob fails them all.
		server.line("op Admin");
		// This is the live list, since player() returns the same Player each time, so lines sent
		// later show up in it.
		bob = server.player("Bob").messages;
	}

	private Map<String, Object> config() throws Exception
	{
		return new Yaml().load(new FileInputStream(new File(folder, "AntiSwear/config.yml")));
	}

	@Test
	public void startWritesEveryDefault() throws Exception
	{
		// This compares the file written at start-up with the bundled defaults, key by key.
		assertEquals(new Yaml().load(AntiSwear.class.getResourceAsStream("/config.yml")), config());
	}

	@Test
	public void chatWithListedWordIsBlocked() throws Exception
	{
		server.line("Bob: oh damn");
		server.line("Bob: hello");
		assertEquals("\u00a78[\u00a7cAntiSwear\u00a78] \u00a7cPlease do not swear!", bob.get(0));
		// Index 1 holding the clean line shows that the blocked line was never broadcast.
		assertEquals("<Bob> hello", bob.get(1));
	}

	@Test
	public void helpListThenUsage() throws Exception
	{
		server.line("Bob: /antiswear");
		assertTrue(bob.get(1).endsWith("/antiswear reload | Reload the config.yml"));
		// The stub sends the usage line only when onCommand returns false, so index 9 proves the
		// help lines came first.
		assertTrue(bob.get(9).startsWith("/antiswear ["));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception
	{
		// The stub falls back to the shipped defaults for keys that are missing from the file, so
		// the swear message still appears.
		Files.write(new File(folder, "AntiSwear/config.yml").toPath(), "words: [heck]\nreload-message: done".getBytes());
		server.line("Admin: /antiswear reload");
		server.line("Bob: oh heck");
		server.line("Bob: oh damn");
		assertTrue(server.player("Admin").messages.get(0).endsWith(" done"));
		assertTrue(bob.get(0).endsWith("Please do not swear!"));
		assertEquals("<Bob> oh damn", bob.get(1));
	}

	@Test
	public void versionUpdateAndPrefixAnswer() throws Exception
	{
		server.line("Bob: /antiswear version");
		server.line("Bob: /antiswear update");
		server.line("Bob: /antiswear prefix");
		assertTrue(bob.get(0).endsWith("AntiSwear 1.5 by PluginDev"));
		assertTrue(bob.get(2).contains("Click on this link"));
		assertTrue(bob.get(4).contains("coming soon"));
	}

	@Test
	public void addAndDeleteChangeTheWordsAndNeedPermission() throws Exception
	{
		server.line("Bob: /antiswear add heck");
		server.line("Admin: /antiswear add heck");
		server.line("Admin: /antiswear delete damn");
		server.line("Admin: /antiswear delete");
		server.line("Admin: /antiswear add");
		server.line("Bob: oh heck");
		server.line("Bob: oh damn");
		assertTrue(bob.get(0).endsWith("You do not have permission to do that!"));
		// Index 3 is the usage for the bare add, which assumes each of the three earlier Admin
		// commands sent exactly one line.
		assertEquals("/antiswear [reload|add|delete|version|update|prefix|globalmute]", server.player("Admin").messages.get(3));
		assertTrue(bob.get(2).endsWith("Please do not swear!"));
		assertEquals("<Bob> oh damn", bob.get(3));
		// The list is read back from disk, so add and delete must save it: damn is removed and
		// heck is appended.
		assertEquals(Arrays.asList("crap", "heck"), config().get("words"));
	}

	@Test
	public void globalMuteSilencesPlayersWithoutSpeakPermission() throws Exception
	{
		server.line("Admin: /antiswear globalmute");
		server.line("Bob: hi");
		server.line("Admin: still here");
		server.line("Admin: /antiswear globalmute");
		server.line("Bob: hi again");
		assertTrue(bob.get(0).matches(".*The chat was muted by .*Admin"));
		assertTrue(bob.get(1).endsWith("The chat is muted!"));
		assertEquals("<Admin> still here", bob.get(2));
		// Index 3 belongs to whatever the second globalmute sent Bob.
		assertEquals("<Bob> hi again", bob.get(4));
	}

	@Test
	public void consoleCommandsAnswer() throws Exception
	{
		// Lines without "NAME: " go to the console sender, which the stub creates as an op.
		server.line("antiswear reload");
		server.line("antiswear globalmute");
		assertTrue(server.console.messages.get(0).endsWith("The config.yml was reloaded!"));
		assertTrue(bob.get(0).endsWith("muted by \u00a7eCONSOLE"));
	}
}
