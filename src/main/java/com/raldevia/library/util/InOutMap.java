package com.raldevia.library.util;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * The map that Application hands to every task handler and returns; reads and writes go to the
 * wrapped map.
 */
public class InOutMap extends AbstractMap<String, Object> {

	private final Map<String, Object> map;

	public InOutMap(Map<String, Object> map) {
		this.map = map;
	}

	@Override
	public Object get(Object key) {
		return map.get(key);
	}

	@Override
	public Object put(String key, Object value) {
		return map.put(key, value);
	}

	@Override
	public Set<Map.Entry<String, Object>> entrySet() {
		return map.entrySet();
	}
}
