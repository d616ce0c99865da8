// Stand-in for Minecraft: chat text that resolves translation keys through the loaded language.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(() -> format(net.minecraft.locale.Language.getOrDefault(key), args), key);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text, null);
    }

    /** Shows the key currently bound to the named key mapping. */
    static MutableComponent keybind(String name) {
        return new MutableComponent(() -> net.minecraft.client.KeyMapping.displayName(name), null);
    }

    private static String format(String pattern, Object... args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length()) {
                int end = pattern.indexOf('s', i);
                String inner = end < 0 ? "" : pattern.substring(i + 1, end);
                if (inner.isEmpty() || inner.matches("\\d+\\$")) {
                    int index = inner.isEmpty() ? next++ : Integer.parseInt(inner.substring(0, inner.length() - 1)) - 1;
                    // A missing argument gives empty text here; Minecraft shows the untranslated
                    // pattern instead.
                    Object arg = index < args.length ? args[index] : "";
                    out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
                    i = end;
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
