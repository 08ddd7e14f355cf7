// Stand-in for Forge's DistExecutor: this JVM is the client, with its own server.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
  private DistExecutor() { }

  public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
    if (dist == Dist.CLIENT) {
      toRun.get().run();
    }
  }
}
