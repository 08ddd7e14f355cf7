// Stand-in for Minecraft's client: the last one made is the instance.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
  private static Minecraft instance;
  public ClientLevel f_91073_;
  public LocalPlayer f_91074_;
  public Screen f_91080_;
  public final Options f_91066_ = new Options();
  public final Gui f_91065_ = new Gui();
  public final Font f_91062_ = new Font();
  public final SoundManager sounds = new SoundManager();
  private final RenderBuffers buffers = new RenderBuffers();

  public Minecraft() { instance = this; }
  public static Minecraft m_91087_() { return instance; }
  /**
   * The camera entity is always the player here; Minecraft's follows whatever entity the view is
   * set to.
   */
  public Entity m_91288_() { return f_91074_; }
  public SoundManager m_91106_() { return sounds; }
  public RenderBuffers m_91269_() { return buffers; }
}
