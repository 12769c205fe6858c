/*
 * Turns a player's death into a corpse NPC and handles how players interact with corpses. Deaths
 * are skipped for players with the corpses.nocorpse permission. Otherwise, drops are cleared and a
 * corpse is built by CorpsesPlugin.createCorpse. A repeating PacketSender is started for the
 * corpse, and its task id is handed to a CorpseDespawner so the despawn also stops it. Corpses are
 * recognised by their "corpse" metadata. Right-clicking one opens its inventory, all damage to it
 * is cancelled, and a hit from a player drops its armor instead.
 */
package me.zenribex.corpses;

import de.kumpelblase2.remoteentities.EntityManager;
import de.kumpelblase2.remoteentities.RemoteEntities;
import de.kumpelblase2.remoteentities.entities.RemotePlayer;

import me.zenribex.corpses.nms.PacketSender;

import net.minecraft.server.v1_6_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class CorpseListener implements Listener {

    private EntityManager entityManager;
    private int despawnIn;

    public CorpseListener(Plugin plugin, int despawnIn) {
        entityManager = RemoteEntities.createManager(plugin);
        this.despawnIn = despawnIn;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void playerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();

        if (player.hasPermission("corpses.nocorpse"))
            return;

        // The corpse carries the items, so leaving the drops would duplicate them.
        event.getDrops().clear();

        RemotePlayer corpse = CorpsesPlugin.createCorpse(player, entityManager);

        EntityPlayer entityPlayer = (EntityPlayer) corpse.getHandle();
        PacketSender sender = new PacketSender(entityPlayer,
                corpse.getBukkitEntity().getLocation());
        // The first run comes after 1 tick, then once every 20 ticks (one second). The task id is
        // kept so the despawner can cancel it.
        int id = Bukkit.getScheduler()
                .runTaskTimer(CorpsesPlugin.instance, sender, 1, 20).getTaskId();

        new CorpseDespawner(corpse, despawnIn, id);
    }

    @EventHandler
    public void onInteractCorpse(PlayerInteractEntityEvent event) {
        // Corpses are Player entities, so any other right-clicked entity is ignored.
        if (!(event.getRightClicked() instanceof Player))
            return;

        Player player = event.getPlayer();
        Player corpse = (Player) event.getRightClicked();

        if (corpse.hasMetadata("corpse")) {
            player.openInventory(corpse.getInventory());
        }
    }

    @EventHandler
    public void onPlayerDamageEvent(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player))
            return;

        Player npc = (Player) event.getEntity();
        if (npc.hasMetadata("corpse")) {
            // Cancelling comes before the damager check, so mobs and projectiles cannot hurt a
            // corpse either. They just don't strip its armor.
            event.setCancelled(true);
            if (!(event.getDamager() instanceof Player))
                return;
            PlayerInventory inventory = npc.getInventory();
            for (ItemStack armorPiece : inventory.getArmorContents()) {
                // Empty armor slots report AIR and are skipped, so no empty items are dropped.
                if (armorPiece.getType() != Material.AIR) {
                    npc.getWorld().dropItem(npc.getLocation(), armorPiece);
                }
            }
            inventory.setArmorContents(null);
        }
    }
}
