/*
 * Loads textures lazily into a 61-slot array indexed by texture id and hands named textures to
 * MoteLib. Id 7 reads custombg.png from the app's files directory, and id 27 is built from a
 * static shared object instead of a file. Every other id uses its TexturePaths entry. Because that
 * shared object is static, disposing it in one instance affects all instances.
 */
package com.dranomex.lwp.mote.texture;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.h;
import com.dranomex.lwp.mote.lib.MoteLib;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TextureManager {
    private static l shadowTexture = null;
    private static Map paths = new TexturePaths();
    private q[] textures;
    private Map loaded;
    private Context context;

    public TextureManager(Context context) {
        this.context = context;
        textures = new q[61];
        MoteLib.texturemanager_create();
        loaded = new HashMap();
    }

    private void uploadNative(String name, q tex) {
        MoteLib.texturemanager_put(name, tex.a(), tex.d(), tex.e());
    }


    public q getTexture(int textureId) {
        Log.d("textureId:", "textureId:" + textureId);

        // Any failure, including an id outside 0 to 60, prints the trace and returns null, leaving
        // the slot empty so the next request tries again.
        try {
            if (textures[textureId] == null) {
                com.badlogic.gdx.c.a_2 file = null;
                Log.d("----", "creating new Texture");
                // 7 is the user's custom background, 27 the fish shadow
                if (textureId == 7) {
                    File customBg = new File(context.getFilesDir(), "custombg.png");

                    file = new com.badlogic.gdx.c.a_2(customBg);
                    Log.d("getTexture", "bg path:" + "custombg.png");
                } else if (textureId != 27) {
                    file = h.e.internal((String) paths.get(textureId));
                }

                if (textureId != 27) {
                    textures[textureId] = new q(file, true);
                } else {
                    if (shadowTexture == null) {
                        // Created once and reused for every rebuild of slot 27 until disposeAll or
                        // reloadAll drops it.
                        shadowTexture = new l(100);
                    }
                    textures[textureId] = new q(shadowTexture, true);
                }
                textures[textureId].a(s.Linear, s.Linear);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return textures[textureId];
    }

    public void disposeAll() {
        // Slots are emptied before the shared shadow object that the slot 27 texture was built
        // from.
        for (int i = 0; i < textures.length; i++) {
            disposeTexture(i);
        }

        q.a(h.a);

        if (shadowTexture != null) {
            shadowTexture.dispose();
            shadowTexture = null;
        }
    }

    /**
     * Kept in loaded so that reloadAll can send the same name and texture to MoteLib again.
     */
    public void register(String name, q tex) {
        loaded.put(name, tex);
        uploadNative(name, tex);
    }

    /**
     * Sends registered textures to native code again. The shadow and its texture are dropped so
     * they will be rebuilt on the next request.
     */
    public void reloadAll() {
        Iterator it = loaded.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            uploadNative((String) entry.getKey(), (q) entry.getValue());
        }

        disposeTexture(27);
        if (shadowTexture != null) {
            shadowTexture.dispose();
            shadowTexture = null;
        }
    }

    /**
     * Does nothing on an empty slot, so repeated calls are harmless; ids outside 0 to 60 throw
     * ArrayIndexOutOfBoundsException.
     */
    public void disposeTexture(int id) {
        if (textures[id] != null) {
            textures[id].dispose();
            textures[id] = null;
        }
    }

}
