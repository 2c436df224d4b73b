// Stand-in for Minecraft's screen: a title and a list of widgets that it draws and hands clicks to.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected class_310 field_22787;
	protected class_327 field_22793;
	protected final class_2561 field_22785;
	protected int field_22789;
	protected int field_22790;
	private final List<class_339> widgets = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	protected void method_25426() {
	}

	public void method_25419() {
		this.field_22787.method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 widget : this.widgets) {
			widget.method_25394(context, mouseX, mouseY, delta);
		}
	}

	protected void method_37067() {
		this.widgets.clear();
	}

	/**
	 * Returns nothing here; Minecraft's version returns the added widget.
	 */
	protected void method_37063(class_339 widget) {
		this.widgets.add(widget);
	}

	/**
	 * Sets no focus or dragging state, unlike Minecraft's screen.
	 */
	public boolean method_25402(class_11909 click, boolean doubleClick) {
		for (class_339 widget : this.widgets) {
			if (widget.method_25402(click, doubleClick)) {
				return true;
			}
		}
		return false;
	}

	public boolean method_25422() {
		return true;
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF101010);
	}
}
