// Stand-in for NeoForge: grindstone events; cancelling OnPlaceItem leaves no output.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class GrindstoneEvent extends Event {
    private final ItemStack top, bottom;

    protected GrindstoneEvent(ItemStack top, ItemStack bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public ItemStack getTopItem() { return top; }

    public ItemStack getBottomItem() { return bottom; }

    /**
     * There are no output or experience setters here, unlike NeoForge's OnPlaceItem, so a listener
     * can only cancel.
     */
    public static class OnPlaceItem extends GrindstoneEvent implements ICancellableEvent {
        public OnPlaceItem(ItemStack top, ItemStack bottom) {
            super(top, bottom);
        }
    }
}
