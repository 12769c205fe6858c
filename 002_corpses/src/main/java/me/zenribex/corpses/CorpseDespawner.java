/*
 * Removes a corpse NPC after a delay. The constructor schedules this runnable itself, so building
 * one is all a caller does. When it runs, it removes the corpse's entity id from TagAPI's private
 * map through reflection and despawns the corpse. It then cancels a companion task whose id was
 * passed in, where -1 means there is none.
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
    private int id;

    public CorpseDespawner(RemotePlayer entity, int despawnIn, int id) {
        this.entity = entity;
        this.id = id;
        // The delay is given in seconds and converted to server ticks at 20 per second, so 300
        // seconds becomes 6000 ticks.
        Bukkit.getScheduler().runTaskLater(CorpsesPlugin.instance, this,
                despawnIn * 20);
    }

    public CorpseDespawner(RemotePlayer player, int despawnIn) {
        this(player, despawnIn, -1);
    }

    @Override
    public void run() {
        if (Bukkit.getPluginManager().isPluginEnabled("TagAPI")) {
            try {
                // Drop the corpse from TagAPI's private entity id map
                Field field = TagAPI.class.getDeclaredField("entityIDMap");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                HashMap<Integer, Player> playerMapping = (HashMap<Integer, Player>) field
                        .get(Bukkit.getPluginManager().getPlugin("TagAPI"));
                // The key is the corpse's Bukkit entity id. Any reflection failure is only
                // printed, and the despawn below still happens.
                playerMapping.remove(entity.getBukkitEntity().getEntityId());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        entity.despawn(DespawnReason.CUSTOM);

        // The two-argument constructor passes -1, so only a real task id gets cancelled here.
        if (id != -1) {
            Bukkit.getScheduler().cancelTask(id);
        }
    }
}
