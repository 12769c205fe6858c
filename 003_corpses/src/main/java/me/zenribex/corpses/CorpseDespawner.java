/*
 * Despawns one corpse after a delay. The constructor schedules this task itself. When it runs, it
 * drops the corpse from TagAPI's tracking, despawns it, removes it from the listener's list and
 * stops its repeating PacketSender task.
 */
package me.zenribex.corpses;

import de.kumpelblase2.remoteentities.api.DespawnReason;
import de.kumpelblase2.remoteentities.entities.RemotePlayer;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.kitteh.tag.TagAPI;

public class CorpseDespawner extends BukkitRunnable {
    private RemotePlayer entity;
    private CorpseListener listener;
    private int id;

    public CorpseDespawner(RemotePlayer entity, CorpseListener listener, int despawnIn, int id) {
        this.entity = entity;
        this.listener = listener;
        this.id = id;

        // The delay arrives in seconds and becomes server ticks at 20 per second, so 300 seconds
        // schedules the run 6000 ticks later.
        Bukkit.getScheduler().runTaskLater(CorpsesPlugin.instance, this, despawnIn * 20);
    }

    public CorpseDespawner(RemotePlayer player, CorpseListener listener, int despawnIn) {
        // An id of -1 means there is no repeating task, so run skips the cancel.
        this(player, listener, despawnIn, -1);
    }

    @Override
    public void run() {
        if (Bukkit.getPluginManager().isPluginEnabled("TagAPI")) {
            try {
                // Drop the corpse from TagAPI's internal entity map
                Field field = TagAPI.class.getDeclaredField("entityIDMap");
                field.setAccessible(true);
                HashMap<Integer, Player> playerMapping = (HashMap<Integer, Player>) field.get(Bukkit.getPluginManager().getPlugin("TagAPI"));
                playerMapping.remove(entity.getBukkitEntity().getEntityId());
            } catch (Exception ex) {
                // A reflection failure is only printed, so the corpse is still despawned and
                // removed below.
                ex.printStackTrace();
            }
        }

        entity.despawn(DespawnReason.CUSTOM);

        listener.removeCorpse(entity);

        // The repeating packet task is cancelled last, after the corpse it targets has been
        // despawned.
        if (id != -1) {
            Bukkit.getScheduler().cancelTask(id);
        }
    }
}
