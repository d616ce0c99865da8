// Stand-in for Minecraft: a named-value tag; missing keys read as zero, false or "".
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putLong(String key, long value) { values.put(key, value); }

    public void putFloat(String key, float value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b ? b : number(key).intValue() != 0; }

    /**
     * A key put with putBoolean reads as 0 here, while Minecraft stores booleans as bytes, so true
     * reads as 1 through getInt, getLong and getFloat.
     */
    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }
}
