// Stand-in for Bukkit's org.bukkit.command.CommandSender: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
