// Stand-in of TagAPI's PlayerReceiveNameTagEvent: the name tag a player is about to be shown with.
package org.kitteh.tag;

import org.bukkit.entity.Player;

public class PlayerReceiveNameTagEvent {
	private final Player named;
	private String tag;

	public PlayerReceiveNameTagEvent(Player named) {
		this.named = named;
		this.tag = named.getName();
	}

	public Player getNamedPlayer() {
		return named;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
