// Stand-in for Do a Barrel Roll: thrust input passes through every registered modifier.
package nl.enjarai.doabarrelroll.api.event;

public final class ThrustEvents {
    public static final Event<ModifyThrustInputEvent> MODIFY_THRUST_INPUT = new Event<>();

    public static double modifyThrustInput(double input) {
        for (ModifyThrustInputEvent listener : MODIFY_THRUST_INPUT.listeners()) input = listener.modify(input);
        return input;
    }

    @FunctionalInterface
    public interface ModifyThrustInputEvent {
        double modify(double input);
    }

    private ThrustEvents() {}
}
