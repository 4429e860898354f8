/*
 * Bukkit plugin main class that handles lobby commands. They show help topics, toggle flight,
 * teleport to a VIP lobby spawn stored in the config, set that spawn, play a music-disc effect,
 * and put items or coloured, glowing armour in a player's armour slots. Every command arrives at
 * onCommand, which runs a chain of name checks; a branch either returns or falls through to the
 * end. The config is the shared state: setviplobby writes and saves the viplobbyloc keys that
 * viplobby later reads, and nearly every reply is a config string with & turned into §. One
 * musicCooldown counter is shared by all players and is counted down once per second by
 * activeMusicCooldown.
 */
package me.ElviVel.LobbyVIP;

import me.ElviVel.LobbyVIP.events.FlyCommand;
import me.ElviVel.LobbyVIP.events.JoinEvent;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MainLobbyVIP extends JavaPlugin {

	/**
	 * Seconds left before anyone may play music again; 0 means music is allowed. There is one
	 * counter for all players, not one per player.
	 */
	Integer musicCooldown = 0;
	/**
	 * no-perm message with & colour codes turned into §, read when the plugin object is
	 * constructed.
	 */
	String noperm = getConfig().getString("no-perm").replaceAll("&", "§");

	/**
	 * Set in onEnable; the fly branch of onCommand reads the config through this reference.
	 */
	public static MainLobbyVIP instance;

	/**
	 * Registers the listeners, then copies default config values into the loaded config and saves
	 * it, so that keys missing from config.yml are written out.
	 */
	@Override
	public void onEnable() {
		instance = this;
		// Both keys are compared as text, ignoring case, so "TRUE" counts. FlyCommand is
		// registered only when both are true; the /fly branch in onCommand runs only when the
		// first is false and the second is true, so at most one of the two handles flying.
		if (getConfig().getString("fly.already-existing-fly-command").equalsIgnoreCase("true") && getConfig().getString("fly.enabled").equalsIgnoreCase("true")) {
			Bukkit.getPluginManager().registerEvents(new FlyCommand(), this);
		}
		Bukkit.getPluginManager().registerEvents(new JoinEvent(), this);
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	/**
	 * Dispatches on the command name through a chain of ifs. Every path returns true, so Bukkit
	 * never prints the command's usage text. Branches that do not return fall through the later
	 * name checks, which cannot match, and reach the last return.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command-block senders are turned away here so that the cast to Player on the
		// next step cannot fail.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cOnly players can use this!");
			return true;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("lobbyviphelp")) {
			if (!player.hasPermission("lobbyvip.help")) {
				player.sendMessage(getConfig().getString("cant-use-lobbyvip-help-msg").replaceAll("&", "§"));
				return true;	
			}
			// With no argument, lists the help topics that can be asked for by number.
			if (args.length == 0) {
				player.sendMessage("§aTo get help, do /lobbyviphelp §c<number>");
				player.sendMessage(" ");
				player.sendMessage("§21: Can't equip an armor piece, it says ''Could not equip item.''");
				player.sendMessage("§22: Can't enable flying!");
				player.sendMessage(" ");
				player.sendMessage("§cIf it doesn't list your problem, support §6ExampleDev §con SpigotMC");
				player.sendMessage("§6https://www.spigotmc.org/conversations/add?to=ExampleDev");
				return true;
			}
			// Only "1" and "2" have answers. Any other number is told so, and execution then falls
			// through to the command-name checks below, which do not match "lobbyviphelp", so the
			// method ends at the final return.
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase("1")) {
					player.sendMessage("§2That's because the plugin doesn't support numerical ids (Example: 137), or the new minecraft ids (minecraft:stone). You have to use one of these§6: hub.spigotmc.org/javadocs/bukkit/org/bukkit/Material.html");
					return true;
				} else if (args[0].equalsIgnoreCase("2")) {
					// The targeted hint for topic 2 appears only when the Essentials plugin is
					// loaded and already-existing-fly-command is false. In every other case the
					// player gets the general checklist below.
					if (Bukkit.getServer().getPluginManager().getPlugin("Essentials") != null) {//Essentials fly
						if (getConfig().getString("fly.already-existing-fly-command").equalsIgnoreCase("false")) {
							player.sendMessage("§2There's a plugin, which contains §l/fly §2and you have §7" + "already-existing-fly-command" + " §2on false.");
							return true;
						}
						//End of Essentials fly
					}
					player.sendMessage("§2Make sure that:");
					player.sendMessage("§aYou aren't in a world which is blacklisted on config.yml");
					player.sendMessage("§2Flying is enabled in config.yml");
					player.sendMessage("§aIf you have a plugin, which has /fly, set §7" + "already-existing-fly-command" + " §ato true.");
					return true;
				} else {
					player.sendMessage("§cCould not find that number! Please do §a/lobbyviphelp §cto list all of them!");
				}
			}
		}
		//Fly
		if (getConfig().getString("fly.already-existing-fly-command").equalsIgnoreCase("false") && getConfig().getString("fly.enabled").equalsIgnoreCase("true")) {
			if (cmd.getName().equalsIgnoreCase("fly")) {
				if (!player.hasPermission("lobbyvip.fly")) {
					player.sendMessage(getConfig().getString("no-perm").replaceAll("&", "§"));
					return true;
				}
				// World names are compared ignoring case, so an entry of "Lobby" also blocks a
				// world named "lobby".
				for (String world : instance.getConfig().getStringList("fly.cant-fly-in-world")) {
					if (player.getWorld().getName().equalsIgnoreCase(world)) {
						player.sendMessage(instance.getConfig().getString("fly.cant-fly").replaceAll("&", "§"));
						return true;
					}
				}
				// Toggles flight: a player who may not fly is allowed to, and a player who may fly
				// loses it. Each direction sends its own config message before changing the flag.
				if (!player.getAllowFlight()) {
					player.sendMessage(getConfig().getString("fly.enabled-fly").replaceAll("&", "§"));
					player.setAllowFlight(true);
					return true;
				}
				// Reached only when allow-flight is already true, so this branch switches flight
				// off.
				if (player.getAllowFlight() == true){
					player.sendMessage(getConfig().getString("fly.disabled-fly").replaceAll("&", "§"));
					player.setAllowFlight(false);
					return true;
				}
				return true;
			}
		}//End of Fly
		//ViPLobby
		if (cmd.getName().equalsIgnoreCase("viplobby")) {
			if (!player.hasPermission("lobbyvip.viplobby")) {
				player.sendMessage(getConfig().getString("cant-enter-vip-lobby").replaceAll("&", "§"));
				return true;
			}
			//Blacklisted world start
			for (String world : getConfig().getStringList("cant-enter-vip-lobby-from-world")) {
				if (player.getWorld().getName().equalsIgnoreCase(world)) {
					player.sendMessage(getConfig().getString("cant-enter-from-blacklisted-world-msg").replaceAll("&", "§"));
					return true;
				}
			}
			//Blacklisted world end
			if (getConfig().getString("viplobbyloc.x") != null && getConfig().getString("viplobbyloc.y") != null && getConfig().getString("viplobbyloc.z") != null && getConfig().getString("viplobbyloc.world") != null && getConfig().getString("viplobbyloc.yaw") != null && getConfig().getString("viplobbyloc.pitch") != null && Bukkit.getWorld(getConfig().getString("viplobbyloc.world")) != null) {
				// Every field of this Location is overwritten below: x, y, z, world, yaw and
				// pitch. None of the player's old position is kept.
				Location loc = player.getLocation();
				loc.setX(getConfig().getDouble("viplobbyloc.x"));
				loc.setY(getConfig().getDouble("viplobbyloc.y"));
				loc.setZ(getConfig().getDouble("viplobbyloc.z"));
				loc.setWorld(Bukkit.getWorld(getConfig().getString("viplobbyloc.world")));
				// Yaw and pitch are saved as doubles by setviplobby and cast back to float, which
				// is what Location stores.
				loc.setYaw((float) getConfig().getDouble("viplobbyloc.yaw"));
				loc.setPitch((float) getConfig().getDouble("viplobbyloc.pitch"));
				// The welcome message is sent before the teleport.
				player.sendMessage(getConfig().getString("vip-lobby-welcome").replaceAll("&", "§"));
				player.teleport(loc);
				return true;
			} else {
				// Only players who may set the spawn are told it is missing, or in a world that is not
				// loaded. Everyone else gets no reply.
				if (player.hasPermission("lobbyvip.setviplobby")) {
					player.sendMessage("§cVIP Lobby Spawn point not set! To do it, stand in the VIP Lobby's spawn, and do /setviplobby");
					return true;
				}
				return true;
			}
		}//End of ViPLobby
		//Set ViPLobby
		if (cmd.getName().equalsIgnoreCase("setviplobby")) {
			if (!player.hasPermission("lobbyvip.setviplobby")) {
				player.sendMessage(getConfig().getString("no-perm").replaceAll("&", "§"));
				return true;
			}
			double x, y, z, yaw, pitch;
			// Position comes from the feet location, facing from the eye location. The exact
			// fractional coordinates are stored; x 12.37 stays 12.37, not the block centre.
			x = player.getLocation().getX();
			y = player.getLocation().getY();
			z = player.getLocation().getZ();
			yaw = player.getEyeLocation().getYaw();
			pitch = player.getEyeLocation().getPitch();
			World w = player.getLocation().getWorld();
			getConfig().set("viplobbyloc.x", x);
			getConfig().set("viplobbyloc.y", y);
			getConfig().set("viplobbyloc.z", z);
			// Only the world name is stored, so the viplobby check needs a loaded world of that
			// name.
			getConfig().set("viplobbyloc.world", w.getName());
			getConfig().set("viplobbyloc.yaw", yaw);
			getConfig().set("viplobbyloc.pitch", pitch);
			// Saving writes the spawn to config.yml, so it survives restarts and is picked up by
			// the viplobby branch.
			this.saveConfig();
			player.sendMessage("§aVIP Lobby Spawnpoint set!");
			// This branch has no return; it falls through the remaining name checks and ends at
			// the final return true.
			player.sendMessage("§aBut warning: Players will spawn exact that position, how you was!");
		} //End of setviplobby
		//Music
		if (cmd.getName().equalsIgnoreCase("music")) {
			// With no disc name, the usage message is sent and nothing plays.
			if (args.length == 0) {
				player.sendMessage(getConfig().getString("music-usage").replaceAll("&", "§"));
				return true;
			}
			// The world blacklist is checked before the disc name, so a player in a listed world
			// gets music-cant-enable even for an unknown disc.
			for (String world : getConfig().getStringList("cant-play-music-from-world")) {
				if (player.getWorld().getName().equalsIgnoreCase(world)) {
					player.sendMessage(getConfig().getString("music-cant-enable").replaceAll("&", "§"));
					return true;
				}
			}
			// Each disc name maps to one record material. The permission is lobbyvip.music. plus
			// the argument exactly as typed, so "/music Blocks" checks lobbyvip.music.Blocks.
			if (args[0].equalsIgnoreCase("blocks")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				// Because the counter is shared, a disc played by one player blocks every player
				// until it reaches 0. %secondsLeft% is replaced with the current count, for
				// example 12.
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				// The counter is set before the countdown starts. With music-cooldown 30, the next
				// /music is refused for about 30 seconds. With 0, the first scheduled run sees 0
				// and returns, so there is no cooldown.
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				// Plays the disc's record sound at the player's position through the world, so
				// nearby players hear it too.
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_3);
				return true;
			} else if (args[0].equalsIgnoreCase("chirp")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_4);
				return true;
			} else if (args[0].equalsIgnoreCase("far")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_5);
				return true;
			} else if (args[0].equalsIgnoreCase("mall")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_6);
				return true;
			} else if (args[0].equalsIgnoreCase("mellohi")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_7);
				return true;
			} else if (args[0].equalsIgnoreCase("stal")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_8);
				return true;
			} else if (args[0].equalsIgnoreCase("strad")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_9);
				return true;
			} else if (args[0].equalsIgnoreCase("ward")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_10);
				return true;
			} else if (args[0].equalsIgnoreCase("11")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_11);
				return true;
			} else if (args[0].equalsIgnoreCase("wait")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.RECORD_12);
				return true;
			} else if (args[0].equalsIgnoreCase("13")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.GOLD_RECORD);
				return true;
			} else if (args[0].equalsIgnoreCase("cat")) {
				if (!player.hasPermission("lobbyvip.music." + args[0])) {
					player.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
					return true;	
				}
				if (musicCooldown > 0) {
					player.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown + ""));
					return true;
				}
				musicCooldown  = getConfig().getInt("music-cooldown");
				activeMusicCooldown();
				player.getWorld().playEffect(player.getLocation(), Effect.RECORD_PLAY, Material.GREEN_RECORD);
				return true;
			} else {
				player.sendMessage(getConfig().getString("music-error").replaceAll("&", "§"));
				return true;
			}
		}//End of "Music"
		//Wardrobe
		if (cmd.getName().equalsIgnoreCase("wardrobe")) {
			// A slot with no item name is not enough, so both zero and one argument get the usage
			// message.
			if (args.length == 0) {
				player.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
				return true;
			}
			if (args.length == 1) {
				player.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
				return true;
			}
			// The world blacklist applies to every wardrobe form, including the skull form.
			for (String world : getConfig().getStringList("cant-use-wardrobe-from-world")) {
				if (player.getWorld().getName().equalsIgnoreCase(world)) {
					player.sendMessage(getConfig().getString("wardrobe-cant-use").replaceAll("&", "§"));
					return true;
				}
			}
			// Two arguments take the form <slot> <material>. The material name is upper-cased, so
			// "diamond_helmet" looks up DIAMOND_HELMET and the permission checked is
			// lobbyvip.hat.DIAMOND_HELMET.
			if (args.length == 2) {
				if (args[0].equalsIgnoreCase("hat")) {
					// The permission is checked before the material lookup, so an unknown name
					// without permission gets wardrobe-no-hat rather than wardrobe-error.
					if (!player.hasPermission("lobbyvip.hat." + args[1].toUpperCase())) {
						player.sendMessage(getConfig().getString("wardrobe-no-hat").replaceAll("&", "§"));
						return true;	
					}
					// getMaterial returns null for names that are not Material constants. Any
					// material that is found goes into the slot, not only armour, for example hat
					// GLASS.
					Material hat = Material.getMaterial(args[1].toUpperCase());
					if (hat == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					// A new single item replaces whatever helmet the player wore.
					player.getInventory().setHelmet(new ItemStack(hat));
					player.sendMessage(getConfig().getString("wardrobe-equip-hat").replaceAll("&", "§"));
					return true;
				} else if (args[0].equalsIgnoreCase("chest")) {
					if (!player.hasPermission("lobbyvip.chest." + args[1].toUpperCase())) {
						player.sendMessage(getConfig().getString("wardrobe-no-chest").replaceAll("&", "§"));
						return true;	
					}
					Material chest = Material.getMaterial(args[1].toUpperCase());
					if (chest == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					player.getInventory().setChestplate(new ItemStack(chest));
					player.sendMessage(getConfig().getString("wardrobe-equip-chest").replaceAll("&", "§"));
					return true;
				} else if (args[0].equalsIgnoreCase("leg")) {
					if (!player.hasPermission("lobbyvip.leg." + args[1].toUpperCase())) {
						player.sendMessage(getConfig().getString("wardrobe-no-leg").replaceAll("&", "§"));
						return true;	
					}
					Material leg = Material.getMaterial(args[1].toUpperCase());
					if (leg == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					player.getInventory().setLeggings(new ItemStack(leg));
					player.sendMessage(getConfig().getString("wardrobe-equip-leg").replaceAll("&", "§"));
					return true;
				} else if (args[0].equalsIgnoreCase("boot")) {
					if (!player.hasPermission("lobbyvip.boot." + args[1].toUpperCase())) {
						player.sendMessage(getConfig().getString("wardrobe-no-boot").replaceAll("&", "§"));
						return true;	
					}
					Material boot = Material.getMaterial(args[1].toUpperCase());
					if (boot == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					player.getInventory().setBoots(new ItemStack(boot));
					player.sendMessage(getConfig().getString("wardrobe-equip-boot").replaceAll("&", "§"));
					return true;
				} else if (args[0].equalsIgnoreCase("skull")) {
					if (!player.hasPermission("lobbyvip.skull." + args[1])) {
						player.sendMessage(getConfig().getString("wardrobe-no-skull").replaceAll("&", "§"));
						return true;	
					}
					ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
					SkullMeta owner = (SkullMeta) head.getItemMeta();
					owner.setOwner(args[1]);
					head.setItemMeta(owner);
					player.getInventory().setHelmet(new ItemStack(head));
					player.sendMessage(getConfig().getString("wardrobe-equip-skull").replaceAll("&", "§"));
					return true;
				} else {
					player.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
					return true;
				}
			}
			// Three or more arguments take the form <slot> <material> <glow> [r g b]. The catch
			// turns any IllegalArgumentException in this block, including the
			// NumberFormatException from parseInt, into wardrobe-error.
			if (args.length >= 3) try {
				if (args[0].equalsIgnoreCase("hat")) {
					Material hatG = Material.getMaterial(args[1].toUpperCase());
					if (hatG == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					ItemStack hat = new ItemStack(hatG);
					// A colour is applied only when the material name contains LEATHER and at
					// least six arguments are given; with three to five arguments the colour
					// values are ignored. A failed colour permission returns with no message.
					if (args[1].toUpperCase().contains("LEATHER") && args.length >= 6) {
						if (args[2].equalsIgnoreCase("true")) {
							if (!player.hasPermission("lobbyvip.hat." + args[1].toUpperCase() + ".glow." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						} else {
							if (!player.hasPermission("lobbyvip.hat." + args[1].toUpperCase() + "." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						}
						LeatherArmorMeta hatC = (LeatherArmorMeta) hat.getItemMeta();
						// Integer.parseInt throws on text that is not a number. Color.fromRGB
						// accepts each value only in the range 0 to 255. The catch below answers
						// either with wardrobe-error.
						hatC.setColor(Color.fromRGB(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5])));
						hat.setItemMeta(hatC);
					}
					// Only the word "true" asks for a glow; any other third argument means plain.
					if (args[2].equalsIgnoreCase("true")) {
						if (!player.hasPermission("lobbyvip.hat." + args[1].toUpperCase() + ".glow")) {
							player.sendMessage(getConfig().getString("wardrobe-no-hat").replaceAll("&", "§"));
							return true;
						}
						// The meta is read again after the colour step, so adding the enchant
						// keeps the leather colour.
						ItemMeta hatM = hat.getItemMeta();
						// The glint comes from a level 1 ARROW_DAMAGE enchant added with the level
						// limit ignored. HIDE_ENCHANTS keeps its name out of the item tooltip, so
						// only the shimmer shows.
						hatM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
						hatM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						hat.setItemMeta(hatM);
					} else {
						if (!player.hasPermission("lobbyvip.hat." + args[1].toUpperCase())) {
							player.sendMessage(getConfig().getString("wardrobe-no-hat").replaceAll("&", "§"));
							return true;
						}
					}
					// Sets the finished helmet directly and replaces whatever the player wore.
					player.getInventory().setHelmet(hat);
					player.sendMessage(getConfig().getString("wardrobe-equip-hat").replaceAll("&", "§"));
					return true;
				} else if (args[0].equalsIgnoreCase("chest")) {
					// The chest path matches the hat path, except that a glowing chest piece needs
					// one extra colour permission, checked below.
					Material chestG = Material.getMaterial(args[1].toUpperCase());
					if (chestG == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					ItemStack chest = new ItemStack(chestG);
					if (args[1].toUpperCase().contains("LEATHER") && args.length >= 6) {
						if (args[2].equalsIgnoreCase("true")) {
							if (!player.hasPermission("lobbyvip.chest." + args[1].toUpperCase() + ".glow." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						} else {
							if (!player.hasPermission("lobbyvip.chest." + args[1].toUpperCase() + "." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						}
						LeatherArmorMeta chestC = (LeatherArmorMeta) chest.getItemMeta();
						chestC.setColor(Color.fromRGB(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5])));
						chest.setItemMeta(chestC);
					}
					if (args[2].equalsIgnoreCase("true")) {
						if (!player.hasPermission("lobbyvip.chest." + args[1].toUpperCase() + ".glow")) {
							player.sendMessage(getConfig().getString("wardrobe-no-chest").replaceAll("&", "§"));
							return true;
						}
						ItemMeta chestM = chest.getItemMeta();
						chestM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
						chestM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						chest.setItemMeta(chestM);
						// Example: "/wardrobe chest leather_chestplate true 255 0 0" needs
						// lobbyvip.chest.LEATHER_CHESTPLATE.glow.255.0.0, then ...glow, then
						// lobbyvip.chest.LEATHER_CHESTPLATE.255.0.0. This last check does not test
						// for LEATHER, so any glowing chest with six arguments needs the colour
						// permission.
						if (args.length >= 6 && !player.hasPermission("lobbyvip.chest." + args[1].toUpperCase() + "." + args[3] + "." + args[4] + "." + args[5])) {
							return true;
						}
					} else {
						if (!player.hasPermission("lobbyvip.chest." + args[1].toUpperCase())) {
							player.sendMessage(getConfig().getString("wardrobe-no-chest").replaceAll("&", "§"));
							return true;
						}
					}
					// The chest piece is equipped only after every permission check above has
					// passed.
					player.getInventory().setChestplate(chest);
					player.sendMessage(getConfig().getString("wardrobe-equip-chest").replaceAll("&", "§"));
					return true;
				} else if (args[0].equalsIgnoreCase("leg")) {
					Material legG = Material.getMaterial(args[1].toUpperCase());
					if (legG == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					ItemStack leg = new ItemStack(legG);
					if (args[1].toUpperCase().contains("LEATHER") && args.length >= 6) {
						if (args[2].equalsIgnoreCase("true")) {
							if (!player.hasPermission("lobbyvip.leg." + args[1].toUpperCase() + ".glow." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						} else {
							if (!player.hasPermission("lobbyvip.leg." + args[1].toUpperCase() + "." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						}
						LeatherArmorMeta legC = (LeatherArmorMeta) leg.getItemMeta();
						legC.setColor(Color.fromRGB(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5])));
						leg.setItemMeta(legC);
					}
					if (args[2].equalsIgnoreCase("true")) {
						if (!player.hasPermission("lobbyvip.leg." + args[1].toUpperCase() + ".glow")) {
							player.sendMessage(getConfig().getString("wardrobe-no-leg").replaceAll("&", "§"));
							return true;
						}
						ItemMeta legM = leg.getItemMeta();
						legM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
						legM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						leg.setItemMeta(legM);
						// For glowing leather leggings with six arguments, the colour is applied a
						// second time here. That also needs the non-glow colour permission, so
						// three permissions are checked in all.
						if (args[1].toUpperCase().contains("LEATHER") && args.length >= 6) {
							if (!player.hasPermission("lobbyvip.leg." + args[1].toUpperCase() + "." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
							LeatherArmorMeta legC = (LeatherArmorMeta) leg.getItemMeta();
							legC.setColor(Color.fromRGB(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5])));
							leg.setItemMeta(legC);
						}
					} else {
						if (!player.hasPermission("lobbyvip.leg." + args[1].toUpperCase())) {
							player.sendMessage(getConfig().getString("wardrobe-no-leg").replaceAll("&", "§"));
							return true;
						}
					}
					player.getInventory().setLeggings(leg);
					player.sendMessage(getConfig().getString("wardrobe-equip-leg").replaceAll("&", "§"));
					return true;
				} else if (args[0].equalsIgnoreCase("boot")) {
					// The boot path matches the leg path, including the second colour step for
					// glowing leather boots.
					Material bootG = Material.getMaterial(args[1].toUpperCase());
					if (bootG == null) {
						player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
						return true;
					}
					ItemStack boot = new ItemStack(bootG);
					if (args[1].toUpperCase().contains("LEATHER") && args.length >= 6) {
						if (args[2].equalsIgnoreCase("true")) {
							if (!player.hasPermission("lobbyvip.boot." + args[1].toUpperCase() + ".glow." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						} else {
							if (!player.hasPermission("lobbyvip.boot." + args[1].toUpperCase() + "." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
						}
						LeatherArmorMeta bootC = (LeatherArmorMeta) boot.getItemMeta();
						bootC.setColor(Color.fromRGB(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5])));
						boot.setItemMeta(bootC);
					}
					if (args[2].equalsIgnoreCase("true")) {
						if (!player.hasPermission("lobbyvip.boot." + args[1].toUpperCase() + ".glow")) {
							player.sendMessage(getConfig().getString("wardrobe-no-boot").replaceAll("&", "§"));
							return true;
						}
						ItemMeta bootM = boot.getItemMeta();
						bootM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
						bootM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						boot.setItemMeta(bootM);
						// As with leggings, glowing leather boots need
						// lobbyvip.boot.<MATERIAL>.<r>.<g>.<b> as well as the two glow permissions
						// checked earlier.
						if (args[1].toUpperCase().contains("LEATHER") && args.length >= 6) {
							if (!player.hasPermission("lobbyvip.boot." + args[1].toUpperCase() + "." + args[3] + "." + args[4] + "." + args[5])) {
								return true;
							}
							LeatherArmorMeta bootC = (LeatherArmorMeta) boot.getItemMeta();
							bootC.setColor(Color.fromRGB(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5])));
							boot.setItemMeta(bootC);
						}
					} else {
						if (!player.hasPermission("lobbyvip.boot." + args[1].toUpperCase())) {
							player.sendMessage(getConfig().getString("wardrobe-no-boot").replaceAll("&", "§"));
							return true;
						}
					}
					player.getInventory().setBoots(boot);
					player.sendMessage(getConfig().getString("wardrobe-equip-boot").replaceAll("&", "§"));
					return true;
				} else {
					player.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
					return true;
				}
			} catch (IllegalArgumentException e) {
				player.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				return true;
			}
			return true;
		}//End of Wardrobe
		// Commands that matched no branch, such as /fly while the fly settings route it elsewhere,
		// end here silently.
		return true;
	}//End of onCommand

	/**
	 * Starts a countdown on musicCooldown. Each run waits 20 ticks, lowers the value by one and
	 * schedules the next run while the value is above 0, so no run is left pending once it reaches
	 * 0. At the normal 20 ticks per second, a music-cooldown of 30 gives about 30 seconds. Every
	 * call starts a separate chain.
	 */
	public void activeMusicCooldown() {
		// Runs on the main server thread after 20 ticks, so musicCooldown is changed on the same
		// thread as onCommand.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				if (musicCooldown == 0) {
					return;
				} else if (musicCooldown > 0) {
					// Example: starting at 3, the runs take it to 2, then 1, then 0; the run that
					// reaches 0 schedules nothing more.
					musicCooldown--;
					if (musicCooldown > 0) {
						activeMusicCooldown();
					}
				}
			}
		}, 20L);
	}

	/**
	 * Cancels the Bukkit scheduler task with the given id.
	 */
	public void stopScheduler(int TaskID) {
		Bukkit.getScheduler().cancelTask(TaskID);
	}

}//End of "MainLobbyVIP.java"
