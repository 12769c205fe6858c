/*
 * Keeps the list of live corpse NPCs and spawns and despawns them through the NPC library's
 * manager. createCorpse spawns a sleeping human NPC named after the dead player and adds it to the
 * list. It also copies the player's inventory and armor into it and passes it to TagAPI by
 * reflection. removeCorpse takes the NPC out of the list and despawns it. The lookups scan the
 * list by Bukkit entity equality, so a corpse can only be found between those two calls.
 */
package me.zenribex.corpses;

import com.topcat.npclib.NPCManager;
import com.topcat.npclib.entity.HumanNPC;
import com.topcat.npclib.entity.NPC;
import com.topcat.npclib.nms.NPCEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.kitteh.tag.TagAPI;

public class CorpseManager {
	/**
	 * This mutable list is shared through getCorpses, which returns it as-is.
	 */
	private List<NPC> corpses = new ArrayList<NPC>();
	private boolean protectCorpses;
	private NPCManager manager;

	public CorpseManager(NPCManager manager, boolean protectCorpses) {
		this.protectCorpses = protectCorpses;
		this.manager = manager;
	}

	public List<NPC> getCorpses() {
		return corpses;
	}

	public NPCManager getNPCManager() {
		return manager;
	}

	public void setNPCManager(NPCManager manager) {
		this.manager = manager;
	}

	public boolean isPlayerCorpse(Player player) {
		for (NPC corpse : corpses) {
			if (corpse.getBukkitEntity().equals(player)) {
				return true;
			}
		}
		return false;
	}

	public NPC getByPlayer(Player player) {
		for (NPC corpse: corpses) {
			if (corpse.getBukkitEntity().equals(player)) {
				return corpse;
			}
		}
		return null;
	}

	public boolean areCorpsesProtected() {
		return protectCorpses;
	}

	public NPC createCorpse(Player player) {
		// The corpse is offset half a block on each axis: a death at x = 10.0 places it at x =
		// 10.5.
		Location location = player.getLocation().add(0.5, 0.5, 0.5);

		HumanNPC corpse = (HumanNPC) manager.spawnHumanNPC(player.getName(), location);
		NPCEntity npc = (NPCEntity) corpse.getEntity();

		npc.sleeping = true;

		Player playerEntity = (Player) corpse.getBukkitEntity();
		playerEntity.teleport(location);
		corpses.add(corpse);

		// Inventory and armor are copied only when the keepInventory game rule is off; with it on
		// the player keeps them.
		if (!Boolean.parseBoolean(player.getWorld().getGameRuleValue("keepInventory"))) {
			playerEntity.getInventory().setContents(player.getInventory().getContents());
			playerEntity.getInventory().setArmorContents(player.getInventory().getArmorContents());
		}

		if (Bukkit.getPluginManager().isPluginEnabled("TagAPI")) {
			try {
				TagAPI api = (TagAPI) Bukkit.getPluginManager().getPlugin("TagAPI");
				// TagAPI's private in method is invoked with the corpse entity. Errors are
				// printed, and the corpse is still returned.
				Method in = TagAPI.class.getDeclaredMethod("in", Player.class);

				in.setAccessible(true);
				in.invoke(api, playerEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return corpse;
	}

	public void removeCorpse(NPC npc) {
		// If the NPC is not in the list, remove does nothing, but despawn is still called.
		corpses.remove(npc);
		manager.despawn(npc);
	}
}
