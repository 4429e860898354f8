// Stand-in for Bukkit's org.bukkit.command.Command: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
