// Stand-in for Minecraft's SoundEvents: the mod's three, named after their fields.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
  public static final Holder<SoundEvent> f_12210_ = () -> new SoundEvent("f_12210_");
  public static final Holder<SoundEvent> f_12216_ = () -> new SoundEvent("f_12216_");
  public static final SoundEvent f_144243_ = new SoundEvent("f_144243_ (amethyst chime)");

  private SoundEvents() { }
}
