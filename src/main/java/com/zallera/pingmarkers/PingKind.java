package com.zallera.pingmarkers;

/** What a ping points at. The color drives marker paint and chat text. */
public enum PingKind {
    /** Generic "look here" — marks a block or entity under the crosshair. */
    LOOK(0x4FC3F7, "◉"),
    /** Danger warning — triggered with Ctrl while pinging, or by pinging an enemy. */
    DANGER(0xFF5252, "⚠"),
    /** Item lying on the ground. */
    ITEM(0xFFD54F, "✦");

    /**
     * 24-bit RGB with no alpha byte. For example, 0xFF5252 is red 255, green 82, blue 82.
     */
    public final int color;
    public final String icon;

    PingKind(int color, String icon) {
        this.color = color;
        this.icon = icon;
    }
}
