// Stand-in for Bukkit's org.bukkit.event.Listener: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.event;

public interface Listener {
}
