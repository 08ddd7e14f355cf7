// Stand-in for Minecraft's KeyMapping: a named key in a category, rebindable, that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    /** The game's key list: a mapping joins it when it is registered. */
    public static final List<KeyMapping> ALL = new ArrayList<>();
    public final String name;
    public final String category;
    public int key;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** A key press, by GLFW code: clicks each registered mapping bound to it. */
    public static void click(int key) { ALL.stream().filter(m -> m.key == key).forEach(m -> m.clicks++); }

    public boolean m_90859_() { return clicks > 0 && clicks-- > 0; }
}
