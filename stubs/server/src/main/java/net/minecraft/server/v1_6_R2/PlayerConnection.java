// Stand-in of Minecraft's PlayerConnection: delivers packets to its player.
package net.minecraft.server.v1_6_R2;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.receive(packet);
	}
}
