/*
 * Runs the LobbyVIP plug-in end to end on the console-driven Server. Each test builds a Server in
 * a temporary folder and may first write a config.yml and a small Essentials plug-in. It then
 * loads the compiled plug-in from target/classes, relative to the working directory. Console lines
 * go through Server.handle, and everything printed lands in one shared buffer, which run clears
 * before each batch so an assertion sees only that batch. Each start call replaces the server
 * field, and the Server constructor registers the new server with Bukkit, so after a restart a
 * test talks only to the newest server.
 */
package me.ElviVel.LobbyVIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Each job through the stand-in server, with LobbyVIP loaded from the build as the server loads it. */
public class LobbyVIPTest {
	/**
	 * JUnit gives each test a fresh empty folder and deletes it afterwards, so config files and
	 * saved spawns never carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Shared by every server a test starts; start never clears it and run does, so startup lines
	 * such as "Enabled LobbyVIP" never reach an assertion.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	/** The test's own plug-in named Essentials: it declares /fly and /flyspeed and answers them. */
	public static class Essentials extends JavaPlugin {
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			// Echoing the label shows which plug-in answered; flyTakenOverFromAnotherPlugin
			// expects this line for /flyspeed.
			sender.sendMessage("Essentials ran /" + label);
			return true;
		}
	}

	/** Starts a server in root: config.yml holds the given lines first; Essentials, when asked, loads before LobbyVIP. */
	private void start(File root, boolean essentials, String... config) throws Exception {
		// With no lines no file is written, so the plug-in starts with no config.yml of its own;
		// startWritesTheDefaultConfigAndTurnsTheConsoleAway relies on that.
		if (config.length > 0) {
			File file = new File(root, "plugins/LobbyVIP/config.yml");
			// Files.write does not create directories, so plugins/LobbyVIP must exist first.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), Arrays.asList(config));
		}
		// Autoflush with UTF-8 keeps the § colour codes intact when run decodes the buffer.
		server = new Server(root, new PrintStream(output, true, "UTF-8"));
		if (essentials) {
			File plugin = new File(root, "essentials");
			plugin.mkdirs();
			// The main entry is the binary name of the nested class, LobbyVIPTest$Essentials, and
			// declaring fly and flyspeed makes Essentials their owner.
			Files.write(new File(plugin, "plugin.yml").toPath(), Arrays.asList("name: Essentials", "main: " + Essentials.class.getName(), "commands:", "  fly:", "  flyspeed:"));
			// Loaded before LobbyVIP, so /fly is already taken when LobbyVIP enables.
			server.load(plugin);
		}
		server.load(new File("target/classes"));
	}

	/** Handles the console lines and returns what the server printed for them. */
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString("UTF-8");
	}

	private static String lines(String... lines) {
		// lines("a", "b") gives "a", separator, "b", separator, matching println, which ends each
		// line with System.lineSeparator(); with no arguments the result is "".
		return lines.length == 0 ? "" : String.join(System.lineSeparator(), lines) + System.lineSeparator();
	}

	@Test
	public void startWritesTheDefaultConfigAndTurnsTheConsoleAway() throws Exception {
		start(folder.getRoot(), false);
		// Both files are parsed and compared as values, so layout, quoting and key order may
		// differ as long as the contents match.
		Object written = new Yaml().load(new FileInputStream(new File(folder.getRoot(), "plugins/LobbyVIP/config.yml")));
		assertEquals(new Yaml().load(getClass().getResourceAsStream("/config.yml")), written);
		// Lines for the console sender carry the "to console: " prefix.
		assertEquals(lines("to console: §cOnly players can use this!"), run("/wardrobe hat STONE"));
	}

	@Test
	public void lobbyVipHelp() throws Exception {
		start(folder.getRoot(), false);
		// join with no world name puts Bob in "world".
		assertEquals(lines("Bob joined in world", "to Bob: §cYou don't have permission to use /lobbyviphelp!"), run("join Bob", "Bob /lobbyviphelp"));
		run("perm Bob lobbyvip.help");
		assertTrue(run("Bob /lobbyviphelp").startsWith(lines("to Bob: §aTo get help, do /lobbyviphelp §c<number>", "to Bob:  ")));
		assertTrue(run("Bob /lobbyviphelp 1").startsWith("to Bob: §2That's because the plugin doesn't support numerical ids"));
		// Pages 1 and 2 exist, so 3 gives the not-found message.
		assertEquals(lines("to Bob: §cCould not find that number! Please do §a/lobbyviphelp §cto list all of them!"), run("Bob /lobbyviphelp 3"));
		assertTrue(run("Bob /lobbyviphelp 2").startsWith(lines("to Bob: §2Make sure that:")));

		// A new folder and a new Server, whose permissions and players start empty, so Bob is
		// granted again; Essentials now owns /fly and the option keeps its default.
		start(folder.newFolder(), true);
		assertEquals(lines("Bob joined in world", "to Bob: §2There's a plugin, which contains §l/fly §2and you have §7already-existing-fly-command §2on false."),
				run("perm Bob lobbyvip.help", "join Bob", "Bob /lobbyviphelp 2"));
	}

	@Test
	public void flyAsItsOwnCommand() throws Exception {
		start(folder.getRoot(), false);
		assertEquals(lines("Bob joined in world", "to Bob: §cYou don't have permission to do that!"), run("join Bob", "Bob /fly"));
		run("perm Bob lobbyvip.fly");
		assertEquals(lines("to Bob: §aFlying enabled!", "Bob: may fly true", "to Bob: §cFlying disabled!", "Bob: may fly false"), run("Bob /fly", "Bob /fly"));
		// The teleport line comes first because Player.move prints before LobbyVIP sees the next
		// command.
		assertEquals(lines("Bob: teleported to world_nether 0.0 64.0 0.0 yaw 0.0 pitch 0.0", "to Bob: §cYou can't fly in this world!"), run("tp Bob world_nether 0 64 0", "Bob /fly"));
	}

	@Test
	public void flyTakenOverFromAnotherPlugin() throws Exception {
		// The config line is written before start, so LobbyVIP reads it on enable while Essentials
		// still owns /fly; the /fly output below shows no "Essentials ran" line.
		start(folder.getRoot(), true, "fly:", "  already-existing-fly-command: true");
		assertEquals(lines("Bob joined in world", "to Bob: §aFlying enabled!", "Bob: may fly true"), run("perm Bob lobbyvip.fly", "join Bob", "Bob /fly"));
		assertEquals(lines("to Bob: Essentials ran /flyspeed"), run("Bob /flyspeed 2"));
		// Flight, turned on by the /fly above, is switched off before the refusal, a line that
		// flyAsItsOwnCommand never sees.
		assertEquals(lines("Bob: teleported to world_nether 0.0 64.0 0.0 yaw 0.0 pitch 0.0", "Bob: may fly false", "to Bob: §cYou can't fly in this world!"),
				run("tp Bob world_nether 0 64 0", "Bob /fly"));
	}

	@Test
	public void flyOnJoin() throws Exception {
		start(folder.getRoot(), false);
		// With the default config the fly permission alone grants no flight on join.
		assertEquals(lines("Bob joined in world"), run("perm Bob lobbyvip.fly", "join Bob"));

		start(folder.newFolder(), false, "fly-on-join: true");
		// Only Bob gains flight: Cy has the permission but joins in world_nether, and Dee lacks
		// it.
		assertEquals(lines("Bob joined in world", "Bob: may fly true", "Cy joined in world_nether", "Dee joined in world"),
				run("perm Bob lobbyvip.fly", "perm Cy lobbyvip.fly", "join Bob", "join Cy world_nether", "join Dee"));
	}

	@Test
	public void vipLobbySetThenVisited() throws Exception {
		start(folder.getRoot(), false);
		assertEquals(lines("Bob joined in world", "to Bob: §cOnly VIPs can enter the VIP lobby!", "to Bob: §cYou don't have permission to do that!"),
				run("join Bob", "Bob /viplobby", "Bob /setviplobby"));
		// Without lobbyvip.setviplobby and with no spawn set, /viplobby prints nothing.
		assertEquals("", run("perm Bob lobbyvip.viplobby", "Bob /viplobby"));
		assertEquals(lines("to Bob: §cVIP Lobby Spawn point not set! To do it, stand in the VIP Lobby's spawn, and do /setviplobby"), run("perm Bob lobbyvip.setviplobby", "Bob /viplobby"));
		// The eight-word tp form sets yaw 90 and pitch 15 as well, and /setviplobby stores all of
		// it.
		run("tp Bob vip 10.5 70 -3 90 15");
		assertEquals(lines("to Bob: §aVIP Lobby Spawnpoint set!", "to Bob: §aBut warning: Players will spawn exact that position, how you was!"), run("Bob /setviplobby"));
		String spawn = lines("to Bob: §6Welcome to the VIP lobby!", "Bob: teleported to vip 10.5 70.0 -3.0 yaw 90.0 pitch 15.0");
		// Moving away first makes the later teleport back to the spawn visible.
		run("tp Bob world 0 64 0");
		assertEquals(spawn, run("Bob /viplobby"));

		// Restarting in the same folder: the spawn must come back from what the first server left
		// on disk.
		server.disable();
		start(folder.getRoot(), false);
		// Amy joins in vip first because the new server knows a world only once someone stands in
		// it, so the saved spawn's world can be found.
		run("join Amy vip", "join Bob", "perm Bob lobbyvip.viplobby");
		assertEquals(spawn, run("Bob /viplobby"));
		assertEquals(lines("Bob: teleported to world_nether 0.0 64.0 0.0 yaw 0.0 pitch 0.0", "to Bob: §cYou can't go to the VIP lobby from this world!"),
				run("tp Bob world_nether 0 64 0", "Bob /viplobby"));
	}

	@Test
	public void musicWithItsSharedCooldown() throws Exception {
		start(folder.getRoot(), false);
		// Each record has its own node: Bob may play cat and Amy may play 13.
		run("join Bob", "join Amy", "perm Bob lobbyvip.music.cat", "perm Amy lobbyvip.music.13");
		assertTrue(run("Bob /music").startsWith("to Bob: §cUsage: /music"));
		assertEquals(lines("world: effect RECORD_PLAY data GREEN_RECORD at world 0.0 64.0 0.0 yaw 0.0 pitch 0.0"), run("Bob /music cat"));
		server.tick(20);
		// Bob's cat started a cooldown that Amy also sees; after 20 ticks, one second at 20 ticks
		// a second, 29 seconds remain.
		assertEquals(lines("to Amy: §cMusic is on cooldown! Wait §e29 §cseconds."), run("Amy /music 13"));
		server.tick(580);
		// 580 more ticks make 600 in all, 30 seconds, so the cooldown has run out.
		assertEquals(lines("world: effect RECORD_PLAY data GOLD_RECORD at world 0.0 64.0 0.0 yaw 0.0 pitch 0.0"), run("Amy /music 13"));
		assertEquals(lines("to Bob: §cYou don't have permission to play that record!", "to Bob: §cThere is no such record!"), run("Bob /music 13", "Bob /music jazz"));
		assertEquals(lines("Bob: teleported to world_nether 0.0 64.0 0.0 yaw 0.0 pitch 0.0", "to Bob: §cYou can't play music in this world!"),
				run("tp Bob world_nether 0 64 0", "Bob /music cat"));
	}

	@Test
	public void wardrobe() throws Exception {
		start(folder.getRoot(), false);
		run("join Bob");
		assertEquals(lines("to Bob: §cUsage: /wardrobe <hat|chest|leg|boot> <material> [glow true|false] [red green blue], or /wardrobe skull <player>"), run("Bob /wardrobe hat"));
		assertEquals(lines("to Bob: §cYou don't have permission to wear that hat!", "to Bob: §cYou don't have permission to wear that chestplate!",
				"to Bob: §cYou don't have permission to wear those leggings!", "to Bob: §cYou don't have permission to wear those boots!"),
				run("Bob /wardrobe hat DIAMOND_HELMET", "Bob /wardrobe chest IRON_CHESTPLATE false", "Bob /wardrobe leg IRON_LEGGINGS false", "Bob /wardrobe boot IRON_BOOTS false"));
		// Bob gets a plain hat node, only the glowing chestplate node, both a coloured and a plain
		// leggings node, and a skull node for Notch.
		run("perm Bob lobbyvip.hat.DIAMOND_HELMET", "perm Bob lobbyvip.chest.DIAMOND_CHESTPLATE.glow", "perm Bob lobbyvip.leg.LEATHER_LEGGINGS.255.0.0",
				"perm Bob lobbyvip.leg.LEATHER_LEGGINGS", "perm Bob lobbyvip.skull.Notch");
		// The lower-case diamond_helmet is accepted, glow shows as a hidden ARROW_DAMAGE
		// enchantment, and the skull is a SKULL_ITEM with damage 3 placed in the helmet slot.
		assertEquals(lines("Bob: helmet set to 1 DIAMOND_HELMET damage 0 enchantments {} flags []", "to Bob: §aHat equipped!",
				"Bob: chestplate set to 1 DIAMOND_CHESTPLATE damage 0 enchantments {ARROW_DAMAGE=1} flags [HIDE_ENCHANTS]", "to Bob: §aChestplate equipped!",
				"Bob: leggings set to 1 LEATHER_LEGGINGS damage 0 enchantments {} flags [] colour rgb 255 0 0", "to Bob: §aLeggings equipped!",
				"Bob: helmet set to 1 SKULL_ITEM damage 3 enchantments {} flags [] owner Notch", "to Bob: §aSkull equipped!"),
				run("Bob /wardrobe hat diamond_helmet", "Bob /wardrobe chest DIAMOND_CHESTPLATE true", "Bob /wardrobe leg LEATHER_LEGGINGS false 255 0 0", "Bob /wardrobe skull Notch"));
		// NOPE is not a Material name.
		assertEquals(lines("to Bob: §cCould not equip item."), run("Bob /wardrobe hat NOPE false"));
		assertEquals(lines("Bob: teleported to world_nether 0.0 64.0 0.0 yaw 0.0 pitch 0.0", "to Bob: §cYou can't use the wardrobe in this world!"),
				run("tp Bob world_nether 0 64 0", "Bob /wardrobe hat DIAMOND_HELMET"));
	}
}
