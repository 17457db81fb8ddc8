/*
 * Stores and looks up named warp points in the loc_warps table. Each static getter runs its own
 * SELECT by WARPNAME and reads one column from the first matching row. A missing row or an
 * SQLException yields null or zero rather than an error. The instance fields only carry
 * constructor values into setWarp, which inserts one row. Every name is escaped before it is
 * placed in SQL text.
 */
package me.callatix.locationer.warp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.callatix.locationer.util.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Warp {

	public static String prefix = "§f[§2Warp§f] §r";
	String warpname;
	String warpowner;
	String world;
	double x;
	double y;
	double z;
	float yaw;
	float pitch;

	public Warp(String warpname, String warpowner, String world, double x, double y, double z, float yaw, float pitch) {
		this.warpname = warpname;
		this.warpowner = warpowner;
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	// Escapes a value for use inside a single-quoted SQL string literal
	private static String escape(String value) {
		// A null value passes through, and string concatenation then writes the text null between
		// the quotes.
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	public static Location getWarpLocation(String warpname) {
		// Builds the location from six separate queries, with x, y and z already floored to whole
		// blocks by the getters while yaw and pitch keep their fractions.
		return new Location(Bukkit.getWorld(Warp.getWorldName(warpname)), Warp.getX(warpname), getY(warpname),
				getZ(warpname), Warp.getYaw(warpname), Warp.getPitch(warpname));
	}

	public static String getWorldName(String warpname) {
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			// Only the first matching row is read, so duplicate names are not told apart.
			if (rs.next())
				return rs.getString("WORLD");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static float getYaw(String warpname) {
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			if (rs.next())
				return rs.getFloat("YAW");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Zero here cannot be told apart from a stored yaw of zero.
		return 0;
	}

	public static float getPitch(String warpname) {
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			if (rs.next())
				return rs.getFloat("PITCH");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Integer getX(String warpname) {
		double x = 0;
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			if (rs.next())
				x = rs.getDouble("XCORD");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Floors before the cast, so 12.9 becomes 12 and -3.2 becomes -4, and a missing row gives
		// 0.
		return (int) Math.floor(x);
	}

	public static Integer getY(String warpname) {
		double y = 0;
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			if (rs.next())
				y = rs.getDouble("YCORD");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (int) Math.floor(y);
	}

	public static Integer getZ(String warpname) {
		double z = 0;
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			if (rs.next())
				z = rs.getDouble("ZCORD");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (int) Math.floor(z);
	}

	public static boolean isWarpExists(String warpname) {
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			// True only when the query returns at least one row.
			if (rs.next())
				if (rs != null)
					return true;
				else
					return false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getWarpOwner(String warpname) {
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
		try {
			if (rs.next())
				return rs.getString("WARPOWNER");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void setWarp(Warp warp) {
		String name = warp.warpname;
		String owner = warp.warpowner;
		String world = warp.world;
		double x = warp.x;
		double y = warp.y;
		double z = warp.z;
		float yaw = warp.yaw;
		float pitch = warp.pitch;
		// The numbers are written as quoted text such as '10.5'. Nothing here checks for an
		// existing row with the same name, and with duplicates the getters read whichever row
		// comes first.
		MySQL.update("INSERT INTO loc_warps (WARPNAME, WARPOWNER, WORLD, XCORD, YCORD, ZCORD, YAW, PITCH)"
				+ " VALUES ('" + escape(name) + "','" + escape(owner) + "','" + escape(world) + "','" + x + "','" + y
				+ "','" + z + "','" + yaw + "','" + pitch + "')");
	}

	public static void deleteWarp(String warpname) {
		// Removes every row with that name, duplicates included.
		MySQL.update("DELETE FROM loc_warps WHERE WARPNAME='" + escape(warpname) + "'");
	}

	public static List<String> getWarps() {
		List<String> warps = new ArrayList<String>();
		ResultSet rs = MySQL.getResult("SELECT * FROM loc_warps");
		try {
			// Names are added in result order, an empty table gives an empty list, and on an
			// SQLException the names read so far are returned.
			while (rs.next())
				warps.add(rs.getString("WARPNAME"));
			return warps;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return warps;
	}

}
