// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file read through dotted paths such as "fly.enabled", falling back to the defaults. */
public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaults) {
		this.file = file;
		try {
			this.values = read(file.exists() ? file.toURI().toURL() : null);
			this.defaults = read(defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(URL url) throws IOException {
		if (url == null) {
			return new LinkedHashMap<>();
		}
		try (InputStream in = url.openStream()) {
			Map<String, Object> loaded = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return loaded == null ? new LinkedHashMap<>() : loaded;
		}
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	/** Any stored value as text, such as "true" or "12.5"; null when neither the file nor the defaults have it. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> list = new ArrayList<>();
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public int getInt(String path) {
		Object value = get(path);
		// A present value that is not a number gives 0 without consulting the defaults, while
		// Bukkit then falls back to the default's number.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = values;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		// A null value stays as a null entry; Bukkit's set removes the key instead.
		map.put(keys[keys.length - 1], value);
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** On: saving copies the defaults that the file lacks into it. */
		public Options copyDefaults(boolean copy) {
			copyDefaults = copy;
			return this;
		}
	}

	@SuppressWarnings("unchecked")
	private static void addMissing(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object present = into.get(entry.getKey());
			if (present == null) {
				present = entry.getValue() instanceof Map ? new LinkedHashMap<String, Object>() : entry.getValue();
				into.put(entry.getKey(), present);
			}
			if (present instanceof Map && entry.getValue() instanceof Map) {
				addMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) present);
			}
		}
	}

	public void save() {
		if (copyDefaults) {
			addMissing(defaults, values);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
