// Stand-in for NeoForge: the generic config screen, one button per config file of the mod (the value editors are not rebuilt).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId()));
        this.container = container;
        this.parent = parent;
    }

    @Override protected void init() {
        int y = 40;
        for (ModConfig config : container.getConfigs()) {
            addRenderableWidget(Button.builder(Component.literal(config.getType().name()), b -> {}).bounds(width / 2 - 100, y, 200, 20).build());
            y += 24;
        }
    }

    @Override public void onClose() { minecraft.setScreen(parent); }
}
