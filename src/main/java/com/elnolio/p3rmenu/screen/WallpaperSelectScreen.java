/*
 * Lets the player pick a wallpaper from the options that WallpaperManager reports. They are shown
 * as a paged grid of at most 4×2 preview cells, and a left click selects a wallpaper and returns
 * to the parent screen. The cell rectangles are not stored; drawing and click hit-testing both
 * compute them again from the screen size and the number of items on the current page, so what is
 * drawn always matches what can be clicked. The buttons are rebuilt on setup, on Refresh and on
 * every page change, and each rebuild re-reads the wallpaper list and clamps the page index into
 * range.
 */
package com.elnolio.p3rmenu.screen;

import com.elnolio.p3rmenu.util.WallpaperManager;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class WallpaperSelectScreen extends class_437 {
	private static final int GRID_COLUMNS = 4;
	private static final int GRID_ROWS = 2;
	private static final int ITEMS_PER_PAGE = GRID_COLUMNS * GRID_ROWS;

	private static final int GRID_TOP = 52;
	private static final int GRID_BOTTOM_MARGIN = 44;
	private static final int GRID_SIDE_MARGIN = 24;
	private static final int GRID_GAP = 8;

	private static final int LABEL_HEIGHT = 12;
	private static final int LABEL_GAP = 4;

	private static final int MAX_CELL_WIDTH = 320;
	private static final int MIN_CELL_WIDTH = 120;

	private static final int PREVIEW_BORDER = 1;

	private final class_437 parent;
	/**
	 * Starts as an empty list, so the page count and the grid work before the first reload.
	 */
	private List<WallpaperManager.WallpaperOption> options = List.of();
	private int page = 0;
	private Path wallpaperDir;

	public WallpaperSelectScreen(class_437 parent) {
		super(class_2561.method_43470("Wallpaper Selector"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		this.wallpaperDir = WallpaperManager.getWallpaperDirectory(this.field_22787);
		this.reloadButtons();
	}

	private void reloadButtons() {
		this.method_37067();
		this.options = WallpaperManager.getAvailableWallpapers(this.field_22787);

		int totalPages = getTotalPages();
		// The list can shrink between reloads. For example, on the third page (index 2) with 9
		// options left there are only 2 pages, so page becomes 1.
		if (this.page >= totalPages) {
			this.page = Math.max(0, totalPages - 1);
		}

		int bottomY = this.field_22790 - 28;

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Refresh"), button -> this.reloadButtons())
			.method_46434(20, bottomY, 70, 20)
			.method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Open Folder"), button -> {
				// The folder is opened only once the directory has been resolved during setup.
				if (this.wallpaperDir != null) {
					class_156.method_668().method_60932(this.wallpaperDir);
				}
			})
			.method_46434(96, bottomY, 110, 20)
			.method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> this.method_25419())
			.method_46434(this.field_22789 - 100, bottomY, 80, 20)
			.method_46431());

		// The page arrows are added only when there is more than one page, and each arrow clamps
		// the index before rebuilding.
		if (totalPages > 1) {
			this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> {
					this.page = Math.max(0, this.page - 1);
					this.reloadButtons();
				})
				.method_46434(this.field_22789 / 2 - 60, bottomY, 20, 20)
				.method_46431());

			this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> {
					this.page = Math.min(totalPages - 1, this.page + 1);
					this.reloadButtons();
				})
				.method_46434(this.field_22789 / 2 + 40, bottomY, 20, 20)
				.method_46431());
		}
	}

	private int getTotalPages() {
		// Rounds up when dividing by 8, but never returns less than 1: 0 options give 1 page, 8
		// give 1 and 9 give 2.
		return Math.max(1, (this.options.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubleClick) {
		// Only button code 0 is checked against the grid. Other clicks, and clicks outside any
		// cell, go to the superclass so the buttons still work.
		if (click.method_74245() == 0) {
			WallpaperManager.WallpaperOption option = this.getOptionAt(click.comp_4798(), click.comp_4799());
			if (option != null) {
				WallpaperManager.select(option);
				this.field_22787.method_1507(this.parent);
				return true;
			}
		}
		return super.method_25402(click, doubleClick);
	}

	@Override
	public boolean method_25422() {
		return true;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_25420(context, mouseX, mouseY, delta);

		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFFFF);
		String folderLine = "Put wallpapers in: " + this.wallpaperDir;
		context.method_25300(this.field_22793, folderLine, this.field_22789 / 2, 30, 0xFFCCCCCC);

		this.renderGrid(context, mouseX, mouseY);

		int totalPages = getTotalPages();
		context.method_25300(
			this.field_22793,
			"Page " + (this.page + 1) + "/" + totalPages,
			this.field_22789 / 2,
			this.field_22790 - 22,
			0xFFAAAAAA
		);

		super.method_25394(context, mouseX, mouseY, delta);
	}

	private void renderGrid(class_332 context, int mouseX, int mouseY) {
		int start = this.page * ITEMS_PER_PAGE;
		int end = Math.min(start + ITEMS_PER_PAGE, this.options.size());
		// The grid is laid out for only the items on this page, so a short last page gets its own
		// sizing and centering.
		int visibleCount = Math.max(0, end - start);

		for (int i = start; i < end; i++) {
			int localIndex = i - start;
			GridCell cell = this.getCellRect(localIndex, visibleCount);
			WallpaperManager.WallpaperOption option = this.options.get(i);

			// Uses the same half-open rectangle test as getOptionAt, so the highlighted cell is
			// the one a click would select.
			int hover = (mouseX >= cell.x && mouseX < cell.right && mouseY >= cell.y && mouseY < cell.bottom)
				? 0x33FFFFFF
				: 0x00000000;
			context.method_25294(cell.x, cell.y, cell.right, cell.bottom, 0xAA101010);
			if (hover != 0) {
				context.method_25294(cell.x, cell.y, cell.right, cell.bottom, hover);
			}

			// Preview area
			int previewLeft = cell.x + PREVIEW_BORDER;
			int previewRight = cell.right - PREVIEW_BORDER;
			int previewTop = cell.y + PREVIEW_BORDER;
			int previewBottom = previewTop + cell.previewHeight;
			// The full texture (UV 0 to 1) is stretched over the 16:9 preview area inside the 1 px
			// border, whatever the image's own proportions.
			context.method_70845(
				option.textureId(),
				previewLeft,
				previewTop,
				previewRight,
				previewBottom,
				0.0F,
				1.0F,
				0.0F,
				1.0F
			);

			// Outline + label
			int borderColor = WallpaperManager.isSelected(option) ? 0xFF00FFFF : 0xFF666666;
			context.method_73198(cell.x, cell.y, cell.right - cell.x, cell.bottom - cell.y, borderColor);

			// The label is trimmed to the cell width minus 6 so it keeps 3 px of padding on each
			// side.
			String label = this.field_22793.method_27523(option.label(), cell.right - cell.x - 6);
			context.method_25303(this.field_22793, label, cell.x + 3, cell.bottom - LABEL_HEIGHT + 2, 0xFFFFFFFF);
		}

		// The tooltip is drawn after every cell so that neighbouring cells do not cover it. It is
		// skipped for options that have no source path.
		WallpaperManager.WallpaperOption hovered = this.getOptionAt(mouseX, mouseY);
		if (hovered != null && hovered.sourcePath() != null) {
			context.method_51438(this.field_22793, class_2561.method_43470(hovered.sourcePath().toString()), mouseX, mouseY);
		}
	}

	private WallpaperManager.WallpaperOption getOptionAt(double mouseX, double mouseY) {
		int start = this.page * ITEMS_PER_PAGE;
		int end = Math.min(start + ITEMS_PER_PAGE, this.options.size());
		int visibleCount = Math.max(0, end - start);

		for (int i = start; i < end; i++) {
			int localIndex = i - start;
			GridCell cell = this.getCellRect(localIndex, visibleCount);
			if (mouseX >= cell.x && mouseX < cell.right && mouseY >= cell.y && mouseY < cell.bottom) {
				return this.options.get(i);
			}
		}

		return null;
	}

	/**
	 * Finds a cell's position from its index on the page. Rows that are not full are centered
	 * inside the full four-column grid width: with 6 items, the second row holds 2 cells with a
	 * width of 2·cellWidth+8, and that row is centered.
	 */
	private GridCell getCellRect(int localIndex, int visibleCount) {
		GridLayout layout = this.computeLayout(visibleCount);
		int col = localIndex % GRID_COLUMNS;
		int row = localIndex / GRID_COLUMNS;

		int rowStart = row * GRID_COLUMNS;
		int itemsInRow = Math.min(GRID_COLUMNS, Math.max(0, visibleCount - rowStart));
		int rowWidth = (itemsInRow * layout.cellWidth) + (Math.max(0, itemsInRow - 1) * GRID_GAP);
		int rowLeft = layout.gridLeft + (layout.gridWidth - rowWidth) / 2;

		int x = rowLeft + col * (layout.cellWidth + GRID_GAP);
		int y = layout.gridTop + row * (layout.cellHeight + GRID_GAP);
		return new GridCell(x, y, x + layout.cellWidth, y + layout.cellHeight, layout.previewHeight);
	}

	private GridLayout computeLayout(int visibleCount) {
		// Rows are counted by rounding up and are at least 1, so an empty page still gets a valid
		// layout.
		int rowsUsed = Math.max(1, (visibleCount + GRID_COLUMNS - 1) / GRID_COLUMNS);
		int availableWidth = this.field_22789 - (GRID_SIDE_MARGIN * 2);
		int availableHeight = this.field_22790 - GRID_TOP - GRID_BOTTOM_MARGIN;

		int maxByWidth = (availableWidth - (GRID_GAP * (GRID_COLUMNS - 1))) / GRID_COLUMNS;

		int nonPreviewPerRow = (PREVIEW_BORDER * 2) + LABEL_GAP + LABEL_HEIGHT; // borders + gap + label
		// This is the widest cell whose 16:9 preview still fits the height. The fixed 18 px of
		// border, gap and label per row and the gaps between rows are subtracted, and the
		// remaining preview height is converted to a width. Example at 854×480 with two rows:
		// (384-8-36)·16/18 = 302.
		int maxByHeight = (int) ((availableHeight - (GRID_GAP * (rowsUsed - 1)) - (nonPreviewPerRow * rowsUsed)) * 16.0
			/ (9.0 * rowsUsed));

		// The smaller of the width and height limits wins, then it is clamped to 120–320. At
		// 854×480 the width limit (806-24)/4 = 195 is chosen.
		int cellWidth = Math.min(maxByWidth, maxByHeight);
		cellWidth = Math.min(cellWidth, MAX_CELL_WIDTH);
		cellWidth = Math.max(cellWidth, MIN_CELL_WIDTH);

		int previewWidth = cellWidth - (PREVIEW_BORDER * 2);
		// The preview height comes from the final width at 16:9 and is never below 1. A cell width
		// of 195 gives a preview of 193 wide and 108 high, so the cell is 126 high.
		int previewHeight = Math.max(1, (previewWidth * 9) / 16);
		int cellHeight = previewHeight + (PREVIEW_BORDER * 2) + LABEL_GAP + LABEL_HEIGHT;

		int gridWidth = (GRID_COLUMNS * cellWidth) + (GRID_GAP * (GRID_COLUMNS - 1));
		int gridHeight = (rowsUsed * cellHeight) + (GRID_GAP * (rowsUsed - 1));

		int gridLeft = (this.field_22789 - gridWidth) / 2;
		// The leftover height is split evenly above and below the grid, but the grid never starts
		// above GRID_TOP. At 854×480 the grid is 260 tall, so gridTop is 52+62 = 114.
		int gridTop = GRID_TOP + Math.max(0, (availableHeight - gridHeight) / 2);

		return new GridLayout(gridLeft, gridTop, gridWidth, cellWidth, cellHeight, previewHeight);
	}

	/**
	 * The absolute bounds of one cell plus the preview height, used by both drawing and
	 * hit-testing.
	 */
	private record GridCell(int x, int y, int right, int bottom, int previewHeight) {
	}

	private record GridLayout(int gridLeft, int gridTop, int gridWidth, int cellWidth, int cellHeight, int previewHeight) {
	}
}
