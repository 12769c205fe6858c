/*
 * Plugin entry point that reads the config and wires the corpse parts together on enable. It
 * stores itself in the static instance, which CorpseDespawner uses for scheduling, so onEnable
 * must run before any despawner is created. One CorpseManager is built and shared by
 * CorpseListener and, only when TagAPI is enabled, by TagAPIListener.
 */
package me.zenribex.corpses;

import com.topcat.npclib.NPCManager;

import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Corpses extends JavaPlugin {
	private FileConfiguration config;
	public static Corpses instance;
	private CorpseListener listener;

	@Override
	public void onEnable() {
		instance = this;
		config = getConfig();
		// Copying defaults and saving the default config lets missing keys fall back to the
		// bundled values.
		config.options().copyDefaults(true);
		saveDefaultConfig();

		int despawnTime = config.getInt("corpse-despawn-time");
		// A zero or negative time falls back to 300 seconds, which is 6000 ticks once scheduled.
		if (despawnTime <= 0) {
			getLogger().log(Level.WARNING, "The despawn time was set to negative or zero. Default will be used (5 mins)");
			despawnTime = 300;
		}

		// tag-color is read as a color code character, and an unknown code falls back to white.
		ChatColor corpseColor = ChatColor.getByChar(config.getString("tag-color"));
		if (corpseColor == null) {
			getLogger().log(Level.WARNING, "You have specified an unknown chat color. White will be used.");
			corpseColor = ChatColor.WHITE;
		}

		NPCManager npcManager = new NPCManager(this);
		CorpseManager manager = new CorpseManager(npcManager, config.getBoolean("protect-corpses"));

		PluginManager pluginManager = getServer().getPluginManager();

		listener = new CorpseListener(this, manager, despawnTime);

		pluginManager.registerEvents(listener, this);

		if (pluginManager.isPluginEnabled("TagAPI")) {
			pluginManager.registerEvents(new TagAPIListener(corpseColor, manager), this);
		}
	}

	@Override
	public void onDisable() {}
}
