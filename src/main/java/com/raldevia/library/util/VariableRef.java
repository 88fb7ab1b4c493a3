package com.raldevia.library.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A path into a nested output map. A '/' separates the levels, so "out/premium" names the entry
 * "premium" of the map saved under "out".
 */
@JsonSerialize(using = VariableRefSerializer.class)
public class VariableRef {

	private final String path;

	public VariableRef(String path) {
		this.path = path;
	}

	/**
	 * Takes the "${path}" form, for example "${error}".
	 */
	public static VariableRef create(String text) {
		return new VariableRef(text.substring(2, text.length() - 1));
	}

	/**
	 * Saves value at the path, making each missing level as a new map.
	 */
	@SuppressWarnings("unchecked")
	public void save(Map<String, Object> map, Object value) {
		String[] levels = path.split("/");
		Map<String, Object> level = map;
		for (int i = 0; i < levels.length - 1; i++) {
			level = (Map<String, Object>) level.computeIfAbsent(levels[i], key -> new LinkedHashMap<String, Object>());
		}
		level.put(levels[levels.length - 1], value);
	}

	/**
	 * Returns the value stored at the path, or defaultValue when nothing is stored there.
	 */
	@SuppressWarnings("unchecked")
	public <T> T load(Map<String, Object> map, T defaultValue) {
		Object value = map;
		for (String level : path.split("/")) {
			if (!(value instanceof Map)) {
				return defaultValue;
			}
			value = ((Map<String, Object>) value).get(level);
		}
		return value == null ? defaultValue : (T) value;
	}

	@Override
	public String toString() {
		return "${" + path + "}";
	}
}
