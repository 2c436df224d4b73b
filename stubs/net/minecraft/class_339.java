// Stand-in for Minecraft's clickable widget: a labelled box that a left click inside presses.
package net.minecraft;

public abstract class class_339 {
	final int x;
	final int y;
	final int width;
	final int height;
	private class_2561 message;

	class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		System.out.println((this instanceof class_357 ? "slider " : "button ") + this.x + " " + this.y + " "
			+ this.width + " " + this.height + " " + this.message);
	}

	public boolean method_25402(class_11909 click, boolean doubleClick) {
		double mouseX = click.comp_4798();
		double mouseY = click.comp_4799();
		// No active or visible check, unlike Minecraft's widget, which ignores clicks while
		// inactive or hidden.
		if (click.method_74245() != 0 || mouseX < this.x || mouseX >= this.x + this.width
			|| mouseY < this.y || mouseY >= this.y + this.height) {
			return false;
		}
		this.onClick(mouseX);
		return true;
	}

	abstract void onClick(double mouseX);
}
