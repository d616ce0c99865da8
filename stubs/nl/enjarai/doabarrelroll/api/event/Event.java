// Stand-in for Do a Barrel Roll: a list of listeners.
package nl.enjarai.doabarrelroll.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    public List<T> listeners() { return listeners; }
}
