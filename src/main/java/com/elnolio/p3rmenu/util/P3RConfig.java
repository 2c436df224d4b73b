/*
 * Keeps one shared settings object. get returns the single instance, ensureLoaded copies a JSON
 * file's values into it, the setters change it only in memory, and save writes the whole object
 * back as pretty-printed JSON. The file path comes from the client's run folder, so a caller must
 * call ensureLoaded before trusting the getters, which otherwise return the field defaults. A
 * setter's change is lost on restart unless save follows it. Loading copies field by field into
 * the existing instance instead of replacing it, so a reference obtained from get stays valid.
 */
package com.elnolio.p3rmenu.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

/**
 * The mod's settings, shared by its screens and stored as JSON in config/p3rmenu.json under the
 * game's run folder.
 */
public final class P3RConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final P3RConfig INSTANCE = new P3RConfig();

	private boolean useCustomButtonStyle = true;
	private boolean showWallpaperFooterButton = true;
	private boolean transitionsEnabled = true;
	private int transitionDurationMs = 300;
	/** File name of the chosen wallpaper, or null for the default one. */
	private String selectedWallpaper;
	/**
	 * transient keeps Gson from writing or reading this path; it records which run folder's file
	 * the instance already holds, so the file is read only once per folder.
	 */
	private transient Path loadedFile;

	private P3RConfig() {
	}

	public static P3RConfig get() {
		return INSTANCE;
	}

	private static Path file(class_310 client) {
		return client.field_1697.toPath().resolve("config").resolve("p3rmenu.json");
	}

	/**
	 * Reads the config file unless it is the one already loaded; a missing or unreadable file
	 * leaves the defaults.
	 */
	public void ensureLoaded(class_310 client) {
		Path file = file(client);
		// loadedFile is null until the first load, so the first call always reads.
		if (file.equals(this.loadedFile)) {
			return;
		}
		P3RConfig loaded = null;
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				// Gson builds the object with the private no-argument constructor, so keys absent
				// from the JSON keep their initialiser values; an empty file gives null and falls
				// through to the defaults below.
				loaded = GSON.fromJson(reader, P3RConfig.class);
			} catch (IOException | JsonParseException e) {
				System.err.println("p3rmenu: could not read " + file + ", using defaults: " + e.getMessage());
			}
		}
		if (loaded == null) {
			loaded = new P3RConfig();
		}
		this.useCustomButtonStyle = loaded.useCustomButtonStyle;
		this.showWallpaperFooterButton = loaded.showWallpaperFooterButton;
		this.transitionsEnabled = loaded.transitionsEnabled;
		this.transitionDurationMs = loaded.transitionDurationMs;
		this.selectedWallpaper = loaded.selectedWallpaper;
		// Set even after a failed read, so a broken file is not read again until the run folder
		// changes.
		this.loadedFile = file;
	}

	public void save(class_310 client) {
		Path file = file(client);
		try {
			// Creating directories that already exist does nothing; a failure here or in the write
			// is only logged, so the values stay in memory but are not persisted.
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(this));
		} catch (IOException e) {
			System.err.println("p3rmenu: could not save " + file + ": " + e.getMessage());
		}
	}

	public boolean useCustomButtonStyle() {
		return this.useCustomButtonStyle;
	}

	public void setUseCustomButtonStyle(boolean useCustomButtonStyle) {
		this.useCustomButtonStyle = useCustomButtonStyle;
	}

	public boolean showWallpaperFooterButton() {
		return this.showWallpaperFooterButton;
	}

	public void setShowWallpaperFooterButton(boolean showWallpaperFooterButton) {
		this.showWallpaperFooterButton = showWallpaperFooterButton;
	}

	public boolean transitionsEnabled() {
		return this.transitionsEnabled;
	}

	public void setTransitionsEnabled(boolean transitionsEnabled) {
		this.transitionsEnabled = transitionsEnabled;
	}

	public int transitionDurationMs() {
		return this.transitionDurationMs;
	}

	public void setTransitionDurationMs(int transitionDurationMs) {
		this.transitionDurationMs = transitionDurationMs;
	}

	public String selectedWallpaper() {
		return this.selectedWallpaper;
	}

	public void setSelectedWallpaper(String selectedWallpaper) {
		this.selectedWallpaper = selectedWallpaper;
	}
}
