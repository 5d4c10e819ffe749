// Stand-in for the Bukkit API's FileConfiguration: a plug-in's config.yml, with the bundled default behind it.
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

	/** Keys are read as strings, so key 1 is found as "1". */
	private final Map<String, Object> values = new HashMap<>();

	public FileConfiguration(InputStream defaults, File file) {
		try {
			read(defaults);
			if (file.exists()) {
				read(new FileInputStream(file));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Map<?, ?> map = new Yaml().load(stream);
			if (map != null) {
				// Top-level keys only; Bukkit also follows dotted paths into nested sections.
				map.forEach((key, value) -> values.put(String.valueOf(key), value));
			}
		}
	}

	/** Stands for its own options: the defaults are always read behind the file. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}

	/** A key that neither the file nor the default holds reads 0. */
	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
