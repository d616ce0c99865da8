// Stand-in for Do a Barrel Roll: the conditions under which it treats the player as fall flying.
package nl.enjarai.doabarrelroll;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class DoABarrelRollClient {
    public static final RollGroup FALL_FLYING_GROUP = new RollGroup();

    public static final class RollGroup {
        private final List<BooleanSupplier> conditions = new ArrayList<>();

        public void trueIf(BooleanSupplier condition) { conditions.add(condition); }

        public boolean get() { return conditions.stream().anyMatch(BooleanSupplier::getAsBoolean); }
    }

    private DoABarrelRollClient() {}
}
