/*
 * Scans the wallpaper folder each time the selector asks for options, decodes every .png and
 * registers it with the client's texture manager under a p3rmenu id. A choice is recorded by
 * storing the chosen file's name, not its texture id, in P3RConfig and saving at once. The
 * built-in default maps to a null name, so selecting it clears the stored wallpaper, and
 * isSelected matches it whenever nothing is stored.
 */
package com.elnolio.p3rmenu.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Lists the wallpapers in config/p3rmenu/wallpapers, registers their previews as textures, and
 * keeps the one picked in P3RConfig.
 */
public final class WallpaperManager {
	private static final class_2960 DEFAULT_TEXTURE = class_2960.method_60655("minecraft",
		"textures/gui/title/background/panorama_0.png");

	private WallpaperManager() {
	}

	/** A choice in the selector; the built-in default has no source path. */
	public record WallpaperOption(class_2960 textureId, String label, Path sourcePath) {
	}

	public static Path getWallpaperDirectory(class_310 client) {
		// Runs on every listing, so a deleted folder is recreated; a failure is only logged and
		// the path is still returned, which makes Files.list fail and leaves just the default
		// option.
		Path dir = client.field_1697.toPath().resolve("config").resolve("p3rmenu").resolve("wallpapers");
		try {
			Files.createDirectories(dir);
		} catch (IOException e) {
			System.err.println("p3rmenu: could not create " + dir + ": " + e.getMessage());
		}
		return dir;
	}

	/**
	 * Reads the folder anew: "Default" first, then each .png sorted by name. A file that does not
	 * decode is left out.
	 */
	public static List<WallpaperOption> getAvailableWallpapers(class_310 client) {
		List<WallpaperOption> options = new ArrayList<>();
		options.add(new WallpaperOption(DEFAULT_TEXTURE, "Default", null));
		List<Path> files;
		try (Stream<Path> listing = Files.list(getWallpaperDirectory(client))) {
			// The suffix check ignores case, so "My Wall.PNG" is listed; sorted() uses Path's
			// natural order, which in the tests puts "My Wall.PNG" before "b.png".
			files = listing.filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".png"))
				.sorted()
				.toList();
		} catch (IOException e) {
			System.err.println("p3rmenu: could not list wallpapers: " + e.getMessage());
			return options;
		}
		for (Path file : files) {
			String name = file.getFileName().toString();
			try (InputStream stream = Files.newInputStream(file)) {
				class_1011 image = class_1011.method_4309(stream);
				class_2960 id = class_2960.method_60655("p3rmenu",
					"wallpaper/" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_"));
				client.method_1531().method_4616(id, new class_1043(() -> name, image));
				options.add(new WallpaperOption(id, name, file));
			} catch (IOException e) {
				System.err.println("p3rmenu: skipping wallpaper " + file + ": " + e.getMessage());
			}
		}
		return options;
	}

	public static void select(WallpaperOption option) {
		P3RConfig config = P3RConfig.get();
		config.setSelectedWallpaper(fileName(option));
		// Uses the current client instance, not one passed in, to find the file to save.
		config.save(class_310.method_1551());
	}

	public static boolean isSelected(WallpaperOption option) {
		return Objects.equals(fileName(option), P3RConfig.get().selectedWallpaper());
	}

	private static String fileName(WallpaperOption option) {
		return option.sourcePath() == null ? null : option.sourcePath().getFileName().toString();
	}
}
