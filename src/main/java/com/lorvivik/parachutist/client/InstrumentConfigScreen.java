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
		super(Component.m_237115_("screen.parachutist.instruments"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		int x = f_96543_ / 2 - 100;
		// Rows start 91 above the midline but never above 36, which keeps them clear of the title
		// drawn at 16.
		int y = Math.max(36, f_96544_ / 2 - 91);

		// Each toggle writes its config value at once; nothing is saved to disk until the screen
		// closes.
		m_142416_(CycleButton.m_168916_(InstrumentConfig.SHOW_HUD.get())
				.m_168936_(x, y, 200, 20, label("show_hud"),
						(button, value) -> InstrumentConfig.SHOW_HUD.set(value)));

		m_142416_(CycleButton.m_168916_(InstrumentConfig.SHOW_WORLD_Y.get())
				.m_168936_(x, y + 24, 200, 20, label("world_y"),
						(button, value) -> InstrumentConfig.SHOW_WORLD_Y.set(value)));

		m_142416_(CycleButton.m_168916_(InstrumentConfig.SHOW_CANOPY.get())
				.m_168936_(x, y + 48, 200, 20, label("canopy"),
						(button, value) -> InstrumentConfig.SHOW_CANOPY.set(value)));

		// Labels show the factor with a suffix, e.g. 1.5 becomes "1.5x".
		m_142416_(CycleButton.m_168894_(value -> Component.m_237113_(value + "x"))
				.m_168961_(new Double[]{0.5, 0.75, 1.0, 1.25, 1.5, 2.0, 2.5, 3.0})
				.m_168948_(InstrumentConfig.SCALE.get())
				.m_168936_(x, y + 72, 200, 20, label("scale"),
						(button, value) -> InstrumentConfig.SCALE.set((Double) value)));

		// Offsets X and Y share the same 0 to 512 choices.
		m_142416_(CycleButton.m_168894_(value -> Component.m_237113_(value.toString()))
				.m_168961_(new Integer[]{0, 8, 16, 24, 32, 48, 64, 96, 128, 192, 256, 384, 512})
				.m_168948_(InstrumentConfig.OFFSET_X.get())
				.m_168936_(x, y + 96, 200, 20, label("offset_x"),
						(button, value) -> InstrumentConfig.OFFSET_X.set((Integer) value)));

		m_142416_(CycleButton.m_168894_(value -> Component.m_237113_(value.toString()))
				.m_168961_(new Integer[]{0, 8, 16, 24, 32, 48, 64, 96, 128, 192, 256, 384, 512})
				.m_168948_(InstrumentConfig.OFFSET_Y.get())
				.m_168936_(x, y + 120, 200, 20, label("offset_y"),
						(button, value) -> InstrumentConfig.OFFSET_Y.set((Integer) value)));

		// Done sits 32 below the last row at 120, a wider gap than the 24 between rows.
		m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> m_7379_())
				.m_252987_(x, y + 152, 200, 20)
				.m_253136_());
	}

	@Override
	public void m_7379_() {
		// Done and Escape both close through here, so saving here covers both.
		InstrumentConfig.SPEC.save();
		f_96541_.m_91152_(parent);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 16, 0xffffff);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	private static Component label(String setting) {
		return Component.m_237115_("config.parachutist." + setting);
	}
}
