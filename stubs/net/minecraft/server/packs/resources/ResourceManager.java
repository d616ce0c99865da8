// Stand-in for Minecraft: resources come from the classpath (assets/ and data/ of the loaded mods).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    ResourceManager CLASSPATH = new ResourceManager() {};

    /** Client resources live under assets/, server data under data/. */
    default InputStream open(ResourceLocation id) throws IOException {
        // Minecraft uses separate client and server managers; here the path prefix picks assets/
        // or data/.
        String root = id.getPath().startsWith("recipe/") || id.getPath().startsWith("curios/") ? "data/" : "assets/";
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(root + id.getNamespace() + "/" + id.getPath());
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    }

    /** The .json files in data/<namespace>/<directory>. */
    default List<ResourceLocation> listResources(String namespace, String directory) {
        List<ResourceLocation> found = new ArrayList<>();
        try {
            var urls = ResourceManager.class.getClassLoader().getResources("data/" + namespace + "/" + directory);
            for (URL url : java.util.Collections.list(urls)) {
                // Only files directly in the folder are listed; Minecraft also finds them in
                // subfolders.
                try (Stream<Path> files = Files.list(Path.of(url.toURI()))) {
                    files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json")).sorted()
                            .forEach(n -> found.add(ResourceLocation.fromNamespaceAndPath(namespace, directory + "/" + n)));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
