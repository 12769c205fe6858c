/*
 * Adds checks for corpses built through RemoteEntities: their marking and flight, and a repeating
 * task that sends the bed packet and keeps the corpse at its death spot.
 */
package me.zenribex.corpses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.kumpelblase2.remoteentities.RemoteEntities;
import de.kumpelblase2.remoteentities.entities.RemotePlayer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The jobs that 002 and 003 add, with their corpses through RemoteEntities. */
public abstract class RemoteCorpseJobsTest extends CorpseJobsTest {
	protected RemoteCorpseJobsTest(ChatColor fallback) {
		super(fallback);
	}

	@Test
	public void aCorpseIsMarkedNotPushableAndFlies() throws Exception {
		start(true, null);
		Player corpse = die();
		assertTrue(corpse.hasMetadata("corpse"));
		assertFalse(((RemotePlayer) RemoteEntities.getRemoteEntityFromEntity(corpse)).isPushable());
		assertTrue(corpse.isFlying());
	}

	@Test
	public void thePacketTaskHoldsTheCorpseInBedEachSecond() throws Exception {
		start(true, null);
		Player corpse = die();
		int shown = bob.received.size();
		// The first bed packet goes out one tick after death, to both players.
		server.getScheduler().tick(1);
		assertBedPacketLast(alice, corpse);
		assertBedPacketLast(bob, corpse);
		corpse.teleport(new Location(0, 0, 0));
		// After 19 more ticks bob has only the one bed packet, and the second arrives at tick 20,
		// so the task repeats every 20 ticks.
		server.getScheduler().tick(19);
		assertEquals(shown + 1, bob.received.size());
		server.getScheduler().tick(1);
		assertEquals(shown + 2, bob.received.size());
		// The repeating task moved the corpse back from where it was teleported to its death spot.
		assertEquals("10.5 64.5 -2.5", corpse.getLocation().toString());
	}
}
