// Stand-in for the Bukkit server API: a FileConfiguration kept as YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public String saveToString(){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	//a missing or unreadable file gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()){
			try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)){
				Map<String, Object> map = new Yaml().load(reader);
				if(map != null){
					config.root = map;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
