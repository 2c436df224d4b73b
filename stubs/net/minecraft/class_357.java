// Stand-in for Minecraft's slider: a click sets the value from where it lands, 0 at the left edge and 1 at the right.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 text, double value) {
		super(x, y, width, height, text);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	@Override
	void onClick(double mouseX) {
		this.field_22753 = (mouseX - this.x) / this.width;
		this.method_25344();
	}
}
