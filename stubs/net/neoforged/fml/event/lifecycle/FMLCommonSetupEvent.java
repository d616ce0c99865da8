// Stand-in for NeoForge/FML: common setup.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
