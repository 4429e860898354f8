// Stand-in for Bukkit's org.bukkit.entity.Player: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	/** How far the eyes are above the feet. */
	private static final double EYE_HEIGHT = 1.62;

	private final Server server;
	private final String name;
	private final PlayerInventory inventory;
	private Location location;
	private boolean allowFlight;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.inventory = new PlayerInventory(server, name);
	}

	@Override
	public void sendMessage(String message) {
		server.print("to " + name + ": " + message);
	}

	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** A new copy each call: changing it does not move the player. */
	public Location getLocation() {
		return location.clone();
	}

	public Location getEyeLocation() {
		Location eyes = getLocation();
		eyes.setY(eyes.getY() + EYE_HEIGHT);
		return eyes;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		server.print(name + ": may fly " + allowFlight);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void teleport(Location to) {
		move(to, false);
	}

	/** A teleport or a portal: its event before the move, PlayerChangedWorldEvent after it when the world changed. */
	public void move(Location to, boolean portal) {
		if (to.getWorld() == null) {
			throw new IllegalArgumentException("The location has no world");
		}
		// Unlike Bukkit, nothing can cancel the teleport or portal here, so the move always
		// happens.
		Bukkit.getPluginManager().callEvent(portal ? new PlayerPortalEvent(this) : new PlayerTeleportEvent(this));
		World from = location.getWorld();
		location = to.clone();
		server.print(name + (portal ? ": went through a portal to " : ": teleported to ") + location);
		if (from != location.getWorld()) {
			Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		}
	}
}
