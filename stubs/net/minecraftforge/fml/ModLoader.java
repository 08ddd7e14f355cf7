// Stand-in for Forge loading a mod on the client: it builds the mod, loads its lang file, and posts events to its subscribers.
package net.minecraftforge.fml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    public static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();
    private static final List<Method> HANDLERS = new ArrayList<>();

    private ModLoader() { }

    /** Loads the mod, once. Its classes are those in the @Mod class's package and below. */
    public static void load(Class<?> modClass) throws Exception {
        if (!HANDLERS.isEmpty()) {
            return;
        }
        final Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                final String name = root.relativize(file).toString().replace('/', '.');
                final Class<?> type = Class.forName(name.substring(0, name.length() - 6));
                final Mod.EventBusSubscriber on = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (on != null && List.of(on.value()).contains(Dist.CLIENT)) {
                    Stream.of(type.getMethods()).filter(m -> m.isAnnotationPresent(SubscribeEvent.class)).forEach(HANDLERS::add);
                }
            }
        }
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(CONTEXT);
        Language.load(modClass.getAnnotation(Mod.class).value());
        post(Mod.EventBusSubscriber.Bus.MOD, new RegisterKeyMappingsEvent());
    }

    public static void post(Mod.EventBusSubscriber.Bus bus, Object event) throws IllegalAccessException {
        for (Method m : HANDLERS) {
            if (m.getDeclaringClass().getAnnotation(Mod.EventBusSubscriber.class).bus() == bus
                    && m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e);
                }
            }
        }
    }
}
