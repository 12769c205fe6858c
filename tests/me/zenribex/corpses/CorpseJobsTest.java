/*
 * Drives the plug-in through an in-memory server: start builds a server in a temporary folder,
 * optionally enables TagAPI, enables the plug-in from target/classes and joins alice and bob; each
 * test then kills alice with die and checks what the world, packets, drops and scheduler show.
 * Despawn times are checked by advancing scheduler ticks by hand, so nothing runs until tick is
 * called. Each test calls start first, because every helper reads the server and players it sets.
 */
package me.zenribex.corpses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import net.minecraft.server.v1_6_R2.Packet17EntityLocationAction;
import net.minecraft.server.v1_6_R2.Packet20NamedEntitySpawn;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.kitteh.tag.PlayerReceiveNameTagEvent;
import org.kitteh.tag.TagAPI;

/**
 * The jobs that every part has, compiled into each part's tests: the plug-in as the server loads it, TagAPI
 * first when asked, then the part's target/classes. Each part gives the colour an unknown tag-color falls back to.
 */
public abstract class CorpseJobsTest {
	/**
	 * Gives each test a fresh root, so config files and data folders never carry over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Colour a corpse tag is expected to get when tag-color names no known colour.
	 */
	private final ChatColor fallback;
	protected Server server;
	/**
	 * Live entity list of the server's world, so later checks see corpses spawn and despawn.
	 */
	protected List<Player> world;
	protected Player alice;
	protected Player bob;

	protected CorpseJobsTest(ChatColor fallback) {
		this.fallback = fallback;
	}

	/** Starts with the given config.yml in the data folder, or none when null; alice and bob join. */
	protected void start(boolean tagAPI, String config) throws Exception {
		server = new Server(folder.getRoot());
		world = server.getWorld().entities;
		// The config must be in place before enabling, because saveDefaultConfig only writes the
		// bundled file when none exists.
		if (config != null) {
			Files.write(folder.newFolder("Corpses").toPath().resolve("config.yml"), config.getBytes("UTF-8"));
		}
		// TagAPI is enabled from wherever its class was loaded, before the plug-in, so it is
		// already running when the plug-in enables.
		if (tagAPI) {
			server.getPluginManager().enablePlugin(new File(TagAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI()), getClass().getClassLoader());
		}
		server.getPluginManager().enablePlugin(new File("target/classes"), getClass().getClassLoader());
		// Alice stands at block 10 64 -3, which later tests expect as the corpse's bed and
		// position coordinates.
		alice = server.join("alice", new Location(10, 64, -3));
		bob = server.join("bob", new Location(12, 64, -3));
	}

	/** Alice dies wearing an iron helmet and carrying a diamond sword; gives what the world spawned last. */
	protected Player die() {
		alice.getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.IRON_HELMET)});
		alice.getInventory().setContents(new ItemStack[] {new ItemStack(Material.DIAMOND_SWORD)});
		server.kill(alice);
		// The corpse is the last entity spawned; in a test where no corpse is made this is just
		// bob, and the result is ignored.
		return world.get(world.size() - 1);
	}

	protected boolean hit(Player damager, Player target) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target);
		server.getPluginManager().callEvent(event);
		// True when some listener cancelled the damage.
		return event.isCancelled();
	}

	protected void click(Player player, Player clicked) {
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, clicked));
	}

	protected void assertBedPacketLast(Player player, Player corpse) {
		Packet17EntityLocationAction bed = (Packet17EntityLocationAction) player.received.get(player.received.size() - 1);
		// Action 0 and the block coordinates of alice's death spot, 10 64 -3, identify the bed
		// packet for this corpse.
		assertEquals(Arrays.asList(corpse.getEntityId(), 0, 10, 64, -3), Arrays.asList(bed.entityId, bed.action, bed.x, bed.y, bed.z));
	}

	protected Map<?, ?> tagAPIEntities() throws Exception {
		// Reads TagAPI's private map of entity ids to players by reflection, to check that a
		// despawned corpse is no longer tracked.
		Field field = TagAPI.class.getDeclaredField("entityIDMap");
		field.setAccessible(true);
		return (Map<?, ?>) field.get(server.getPluginManager().getPlugin("TagAPI"));
	}

	private String tag(Player named) {
		// The event starts with the player's plain name, so the result shows only what listeners
		// changed.
		PlayerReceiveNameTagEvent event = new PlayerReceiveNameTagEvent(named);
		server.getPluginManager().callEvent(event);
		return event.getTag();
	}

	@Test
	public void enableWritesTheBundledConfig() throws Exception {
		start(true, null);
		assertEquals(Files.readAllLines(new File("target/classes/config.yml").toPath()), Files.readAllLines(new File(folder.getRoot(), "Corpses/config.yml").toPath()));
	}

	@Test
	public void unusableSettingsFallBackWithWarnings() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		// Attached before start because the warnings are logged while the plug-in enables.
		Logger.getLogger("Corpses").addHandler(handler);
		start(true, "corpse-despawn-time: 0\ntag-color: z\n");
		// StreamHandler buffers, so flushing is needed before the log bytes can be read.
		handler.flush();
		// The named logger is shared by the whole JVM, so the handler is removed to keep it out of
		// other tests.
		Logger.getLogger("Corpses").removeHandler(handler);
		assertTrue(log.toString().contains("WARNING: The despawn time was set to negative or zero"));
		assertTrue(log.toString().contains("WARNING: You have specified an unknown chat color"));
		Player corpse = die();
		assertEquals(fallback + "alice", ((Packet20NamedEntitySpawn) bob.received.get(0)).name);
		// A zero despawn time falls back to 6000 ticks: the corpse survives tick 5999 and is gone
		// at 6000.
		server.getScheduler().tick(5999);
		assertTrue(world.contains(corpse));
		server.getScheduler().tick(1);
		assertFalse(world.contains(corpse));
	}

	@Test
	public void deathLeavesACorpseWithTheItems() throws Exception {
		start(true, null);
		Player corpse = die();
		// The corpse stands at the centre of alice's block, each coordinate plus 0.5.
		assertEquals("alice 10.5 64.5 -2.5", corpse.getName() + " " + corpse.getLocation());
		assertEquals("inventory [DIAMOND_SWORD] armor [IRON_HELMET]", corpse.getInventory().toString());
		// No drops because the items moved into the corpse.
		assertTrue(server.getWorld().drops.isEmpty());
	}

	@Test
	public void withKeepInventoryThePlayerKeepsTheItemsAndTheCorpseGetsNone() throws Exception {
		start(true, null);
		server.getWorld().gameRules.put("keepInventory", "true");
		Player corpse = die();
		assertEquals("inventory [] armor []", corpse.getInventory().toString());
		assertEquals("inventory [DIAMOND_SWORD] armor [IRON_HELMET]", alice.getInventory().toString());
	}

	@Test
	public void aPlayerWithNoCorpseDiesNormally() throws Exception {
		start(true, null);
		alice.permissions.add("corpses.nocorpse");
		die();
		// Only the two players remain, so no corpse was spawned.
		assertEquals(Arrays.asList(alice, bob), world);
		// Helmet and sword both fall as ordinary drops.
		assertEquals(2, server.getWorld().drops.size());
	}

	@Test
	public void rightClickOpensOnlyACorpse() throws Exception {
		start(true, null);
		Player corpse = die();
		click(bob, alice);
		click(bob, corpse);
		assertFalse(bob.received.contains(alice.getInventory()));
		assertTrue(bob.received.contains(corpse.getInventory()));
	}

	@Test
	public void aHitOnACorpseIsCancelledAndDropsItsArmorOnce() throws Exception {
		start(true, null);
		Player corpse = die();
		assertTrue(hit(bob, corpse));
		// A second hit is still cancelled, yet the drops list below holds the helmet only once.
		assertTrue(hit(bob, corpse));
		assertEquals("[IRON_HELMET]", server.getWorld().drops.toString());
		assertFalse(hit(bob, alice));
	}

	@Test
	public void aCorpseDespawnsAfterTheConfiguredTimeAndNothingIsSentForItAfterwards() throws Exception {
		start(true, "corpse-despawn-time: 2\n");
		Player corpse = die();
		// A despawn time of 2 gives 40 ticks: present after 39, gone after 40.
		server.getScheduler().tick(39);
		assertTrue(world.contains(corpse));
		server.getScheduler().tick(1);
		assertFalse(world.contains(corpse));
		assertFalse(tagAPIEntities().containsKey(corpse.getEntityId()));
		int shown = bob.received.size();
		// A hundred more ticks must send bob nothing, so no task still runs for the removed
		// corpse.
		server.getScheduler().tick(100);
		assertEquals(shown, bob.received.size());
	}

	@Test
	public void onlyACorpseTagGetsTheConfiguredColour() throws Exception {
		start(true, null);
		die();
		assertEquals(ChatColor.DARK_GRAY + "alice", ((Packet20NamedEntitySpawn) bob.received.get(0)).name);
		// A living player's tag stays uncoloured.
		assertEquals("alice", tag(alice));
	}

	@Test
	public void withoutTagAPIACorpseIsLeftUntaggedAndDespawns() throws Exception {
		start(false, null);
		Player corpse = die();
		// Without TagAPI nothing recolours the tag, yet despawning still works on the 6000-tick
		// default.
		assertEquals("alice", tag(corpse));
		server.getScheduler().tick(6000);
		assertFalse(world.contains(corpse));
	}
}
