/*
 * Prefixes the chat colour given at construction to the name tag of any player that carries
 * "corpse" metadata.
 */
package me.zenribex.corpses;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.kitteh.tag.PlayerReceiveNameTagEvent;

public class TagAPIListener implements Listener {

    private ChatColor color;

    public TagAPIListener(ChatColor color) {
        this.color = color;
    }

    @EventHandler
    public void nametag(PlayerReceiveNameTagEvent event) {
        Player player = event.getNamedPlayer();
        if (player.hasMetadata("corpse")) {
            // ChatColor's toString is the section sign plus its code, so with RED a tag "Ann"
            // becomes "§cAnn".
            event.setTag(color + event.getTag());
        }
    }
}
