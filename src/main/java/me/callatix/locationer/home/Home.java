/*
 * Stores player homes in the MySQL table loc_homes, one row per home with its name, owner, world,
 * coordinates, yaw and pitch. The static methods build SQL text with each string value passed
 * through escape, then run it through MySQL.getResult or MySQL.update. A Home instance only
 * carries values into setHome. Lookups by name alone read the first matching row of any owner,
 * while the owner-scoped versions also filter on HOMEOWNER. On an SQLException the stack trace is
 * printed and null, 0, false or the list gathered so far is returned.
 */
package me.callatix.locationer.home;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.callatix.locationer.util.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Home {
	
	/**
	 * Added to the front of the plugin's home messages and shown in the chat header.
	 */
	public static String prefix = "§f[§2Home§f] §r";
	
	String homename;
	String homeowner;
	String world;
	double x;
	double y;
	double z;
	float yaw;
	float pitch;
	
	public Home(String homename, String homeowner, String world, double x, double y, double z, float yaw, float pitch){
		this.homename = homename;
		this.homeowner = homeowner;
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}
	
	//escapes backslashes and single quotes for use inside an SQL string literal
	private static String escape(String value){
		if(value == null){
			return null;
		}
		// Examples: O'Neil becomes O''Neil, and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	public static Location getHomeLocation(String homename){
		// Runs six separate queries by name only, one for each getter. The x, y and z values come
		// back as floored integers.
		return new Location(Bukkit.getWorld(Home.getWorldName(homename)), Home.getX(homename), Home.getY(homename), Home.getZ(homename), Home.getYaw(homename), Home.getPitch(homename));
	}
	
	public static Location getHomeLocation(String homename, String owner){
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "' AND HOMEOWNER='" + escape(owner) + "'");
		try {
			if(rs.next()){
				// The coordinates are floored, so -3.2 becomes -4.0. The result is null when no
				// row matches or the query fails, and Bukkit.getWorld yields null for a world name
				// that is not loaded.
				return new Location(Bukkit.getWorld(rs.getString("WORLD")), Math.floor(rs.getDouble("XCORD")), Math.floor(rs.getDouble("YCORD")), Math.floor(rs.getDouble("ZCORD")), rs.getFloat("YAW"), rs.getFloat("PITCH"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//getters
	public static String getWorldName(String homename){
		//select World Name
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
		try {
			if(rs.next()){
				return rs.getString("WORLD");
			}else{
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static float getYaw(String homename){
		//select Yaw
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
		try {
			if(rs.next()){
				return rs.getFloat("YAW");
			}else{
				// Returns 0 when no home has this name, which is the same value as a real yaw of
				// 0.
				return 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static float getPitch(String homename){
		//select Pitch
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
		try {
			if(rs.next()){
				return rs.getFloat("PITCH");
			}else{
				return 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static Integer getX(String homename){
		//select X
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
		try {
			if(rs.next()){
				// Flooring before the cast rounds toward negative infinity: 12.9 gives 12 and -0.5
				// gives -1, where a plain cast would give 0.
				return (int)Math.floor(rs.getDouble("XCORD"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns 0 both when no row matches and after an error, so a real coordinate of 0 looks
		// the same.
		return 0;
	}
	
	public static Integer getY(String homename){
		//select Y
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
		try {
			if(rs.next()){
				return (int)Math.floor(rs.getDouble("YCORD"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static Integer getZ(String homename){
		//select Z
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
		try {
			if(rs.next()){
				return (int)Math.floor(rs.getDouble("ZCORD"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	//other
	public static boolean isOwnerOfHome(String homename, String ownername){
		//select Owner
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "' AND HOMEOWNER='" + escape(ownername) + "'");
		try {
			if(rs.next()){
				if(rs!=null){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isHomeExists(String homename, String ownername){
		//select Homename
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "' AND HOMEOWNER='" + escape(ownername) + "'");
		try {
			if(rs.next()){
				if(rs!=null){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static String getHomeOwner(String homename){
		//select Owner
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
		try {
			if(rs.next()){
				return rs.getString("HOMEOWNER");
			}else{
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//putters
	public static void setHome(Home home){
		//INSERT Home
		String name = home.homename;
		String owner = home.homeowner;
		String world = home.world;
		double x = home.x;
		double y = home.y;
		double z = home.z;
		float yaw = home.yaw;
		float pitch = home.pitch;
		// The numbers go in as quoted literals built with Java's toString, so 10.5 is written as
		// '10.5'. setHome does not look for an existing row, and HomeCommand calls isHomeExists
		// before it.
		MySQL.update("INSERT INTO loc_homes (HOMENAME, HOMEOWNER, WORLD, XCORD, YCORD, ZCORD, YAW, PITCH) VALUES ('"+escape(name)+"','"+escape(owner)+"','"+escape(world)+"','"+x+"','"+y+"','"+z+"','"+yaw+"','"+pitch+"')");
	}

	//delete
	public static void deleteHome(String homename){
		//delete Home
		MySQL.update("DELETE FROM loc_homes WHERE HOMENAME='" + escape(homename) + "'");
	}
	
	public static void deleteHome(String homename, String owner){
		//delete Home of the given owner
		MySQL.update("DELETE FROM loc_homes WHERE HOMENAME='" + escape(homename) + "' AND HOMEOWNER='" + escape(owner) + "'");
	}
	
	//list
	public static List<String> getHomes(String owner){
		// Names are added in the order the result set returns them. The list is empty when the
		// owner has no homes.
		List<String> homes = new ArrayList<String>();
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_homes WHERE HOMEOWNER='" + escape(owner) + "'");
		try {
			while (rs.next()){
				homes.add(rs.getString("HOMENAME"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return homes;
	}
}
