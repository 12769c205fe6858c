package me.zenribex.corpses;

import org.bukkit.ChatColor;

/** 002 falls back to reset for an unknown tag-color. */
public class CorpsesPluginTest extends RemoteCorpseJobsTest {
	public CorpsesPluginTest() {
		super(ChatColor.RESET);
	}
}
