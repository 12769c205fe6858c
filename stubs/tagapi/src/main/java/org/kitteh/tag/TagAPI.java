// Stand-in of the TagAPI plug-in: shows each player it is handed to every online player, with the name tag
// that the listeners of PlayerReceiveNameTagEvent settle on.
package org.kitteh.tag;

import java.util.HashMap;

import net.minecraft.server.v1_6_R2.Packet20NamedEntitySpawn;

import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TagAPI extends JavaPlugin {
	private HashMap<Integer, Player> entityIDMap = new HashMap<Integer, Player>();

	private void in(Player player) {
		entityIDMap.put(player.getEntityId(), player);
		for (Player viewer : getServer().getOnlinePlayers()) {
			PlayerReceiveNameTagEvent event = new PlayerReceiveNameTagEvent(player);
			getServer().getPluginManager().callEvent(event);
			((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(new Packet20NamedEntitySpawn(((CraftPlayer) player).getHandle(), event.getTag()));
		}
	}
}
