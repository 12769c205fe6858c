// Stand-in of Bukkit's PlayerInteractEntityEvent: a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEntityEvent {
	private final Player player;
	private final Player clicked;

	public PlayerInteractEntityEvent(Player player, Player clicked) {
		this.player = player;
		this.clicked = clicked;
	}

	public Player getPlayer() {
		return player;
	}

	public Player getRightClicked() {
		return clicked;
	}
}
