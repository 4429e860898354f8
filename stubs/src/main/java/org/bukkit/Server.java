// Stand-in for the Minecraft server and Bukkit's org.bukkit.Server: own code, not Bukkit's. It
// loads plug-in jars, takes console lines (see the README), runs the scheduler at 20 ticks a
// second and prints what the plug-ins do. No game, no network, no real players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private static final long NANOS_PER_TICK = 50_000_000L;
	/** Put in the console queue when standard input ends. */
	private static final String END_OF_INPUT = new String("end of input");

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final CommandSender console = message -> print("to console: " + message);

	/** A server whose plug-ins keep their data under folder/plugins, printing to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** A world exists once a player has stood in it. */
	public World getWorld(String name) {
		return worlds.get(name);
	}

	public void print(String text) {
		out.println(text);
	}

	public void report(Throwable error) {
		error.printStackTrace(out);
	}

	/**
	 * Only nodes granted by perm count here; Bukkit also applies operator status, permission
	 * defaults and child nodes.
	 */
	public boolean hasPermission(String player, String node) {
		return permissions.getOrDefault(player, new HashSet<>()).contains(node);
	}

	/** Loads and enables the plug-in in a jar or class folder. */
	public void load(File plugin) throws Exception {
		print("Enabled " + pluginManager.load(plugin, new File(folder, "plugins")).getName());
	}

	public void disable() {
		// Only onDisable runs; Bukkit's disabling also cancels the plug-in's scheduled tasks and
		// unregisters its listeners.
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
			print("Disabled " + plugin.getName());
		}
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** One console line: join, perm, tp, portal, a player's command or the console's own. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? players.get(words[1]) : null;
		if (words[0].startsWith("/")) {
			dispatch(console, line.trim());
		} else if (words[0].equals("join") && words.length >= 2) {
			player = new Player(this, words[1], new Location(world(words.length > 2 ? words[2] : "world"), 0, 64, 0, 0, 0));
			players.put(words[1], player);
			print(words[1] + " joined in " + player.getWorld().getName());
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("perm") && words.length == 3) {
			permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
		} else if (words[0].equals("tp") && player != null && (words.length == 6 || words.length == 8)) {
			float yaw = words.length == 8 ? Float.parseFloat(words[6]) : 0;
			float pitch = words.length == 8 ? Float.parseFloat(words[7]) : 0;
			player.move(new Location(world(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), yaw, pitch), false);
		} else if (words[0].equals("portal") && player != null && words.length == 3) {
			Location to = player.getLocation();
			to.setWorld(world(words[2]));
			player.move(to, true);
		} else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(players.get(words[0]), line.trim().substring(words[0].length()).trim());
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatch(event.getPlayer(), event.getMessage());
			}
		} else {
			print("Not understood: " + line + " (join NAME [WORLD], perm NAME NODE, tp NAME WORLD X Y Z [YAW PITCH], portal NAME WORLD, NAME /COMMAND, /COMMAND)");
		}
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, key -> new World(this, key));
	}

	private void dispatch(CommandSender sender, String message) {
		String[] words = message.substring(1).trim().split("\\s+");
		JavaPlugin plugin = pluginManager.getCommandOwner(words[0]);
		if (plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			// The boolean from onCommand is ignored, while Bukkit sends the command's usage text
			// when it is false; only RuntimeException is caught here, while Bukkit turns any
			// Throwable from onCommand into the internal-error message.
			plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			report(e);
		}
	}

	/** java -jar server.jar PLUGIN.jar...: console lines from standard input, 20 ticks a second. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String plugin : args) {
			server.load(new File(plugin));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				server.report(e);
			}
			lines.add(END_OF_INPUT);
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.nanoTime() + NANOS_PER_TICK;
		for (String line = ""; line != END_OF_INPUT; line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS)) {
			if (line != null && !line.trim().isEmpty()) {
				server.handle(line);
			}
			for (; System.nanoTime() >= nextTick; nextTick += NANOS_PER_TICK) {
				server.tick(1);
			}
		}
		server.disable();
	}
}
