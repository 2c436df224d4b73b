/*
 * Builds a two-column settings screen over the shared P3RConfig instance. The left column toggles
 * the custom button style and the wallpaper footer button and links to the wallpaper selector; the
 * right column toggles transitions and holds a speed slider. Each toggle flips one config flag,
 * saves at once and rebuilds every widget, because button labels are fixed text that show the
 * state only when they are created. Closing the screen saves the config and shows the parent
 * screen again.
 */
package com.elnolio.p3rmenu.screen;

import com.elnolio.p3rmenu.util.P3RConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class P3RSettingsScreen extends class_437 {
	/**
	 * Limits for the transition duration in milliseconds. The slider maps this range inversely, so
	 * position 0.0 is 1200 ms (slowest) and 1.0 is 120 ms (fastest).
	 */
	private static final int MIN_DURATION_MS = 120;
	private static final int MAX_DURATION_MS = 1200;
	private static final int PANEL_X_MARGIN = 22;
	private static final int PANEL_TOP = 46;
	private static final int PANEL_BOTTOM_MARGIN = 44;
	private static final int ACCENT = 0xFF00C8FF;
	private final class_437 parent;
	private final P3RConfig config;

	public P3RSettingsScreen(class_437 parent) {
		super(class_2561.method_43470("P3R Settings"));
		this.parent = parent;
		// One config object is taken at construction, and every button and the slider read and
		// write it.
		this.config = P3RConfig.get();
	}

	@Override
	protected void method_25426() {
		// The config must be loaded before the widgets are built, because their labels and the
		// slider position are read from it.
		this.config.ensureLoaded(this.field_22787);
		this.rebuildButtons();
	}

	@Override
	public void method_25419() {
		this.config.save(this.field_22787);
		this.field_22787.method_1507(this.parent);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.renderP3RBackground(context);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFFFF);
		context.method_25300(this.field_22793, "Configure Persona 3 Reload Menu behavior", this.field_22789 / 2,
			34, 0xFFBBD8FF);
		context.method_25303(this.field_22793, "Visual", 34, 52, 0xFFE6FAFF);
		context.method_25303(this.field_22793, "Transitions", this.field_22789 / 2 + 10, 52, 0xFFE6FAFF);
		super.method_25394(context, mouseX, mouseY, delta);
	}

	private void rebuildButtons() {
		// This runs again after every toggle, so the old widgets are cleared first instead of
		// being stacked under the new ones.
		this.method_37067();

		int leftX = 36;
		int rightX = this.field_22789 / 2 + 8;
		// Both columns share this width, which is half the screen minus both panel margins. For
		// example, a width of 400 gives 156, so the left column spans 36–192 and the right column
		// spans 208–364.
		int colWidth = this.field_22789 / 2 - PANEL_X_MARGIN - PANEL_X_MARGIN;
		int y = 66;
		int row = 24;

		this.method_37063(class_4185.method_46430(
			class_2561.method_43470("Transparent Blue Buttons: " + onOff(this.config.useCustomButtonStyle())),
			button -> {
				this.config.setUseCustomButtonStyle(!this.config.useCustomButtonStyle());
				this.config.save(this.field_22787);
				// Rebuilding is the only way the "ON"/"OFF" text in the label picks up the new
				// value.
				this.rebuildButtons();
			}
		).method_46434(leftX, y, colWidth, 20).method_46431());
		y += row;

		this.method_37063(class_4185.method_46430(
			class_2561.method_43470("Wallpaper Selector"),
			button -> this.field_22787.method_1507(new WallpaperSelectScreen(this))
		).method_46434(leftX, y, colWidth, 20).method_46431());
		y += row;

		this.method_37063(class_4185.method_46430(
			class_2561.method_43470("Show Wallpaper Footer Button: " + onOff(this.config.showWallpaperFooterButton())),
			button -> {
				this.config.setShowWallpaperFooterButton(!this.config.showWallpaperFooterButton());
				this.config.save(this.field_22787);
				this.rebuildButtons();
			}
		).method_46434(leftX, y, colWidth, 20).method_46431());

		// The right column starts again at the same top y as the left column, so the two columns
		// line up.
		int rightY = 66;
		this.method_37063(class_4185.method_46430(
			class_2561.method_43470("Transitions: " + onOff(this.config.transitionsEnabled())),
			button -> {
				this.config.setTransitionsEnabled(!this.config.transitionsEnabled());
				this.config.save(this.field_22787);
				this.rebuildButtons();
			}
		).method_46434(rightX, rightY, colWidth, 20).method_46431());

		rightY += row;
		this.method_37063(new TransitionSpeedSlider(
			rightX, rightY, colWidth, 20, durationToSlider(this.config.transitionDurationMs())
		));

		this.method_37063(class_4185.method_46430(
			class_2561.method_43470("Back"),
			button -> {
				this.config.save(this.field_22787);
				this.method_25419();
			}
		).method_46434(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20).method_46431());
	}

	private static String onOff(boolean value) {
		return value ? "ON" : "OFF";
	}

	private static double durationToSlider(int durationMs) {
		// Values outside the range are clamped before scaling. For example, 660 ms gives
		// (1200-660)/1080 = 0.5, and 50 ms is raised to 120, which gives 1.0.
		int clamped = Math.max(MIN_DURATION_MS, Math.min(MAX_DURATION_MS, durationMs));
		return (double) (MAX_DURATION_MS - clamped) / (MAX_DURATION_MS - MIN_DURATION_MS);
	}

	private static int sliderToDuration(double sliderValue) {
		double clamped = Math.max(0.0D, Math.min(1.0D, sliderValue));
		// This is the inverse of durationToSlider and rounds to whole milliseconds. For example,
		// 0.5 gives 1200-540 = 660 ms, and 0.25 gives 930 ms.
		return (int) Math.round(MAX_DURATION_MS - clamped * (MAX_DURATION_MS - MIN_DURATION_MS));
	}

	private final class TransitionSpeedSlider extends class_357 {
		private TransitionSpeedSlider(int x, int y, int width, int height, double value) {
			super(x, y, width, height, class_2561.method_43473(), value);
			// The superclass receives empty text, so the real label is set here and the slider is
			// never shown blank.
			this.method_25346();
		}

		@Override
		protected void method_25346() {
			// The percentage is the raw slider position, not the duration, so 100% is the fastest
			// setting (120 ms) and 0% is the slowest (1200 ms).
			int speedPercent = (int) Math.round(this.field_22753 * 100.0D);
			int duration = sliderToDuration(this.field_22753);
			this.method_25355(class_2561.method_43470("Transition Speed: " + speedPercent + "% (" + duration + "ms)"));
		}

		@Override
		protected void method_25344() {
			// Each applied value is converted to milliseconds and saved right away, and then the
			// label is refreshed to show the new numbers.
			int duration = sliderToDuration(this.field_22753);
			P3RSettingsScreen.this.config.setTransitionDurationMs(duration);
			P3RSettingsScreen.this.config.save(P3RSettingsScreen.this.field_22787);
			this.method_25346();
		}
	}

	/**
	 * Drawing happens in layers: a full-screen fill first, then the translucent panel and its
	 * outline, then the header band, the accent line, the footer line and the left edge stripe.
	 */
	private void renderP3RBackground(class_332 context) {
		// Deep navy background
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF003380);

		int panelLeft = PANEL_X_MARGIN;
		int panelTop = PANEL_TOP;
		int panelRight = this.field_22789 - PANEL_X_MARGIN;
		int panelBottom = this.field_22790 - PANEL_BOTTOM_MARGIN;
		context.method_25294(panelLeft, panelTop, panelRight, panelBottom, 0x98040B18);
		context.method_73198(panelLeft, panelTop, panelRight - panelLeft, panelBottom - panelTop, 0xFF2FA8E7);

		context.method_25294(0, 0, this.field_22789, 30, 0xC0000814);
		context.method_25294(0, 30, this.field_22789, 32, ACCENT);
		context.method_25294(0, this.field_22790 - 34, this.field_22789, this.field_22790 - 32, 0x5524A9EB);
		context.method_25294(0, 32, 4, this.field_22790, 0xAA00A8FF);
		int mid = this.field_22789 / 2;
		// A thin translucent divider between the two columns, inset 8 px from the top and bottom
		// of the panel.
		context.method_25294(mid - 1, panelTop + 8, mid + 1, panelBottom - 8, 0x4431A4DC);
	}
}
