/*
 * Sets up the corpse plugin and builds corpse NPCs. onEnable stores the static instance first,
 * because other classes use it as the plugin for scheduling and metadata. It then reads the
 * config, copying defaults, and falls back for a bad despawn time or tag color. It registers
 * CorpseListener, and registers TagAPIListener only when TagAPI is enabled. createCorpse makes a
 * named human NPC at the dead player's spot, tags it with "corpse" metadata, and copies the
 * player's inventory unless keepInventory is on. It then registers the NPC with TagAPI through a
 * private method.
 */
package me.zenribex.corpses;

import de.kumpelblase2.remoteentities.EntityManager;
import de.kumpelblase2.remoteentities.api.RemoteEntityType;
import de.kumpelblase2.remoteentities.entities.RemotePlayer;

import java.lang.reflect.Method;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.TagAPI;

public class CorpsesPlugin extends JavaPlugin {

    private FileConfiguration config;
    /**
     * This stays null until onEnable runs, so corpses can only be created once the plugin is
     * enabled.
     */
    public static CorpsesPlugin instance;
    @SuppressWarnings("unused")
    private CorpseListener listener;

    @Override
    public void onEnable() {
        instance = this;

        config = getConfig();
        config.options().copyDefaults(true);

        saveDefaultConfig();

        // The value is in seconds. A zero or negative value, including 0 for a missing key,
        // triggers the fallback below.
        int despawnTime = config.getInt("corpse-despawn-time");

        if (despawnTime <= 0) {
            getLogger().log(
                    Level.WARNING,
                    "The despawn time was set to negative or zero. Default will be used (5 mins)");
            // 300 seconds is 5 minutes, which CorpseDespawner turns into 6000 ticks.
            despawnTime = 300;
        }

        // This expects a color code character from the config. An unknown code yields null.
        ChatColor corpseColor = ChatColor.getByChar(config
                .getString("tag-color"));

        if (corpseColor == null) {
            getLogger()
                    .log(Level.WARNING,
                            "You have specified an unknown chat color. White will be used.");
            // RESET is used as the plain white color.
            corpseColor = ChatColor.RESET;
        }

        PluginManager pluginManager = getServer().getPluginManager();

        listener = new CorpseListener(this, despawnTime);
        pluginManager.registerEvents(listener, this);

        if (pluginManager.isPluginEnabled("TagAPI")) {
            // This listener is only needed when TagAPI exists, since it listens for TagAPI's name
            // tag events.
            pluginManager.registerEvents(new TagAPIListener(corpseColor), this);
        }
    }

    @Override
    public void onDisable() {

    }

    public static RemotePlayer createCorpse(Player player,
            EntityManager entityManager) {
        // The spawn point is shifted half a block on each axis from the player's position.
        Location location = player.getLocation().add(0.5, 0.5, 0.5);
        RemotePlayer remotePlayer = (RemotePlayer) entityManager
                .createNamedEntity(RemoteEntityType.Human, location,
                        player.getName());
        Player playerEntity = (Player) remotePlayer.getBukkitEntity();
        // This metadata key is how every listener tells a corpse from a real player.
        playerEntity.setMetadata("corpse", new FixedMetadataValue(instance,
                true));
        remotePlayer.setPushable(false);
        playerEntity.setAllowFlight(true);
        playerEntity.setFlying(true);

        remotePlayer.teleport(location);

        // The corpse takes over the inventory, which is why death drops are cleared. With the
        // keepInventory game rule on, the player keeps it and the corpse gets none.
        if (!Boolean.parseBoolean(player.getWorld().getGameRuleValue("keepInventory"))) {
            playerEntity.getInventory().setContents(
                    player.getInventory().getContents());
            playerEntity.getInventory().setArmorContents(
                    player.getInventory().getArmorContents());
        }
        
        // TagAPI's "in" method is private and takes a Player, so it is called reflectively. Any
        // failure is only printed, and the corpse is still returned.
        if(Bukkit.getPluginManager().isPluginEnabled("TagAPI")) {
            try {
                TagAPI api = (TagAPI)Bukkit.getPluginManager().getPlugin("TagAPI");
                Method in = TagAPI.class.getDeclaredMethod("in", Player.class);
                in.setAccessible(true);
                in.invoke(api, remotePlayer.getBukkitEntity());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        
        return remotePlayer;
    }

}
