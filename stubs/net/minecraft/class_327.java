// Stand-in for Minecraft's text renderer: every character is 6 px wide.
package net.minecraft;

public class class_327 {
	public String method_27523(String text, int width) {
		return text.substring(0, Math.min(text.length(), Math.max(0, width / 6)));
	}
}
