// Stand-in for Minecraft: registry access handed to recipes; nothing here reads it.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
