/*
 * Keeps the database settings in plugins/Locationer/mysql.yml under the working directory.
 * setStandardMySQL fills in each missing default and saves the file, and readMySQL then copies the
 * five connection values into MySQL's static fields. Every call reloads the file from disk, so the
 * two methods share only the file, and readMySQL sees the defaults only after setStandardMySQL has
 * run. homes.maxHomes is written here but not read.
 */
package me.callatix.locationer.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	public static File getMySQLFile(){
		File folder = new File("plugins/Locationer");
		if(!folder.exists()){
			folder.mkdirs();
		}
		return new File(folder, "mysql.yml");
	}

	public static FileConfiguration getMySQLFileConfiguration(){
		return YamlConfiguration.loadConfiguration(getMySQLFile());
	}

	//writes the default of each key that the file lacks; a value already there stays
	public static void setStandardMySQL(){
		FileConfiguration cfg = getMySQLFileConfiguration();
		setStandard(cfg, "host", "localhost");
		setStandard(cfg, "port", 3306);
		setStandard(cfg, "database", "locationer");
		setStandard(cfg, "user", "locationer");
		setStandard(cfg, "password", "locationer");
		setStandard(cfg, "homes.maxHomes", 5);
		try {
			cfg.save(getMySQLFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void setStandard(FileConfiguration cfg, String path, Object value){
		if(!cfg.isSet(path)){
			cfg.set(path, value);
		}
	}

	public static void readMySQL(){
		FileConfiguration cfg = getMySQLFileConfiguration();
		MySQL.host = cfg.getString("host");
		// A missing or non-numeric port reads as 0.
		MySQL.port = cfg.getInt("port");
		MySQL.database = cfg.getString("database");
		MySQL.user = cfg.getString("user");
		MySQL.password = cfg.getString("password");
	}
}
