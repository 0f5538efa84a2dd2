// Host stand-in (Minecraft 1.20.1): the entity render dispatcher, here only the camera orientation.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** Host: set by the game driver; identity by default. */
    public Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() { // cameraOrientation
        return cameraOrientation;
    }
}
