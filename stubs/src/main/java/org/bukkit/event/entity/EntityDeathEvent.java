// Stand-in of the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

/**
 * Carries no drops or experience, unlike Bukkit's event.
 */
public class EntityDeathEvent {

    final LivingEntity entity;

    public EntityDeathEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
