/*
 * Turns player deaths into corpse NPCs and handles how players interact with them. On death,
 * unless the player has corpses.nocorpse, the drops are cleared, a corpse is made through
 * CorpseManager and a CorpseDespawner is scheduled with the configured seconds. Right-clicking a
 * corpse opens its inventory; when protection is on, only the player with the same name can open
 * it. Any hit on a corpse is cancelled. A player who hits it with a stone spade and corpses.bury
 * removes it, and a hit from any player drops its armor and re-sends it as sleeping.
 */
package me.zenribex.corpses;

import com.topcat.npclib.entity.NPC;

import net.minecraft.server.v1_6_R2.EntityPlayer;
import net.minecraft.server.v1_6_R2.Packet17EntityLocationAction;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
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
	private int despawnIn;
	private CorpseManager manager;

	/**
	 * The plugin argument is accepted but not stored.
	 */
	public CorpseListener(Plugin plugin, CorpseManager manager, int despawnIn) {
		this.despawnIn = despawnIn;
		this.manager = manager;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void playerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		if (!player.hasPermission("corpses.nocorpse")) {
			// The drops are cleared because createCorpse can copy the same inventory into the
			// corpse, and the items would otherwise exist twice.
			event.getDrops().clear();

			NPC corpse = manager.createCorpse(player);
			new CorpseDespawner(corpse, manager, despawnIn);
		}
	}

	@EventHandler
	public void onInteractCorpse(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player)) {
			return;
		}

		Player player = event.getPlayer();
		Player corpse = (Player) event.getRightClicked();

		if (manager.isPlayerCorpse(corpse)) {
			if (!manager.areCorpsesProtected()) {
				player.openInventory(corpse.getInventory());
			} else {
				// Corpses are spawned under the dead player's name, so a matching name is what
				// marks the owner here.
				if (player.getName().equals(corpse.getName())) {
					player.openInventory(corpse.getInventory());
				}
			}
		}
	}
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerDamageEvent(EntityDamageByEntityEvent event) {
		if (event.getEntity() instanceof Player) {
			Player npc = (Player) event.getEntity();
			if (manager.isPlayerCorpse(npc)) {
				// Damage to a corpse is always cancelled, whether or not the damager is a player.
				event.setCancelled(true);

				if (event.getDamager() instanceof Player) {
					PlayerInventory inventory = npc.getInventory();
					Player damager = (Player) event.getDamager();

					// Burial needs both a stone spade in hand and the corpses.bury permission;
					// without either, the hit only strips armor.
					if (damager.getItemInHand().getType() == Material.STONE_SPADE && damager.hasPermission("corpses.bury")) {
						NPC corpse = manager.getByPlayer(npc);
						manager.removeCorpse(corpse);
						damager.sendMessage(ChatColor.GREEN + "Corpse burried");
					}

					// Every armor piece that is not air is dropped at the corpse. The slots are
					// then cleared, so a later hit drops nothing more.
					for (ItemStack armorPiece : inventory.getArmorContents()) {
						if (armorPiece.getType() != Material.AIR) {
							npc.getWorld().dropItem(npc.getLocation(), armorPiece);
						}
					}

					inventory.setArmorContents(null);
					EntityPlayer nmsPlayer = ((CraftPlayer) npc).getHandle();
					Location location = npc.getLocation();

					nmsPlayer.sleeping = true;
					// Marks the entity as sleeping and resends the packet to every online player
					// so the corpse is drawn lying down, at the block it is in: x = -3.7 is sent
					// as -4.
					Packet17EntityLocationAction action = new Packet17EntityLocationAction(nmsPlayer, 0, location.getBlockX(), location.getBlockY(), location.getBlockZ());

					// The packet goes to every online player, the hitter included.
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						((CraftPlayer) p).getHandle().playerConnection.sendPacket(action);
					}
				}
			}
		}
	}
}
