// Stand-in for Forge's RegisterKeyMappingsEvent: a key registered joins the game's.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
  public void register(KeyMapping key) { KeyMapping.ALL.add(key); }
}
