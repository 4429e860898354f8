// Stand-in for Bukkit's org.bukkit.Effect: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit;

public enum Effect {
	RECORD_PLAY
}
