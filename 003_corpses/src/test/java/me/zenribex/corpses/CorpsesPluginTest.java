package me.zenribex.corpses;

import org.bukkit.ChatColor;

/** 003 falls back to white for an unknown tag-color. */
public class CorpsesPluginTest extends RemoteCorpseJobsTest {
	public CorpsesPluginTest() {
		super(ChatColor.WHITE);
	}
}
