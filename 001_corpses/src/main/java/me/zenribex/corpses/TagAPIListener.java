/*
 * Prefixes the configured color to a corpse's name tag whenever TagAPI sends it to a player,
 * leaving real players' tags unchanged; it is registered only when TagAPI is enabled.
 */
package me.zenribex.corpses;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.kitteh.tag.PlayerReceiveNameTagEvent;

public class TagAPIListener implements Listener {
	private ChatColor color;
	private CorpseManager manager;

	public TagAPIListener(ChatColor color, CorpseManager manager) {
		this.color = color;
		this.manager = manager;
	}

	@EventHandler
	public void nametag(PlayerReceiveNameTagEvent event) {
		Player player = event.getNamedPlayer();

		if (manager.isPlayerCorpse(player)) {
			event.setTag(color + event.getTag());
		}
	}
}
