// Stand-in of the Bukkit API.
package org.bukkit.entity;

public class EnderDragon extends LivingEntity {
}
