// Stand-in of Bukkit's FileConfiguration: flat YAML keys, read from a file with defaults behind them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, InputStream defaults) {
		try {
			this.defaults = read(defaults);
			this.values = file.exists() ? read(new FileInputStream(file)) : new HashMap<String, Object>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try (InputStream input = in) {
			Map<String, Object> map = new Yaml().load(input);
			return map == null ? new HashMap<String, Object>() : map;
		}
	}

	public FileConfiguration options() {
		return this;
	}

	/** Defaults are always read behind the file's values; only saving would copy them, and nothing saves. */
	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}

	private Object get(String key) {
		return values.containsKey(key) ? values.get(key) : defaults.get(key);
	}

	public int getInt(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** Any value as text, so a colour code written as 4 reads "4". */
	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : String.valueOf(value);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}
}
