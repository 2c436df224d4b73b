package com.elnolio.p3rmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import javax.imageio.ImageIO;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a user does it: the start opens the settings screen and reads typed commands. */
class P3RMenuTest {
	/**
	 * Lands inside the Wallpaper Selector button at 36,90, 276 by 20.
	 */
	private static final String SELECTOR = "click 100 95";

	@TempDir
	Path dir;

	/** Runs the start on a run folder; a step is a command, or a Runnable run before the next command is read. */
	static String run(Path runDir, Object... steps) throws Exception {
		// Steps are consumed only as the client reads, so a Runnable runs after every earlier
		// command has been handled and before the next one.
		Iterator<Object> next = List.of(steps).iterator();
		InputStream in = new InputStream() {
			@Override
			public int read() {
				// Only block reads are served; each returns exactly one command line.
				throw new UnsupportedOperationException();
			}

			@Override
			public int read(byte[] buffer, int offset, int length) {
				while (next.hasNext()) {
					Object step = next.next();
					if (step instanceof Runnable change) {
						change.run();
					} else {
						// getBytes uses the platform charset while the client decodes UTF-8; the
						// commands are ASCII, where both agree.
						byte[] line = (step + "\n").getBytes();
						System.arraycopy(line, 0, buffer, offset, line.length);
						return line.length;
					}
				}
				// -1 ends input, so readLine returns null and main's loop stops even with a screen
				// still open.
				return -1;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		PrintStream stderr = System.err;
		InputStream stdin = System.in;
		System.setOut(new PrintStream(out, true));
		// Errors share the buffer, so tests can search logged messages such as "could not read"
		// alongside the drawn lines.
		System.setErr(System.out);
		System.setIn(in);
		try {
			class_310.main(new String[] {runDir.toString()});
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
			System.setIn(stdin);
		}
		return out.toString();
	}

	/**
	 * Writes a black 16x9 PNG per name, which texture lines report as 16x9.
	 */
	private Path wallpapers(String... names) throws Exception {
		Path folder = Files.createDirectories(this.dir.resolve("config/p3rmenu/wallpapers"));
		for (String name : names) {
			ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", folder.resolve(name).toFile());
		}
		return folder;
	}

	private String config() throws Exception {
		return Files.readString(this.dir.resolve("config/p3rmenu.json"));
	}

	@Test
	void opensWithTheSavedValues() throws Exception {
		Files.createDirectories(this.dir.resolve("config"));
		// Keys left out keep their defaults, hence the other toggles read ON. The slider percent
		// runs opposite to the duration: 930 ms shows 25%, the default 300 ms shows 83%.
		Files.writeString(this.dir.resolve("config/p3rmenu.json"), "{\"transitionsEnabled\": false, \"transitionDurationMs\": 930}");
		String out = run(this.dir, "render");
		for (String line : List.of("centred text 320 18 ffffffff P3R Settings", "text 34 52 ffe6faff Visual",
			"text 330 52 ffe6faff Transitions", "button 36 66 276 20 Transparent Blue Buttons: ON",
			"button 36 90 276 20 Wallpaper Selector", "button 36 114 276 20 Show Wallpaper Footer Button: ON",
			"button 328 66 276 20 Transitions: OFF", "slider 328 90 276 20 Transition Speed: 25% (930ms)",
			"button 270 330 100 20 Back")) {
			assertTrue(out.contains(line + "\n"), line);
		}
	}

	@Test
	void aBrokenConfigFileLeavesTheDefaults() throws Exception {
		Files.createDirectories(this.dir.resolve("config"));
		Files.writeString(this.dir.resolve("config/p3rmenu.json"), "{not json");
		String out = run(this.dir, "render");
		assertTrue(out.contains("could not read"));
		assertTrue(out.contains("Transitions: ON\n"));
		assertTrue(out.contains("Transition Speed: 83% (300ms)\n"));
	}

	@Test
	void togglesFlipTheirLabelsAndSaveAtOnce() throws Exception {
		// Hits the first toggle of each column (y 66 to 86) and the third of the left column (y
		// 114 to 134); the render then prints the new labels.
		String out = run(this.dir, "click 100 70", "click 100 120", "click 400 70", "render");
		assertTrue(out.contains("Transparent Blue Buttons: OFF\n"));
		assertTrue(out.contains("Show Wallpaper Footer Button: OFF\n"));
		assertTrue(out.contains("Transitions: OFF\n"));
		assertTrue(config().contains("\"useCustomButtonStyle\": false"));
		assertTrue(config().contains("\"showWallpaperFooterButton\": false"));
		assertTrue(config().contains("\"transitionsEnabled\": false"));
	}

	@Test
	void theSliderStoresTheDurationOfItsPosition() throws Exception {
		// 466 is 138 px into the 276-wide slider at 328, so the stub sets value (466-328)/276 =
		// 0.5, shown and saved as 660 ms.
		assertTrue(run(this.dir, "click 466 95", "render").contains("slider 328 90 276 20 Transition Speed: 50% (660ms)\n"));
		assertTrue(config().contains("\"transitionDurationMs\": 660"));
	}

	@Test
	void theWallpaperSelectorOpensOverTheSettings() throws Exception {
		// Escape on the selector returns to the screen that opened it instead of closing to none.
		assertTrue(run(this.dir, SELECTOR, "esc").endsWith("screen: Wallpaper Selector\nscreen: P3R Settings\n"));
	}

	@Test
	void backAndEscapeSaveAndALaterStartShowsTheValues(@TempDir Path other) throws Exception {
		// 320,340 is inside Back (270 to 370 by 330 to 350).
		assertTrue(run(this.dir, "click 100 70", "click 320 340").endsWith("screen: none\n"));
		// Escape on a folder with no config file still writes one.
		assertTrue(run(other, "esc").endsWith("screen: none\n"));
		assertTrue(Files.exists(other.resolve("config/p3rmenu.json")));
		assertTrue(run(this.dir, "render").contains("Transparent Blue Buttons: OFF\n"));
	}

	@Test
	void theSelectorShowsEachPngThatDecodes() throws Exception {
		Path folder = wallpapers("b.png", "My Wall.PNG");
		Files.writeString(folder.resolve("broken.png"), "not an image");
		Files.writeString(folder.resolve("notes.txt"), "text");
		String out = run(this.dir, SELECTOR, "render");
		assertTrue(out.contains("Put wallpapers in: " + folder + "\n"));
		assertTrue(out.contains("texture minecraft:textures/gui/title/background/panorama_0.png 100 137 240 215 missing\n"));
		assertTrue(out.contains("text 102 222 ffffffff Default\n"));
		// Thumbnails are 140x78 at x = 100 + 150 per slot; the outline sits one pixel outside, the
		// label two pixels right at y 222.
		assertTrue(out.contains("texture p3rmenu:wallpaper/my_wall.png 250 137 390 215 16x9\noutline 249 136 142 96 ff666666\ntext 252 222 ffffffff My Wall.PNG\n"));
		assertTrue(out.contains("outline 399 136 142 96 ff666666\ntext 402 222 ffffffff b.png\n"));
		assertTrue(out.contains("skipping wallpaper " + folder.resolve("broken.png")));
		assertFalse(out.contains("notes"));
		assertTrue(out.contains("Page 1/1\n"));
	}

	@Test
	void theArrowsTurnThePages() throws Exception {
		// Default plus nine files make ten options, more than the first page holds.
		wallpapers("1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png");
		String out = run(this.dir, SELECTOR, "click 370 340", "render", "click 270 340", "render");
		assertTrue(out.contains("Page 2/2\n"));
		assertTrue(out.contains("text 327 222 ffffffff 9.png\n"));
		assertTrue(out.contains("Page 1/2\n"));
	}

	@Test
	void refreshReadsTheFolderAgainAndPullsThePageBack(@TempDir Path spare) throws Exception {
		Path folder = wallpapers("1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png");
		ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", spare.resolve("new.png").toFile());
		// Runs after the page turn: it deletes seven files and moves new.png in, leaving three
		// images.
		Runnable change = () -> {
			for (int i = 3; i <= 9; i++) {
				folder.resolve(i + ".png").toFile().delete();
			}
			spare.resolve("new.png").toFile().renameTo(folder.resolve("new.png").toFile());
		};
		// "click 50 340" refreshes; page 2 no longer exists, so the page falls back to 1/1.
		String out = run(this.dir, SELECTOR, "click 370 340", change, "click 50 340", "render");
		assertTrue(out.contains("Page 1/1\n"));
		assertTrue(out.contains(" new.png\n"));
		assertFalse(out.contains(" 9.png\n"));
	}

	@Test
	void openFolderOpensTheWallpaperFolder() throws Exception {
		Path folder = this.dir.resolve("config/p3rmenu/wallpapers");
		// The stub prints "open <path>" instead of launching a file manager.
		assertTrue(run(this.dir, SELECTOR, "click 150 340").contains("open " + folder + "\n"));
		assertTrue(Files.isDirectory(folder));
	}

	@Test
	void aLeftClickSelectsSavesAndReturns() throws Exception {
		Path folder = wallpapers("a.png", "b.png");
		// 470,184 is in the third tile (400 to 540 by 137 to 215), b.png after Default and a.png;
		// picking closes the selector, so SELECTOR reopens it to render with the mouse there.
		String out = run(this.dir, SELECTOR, "click 470 184", SELECTOR, "render 470 184");
		assertTrue(out.contains("screen: P3R Settings\n"));
		assertTrue(config().contains("\"selectedWallpaper\": \"b.png\""));
		// Unselected outlines are grey ff666666, the selected one cyan ff00ffff; the hovered
		// tile's tooltip is its source path.
		assertTrue(out.contains("outline 99 136 142 96 ff666666\n"));
		assertTrue(out.contains("outline 399 136 142 96 ff00ffff\n"));
		assertTrue(out.contains("tooltip 470 184 " + folder.resolve("b.png") + "\n"));
	}

	@Test
	void rightClicksAndGapsSelectNothingAndBackReturns() throws Exception {
		wallpapers("a.png", "b.png");
		// A right click on the a.png tile, then a click in the 10-pixel gap at 245, then Back at
		// 580,340, each printing the screen name after it.
		String out = run(this.dir, SELECTOR, "click 320 184 1", "click 245 184", "click 580 340", "esc");
		assertTrue(out.endsWith("screen: Wallpaper Selector\n".repeat(3) + "screen: P3R Settings\nscreen: none\n"));
		// selectedWallpaper stays null and Gson omits null fields by default, so the key is
		// absent.
		assertFalse(config().contains("selectedWallpaper"));
	}
}
