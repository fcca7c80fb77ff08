// Stand-in of the Bukkit API.
package org.bukkit;

/**
 * Only four materials exist here, so other names fail valueOf.
 */
public enum Material {
    AIR, SKULL_ITEM, DIAMOND_SWORD, BOW
}
