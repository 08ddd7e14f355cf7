// Stand-in for Forge loading a mod on the client: it builds the mod, loads its lang file, and posts events to its subscribers.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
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

    /** Loads the mod once, given the classes of its jar. */
    public static void load(Class<?>... classes) {
        if (!HANDLERS.isEmpty()) {
            return;
        }
        try {
            for (Class<?> type : classes) {
                final Mod.EventBusSubscriber on = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (on != null && List.of(on.value()).contains(Dist.CLIENT)) {
                    Stream.of(type.getMethods()).filter(m -> m.isAnnotationPresent(SubscribeEvent.class)).forEach(HANDLERS::add);
                }
                if (type.isAnnotationPresent(Mod.class)) {
                    type.getConstructor(FMLJavaModLoadingContext.class).newInstance(CONTEXT);
                    Language.load(type.getAnnotation(Mod.class).value());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        post(Mod.EventBusSubscriber.Bus.MOD, new RegisterKeyMappingsEvent());
    }

    /** Posts to the game's own bus. */
    public static void post(Object event) { post(Mod.EventBusSubscriber.Bus.FORGE, event); }

    private static void post(Mod.EventBusSubscriber.Bus bus, Object event) {
        for (Method m : HANDLERS) {
            if (m.getDeclaringClass().getAnnotation(Mod.EventBusSubscriber.class).bus() == bus
                    && m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e);
                }
            }
        }
    }
}
