// Stand-in for the Bukkit server API: a configuration of nested sections, read and written on dotted paths such as homes.maxHomes.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Object get(String path){
		Object node = root;
		for(String key : path.split("\\.")){
			if(!(node instanceof Map)){
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public boolean isSet(String path){
		return get(path) != null;
	}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * A null value is stored under its key here, whereas Bukkit's set removes the key; isSet
	 * treats both as unset.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			Object child = node.get(keys[i]);
			if(!(child instanceof Map)){
				child = new LinkedHashMap<String, Object>();
				node.put(keys[i], child);
			}
			node = (Map<String, Object>) child;
		}
		node.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();
}
