// Stand-in for Forge's ForgeConfigSpec: settings by path, from their defaults.
package net.minecraftforge.common;

import java.util.*;

public class ForgeConfigSpec {
  public final Map<String, ConfigValue<?>> values;

  private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

  public static class Builder {
    private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

    /**
     * The comment text is dropped.
     */
    public Builder comment(String comment) { return this; }
    public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

    /**
     * Min and max are ignored, so nothing checks or corrects the value against the range as Forge
     * does.
     */
    public IntValue defineInRange(String path, int value, int min, int max) { return put(path, new IntValue(value)); }
    public BooleanValue define(String path, boolean value) { return put(path, new BooleanValue(value)); }

    private <V extends ConfigValue<?>> V put(String path, V value) {
      values.put(path, value);
      return value;
    }
  }

  public static class ConfigValue<T> {
    private T value;

    /**
     * Values start at their defaults and are never read from a config file.
     */
    ConfigValue(T defaultValue) { value = defaultValue; }
    public T get() { return value; }
    public void set(T value) { this.value = value; }
  }

  public static class IntValue extends ConfigValue<Integer> {
    IntValue(int defaultValue) { super(defaultValue); }
  }

  public static class BooleanValue extends ConfigValue<Boolean> {
    BooleanValue(boolean defaultValue) { super(defaultValue); }
  }
}
