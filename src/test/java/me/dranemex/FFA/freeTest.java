/*
 * Runs the FFA plug-in inside the server from the stubs folder and checks it only through printed
 * text. start() builds a fresh server for each test, which enables the plug-in and writes its
 * config. run() feeds console lines and returns just what they printed, and kit() builds the
 * expected inventory listing. Tests chain join, level, kill, respawn and cmd lines and then
 * compare an inv listing, so each expectation also counts on the server's death handling, which
 * empties the inventory and resets the level.
 */
package me.dranemex.FFA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs, each through the stand-in server's console lines: plugin.yml, free and its registered
 * handlers. free's maps are static, so each test uses player names of its own.
 */
public class freeTest {

	/**
	 * Seven ids per kit, in the order kit() prints them: slots 0, 1 and 2, then helmet,
	 * chestplate, leggings and boots.
	 */
	private static final int[] MEMBER = {272, 261, 297, 298, 299, 300, 301};
	private static final int[] YOUTUBER = {267, 261, 320, 306, 307, 308, 309};
	private static final int[] PREMIUM = {276, 261, 322, 310, 311, 312, 313};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Gets everything the server prints, including the enable line from its constructor.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// A new temporary folder per test means no config.yml is there yet, so enabling writes it
		// again.
		server = new Server(folder.getRoot(), getClass().getClassLoader(), new PrintStream(output, true, "UTF-8"));
	}

	/** Gives the server the lines and returns what it printed for them. */
	private String run(String... lines) throws Exception {
		// Drops earlier output such as the enable line, so the result holds only what these lines
		// printed.
		output.reset();
		for (String line : lines) {
			server.line(line);
		}
		return output.toString("UTF-8");
	}

	/** What "inv" prints for a kit of those ids at that level. */
	private static String kit(String name, int level, int[] ids) {
		// %n matches the line ending println uses; e.g. kit("m", 0, MEMBER) starts "m level 0",
		// then "slot 0: 272 x 1", and slot 8 always holds 64 of id 262.
		return String.format("%s level %d%nslot 0: %d x 1%nslot 1: %d x 1%nslot 2: %d x 1%nslot 8: 262 x 64%n"
				+ "helmet: %d x 1%nchestplate: %d x 1%nleggings: %d x 1%nboots: %d x 1%n",
				name, level, ids[0], ids[1], ids[2], ids[3], ids[4], ids[5], ids[6]);
	}

	@Test
	public void enableWritesTheBundledConfig() throws Exception {
		// Nothing has reset the output yet, so the constructor's enable line is all there is.
		assertEquals(String.format("Enabled FFA%n"), output.toString("UTF-8"));
		// The folder name FFA is the plugin.yml name, the same one the enable line prints.
		assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())),
				Files.readAllBytes(new File(folder.getRoot(), "plugins/FFA/config.yml").toPath()));
	}

	@Test
	public void memberKitOnJoinIsSaved() throws Exception {
		// The level was 0 at join, so the kit comes back at level 0.
		run("join m Kit.member", "kill m", "cmd m load");
		assertEquals(kit("m", 0, MEMBER), run("inv m"));
	}

	@Test
	public void youTuberKitOnJoinIsSaved() throws Exception {
		run("join y Kit.YouTuber", "kill y", "cmd y load");
		assertEquals(kit("y", 0, YOUTUBER), run("inv y"));
	}

	@Test
	public void premiumKitOnJoinIsSaved() throws Exception {
		run("join p Kit.premium", "kill p", "cmd p load");
		assertEquals(kit("p", 0, PREMIUM), run("inv p"));
	}

	@Test
	public void respawnRestoresTheSavedMemberKitAndLevel() throws Exception {
		run("join r Kit.member", "level r 3", "cmd r save", "kill r");
		// With no killer the inventory is empty and the level is 0 until respawn.
		assertEquals(String.format("r level 0%n"), run("inv r"));
		run("respawn r");
		assertEquals(kit("r", 3, MEMBER), run("inv r"));
	}

	@Test
	public void respawnRebuildsAndSavesTheYouTuberKit() throws Exception {
		// Level 0 rather than 4 or 2 shows that respawn saved a new kit at level 0 and that load
		// sets the level too.
		run("join t Kit.YouTuber", "level t 4", "cmd t save", "kill t", "respawn t", "level t 2", "cmd t load");
		assertEquals(kit("t", 0, YOUTUBER), run("inv t"));
	}

	@Test
	public void deathWithoutKillerDropsNothingAndEmptiesTheInventory() throws Exception {
		run("join d Kit.member", "level d 5");
		// The server prints a line for each item left in the drops and for experience other than
		// 0, so empty output means the handler cleared both; level 5 would otherwise drop min(5 *
		// 7, 100) = 35.
		assertEquals("", run("kill d"));
		assertEquals(String.format("d level 0%n"), run("inv d"));
	}

	@Test
	public void deathByAPlayerDropsItmAndRewardsTheKiller() throws Exception {
		run("join v Kit.member", "join k", "level v 5");
		// Only item 322 is dropped and no experience line appears. The killer joined with no
		// permissions and so had an empty inventory, leaving only the reward: one of id 262 and
		// one of id 51.
		assertEquals(String.format("dropped 322 x 1 at 0.0 64.0 0.0%n"), run("kill v k"));
		assertEquals(String.format("k level 0%nslot 0: 262 x 1%nslot 1: 51 x 1%n"), run("inv k"));
	}

	@Test
	public void blockPlacingIsCancelled() throws Exception {
		run("join b");
		assertEquals(String.format("block place cancelled%n"), run("place b"));
	}

	/** Also: a command that succeeded shows no usage line. */
	@Test
	public void fixMovesHalfABlockUp() throws Exception {
		run("join f");
		// The player joined at y 64.0, so half a block up gives 64.5.
		assertEquals(String.format("[f] teleported to 0.0 64.5 0.0%n[f]                      §aThere You Go                    %n"),
				run("cmd f fix"));
	}

	@Test
	public void kitCommandsNeedTheirPermission() throws Exception {
		// Without the permissions none of the three commands gives a kit.
		run("join n", "cmd n member", "cmd n Youtuber", "cmd n premium");
		assertEquals(String.format("n level 0%n"), run("inv n"));
		run("join c Kit.member Kit.Youtuber Kit.premium", "kill c");
		// Labels are matched to plugin.yml names without regard to case, and permissions are
		// lower-cased, so "Youtuber" works.
		String told = run("cmd c member", "cmd c Youtuber", "cmd c premium");
		assertTrue(told.contains(String.format("[c] sound ITEM_PICKUP%n[c] §9You Have Now Kit Member%n")));
		assertTrue(told.contains(String.format("[c] sound ITEM_BREAK%n[c] §5You Have Now Kit YouTuber%n")));
		assertTrue(told.contains(String.format("[c] sound ITEM_BREAK%n[c] §6You Have Now Kit Premium%n")));
		// The last kit given, premium, is the one left.
		assertEquals(kit("c", 0, PREMIUM), run("inv c"));
	}

	@Test
	public void ffaShowsTheInfo() throws Exception {
		run("join i");
		// startsWith, because more lines can follow the info block.
		assertTrue(run("cmd i ffa").startsWith(String.format("[i] §6§l§m----------------------------------%n"
				+ "[i] §6PluGin FFA By §7§L>§8§L> §aPluginAuthor%n[i] §eMy Server ip §8§L| §cplay.example %n"
				+ "[i] §eMy TemSpeak ip §8§L| §3play.example%n[i] §6§l§m----------------------------------%n")));
	}

	/** Also: /load with nothing saved keeps what the player holds. */
	@Test
	public void saveAndLoadBringBackInventoryAndLevel() throws Exception {
		assertTrue(run("join s Kit.premium", "level s 6", "cmd s save").contains("[s] §6You have saved your inventory!"));
		run("kill s");
		assertTrue(run("cmd s load").contains("[s] §6You have restored your inventory!"));
		assertEquals(kit("s", 6, PREMIUM), run("inv s"));
		// h killed g and never saved, so load leaves h the kill reward.
		run("join h", "join g", "kill g h");
		assertEquals(String.format("h level 0%nslot 0: 262 x 1%nslot 1: 51 x 1%n"), run("cmd h load", "inv h"));
	}
}
