/*
 * Bukkit plugin entry point: on enable it runs the FileManager setup calls for the MySQL settings
 * file, connects, creates the home and warp tables and binds the warp and home executors; on
 * disable it closes the connection.
 */
package me.callatix.locationer.main;

import me.callatix.locationer.commands.HomeCommand;
import me.callatix.locationer.commands.WarpCommand;
import me.callatix.locationer.util.FileManager;
import me.callatix.locationer.util.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Locationer extends JavaPlugin {

	public static ConsoleCommandSender ccs = Bukkit.getConsoleSender();
	public static String prefix = "§f[§2Locationer§f] §r";
	public static String noPerm = "§cSorry, you don't have permission to use this command.";
	public static Integer maxHomes = FileManager.getMySQLFileConfiguration().getInt("homes.maxHomes");

	public void onEnable() {
		FileManager.getMySQLFile();
		FileManager.getMySQLFileConfiguration();
		FileManager.setStandardMySQL();
		FileManager.readMySQL();
		// The static initializer already read this key when the class loaded, before onEnable ran,
		// so it is read again after the setup calls above.
		maxHomes = FileManager.getMySQLFileConfiguration().getInt("homes.maxHomes");
		MySQL.connect();
		MySQL.createHomeTable();
		MySQL.createWarpTable();
		registerCommands();
		ccs.sendMessage(prefix + "§asuccesfully loaded!");
	}

	public void onDisable() {
		MySQL.close();
		ccs.sendMessage(prefix + "§asuccesfully disabled!");
	}

	private void registerCommands() {
		getCommand("warp").setExecutor(new WarpCommand());
		getCommand("home").setExecutor(new HomeCommand());
	}
}
