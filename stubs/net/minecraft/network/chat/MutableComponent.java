// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
  private final String text;
  private final String key;
  private final Object[] args;
  private final List<Component> siblings = new ArrayList<>();
  public Style style = Style.EMPTY;

  MutableComponent(String text, String key, Object... args) {
    this.text = text;
    this.key = key;
    this.args = args;
  }

  @Override
  public String getString() {
    // Arguments are filled by String.format here; Minecraft's TranslatableContents parses the
    // pattern itself, taking only %s, %n$s and %%.
    final StringBuilder out = new StringBuilder(key == null ? text : String.format(Language.get(key),
        Stream.of(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
    siblings.forEach(s -> out.append(s.getString()));
    return out.toString();
  }

  @Override
  public MutableComponent m_6881_() {
    final MutableComponent copy = new MutableComponent(text, key, args);
    copy.siblings.addAll(siblings);
    copy.style = style;
    return copy;
  }

  public MutableComponent m_7220_(Component sibling) {
    siblings.add(sibling);
    return this;
  }

  public MutableComponent m_130940_(ChatFormatting format) { return m_130938_(s -> s.m_178520_(format.color)); }

  public MutableComponent m_130938_(UnaryOperator<Style> change) {
    style = change.apply(style);
    return this;
  }
}
