// Stand-in for Minecraft's FriendlyByteBuf, over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
  private final ByteBuf buf;

  public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
  public void writeDouble(double value) { buf.writeDouble(value); }
  public double readDouble() { return buf.readDouble(); }
  public void m_130068_(Enum<?> value) { m_130130_(value.ordinal()); }
  public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
  public UUID m_130259_() { return new UUID(buf.readLong(), buf.readLong()); }

  public void m_130077_(UUID id) {
    buf.writeLong(id.getMostSignificantBits());
    buf.writeLong(id.getLeastSignificantBits());
  }

  /** Seven bits a byte, lowest first; the top bit says another follows. */
  public void m_130130_(int value) {
    for (; (value & ~0x7F) != 0; value >>>= 7) {
      buf.writeByte(value & 0x7F | 0x80);
    }
    buf.writeByte(value);
  }

  public int m_130242_() {
    int value = 0;
    for (int shift = 0; ; shift += 7) {
      final byte b = buf.readByte();
      value |= (b & 0x7F) << shift;
      // Reads on without limit here; Minecraft's readVarInt throws past five bytes.
      if (b >= 0) {
        return value;
      }
    }
  }

  public void m_130072_(String text, int maxLength) {
    // Minecraft's writeUtf throws netty's EncoderException instead, and it also checks the UTF-8
    // byte count.
    if (text.length() > maxLength) {
      throw new IllegalArgumentException(text.length() + " characters, over " + maxLength);
    }
    final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    m_130130_(bytes.length);
    buf.writeBytes(bytes);
  }

  public String m_130136_(int maxLength) {
    final String text = buf.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString();
    if (text.length() > maxLength) {
      throw new IllegalStateException(text.length() + " characters, over " + maxLength);
    }
    return text;
  }
}
