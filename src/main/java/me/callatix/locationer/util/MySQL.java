/*
 * Holds one shared JDBC connection in static fields. readMySQL fills the five settings, connect
 * builds a jdbc:mysql URL from them, and every other method sends raw SQL text through con.
 * connect must have succeeded first, since the table, query and update methods use con without a
 * null check. SQL errors are printed and swallowed, so update reports nothing and getResult
 * returns null.
 */
package me.callatix.locationer.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.callatix.locationer.main.Locationer;

public class MySQL {

	public static String host;
	public static int port;
	public static String database;
	public static String user;
	public static String password;
	public static Connection con;

	public static void connect(){
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
			Locationer.ccs.sendMessage(Locationer.prefix + "§aconnected to MySQL.");
		} catch (SQLException e) {
			Locationer.ccs.sendMessage(Locationer.prefix + "§ccould not connect to MySQL: " + e.getMessage());
		}
	}

	public static void close(){
		try {
			if(con != null){
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void createHomeTable(){
		// No column is a key, so the table itself never refuses a duplicate name.
		update("CREATE TABLE IF NOT EXISTS loc_homes (HOMENAME VARCHAR(64), HOMEOWNER VARCHAR(64), WORLD VARCHAR(64), XCORD DOUBLE, YCORD DOUBLE, ZCORD DOUBLE, YAW FLOAT, PITCH FLOAT)");
	}

	public static void createWarpTable(){
		update("CREATE TABLE IF NOT EXISTS loc_warps (WARPNAME VARCHAR(64), WARPOWNER VARCHAR(64), WORLD VARCHAR(64), XCORD DOUBLE, YCORD DOUBLE, ZCORD DOUBLE, YAW FLOAT, PITCH FLOAT)");
	}

	public static ResultSet getResult(String qry){
		try {
			return con.createStatement().executeQuery(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void update(String qry){
		try(Statement st = con.createStatement()){
			st.executeUpdate(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
