// Stand-in for NeoForge/FML: a setup event whose enqueued work the loader runs on its main thread afterwards.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public abstract class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    /** Called by the loader once every listener has run. */
    public void runEnqueuedWork() { work.forEach(Runnable::run); }
}
