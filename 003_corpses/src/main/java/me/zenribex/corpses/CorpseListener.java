/*
 * Turns a player's death into a corpse NPC that holds the dead player's items, and handles how
 * players then interact with it. On death, a named human entity is spawned and tagged with
 * "corpse" metadata, then given the inventory and registered with TagAPI when that plugin is
 * enabled. It is then handed to a repeating PacketSender and a one-shot CorpseDespawner, and the
 * despawner later calls removeCorpse. The interact and damage handlers recognise corpses only by
 * that metadata, so real players pass through untouched.
 */
package me.zenribex.corpses;

import de.kumpelblase2.remoteentities.EntityManager;
import de.kumpelblase2.remoteentities.RemoteEntities;
import de.kumpelblase2.remoteentities.api.RemoteEntity;
import de.kumpelblase2.remoteentities.api.RemoteEntityType;
import de.kumpelblase2.remoteentities.entities.RemotePlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_6_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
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
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.kitteh.tag.TagAPI;

public class CorpseListener implements Listener {

    private EntityManager entityManager;
    /**
     * Corpses that are still spawned. Entries are added on death and removed only through
     * removeCorpse.
     */
    private List<RemoteEntity> npcs;
    /**
     * Seconds before each corpse despawns. CorpsesPlugin replaces zero or negative values before
     * passing it in.
     */
    private int despawnIn;

    public CorpseListener(Plugin plugin, int despawnIn) {
        this.entityManager = RemoteEntities.createManager(plugin);
        this.npcs = new ArrayList<RemoteEntity>();
        this.despawnIn = despawnIn;
    }

    /**
     * HIGHEST priority runs after lower-priority handlers, so their changes to the drops are
     * cleared along with everything else.
     */
    @EventHandler (priority = EventPriority.HIGHEST)
    public void playerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Shifts the spawn point half a block on each axis. For example, x 10.3 becomes 10.8, and
        // PacketSender later rounds that down to block 10.
        Location location = player.getLocation().add(0.5, 0.5, 0.5);

        // Players with this permission return before the drops are cleared, so their items fall as
        // usual and no corpse is made.
        if (player.hasPermission("corpses.nocorpse"))
            return;

        RemotePlayer remotePlayer = (RemotePlayer) entityManager.createNamedEntity(RemoteEntityType.Human, location, player.getName());
        Player playerEntity = (Player) remotePlayer.getBukkitEntity();
        // This metadata key is the only thing the interact and damage handlers check to tell a
        // corpse from a real player.
        playerEntity.setMetadata("corpse", new FixedMetadataValue(CorpsesPlugin.instance, true));

        remotePlayer.setPushable(false);
        playerEntity.setAllowFlight(true);
        playerEntity.setFlying(true);
        remotePlayer.teleport(location);
        // The corpse takes copies of the dead player's inventory and armor. The drops are then
        // cleared so the items exist only on the corpse, not also on the ground. With the
        // keepInventory game rule on, the player keeps them and the corpse gets none.
        if (!Boolean.parseBoolean(player.getWorld().getGameRuleValue("keepInventory"))) {
            playerEntity.getInventory().setContents(player.getInventory().getContents());
            playerEntity.getInventory().setArmorContents(player.getInventory().getArmorContents());
        }

        event.getDrops().clear();

        if (Bukkit.getPluginManager().isPluginEnabled("TagAPI")) {
            try {
                // Register the corpse with TagAPI through its private "in" method
                TagAPI api = (TagAPI) Bukkit.getPluginManager().getPlugin("TagAPI");
                Method in = TagAPI.class.getDeclaredMethod("in", Player.class);
                in.setAccessible(true);
                in.invoke(api, remotePlayer.getBukkitEntity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EntityPlayer entityPlayer = (EntityPlayer) remotePlayer.getHandle();


        npcs.add(remotePlayer);

        PacketSender sender = new PacketSender(entityPlayer, location);

        // Starts after one tick and repeats every 20 ticks. The task id goes to the despawner,
        // which cancels it when the corpse is removed.
        int id = Bukkit.getScheduler().runTaskTimer(CorpsesPlugin.instance, sender, 1, 20).getTaskId();

        new CorpseDespawner(remotePlayer, this, despawnIn, id);
    }

    /**
     * Called from CorpseDespawner.run after the entity has been despawned.
     */
    public void removeCorpse(RemotePlayer player) {
        npcs.remove(player);
    }

    @EventHandler
    public void onInteractCorpse(PlayerInteractEntityEvent event) {
        // Only player entities can be corpses, so anything else returns before the cast.
        if (!(event.getRightClicked() instanceof Player))
            return;

        Player player = event.getPlayer();
        Player corpse = (Player) event.getRightClicked();

        // The corpse's own inventory is opened rather than a copy, so items one player takes out
        // are gone for the next.
        if (corpse.hasMetadata("corpse"))
            player.openInventory(corpse.getInventory());
    }

    @EventHandler
    public void onPlayerDamageEvent(EntityDamageByEntityEvent event) {
        // Only hits dealt directly by a player entity count. Any other damager returns here.
        if (!(event.getDamager() instanceof Player)) return;
        if (!(event.getEntity() instanceof Player)) return;

        Player npc = (Player) event.getEntity();

        // Only a hit on a corpse is cancelled; hits between living players go ahead.
        if (npc.hasMetadata("corpse")) {
            event.setCancelled(true);
            PlayerInventory inventory = npc.getInventory();
            // Each armor piece that is not air is dropped at the corpse, and then the armor slots
            // are reset. Hitting a corpse therefore strips its armor onto the ground instead of
            // hurting it.
            for (ItemStack armorPiece : inventory.getArmorContents())
                if (armorPiece.getType() != Material.AIR)
                    npc.getWorld().dropItem(npc.getLocation(), armorPiece);

            inventory.setArmorContents(null);
        }
    }

}
