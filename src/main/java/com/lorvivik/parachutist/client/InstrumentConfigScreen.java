/*
 * Builds a settings screen for the instrument display, with one column of cycle buttons and a Done
 * button. Each button starts from the current InstrumentConfig value and writes its new value back
 * as soon as it is clicked. The config is saved only in onClose, which then returns to the parent
 * screen.
 */
package com.lorvivik.parachutist.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class InstrumentConfigScreen extends Screen {

	private final Screen parent;

	public InstrumentConfigScreen(Screen parent) {
		super(Component.translatable("screen.parachutist.instruments"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Centers a 200-pixel-wide column; y is kept at 36 or more so the stack stays below the
		// title drawn at 16, for example a 240-high screen gives max(36, 29) = 36.
		int x = width / 2 - 100;
		int y = Math.max(36, height / 2 - 91);

		addRenderableWidget(CycleButton.onOffBuilder(InstrumentConfig.SHOW_HUD.get())
				.create(x, y, 200, 20, label("show_hud"),
						(button, value) -> InstrumentConfig.SHOW_HUD.set(value)));

		addRenderableWidget(CycleButton.onOffBuilder(InstrumentConfig.SHOW_WORLD_Y.get())
				.create(x, y + 24, 200, 20, label("world_y"),
						(button, value) -> InstrumentConfig.SHOW_WORLD_Y.set(value)));

		addRenderableWidget(CycleButton.onOffBuilder(InstrumentConfig.SHOW_CANOPY.get())
				.create(x, y + 48, 200, 20, label("canopy"),
						(button, value) -> InstrumentConfig.SHOW_CANOPY.set(value)));

		// Clicking steps through the fixed multipliers in order and wraps from 3.0x back to 0.5x;
		// the label appends an "x" to the number.
		addRenderableWidget(CycleButton.builder(value -> Component.literal(value + "x"))
				.withValues(new Double[]{0.5, 0.75, 1.0, 1.25, 1.5, 2.0, 2.5, 3.0})
				.withInitialValue(InstrumentConfig.SCALE.get())
				.create(x, y + 72, 200, 20, label("scale"),
						(button, value) -> InstrumentConfig.SCALE.set((Double) value)));

		// Offsets use the same fixed list of steps from 0 to 512, and the Y offset below shares
		// it.
		addRenderableWidget(CycleButton.builder(value -> Component.literal(value.toString()))
				.withValues(new Integer[]{0, 8, 16, 24, 32, 48, 64, 96, 128, 192, 256, 384, 512})
				.withInitialValue(InstrumentConfig.OFFSET_X.get())
				.create(x, y + 96, 200, 20, label("offset_x"),
						(button, value) -> InstrumentConfig.OFFSET_X.set((Integer) value)));

		addRenderableWidget(CycleButton.builder(value -> Component.literal(value.toString()))
				.withValues(new Integer[]{0, 8, 16, 24, 32, 48, 64, 96, 128, 192, 256, 384, 512})
				.withInitialValue(InstrumentConfig.OFFSET_Y.get())
				.create(x, y + 120, 200, 20, label("offset_y"),
						(button, value) -> InstrumentConfig.OFFSET_Y.set((Integer) value)));

		// Placed 32 below the last cycle button instead of 24, which leaves a 12-pixel gap rather
		// than 4 to set Done apart.
		addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
				.bounds(x, y + 152, 200, 20)
				.build());
	}

	@Override
	public void onClose() {
		// Saving here writes all changes at once; pressing Escape also goes through onClose, so
		// edits are kept either way.
		InstrumentConfig.SPEC.save();
		minecraft.setScreen(parent);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// In 1.21 super.render draws the background itself, so the title goes on top afterwards.
		super.render(graphics, mouseX, mouseY, partialTick);
		// The title is drawn after super.render so it is not covered by the background.
		graphics.drawCenteredString(font, title, width / 2, 16, 0xffffff);
	}

	/**
	 * Maps a short setting id to its translation key, so "scale" becomes config.parachutist.scale.
	 */
	private static Component label(String setting) {
		return Component.translatable("config.parachutist." + setting);
	}
}
