// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commandOwners = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private Map<String, Object> loading;

	/**
	 * Loads a plug-in from its jar or class folder: reads its plugin.yml, constructs its main
	 * class, takes the commands it declares that no earlier plug-in has, and enables it.
	 */
	public JavaPlugin load(File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			loading = new Yaml().load(in);
		}
		loading.put("data folder", new File(pluginsFolder, (String) loading.get("name")));
		loading.put("defaults", loader.findResource("config.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) loading.get("main")).getDeclaredConstructor().newInstance();
		plugins.put(plugin.getName(), plugin);
		if (loading.get("commands") instanceof Map) {
			for (Object label : ((Map<?, ?>) loading.get("commands")).keySet()) {
				commandOwners.putIfAbsent(label.toString().toLowerCase(), plugin);
			}
		}
		plugin.onEnable();
		return plugin;
	}

	/** The plugin.yml of the plug-in being constructed, with its "data folder" and "defaults" (its config.yml). */
	public Map<String, Object> loading() {
		return loading;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<>(plugins.values());
	}

	public JavaPlugin getCommandOwner(String label) {
		return commandOwners.get(label.toLowerCase());
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plug-in is ignored here; Bukkit ties each handler to its plug-in.
		listeners.add(listener);
	}

	/** Calls every @EventHandler method of the registered listeners whose parameter takes the event. */
	public void callEvent(PlayerEvent event) {
		// No priorities here: registration order, then getMethods order, which Java leaves
		// unspecified; Bukkit orders by EventPriority.
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						Bukkit.getServer().report(e.getCause());
					} catch (IllegalAccessException e) {
						Bukkit.getServer().report(e);
					}
				}
			}
		}
	}
}
