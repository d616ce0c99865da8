// Stand-in for Do a Barrel Roll: the roll state that mod adds to entities.
package nl.enjarai.doabarrelroll.api;

public interface RollEntity {
    float doABarrelRoll$getRoll(float tickDelta);

    boolean doABarrelRoll$isRolling();

    void doABarrelRoll$setRoll(float roll);

    void doABarrelRoll$setRolling(boolean rolling);
}
