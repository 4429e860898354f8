// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	/** Taken while the plug-in is constructed, so getConfig already works in its field initializers. */
	private final Map<String, Object> description = Bukkit.getPluginManager().loading();
	private FileConfiguration config;

	public String getName() {
		return (String) description.get("name");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** plugins/NAME/config.yml, with the jar's own config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File((File) description.get("data folder"), "config.yml"), (URL) description.get("defaults"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
