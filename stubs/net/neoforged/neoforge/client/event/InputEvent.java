// Stand-in for NeoForge: input events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /** An attack, use or pick key triggered for a hand; cancelling stops the interaction. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final KeyMapping keyMapping;
        private final InteractionHand hand;
        /**
         * Passed in as a flag here, while NeoForge derives it from the key mapping and also offers
         * attack and pick-block checks.
         */
        private final boolean useItem;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping, InteractionHand hand, boolean useItem) {
            this.keyMapping = keyMapping;
            this.hand = hand;
            this.useItem = useItem;
        }

        public boolean isUseItem() { return useItem; }

        public InteractionHand getHand() { return hand; }

        public KeyMapping getKeyMapping() { return keyMapping; }

        public void setSwingHand(boolean swing) { swingHand = swing; }

        public boolean shouldSwingHand() { return swingHand; }
    }
}
