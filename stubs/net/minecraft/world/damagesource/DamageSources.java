// Stand-in for Minecraft: the damage causes an entity can take here.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource fall() { return new DamageSource("fall"); }

    public DamageSource flyIntoWall() { return new DamageSource("fly_into_wall"); }
}
