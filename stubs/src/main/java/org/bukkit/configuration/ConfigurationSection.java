// Stand-in for Bukkit's configuration: dotted paths over nested sections, keys as text.
package org.bukkit.configuration;

import java.util.*;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
	public final Map<String, Object> map = new LinkedHashMap<>();
	public ConfigurationSection(Map<?, ?> from){
		from.forEach((k, v) -> map.put(String.valueOf(k), v instanceof Map ? new ConfigurationSection((Map<?, ?>) v).map : v));
	}
	private Object get(String path){
		Object v = map;
		for(String k : path.split("\\.")) v = v instanceof Map ? ((Map<String, Object>) v).get(k) : null;
		return v;
	}
	public boolean contains(String path){ return get(path) != null; }
	public void set(String path, Object value){
		Map<String, Object> m = map;
		String[] k = path.split("\\.");
		for(int i = 0; i < k.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(k[i], x -> new LinkedHashMap<>());
		m.put(k[k.length - 1], value);
	}
	public String getString(String path){ Object v = get(path); return v == null ? null : v.toString(); }
	public int getInt(String path){ Object v = get(path); return v instanceof Number ? ((Number) v).intValue() : 0; }
	/**
	 * This returns a copy, so unlike in Bukkit, set on it leaves this section unchanged.
	 */
	public ConfigurationSection getConfigurationSection(String path){
		Object v = get(path);
		return v instanceof Map ? new ConfigurationSection((Map<?, ?>) v) : null;
	}
	/**
	 * deep is ignored; Bukkit adds nested paths when it is true.
	 */
	public Set<String> getKeys(boolean deep){ return map.keySet(); }
}
