// Stand-in for the mixin weaving FML's loader does. Nothing is woven here: the handler methods of each mixin listed in a
// mod's mixin config are copied (with ASM) into static methods that take the target instance first, and the stand-in
// host calls inject(...) at each point where a woven target class would call its handlers.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    private record Handler(Method method, boolean instance) {}

    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();
    private static final ClassLoader PARENT = Mixins.class.getClassLoader();

    private static final class WovenLoader extends ClassLoader {
        WovenLoader() { super(PARENT); }

        Class<?> define(String name, byte[] bytes) { return defineClass(name, bytes, 0, bytes.length); }
    }

    /** Reads a mixin config (e.g. mymod.mixins.json) and prepares the handlers of its "mixins" and "client" lists. */
    public static void load(String config) {
        try (InputStream in = PARENT.getResourceAsStream(config)) {
            if (in == null) throw new IllegalStateException("Missing mixin config " + config);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            // Only the "mixins" and "client" lists are read, and "client" mixins are prepared on
            // every side; the Mixin library applies "client" mixins only on the client dist and
            // also reads a "server" list, which this stub never reads.
            for (String side : List.of("mixins", "client")) {
                if (json.has(side)) for (JsonElement name : json.getAsJsonArray(side)) weave(pkg + "." + name.getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void weave(String mixin) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = PARENT.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            if (in == null) throw new IllegalStateException("Missing mixin class " + mixin);
            new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES);
        }
        List<String> targets = new ArrayList<>();
        AnnotationNode annotation = annotation(node.visibleAnnotations, node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        for (Object value : list(annotation, "value")) targets.add(((Type) value).getClassName());
        for (Object value : list(annotation, "targets")) targets.add(((String) value).replace('/', '.'));

        ClassNode woven = new ClassNode();
        woven.version = node.version;
        woven.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER;
        woven.name = node.name + "$Woven";
        woven.superName = "java/lang/Object";
        Map<String, List<String>> points = new HashMap<>();
        for (MethodNode method : node.methods) {
            AnnotationNode inject = annotation(method.visibleAnnotations, method.invisibleAnnotations,
                    "Lorg/spongepowered/asm/mixin/injection/Inject;");
            // Only @Inject handlers are kept and every other member of the mixin is dropped,
            // whereas Mixin also applies members such as @Shadow, @Overwrite or @Redirect methods
            // to the target.
            if (inject == null) continue;
            // Only the value of the first @At is used, so its target, ordinal and shift are
            // ignored, and a handler runs wherever the host calls inject with that point name.
            String at = (String) value((AnnotationNode) list(inject, "at").get(0), "value");
            List<String> keys = new ArrayList<>();
            boolean instance = (method.access & Opcodes.ACC_STATIC) == 0;
            for (Object target : list(inject, "method")) {
                // The descriptor after '(' is cut off, so a handler aimed at one overload runs for
                // every inject call with that method name, while Mixin matches the descriptor when
                // one is given.
                String name = ((String) target).split("\\(")[0];
                for (String owner : targets) keys.add(owner + "#" + name + "@" + at + (instance ? "" : "!static"));
            }
            points.put(method.name, keys);
            if (instance) method.desc = "(Ljava/lang/Object;" + method.desc.substring(1);
            method.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC;
            method.visibleAnnotations = method.invisibleAnnotations = null;
            method.visibleParameterAnnotations = method.invisibleParameterAnnotations = null;
            method.localVariables = null;
            method.signature = null;
            woven.methods.add(method);
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS) {
            @Override protected ClassLoader getClassLoader() { return PARENT; }
        };
        woven.accept(writer);
        Class<?> type = new WovenLoader().define(woven.name.replace('/', '.'), writer.toByteArray());
        for (Method method : type.getMethods()) {
            for (String key : points.getOrDefault(method.getName(), List.of())) {
                boolean instance = !key.endsWith("!static");
                HANDLERS.computeIfAbsent(key.replace("!static", ""), k -> new ArrayList<>()).add(new Handler(method, instance));
            }
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        for (List<AnnotationNode> list : new ArrayList<>(java.util.Arrays.asList(visible, invisible))) {
            if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String name) {
        if (annotation == null || annotation.values == null) return null;
        for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        return null;
    }

    private static List<?> list(AnnotationNode annotation, String name) {
        Object value = value(annotation, name);
        return value == null ? List.of() : (List<?>) value;
    }

    /**
     * Runs the handlers injected into target.method at the given point ("HEAD", "RETURN", "TAIL"), passing the
     * instance (null for a static target), the method's arguments and the callback. True when a handler cancelled.
     */
    public static boolean inject(Object self, Class<?> target, String method, String at, CallbackInfo callback, Object... args) {
        for (Handler handler : HANDLERS.getOrDefault(target.getName() + "#" + method + "@" + at, List.of())) {
            List<Object> call = new ArrayList<>();
            if (handler.instance()) call.add(self);
            call.addAll(java.util.Arrays.asList(args));
            call.add(callback);
            try {
                handler.method().invoke(null, call.toArray());
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (callback.isCancelled()) return true;
        }
        return callback.isCancelled();
    }

    private Mixins() {}
}
