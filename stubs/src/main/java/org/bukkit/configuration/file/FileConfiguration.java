// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YAML configuration, read and written by SnakeYAML, with defaults beneath it. */
public class FileConfiguration {
	final Map<String, Object> values;
	final Map<String, Object> defaults;
	boolean copyDefaults;

	public FileConfiguration(File file, URL defaults) {
		try {
			values = file.exists() ? read(file.toURI().toURL()) : new LinkedHashMap<>();
			this.defaults = defaults == null ? Map.of() : read(defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static Map<String, Object> read(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}

	/** A value by dotted path, such as Messages.defaultop, else the default's. */
	public String getString(String path) {
		Object value = get(values, path);
		if (value == null) {
			value = get(defaults, path);
		}
		return value == null ? null : value.toString();
	}

	static Object get(Object node, String path) {
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public FileConfiguration options() {
		return this;
	}

	/** With true, the next save writes the defaults too. */
	public FileConfiguration copyDefaults(boolean copy) {
		copyDefaults = copy;
		return this;
	}

	public void save(File file) {
		if (copyDefaults) {
			merge(values, defaults);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			if (into.get(key) instanceof Map && value instanceof Map) {
				merge((Map<String, Object>) into.get(key), (Map<String, Object>) value);
			} else {
				into.putIfAbsent(key, value);
			}
		});
	}
}
