// Stand-in for Minecraft's Util: there is no file manager here, so opening a path prints it.
package net.minecraft;

import java.nio.file.Path;

public final class class_156 {
	public static class_158 method_668() {
		return new class_158();
	}

	public static class class_158 {
		public void method_60932(Path path) {
			System.out.println("open " + path);
		}
	}
}
