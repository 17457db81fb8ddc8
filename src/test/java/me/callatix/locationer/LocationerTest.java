/*
 * Drives the compiled plug-in end to end. Each test starts a StandInServer that loads it from the
 * classes folder, feeds it lines such as 'tp alice 10 70 -5' or 'alice /home set house', and
 * searches what was printed. System.out is swapped for a buffer before the server exists, so
 * replies, teleports and console messages land in one text. start reuses the plug-in's static
 * connection to empty both tables.
 */
package me.callatix.locationer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.callatix.locationer.main.Locationer;
import me.callatix.locationer.util.MySQL;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

//the plug-in as the stand-in server loads it from target/classes, on the MariaDB that scripts/mariadb.sh starts
public class LocationerTest {

	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File config = new File("plugins/Locationer/mysql.yml");
	private StandInServer server;

	//each test is a first start: no mysql.yml, empty tables
	@BeforeEach
	public void start() throws Exception {
		// With the file gone, enable writes every default; deleting an absent file just returns
		// false.
		config.delete();
		enable();
		// These deletes need the connection that enable opened; without them, rows from earlier
		// tests would show up in lists and name checks.
		MySQL.update("DELETE FROM loc_homes");
		MySQL.update("DELETE FROM loc_warps");
	}

	private void enable() throws Exception {
		// UTF-8 is used here and in run's toString, so each § colour code reads back as one
		// character.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer();
		// load enables the plug-in, so its connect and load messages are already in out before a
		// test body runs; run clears them later.
		server.load(new File("classes"));
	}

	@AfterEach
	public void stop(){
		server.stop();
		System.setOut(STDOUT);
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for(String line : lines){
			server.dispatch(line);
		}
		return out.toString("UTF-8");
	}

	private static void assertContains(String text, String... parts){
		for(String part : parts){
			assertTrue(text.contains(part), "no «" + part + "» in:\n" + text);
		}
	}

	private static int count(String text, String part){
		// Limit -1 keeps trailing empty pieces, so the number of pieces minus one is the number of
		// matches: 'xaxa' split on 'a' gives x, x and an empty string, a count of 2. quote makes
		// '.' or '[' literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enableWritesTheDefaultsConnectsAndMakesTheTables() throws Exception {
		assertContains(out.toString("UTF-8"), "§aconnected to MySQL.", "§asuccesfully loaded!");
		String yml = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// The dotted default homes.maxHomes is saved as a homes section with an indented maxHomes
		// key.
		assertContains(yml, "host: localhost", "port: 3306", "database: locationer", "user: locationer", "password: locationer", "homes:\n  maxHomes: 5");
		List<String> tables = new ArrayList<String>();
		ResultSet rs = MySQL.getResult("SHOW TABLES");
		while(rs.next()){
			tables.add(rs.getString(1));
		}
		assertTrue(tables.containsAll(Arrays.asList("loc_homes", "loc_warps")), tables.toString());
	}

	@Test
	public void disableClosesTheConnection() throws Exception {
		server.stop();
		assertTrue(MySQL.con.isClosed());
		assertContains(out.toString("UTF-8"), "§asuccesfully disabled!");
	}

	@Test
	public void bothCommandsShowTheirHelp() throws Exception {
		assertContains(run("alice /home"), "[alice]  §fSet a home: §2/home set [name]", " §fDelete a home: §2/home delete [name]");
		assertContains(run("alice /warp"), "[alice]  §fSet a warp: §2/warp set [name] [owner]", " §fDelete warp: §2/warp delete [name]");
	}

	@Test
	public void homeSetListTeleportDelete() throws Exception {
		// Each set stores where the player stands, so alice is moved first: house at 10 70 -5,
		// farm at 0 64 0.
		assertEquals(2, count(run("tp alice 10 70 -5", "alice /home set house", "tp alice 0 64 0", "alice /home set farm"), "§6successfully set."));
		assertContains(run("alice /home list"), "§a'house'  §7@(world, 10, 70, -5)", "§a'farm'  §7@(world, 0, 64, 0)");
		assertContains(run("alice /home house"), "Teleporting to §a'house'", "[alice] is now at world 10.0 70.0 -5.0");
		assertContains(run("alice /home delete farm"), "§6Home §2farm §6successfully §cdeleted§6.");
		assertFalse(run("alice /home list").contains("farm"));
		//bob's own house, and the block he stood in
		assertContains(run("tp bob -0.5 64.7 -10.2", "bob /home set house", "bob /home list", "bob /home house"),
				"[bob] §a'house'  §7@(world, -1, 64, -11)", "[bob] is now at world -1.0 64.0 -11.0");
	}

	@Test
	public void warpSetListTeleportDelete() throws Exception {
		// The last word is the owner, not the setter: alice sets spawn with bob as its owner.
		assertEquals(2, count(run("tp alice 10 70 -5", "alice /warp set spawn bob", "tp alice 0 64 0", "alice /warp set market alice"), "§6successfully set!"));
		// carol set neither warp, yet she lists, uses and deletes them, so warps are not bound to
		// their setter.
		assertContains(run("carol /warp list"), "§a'spawn' §fby bob       §7@(world, 10, 70, -5)", "§a'market' §fby alice");
		assertContains(run("carol /warp spawn"), "Teleporting to §a'spawn'", "[carol] is now at world 10.0 70.0 -5.0");
		assertContains(run("carol /warp delete market"), "§6Warp §2market §6successfully §cdeleted§6.");
		assertFalse(run("carol /warp list").contains("market"));
		// From -0.5 64.7 -10.2 the stored spot is -1 64 -11: each coordinate is floored, where
		// truncating would give 0 64 -10.
		assertContains(run("tp carol -0.5 64.7 -10.2", "carol /warp set hole carol", "carol /warp list", "carol /warp hole"),
				"§a'hole' §fby carol       §7@(world, -1, 64, -11)", "[carol] is now at world -1.0 64.0 -11.0");
	}

	@Test
	public void withoutPermissionEveryActionIsRefused() throws Exception {
		// Both entries exist while alice holds every permission, so the refusals below cannot be
		// 'does not exist' replies.
		run("alice /home set house", "alice /warp set spawn alice", "deop alice");
		String replies = run("alice /home set farm", "alice /home list", "alice /home house", "alice /home delete house",
				"alice /warp set market alice", "alice /warp list", "alice /warp spawn", "alice /warp delete spawn");
		assertEquals(8, count(replies, Locationer.noPerm), replies);
		assertFalse(replies.contains("successfully") || replies.contains("Teleporting"), replies);
	}

	@Test
	public void unknownNamesDoNotExist() throws Exception {
		run("bob /home set house");
		// The house is bob's, and no warp named spawn was ever set, so all four lines fail the
		// same way.
		String replies = run("alice /home house", "alice /home delete house", "alice /warp spawn", "alice /warp delete spawn");
		assertEquals(4, count(replies, "§6does not exist."), replies);
		assertContains(run("bob /home list"), "'house'");
	}

	@Test
	public void namesLongerThanTenLettersAreRefused() throws Exception {
		// abcdefghijk has 11 letters; the next line shows that 10 letters pass, so 10 is the
		// longest name accepted.
		assertContains(run("alice /home set abcdefghijk", "alice /warp set abcdefghijk alice"), "[alice] §f[§2Home§f] §r§6Too long name.", "[alice] §f[§2Warp§f] §r§6Too long name.");
		assertEquals(2, count(run("alice /home set abcdefghij", "alice /warp set abcdefghij alice"), "successfully set"));
		assertFalse(run("alice /home list", "alice /warp list").contains("abcdefghijk"));
	}

	//homes are each player's own, warps are shared
	@Test
	public void aNameThatExistsIsNotSetAgain() throws Exception {
		run("alice /home set house", "alice /warp set spawn alice");
		assertContains(run("alice /home set house"), "§6Home §2house §6does already exist.");
		assertContains(run("bob /home set house"), "§6Home §2house §6successfully set.");
		assertContains(run("bob /warp set spawn bob"), "§6Warp §2spawn §6does already exist.");
		assertContains(run("bob /warp list"), "§a'spawn' §fby alice");
	}

	//a value already in mysql.yml stays, and is read once the defaults are written
	@Test
	public void homesStopAtHomesMaxHomes() throws Exception {
		// Stops the server that start made, so the file can be rewritten before a fresh enable
		// reads it.
		stop();
		// Only maxHomes is given; setStandardMySQL adds the other keys but keeps 2, which the next
		// assertion checks.
		Files.write(config.toPath(), "homes:\n  maxHomes: 2\n".getBytes(StandardCharsets.UTF_8));
		enable();
		assertContains(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8), "maxHomes: 2", "host: localhost");
		String replies = run("alice /home set a", "alice /home set b", "alice /home set c");
		assertEquals(2, count(replies, "successfully set."), replies);
		assertContains(replies, "§6You already have §b2 §6homes.");
	}

	@Test
	public void setAndDeleteWithoutANameShowTheirUsage() throws Exception {
		assertContains(run("alice /home set", "alice /home delete", "alice /warp set", "alice /warp delete"),
				"§cUsage: §2/home set [name]", "§cUsage: §2/home delete [name]", "§cUsage: §2/warp set [name] [owner]", "§cUsage: §2/warp delete [name]");
	}
}
