/*
 * Schedules the removal of a corpse NPC a set number of seconds later. When it fires, it takes the
 * corpse out of TagAPI's entity map and then hands it to CorpseManager to despawn. The constructor
 * schedules the task itself, so creating an instance is all a caller needs to do. A non-negative
 * id names another task, which is cancelled when this one runs.
 */
package me.zenribex.corpses;

import com.topcat.npclib.entity.NPC;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.kitteh.tag.TagAPI;

public class CorpseDespawner extends BukkitRunnable {
	private NPC entity;
	private int id;
	private CorpseManager manager;

	public CorpseDespawner(NPC entity, CorpseManager manager, int despawnIn, int id) {
		this.entity = entity;
		this.id = id;
		this.manager = manager;
		// despawnIn is in seconds and the scheduler counts ticks at 20 per second, so 300 seconds
		// becomes 6000 ticks.
		Bukkit.getScheduler().runTaskLater(Corpses.instance, this, despawnIn * 20);
	}

	public CorpseDespawner(NPC player, CorpseManager manager, int despawnIn) {
		this(player, manager, despawnIn, -1);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		if (id != -1) {
			Bukkit.getScheduler().cancelTask(id);
		}

		// A null Bukkit entity ends the run here, with no map or manager removal.
		if (entity.getBukkitEntity() == null) {
			return;
		}

		if (Bukkit.getPluginManager().isPluginEnabled("TagAPI")) {
			try {
				// TagAPI's private entityIDMap is read by reflection. Any failure is printed and
				// does not stop the manager removal below.
				Field field = TagAPI.class.getDeclaredField("entityIDMap");
				field.setAccessible(true);

				HashMap<Integer, Player> playerMapping = (HashMap<Integer, Player>) field.get(Bukkit.getPluginManager().getPlugin("TagAPI"));
				playerMapping.remove(entity.getBukkitEntity().getEntityId());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		manager.removeCorpse(entity);
	}
}
