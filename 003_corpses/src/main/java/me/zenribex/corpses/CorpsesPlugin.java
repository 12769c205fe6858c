/*
 * Loads the config, checks the despawn time and tag colour, and registers the corpse listener. It
 * also registers the TagAPI listener, but only when TagAPI is enabled.
 */
package me.zenribex.corpses;

import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CorpsesPlugin extends JavaPlugin {

	private FileConfiguration config;
	public static CorpsesPlugin instance;

	public void onEnable() {
		// The static instance is set first because the listener, despawner and metadata code use
		// it once events start arriving.
		this.instance = this;
		this.config = this.getConfig();

		config.options().copyDefaults(true);
		this.saveDefaultConfig();

		int despawnTime = config.getInt("corpse-despawn-time");
		// The value is in seconds, and zero or negative falls back to 5 * 60 = 300 seconds.
		if (despawnTime <= 0) {
			this.getLogger().log(Level.WARNING, "The despawn time was set to negative or zero. Default will be used (5 mins)");
			despawnTime = 5 * 60;
		}

		// The config string is looked up as a colour code. An unrecognised code gives null, which
		// falls back to white.
		ChatColor corpseColor = ChatColor.getByChar(config.getString("tag-color"));
		if (corpseColor == null) {
			this.getLogger().log(Level.WARNING, "You have specified an unknown chat color. White will be used.");
			corpseColor = ChatColor.WHITE;
		}

		PluginManager pluginManager = this.getServer().getPluginManager();
		pluginManager.registerEvents(new CorpseListener(this, despawnTime), this);

		if (pluginManager.isPluginEnabled("TagAPI"))
			pluginManager.registerEvents(new TagAPIListener(corpseColor), this);
	}

	public void onDisable() {

	}

}
