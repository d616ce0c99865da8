// Stand-in for NeoForge: camera events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    public static class ComputeCameraAngles extends ViewportEvent {
        private final Camera camera;
        private final double partialTick;
        /**
         * Only roll can be read or changed here; NeoForge's event also exposes yaw and pitch.
         */
        private float roll;

        public ComputeCameraAngles(Camera camera, double partialTick, float roll) {
            this.camera = camera;
            this.partialTick = partialTick;
            this.roll = roll;
        }

        public Camera getCamera() { return camera; }

        public double getPartialTick() { return partialTick; }

        public float getRoll() { return roll; }

        public void setRoll(float roll) { this.roll = roll; }
    }
}
