// Stand-in for Minecraft's draw context: each draw call prints one plain line instead of drawing.
package net.minecraft;

public class class_332 {
	private final class_310 client;

	public class_332(class_310 client) {
		this.client = client;
	}

	private static String color(int color) {
		return String.format("%08x", color);
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		System.out.println("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + color(color));
	}

	public void method_73198(int x, int y, int width, int height, int color) {
		System.out.println("outline " + x + " " + y + " " + width + " " + height + " " + color(color));
	}

	public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
		this.method_25300(renderer, text.toString(), x, y, color);
	}

	public void method_25300(class_327 renderer, String text, int x, int y, int color) {
		System.out.println("centred text " + x + " " + y + " " + color(color) + " " + text);
	}

	public void method_25303(class_327 renderer, String text, int x, int y, int color) {
		System.out.println("text " + x + " " + y + " " + color(color) + " " + text);
	}

	/**
	 * Ignores the UV arguments; Minecraft uses them to choose the part of the texture drawn.
	 */
	public void method_70845(class_2960 id, int x1, int y1, int x2, int y2, float u1, float u2, float v1, float v2) {
		class_1043 texture = this.client.method_1531().textures.get(id);
		System.out.println("texture " + id + " " + x1 + " " + y1 + " " + x2 + " " + y2 + " "
			+ (texture == null ? "missing" : texture.image.width + "x" + texture.image.height));
	}

	public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
		System.out.println("tooltip " + x + " " + y + " " + text);
	}
}
