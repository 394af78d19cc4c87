/*
 * Static plugin settings, filled from config when the plugin enables.
 */
package me.eldatix.boxing;

import org.bukkit.Location;

public class Settings {
    public static Location hub;
    public static int waitTime;
    public static int acceptTime;

}
