// Stand-in for Forge's ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
  public static class LoggingOut extends ClientPlayerNetworkEvent {
  }
}
