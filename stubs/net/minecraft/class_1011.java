// Stand-in for Minecraft's native image: decodes with javax.imageio and keeps only the size.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 {
	final int width;
	final int height;

	private class_1011(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static class_1011 method_4309(InputStream stream) throws IOException {
		BufferedImage image = ImageIO.read(stream);
		if (image == null) {
			throw new IOException("Could not decode image");
		}
		return new class_1011(image.getWidth(), image.getHeight());
	}
}
