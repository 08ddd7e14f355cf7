// Stand-in for Minecraft's Util: the clock reads a nanosecond source the host can swap.
package net.minecraft;

import java.util.function.LongSupplier;

public final class Util {
  public static LongSupplier timeSource = System::nanoTime;

  private Util() { }
  public static long m_137550_() { return timeSource.getAsLong() / 1_000_000L; }
}
