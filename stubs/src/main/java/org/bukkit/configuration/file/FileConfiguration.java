// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	/** With true, each default whose path holds nothing is set. */
	public FileConfiguration copyDefaults(boolean value) {
		if (value) {
			defaults.forEach((path, def) -> set(path, get(path, def)));
		}
		return this;
	}

	public Object get(String path, Object def) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? def : value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				section.put(keys[i], child = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) child;
		}
		// A null value is stored, whereas Bukkit's set removes the entry.
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path, String def) {
		// A missing path with a null default gives the text "null"; Bukkit's getString returns the
		// null default.
		return String.valueOf(get(path, def));
	}

	public long getLong(String path, long def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).longValue() : def;
	}

	public double getDouble(String path, double def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path, def);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public void load(File file) throws IOException {
		// A missing file is skipped and loaded values merge into root. Bukkit's load throws
		// FileNotFoundException for a missing file and first clears existing values.
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				Map<String, Object> values = new Yaml().load(reader);
				if (values != null) {
					root.putAll(values);
				}
			}
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(root, writer);
		}
	}
}
