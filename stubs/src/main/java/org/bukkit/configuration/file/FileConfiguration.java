// Stand-in for Bukkit's FileConfiguration: YAML values by dotted path.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's abstract class, this is concrete and read-only, with no defaults.
 */
public class FileConfiguration {
	private final Object root;

	public FileConfiguration(InputStream in) {
		root = new Yaml().load(in);
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
}
