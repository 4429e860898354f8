// Stand-in for Bukkit's org.bukkit.World: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit;

public class World {
	private final Server server;
	private final String name;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void playEffect(Location location, Effect effect, Object data) {
		server.print(name + ": effect " + effect + " data " + data + " at " + location);
	}
}
