// Stand-in of Minecraft's Packet: what a server sends to a client.
package net.minecraft.server.v1_6_R2;

public abstract class Packet {
}
