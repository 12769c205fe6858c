/*
 * Extends CorpseJobsTest, handing it white as the fallback tag colour, and adds three tests of its
 * own. Each test starts the plug-in with an optional config text, gets a corpse from die, then
 * acts on it as bob and alice and checks what each player received or whether the world still
 * holds the corpse.
 */
package me.zenribex.corpses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The jobs only 001 has; 001 falls back to white for an unknown tag-color. */
public class CorpsesTest extends CorpseJobsTest {
	public CorpsesTest() {
		super(ChatColor.WHITE);
	}

	@Test
	public void aCorpseLiesDownAndAHitSendsEveryoneTheBedPacket() throws Exception {
		start(true, null);
		Player corpse = die();
		// The corpse's server entity must already be sleeping before anyone hits it.
		assertTrue(((CraftPlayer) corpse).getHandle().sleeping);
		hit(bob, corpse);
		assertBedPacketLast(alice, corpse);
		assertBedPacketLast(bob, corpse);
	}

	@Test
	public void aProtectedCorpseOpensOnlyToItsOwner() throws Exception {
		start(true, "protect-corpses: true\n");
		Player corpse = die();
		click(bob, corpse);
		click(alice, corpse);
		// With protection on, bob's click must open nothing while alice's opens the corpse's
		// inventory.
		assertFalse(bob.received.contains(corpse.getInventory()));
		assertTrue(alice.received.contains(corpse.getInventory()));
	}

	@Test
	public void buryingNeedsTheStoneSpadeAndThePermission() throws Exception {
		start(true, null);
		Player corpse = die();
		bob.setItemInHand(new ItemStack(Material.STONE_SPADE));
		// Spade but no corpses.bury permission, then permission but dirt in hand: neither hit may
		// bury, as the contains check below shows.
		hit(bob, corpse);
		bob.permissions.add("corpses.bury");
		bob.setItemInHand(new ItemStack(Material.DIRT));
		hit(bob, corpse);
		assertTrue(world.contains(corpse));
		bob.setItemInHand(new ItemStack(Material.STONE_SPADE));
		// Only with both the stone spade and the permission does the corpse leave the world.
		hit(bob, corpse);
		assertFalse(world.contains(corpse));
		assertTrue(bob.received.contains(ChatColor.GREEN + "Corpse burried"));
		// The despawner finds the corpse gone and leaves TagAPI's entry alone.
		server.getScheduler().tick(6000);
		assertTrue(tagAPIEntities().containsKey(corpse.getEntityId()));
	}
}
