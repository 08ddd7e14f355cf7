// Stand-in for Minecraft's Util: the game's clock, read from a nanosecond time source that the host can swap.
package net.minecraft;

import java.util.function.LongSupplier;

public final class Util {
    public static LongSupplier timeSource = System::nanoTime;

    private Util() { }
    public static long m_137550_() { return timeSource.getAsLong() / 1_000_000L; }
}
