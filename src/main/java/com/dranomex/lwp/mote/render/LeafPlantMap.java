/*
 * Maps leaf-plant stages 0 to 3 to the four-entry texture-id arrays held statically in
 * SceneSettings.
 */
package com.dranomex.lwp.mote.render;

import java.util.HashMap;

final class LeafPlantMap extends HashMap {
    LeafPlantMap() {
        put(0, SceneSettings.plantTextureIds0);
        put(1, SceneSettings.plantTextureIds1);
        put(2, SceneSettings.plantTextureIds2);
        put(3, SceneSettings.plantTextureIds3);
    }
}
