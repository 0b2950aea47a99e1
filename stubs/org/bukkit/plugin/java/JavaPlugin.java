// Stand-in for the Bukkit server API, which no registry serves: a plug-in, its data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private FileConfiguration config;

	public void init(File dataFolder) {
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
		reloadConfig();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save();
		} catch (IOException e) {
			// A failed save throws here, whereas Bukkit's JavaPlugin logs the error and returns.
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		try {
			config.load();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}
}
