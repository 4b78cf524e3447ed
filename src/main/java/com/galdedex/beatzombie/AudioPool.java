/*
 * Caches Music and Sound objects in static maps keyed by internal asset path, so each path is
 * loaded only once and the same instance is returned to every caller. dispose releases every
 * cached object and empties both maps, after which the getters load fresh instances.
 */
package com.galdedex.beatzombie;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class AudioPool {
    private static ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
    private static ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
 
    public static Music getMusic(String path) {
        Music music = musics.get(path);
        // A missing entry triggers a load from internal files, and the result is stored for later
        // calls.
        if (music == null) {
            music = newMusic(path);
            musics.put(path, music);
        }
        return music;
    }
 
    public static Sound getSound(String path) {
        Sound sound = sounds.get(path);
        if (sound == null) {
            sound = newSound(path);
            sounds.put(path, sound);
        }
        return sound;
    }
 
    public static void dispose() {
        for (Music music : musics.values()) music.dispose();
        for (Sound sound : sounds.values()) sound.dispose();
        musics.clear();
        sounds.clear();
    }
 
    private static Music newMusic(String path) {
        return Gdx.audio.newMusic(Gdx.files.internal(path));
    }
 
    private static Sound newSound(String path) {
        return Gdx.audio.newSound(Gdx.files.internal(path));
    }
 
}
