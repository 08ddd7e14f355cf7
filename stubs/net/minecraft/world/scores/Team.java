// Stand-in for Minecraft's scoreboard Team: entities on the same one are allies.
package net.minecraft.world.scores;

public class Team { }
