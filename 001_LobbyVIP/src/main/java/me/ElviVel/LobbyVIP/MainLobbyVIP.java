/*
 * Bukkit plugin that serves lobby commands for players: a numbered help list, a flight toggle,
 * teleporting to and saving a VIP lobby point, playing music discs under a cooldown shared by the
 * whole server, and putting chosen items into armour slots. onEnable stores the static instance,
 * registers the FlyCommand listener only when both fly keys read "true", and writes default config
 * keys to disk. onCommand rejects non-players, then checks the command name against each branch in
 * turn; nearly every reply is a config string with & turned into §. The music branches share the
 * musicCooldown field, which activeMusicCooldown counts down through a chain of one-second
 * scheduler tasks.
 */
package me.ElviVel.LobbyVIP;

import me.ElviVel.LobbyVIP.events.FlyCommand;

import org.bukkit.Bukkit;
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
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MainLobbyVIP extends JavaPlugin {
	
	/**
	 * Seconds left before any disc may play again; 0 means free. There is one counter for all
	 * players and all discs, so one player's song blocks everyone until it reaches 0.
	 */
	Integer musicCooldown = 0;
	
	/**
	 * Read while the plugin object is built; replacing & with § turns config colour codes such as
	 * "&c" into Minecraft's formatting prefix, and every message below does the same.
	 */
	String noperm = getConfig().getString("no-perm").replaceAll("&", "§");
	
	/**
	 * Set to this plugin in onEnable; the fly branch reads config through it, which is the same
	 * object as this.
	 */
	public static MainLobbyVIP instance;
	
	@Override
	public void onEnable() {
		// Assigned before anything else so code running later in startup sees the live plugin
		// through instance.
		instance = this;
		
		 // Both keys are compared as text, case-insensitively, so "TRUE" and "true" both count; if
		 // already-existing-fly-command reads "false", /fly is handled in onCommand instead.
		 if(getConfig().getString("fly.already-existing-fly-command").equalsIgnoreCase("true")) {
			 if(getConfig().getString("fly.enabled").equalsIgnoreCase("true")) {
				 Bukkit.getPluginManager().registerEvents(new FlyCommand(), this);
			 }
		 }
		 
		 // With copyDefaults(true), saveConfig also writes keys that exist only in the default
		 // config, so missing keys are added to the file on disk.
		 getConfig().options().copyDefaults(true);
		 saveConfig();
	}
	
	/**
	 * Covers the deprecated Bukkit calls used below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Every branch below needs a Player for its location, world, inventory or permissions.
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cOnly players can use this!");
			return true;
		}
		
		Player p = (Player) sender;
		
		// Help topics: no argument lists them, and "1" or "2" prints one answer.
		if(cmd.getName().equalsIgnoreCase("lobbyviphelp")) {
			 if(!p.hasPermission("lobbyvip.help")) {
				 p.sendMessage(getConfig().getString("cant-use-lobbyvip-help-msg").replaceAll("&", "§"));
				 return true;
			 }
			 
			 if(args.length == 0) {
				 p.sendMessage("§aTo get help, do /lobbyviphelp §c<number>");
				 p.sendMessage(" ");
				 // The joined pieces show the quoted text with doubled quotes, as ''Could not
				 // equip item.''.
				 p.sendMessage("§21: Can't equip an armor piece, it says '"+"'"+"Could not equip item.'"+"'");
				 p.sendMessage("§22: Can't enable flying!");
				 p.sendMessage(" ");
				 p.sendMessage("§cIf it doesn't list your problem, support §6ExampleDev §con SpigotMC");
				 p.sendMessage("§6https://www.spigotmc.org/conversations/add?to=ExampleDev");
				 return true;
			 }
			 
			 if(args.length > 0) {
				 // Topic 1 matches the wardrobe lookup below, which only accepts Material constant
				 // names after upper-casing.
				 if(args[0].equalsIgnoreCase("1")) {
					 p.sendMessage("§2That's because the plugin doesn't support numerical ids (Example: 137), or the new minecraft ids (minecraft:stone). You have to use one of these§6: hub.spigotmc.org/javadocs/bukkit/org/bukkit/Material.html");
					 return true;
				 }
				 else {
					 if(args[0].equalsIgnoreCase("2")) {
						 // A plugin named Essentials with already-existing-fly-command false gets its
						 // own answer; every other case gets the list below.
						 if(Bukkit.getServer().getPluginManager().getPlugin("Essentials") != null && getConfig().getString("fly.already-existing-fly-command").equalsIgnoreCase("false")) {
								 
							 
							 p.sendMessage("§2There's a plugin, which contains §l/fly §2and you have §7already-existing-fly-command §2on false.");
							 return true;
							 
						 } else {
								 p.sendMessage("§2Make sure that:");
								 p.sendMessage("§aYou aren't in a world which is blacklisted on config.yml");
								 p.sendMessage("§2Flying is enabled in config.yml");
								 p.sendMessage("§aIf you have a plugin, which has /fly, set §7already-existing-fly-command §ato true.");
								 return true;
							 }
					 } else {
				
				 // No return here: the branches below test other command names, so control reaches
				 // the final return true.
				 p.sendMessage("§cCould not find that number! Please do §a/lobbyviphelp §cto list all of them!");
					 }
			 }
		
	}
	}
		 
   // Built-in /fly works only when already-existing-fly-command reads "false" and fly.enabled
   // reads "true"; with any other pair, a /fly reaching this method ends at the final return true
   // with no reply.
   if(getConfig().getString("fly.already-existing-fly-command").equalsIgnoreCase("false")) {
       if(getConfig().getString("fly.enabled").equalsIgnoreCase("true")) {
    	   if(cmd.getName().equalsIgnoreCase("fly")) {
    		   
    		   if(!p.hasPermission("lobbyvip.fly")) {
    			   p.sendMessage(getConfig().getString("no-perm").replaceAll("&", "§"));
    			   return true;
    		   }
    		   
    		   // World names are compared case-insensitively, so a list entry "Spawn" also blocks
    		   // a world named "spawn".
    		   for(String world : instance.getConfig().getStringList("fly.cant-fly-in-world")) {
    			   if(p.getWorld().getName().equalsIgnoreCase(world)) {
    				   p.sendMessage(instance.getConfig().getString("fly.cant-fly").replaceAll("&", "§"));
    				   return true;
    			   }
    		   }
    		   
    		   // Flips allowFlight: it is turned on if it was off and off if it was on, and each
    		   // way sends its own config message.
    		   if(!p.getAllowFlight()) {
    			   p.sendMessage(getConfig().getString("fly.enabled-fly").replaceAll("&", "§"));
    			   p.setAllowFlight(true);
    			   return true;
    		   }  
    		   else if(p.getAllowFlight()) {
    			   p.sendMessage(getConfig().getString("fly.disabled-fly").replaceAll("&", "§"));
    			   p.setAllowFlight(false);
    			   return true;
    		   }
    		   
    	   }
       }
   }
   
   // Steps run in order: permission, then the blacklist of worlds the player may not leave from,
   // then the saved point.
   if(cmd.getName().equalsIgnoreCase("viplobby")) {
	   if(!p.hasPermission("lobbyvip.viplobby")) {
		   p.sendMessage(getConfig().getString("cant-enter-vip-lobby").replaceAll("&", "§"));
		   return true;
	   }
	   
	   // Same world-name blacklist pattern as for flying, using its own list and message.
	   for(String world : getConfig().getStringList("cant-enter-vip-lobby-from-world")) {
		   if(p.getWorld().getName().equalsIgnoreCase(world)) {
			   p.sendMessage(getConfig().getString("cant-enter-from-blacklisted-world-msg").replaceAll("&", "§"));
			   return true;
		   }
	   }
	   
	   // All six keys must be present, and the saved world loaded. If not, the teleport is skipped.
	   // Only players who could set the point get the hint, and everyone else gets no reply.
	   if(getConfig().getString("viplobbyloc.x") == null || getConfig().getString("viplobbyloc.y") == null || getConfig().getString("viplobbyloc.z") == null
			   || getConfig().getString("viplobbyloc.world") == null || getConfig().getString("viplobbyloc.yaw") == null || getConfig().getString("viplobbyloc.pitch") == null
			   || Bukkit.getWorld(getConfig().getString("viplobbyloc.world")) == null) {
		   
		   if(p.hasPermission("lobbyvip.setviplobby")) {
			   p.sendMessage("§cVIP Lobby Spawn point not set! To do it, stand in the VIP Lobby's spawn, and do /setviplobby");
		   }
		   
	return true;
	
	   } else {
		   // The player's location is only a starting object; all six fields are overwritten
		   // below.
		   Location loc = p.getLocation();
		   
		   loc.setX(getConfig().getDouble("viplobbyloc.x"));
		   loc.setY(getConfig().getDouble("viplobbyloc.y"));
		   loc.setZ(getConfig().getDouble("viplobbyloc.z"));
		   loc.setWorld(Bukkit.getWorld(getConfig().getString("viplobbyloc.world")));
		   // Yaw and pitch are stored as doubles in config and narrowed to float for Location.
		   loc.setYaw((float) getConfig().getDouble("viplobbyloc.yaw"));
		   loc.setPitch((float) getConfig().getDouble("viplobbyloc.pitch"));
		   
		   // The welcome message is sent before the teleport.
		   p.sendMessage(getConfig().getString("vip-lobby-welcome").replaceAll("&", "§"));
		   p.teleport(loc);
		   return true;
	}
	   
   }
   
   // Saves the caller's current position as the VIP lobby point used by /viplobby.
   if(cmd.getName().equalsIgnoreCase("setviplobby")) {
	   if(!p.hasPermission("lobbyvip.setviplobby")) {
		   p.sendMessage(getConfig().getString("no-perm").replaceAll("&", "§"));
		   return true;
	   }
	   
	   // Position comes from the feet location and facing from the eye location; for example,
	   // standing at x 10.5, y 64, z -3.2 facing yaw 90 stores exactly those values.
	   double x = p.getLocation().getX();
	   double y = p.getLocation().getY();
	   double z = p.getLocation().getZ();
	   double yaw = p.getEyeLocation().getYaw();
	   double pitch = p.getEyeLocation().getPitch();
	   World w = p.getLocation().getWorld();
	   
	   getConfig().set("viplobbyloc.x", x);
	   getConfig().set("viplobbyloc.y", y);
	   getConfig().set("viplobbyloc.z", z);
	   // The world is stored by name and looked up again with Bukkit.getWorld on /viplobby, so if
	   // no loaded world has that name, the point counts as unset.
	   getConfig().set("viplobbyloc.world", w.getName());
	   getConfig().set("viplobbyloc.yaw", yaw);
	   getConfig().set("viplobbyloc.pitch", pitch);
	   // Written to disk at once, so the point persists in the config file.
	   saveConfig();
	   
	   p.sendMessage("§aVIP Lobby Spawnpoint set!");
	   // No return here; later branches test other names, so control ends at the final return
	   // true.
	   p.sendMessage("§aBut warning: Players will spawn exact that position, how you was!");
   }
   
   // /music <disc>: usage when no argument, then the world blacklist, then one branch per disc
   // name.
   if(cmd.getName().equalsIgnoreCase("music")) {
	   if(args.length == 0) {
		   p.sendMessage(getConfig().getString("music-usage").replaceAll("&", "§"));
		   return true;
	   }
	   
	   // The world check comes before the disc name is read, so a blocked world gets
	   // music-cant-enable even for an unknown disc.
	   for(String world : getConfig().getStringList("cant-play-music-from-world")) {
		   if(p.getWorld().getName().equalsIgnoreCase(world)) {
			   p.sendMessage(getConfig().getString("music-cant-enable").replaceAll("&", "§"));
				   return true;
		   }
	   }
	   
	   
	   // The twelve disc branches differ only in name and material. Each checks
	   // lobbyvip.music.<argument as typed>, then the shared cooldown, then starts a new cooldown
	   // and plays; for example, /music blocks needs lobbyvip.music.blocks.
	   if(args[0].equalsIgnoreCase("blocks")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   // The %secondsLeft% placeholder gets the current counter, so with 3 seconds left, "Wait
		   // %secondsLeft%s" becomes "Wait 3s".
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   // The counter is set before the countdown starts. If music-cooldown is 0 or absent
		   // (getInt gives 0), the scheduled run finds 0 and returns, and music is never blocked.
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   // RECORD_PLAY with a disc material plays that disc's track at the player's location in
		   // their world.
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_3);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("chirp")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_4);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("far")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_5);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("mall")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_6);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("mellohi")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_7);
		   return true;
	   }
	
	   if(args[0].equalsIgnoreCase("stal")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_8);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("strad")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_9);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("ward")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_10);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("11")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_11);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("wait")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.RECORD_12);
		   return true;
	   }
	
	   if(args[0].equalsIgnoreCase("13")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.GOLD_RECORD);
		   return true;
	   }
	   
	   if(args[0].equalsIgnoreCase("cat")) {
		   if(!p.hasPermission("lobbyvip.music."+args[0])) {
			   p.sendMessage(getConfig().getString("music-no-music").replaceAll("&", "§"));
			   return true;
		   }
		   
		   if(musicCooldown > 0) {
			   p.sendMessage(getConfig().getString("music-on-cooldown").replaceAll("&", "§").replaceAll("%secondsLeft%", musicCooldown+""));
			   return true;
		   }
		   musicCooldown = getConfig().getInt("music-cooldown");
		   activeMusicCooldown();
		   
		   p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Material.GREEN_RECORD);
		   return true;
	   }
	   
	   // None of the twelve names matched; after this message, control falls through to the final
	   // return true.
	   p.sendMessage(getConfig().getString("music-error").replaceAll("&", "§"));
   }
   
   // /wardrobe <slot> <material or name> [glow]: fewer than two arguments gets the usage text.
   if(cmd.getName().equalsIgnoreCase("wardrobe")) {
	   if(args.length == 0) {
		   p.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
		   return true;
	   }
	   
	   if(args.length == 1) {
		   p.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
		   return true;
	   }
	   
	   // The blacklist is checked only after the argument count, so a bare /wardrobe still gets
	   // usage in a blocked world.
	   for(String world : getConfig().getStringList("cant-use-wardrobe-from-world")) {
		   if(p.getWorld().getName().equalsIgnoreCase(world)) {
			   p.sendMessage(getConfig().getString("wardrobe-cant-use").replaceAll("&", "§"));
			   return true;
		   }
	   }
	   
	   // Two arguments: the material name is upper-cased for both the permission and the lookup,
	   // so /wardrobe hat diamond_helmet needs lobbyvip.hat.DIAMOND_HELMET and looks up
	   // DIAMOND_HELMET.
	   if(args.length == 2) {
		   
		   if(args[0].equalsIgnoreCase("hat")) {
			   // Permission is checked before the lookup, so a player without it gets
			   // wardrobe-no-hat even for a name that is not a material.
			   if(!p.hasPermission("lobbyvip.hat."+args[1].toUpperCase())) {
				   p.sendMessage(getConfig().getString("wardrobe-no-hat").replaceAll("&", "§"));
				   return true;
			   }
			   
			   Material hat = Material.getMaterial(args[1].toUpperCase());
			   
			   if(hat == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   // Any material is accepted, not only armour, and whatever was in the helmet slot is
			   // replaced.
			   p.getInventory().setHelmet(new ItemStack(hat));
			   p.sendMessage(getConfig().getString("wardrobe-equip-hat").replaceAll("&", "§"));
			   return true;
			   
		   } else if(args[0].equalsIgnoreCase("chest")) {
			   if(!p.hasPermission("lobbyvip.chest."+args[1].toUpperCase())) {
				   p.sendMessage(getConfig().getString("wardrobe-no-chest").replaceAll("&", "§"));
				   return true;
			   }
			   
			   Material chest = Material.getMaterial(args[1].toUpperCase());
			   
			   if(chest == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   p.getInventory().setChestplate(new ItemStack(chest));
			   p.sendMessage(getConfig().getString("wardrobe-equip-chest").replaceAll("&", "§"));
			   return true;
			   
		   } else if(args[0].equalsIgnoreCase("leg")) {
			   if(!p.hasPermission("lobbyvip.leg."+args[1].toUpperCase())) {
				   p.sendMessage(getConfig().getString("wardrobe-no-leg").replaceAll("&", "§"));
				   return true;
			   }
			   
			   Material leg = Material.getMaterial(args[1].toUpperCase());
			   
			   if(leg == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   p.getInventory().setLeggings(new ItemStack(leg));
			   p.sendMessage(getConfig().getString("wardrobe-equip-leg").replaceAll("&", "§"));
			   return true;
			   
		   } else if(args[0].equalsIgnoreCase("boot")) {
			   if(!p.hasPermission("lobbyvip.boot."+args[1].toUpperCase())) {
				   p.sendMessage(getConfig().getString("wardrobe-no-boot").replaceAll("&", "§"));
				   return true;
			   }
			   
			   Material boot = Material.getMaterial(args[1].toUpperCase());
			   
			   if(boot == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   p.getInventory().setBoots(new ItemStack(boot));
			   p.sendMessage(getConfig().getString("wardrobe-equip-boot").replaceAll("&", "§"));
			   return true;
			   
		   } else if(args[0].equalsIgnoreCase("skull")) {
			   if(!p.hasPermission("lobbyvip.skull."+args[1])) {
				   p.sendMessage(getConfig().getString("wardrobe-no-skull").replaceAll("&", "§"));
				   return true;
			   }
			   // Damage value 3 selects the player-head form of SKULL_ITEM, which is the only form
			   // that takes an owner.
			   ItemStack head =  new ItemStack(Material.SKULL_ITEM, 1, (short)3); 
			   SkullMeta owner = (SkullMeta) head.getItemMeta();
	            owner.setOwner(args[1]);
	            head.setItemMeta(owner);
	            p.getInventory().setHelmet(new ItemStack(head));
	            p.sendMessage(getConfig().getString("wardrobe-equip-skull").replaceAll("&", "§"));
	            return true;
		   }
		   
		   // An unknown slot word with two arguments gets the usage text.
		   p.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
		   return true;
		   
	   }
	   
	   // Three arguments: here the material is looked up before any permission check, so an
	   // unknown name gets wardrobe-error whatever the player's permissions.
	   if(args.length == 3) {
		   
		   if(args[0].equalsIgnoreCase("hat")) {
			   Material hatG = Material.getMaterial(args[1].toUpperCase());
			   
			   if(hatG == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   ItemStack hat = new ItemStack(hatG);
			   
			   // Only "true" in any case asks for glow and needs the .glow permission; any other
			   // third word, for example "yes", gives a plain item and needs only the base
			   // permission.
			   if(args[2].equalsIgnoreCase("true")) {
				   if(!p.hasPermission("lobbyvip.hat."+args[1].toUpperCase()+".glow")) {
					   p.sendMessage(getConfig().getString("wardrobe-no-hat").replaceAll("&", "§"));
					   return true;
				   }
				   			   
				   ItemMeta hatM = hat.getItemMeta();
				   
				   // Level 1 of ARROW_DAMAGE, added with the level limit ignored, makes the item
				   // glint; HIDE_ENCHANTS keeps the enchantment off the tooltip, so only the glow
				   // shows.
				   hatM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
				   hatM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				   
				   hat.setItemMeta(hatM);
				   
			   } else {			   
				   // Without glow, the same base permission as the two-argument form is required.
				   if(!p.hasPermission("lobbyvip.hat."+args[1].toUpperCase())) {
					   p.sendMessage(getConfig().getString("wardrobe-no-hat").replaceAll("&", "§"));
					   return true;
				   }
			   }			   
			   
			   p.getInventory().setHelmet(hat);
			   p.sendMessage(getConfig().getString("wardrobe-equip-hat").replaceAll("&", "§"));
			   return true;
			   
		   }
		   
		   else if(args[0].equalsIgnoreCase("chest")) {
			   Material chestG = Material.getMaterial(args[1].toUpperCase());
			   
			   if(chestG == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   ItemStack chest = new ItemStack(chestG);
			   
			   if(args[2].equalsIgnoreCase("true")) {
				   if(!p.hasPermission("lobbyvip.chest."+args[1].toUpperCase()+".glow")) {
					   p.sendMessage(getConfig().getString("wardrobe-no-chest").replaceAll("&", "§"));
					   return true;
				   }
				   			   
				   ItemMeta chestM = chest.getItemMeta();
				   
				   chestM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
				   chestM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				   
				   chest.setItemMeta(chestM);
				   
			   } else {			   
				   if(!p.hasPermission("lobbyvip.chest."+args[1].toUpperCase())) {
					   p.sendMessage(getConfig().getString("wardrobe-no-chest").replaceAll("&", "§"));
					   return true;
				   }
			   }			   
			   
			   p.getInventory().setChestplate(chest);
			   p.sendMessage(getConfig().getString("wardrobe-equip-chest").replaceAll("&", "§"));
			   return true;
			   
		   }
		   
		   else if(args[0].equalsIgnoreCase("leg")) {
			   Material legG = Material.getMaterial(args[1].toUpperCase());
			   
			   if(legG == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   ItemStack leg = new ItemStack(legG);
			   
			   if(args[2].equalsIgnoreCase("true")) {
				   if(!p.hasPermission("lobbyvip.leg."+args[1].toUpperCase()+".glow")) {
					   p.sendMessage(getConfig().getString("wardrobe-no-leg").replaceAll("&", "§"));
					   return true;
				   }
				   			   
				   ItemMeta legM = leg.getItemMeta();
				   
				   legM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
				   legM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				   
				   leg.setItemMeta(legM);
				   
			   } else {			   
				   if(!p.hasPermission("lobbyvip.leg."+args[1].toUpperCase())) {
					   p.sendMessage(getConfig().getString("wardrobe-no-leg").replaceAll("&", "§"));
					   return true;
				   }
			   }
			   
			   p.getInventory().setLeggings(leg);
			   p.sendMessage(getConfig().getString("wardrobe-equip-leg").replaceAll("&", "§"));
			   return true;
			   
		   } else if(args[0].equalsIgnoreCase("boot")) {
			   Material bootG = Material.getMaterial(args[1].toUpperCase());
			   
			   if(bootG == null) {
				   p.sendMessage(getConfig().getString("wardrobe-error").replaceAll("&", "§"));
				   return true;
			   }
			   
			   ItemStack boot = new ItemStack(bootG);
			   
			   if(args[2].equalsIgnoreCase("true")) {
				   if(!p.hasPermission("lobbyvip.boot."+args[1].toUpperCase()+".glow")) {
					   p.sendMessage(getConfig().getString("wardrobe-no-boot").replaceAll("&", "§"));
					   return true;
				   }
				   			   
				   ItemMeta bootM = boot.getItemMeta();
				   
				   bootM.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
				   bootM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				   
				   boot.setItemMeta(bootM);
				   
			   } else {			   
				   if(!p.hasPermission("lobbyvip.boot."+args[1].toUpperCase())) {
					   p.sendMessage(getConfig().getString("wardrobe-no-boot").replaceAll("&", "§"));
					   return true;
				   }
			   }

			   p.getInventory().setBoots(boot);
			   p.sendMessage(getConfig().getString("wardrobe-equip-boot").replaceAll("&", "§"));
			   return true;
			   
		   }
		   
		   // Unknown slot words, including skull with three arguments, end here with the usage
		   // text.
		   p.sendMessage(getConfig().getString("wardrobe-usage").replaceAll("&", "§"));
		   return true;
		   
	   }
	   
	   
	   // Four or more arguments end here with no reply.
	   return true;
   }
   
   
		// Every path in onCommand returns true, so Bukkit never adds its own usage message for
		// these commands.
		return true;
	
	}
	
	
	/**
	 * Counts musicCooldown down by one about every second. Each run schedules the next one 20
	 * ticks later, and 20 ticks is one second at the normal tick rate. Example: with
	 * music-cooldown set to 5, the counter goes 5, 4, 3, 2, 1, 0, and the chain stops with the run
	 * that brings it to zero, so none is left pending. Each call starts a new chain. Callers only
	 * start one right after setting the counter from zero to a new value.
	 */
	public void activeMusicCooldown() {
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			
			@Override
			public void run() {
				if(musicCooldown == 0) {
					return;
				}
				else {
					// A negative music-cooldown value leaves the counter below zero: the cooldown
					// check treats it as free, and this run neither changes it nor schedules
					// again.
					if(musicCooldown > 0) {
						musicCooldown = musicCooldown - 1;
						if(musicCooldown > 0) {
							activeMusicCooldown();
						}
					}
				}
			}
		}, 20l);
	}
	
	/**
	 * Cancels the scheduled task with the given ID through the Bukkit scheduler.
	 */
	public void stopScheduler(int TaskID) {
		Bukkit.getScheduler().cancelTask(TaskID);
	}
	
	
}
