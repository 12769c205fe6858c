/*
 * Runs as a repeating task, once a second when started by CorpseListener, to keep a corpse shown
 * at a fixed location. Each run builds a Packet17EntityLocationAction for the entity with action 0
 * at the block of its stored location. It then moves the entity back to that location and sends
 * the packet to every online player.
 */
package me.zenribex.corpses.nms;

import net.minecraft.server.v1_6_R2.EntityPlayer;
import net.minecraft.server.v1_6_R2.Packet;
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

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // The block the corpse is in: 10.8 becomes 10 and -3.2 becomes -4.
        Packet packet = new Packet17EntityLocationAction(player, 0,
                location.getBlockX(), location.getBlockY(),
                location.getBlockZ());

        // Teleporting back each run keeps the entity at the location it was created with, even if
        // something moved it.
        player.getBukkitEntity().teleport(location);

        // The packet goes to all online players on every run, so a player who joins later gets it
        // within one period.
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
