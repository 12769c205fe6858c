/*
 * Keeps a corpse shown at its spot for everyone online. Each run re-teleports the corpse to its
 * stored location and sends the same location-action packet to every connected player.
 * CorpseListener runs it once per second until CorpseDespawner cancels it.
 */
package me.zenribex.corpses;

import net.minecraft.server.v1_6_R2.EntityPlayer;
import net.minecraft.server.v1_6_R2.Packet17EntityLocationAction;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PacketSender extends BukkitRunnable {

    private EntityPlayer player;
    private Location location;

    public PacketSender(EntityPlayer player, Location location) {
        this.player = player;
        this.location = location;
    }

    @Override
    public void run() {
        // Bed action at the corpse location, sent to every online player
        Packet17EntityLocationAction action = new Packet17EntityLocationAction(player, 0, location.getBlockX(), location.getBlockY(), location.getBlockZ());

        player.getBukkitEntity().teleport(location);

        // The online list is read fresh on every run, so players who join after the death get the
        // packet within a second.
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            ((CraftPlayer)p).getHandle().playerConnection.sendPacket(action);
        }

    }

}
