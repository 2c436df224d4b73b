// Stand-in for the Minecraft client and for the game that loads the mod: main opens the mod's Mod Menu config
// screen in a 640x360 window (1920x1080 at GUI scale 3), then reads typed commands and prints what it draws.
package net.minecraft;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class class_310 {
	private static class_310 instance;
	public final File field_1697;
	private final class_1060 textureManager = new class_1060();
	private class_437 screen;

	private class_310(File runDirectory) {
		this.field_1697 = runDirectory;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1060 method_1531() {
		return this.textureManager;
	}

	public void method_1507(class_437 screen) {
		this.screen = screen;
		if (screen != null) {
			screen.field_22787 = this;
			screen.field_22793 = new class_327();
			screen.field_22789 = 640;
			screen.field_22790 = 360;
			screen.method_25426();
		}
	}

	/** Takes the run folder; commands: render [X Y], click X Y [BUTTON], esc. */
	public static void main(String[] args) throws Exception {
		instance = new class_310(new File(args[0]));
		String entrypoint;
		try (InputStreamReader json = new InputStreamReader(
			class_310.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoint = JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints")
				.getAsJsonArray("modmenu").get(0).getAsString();
		}
		ModMenuApi api = (ModMenuApi) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
		instance.method_1507(api.getModConfigScreenFactory().create(null));

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (instance.screen != null && (line = input.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			class_437 screen = instance.screen;
			switch (words[0]) {
				case "render" -> screen.method_25394(new class_332(instance),
					words.length > 2 ? Integer.parseInt(words[1]) : -1, words.length > 2 ? Integer.parseInt(words[2]) : -1, 0.0F);
				case "click" -> screen.method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
					words.length > 3 ? Integer.parseInt(words[3]) : 0), false);
				case "esc" -> {
					if (screen.method_25422()) {
						screen.method_25419();
					}
				}
				default -> System.out.println("unknown command: " + line);
			}
			System.out.println("screen: " + (instance.screen == null ? "none" : instance.screen.field_22785));
		}
	}
}
