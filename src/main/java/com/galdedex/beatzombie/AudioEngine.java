/*
 * Central audio controller that tracks what is playing so that enable flags and volume changes
 * reach audio already in progress. It keeps one background track, a list of extra looping music,
 * and looping sound effects keyed by the id returned from loop. Music and sound each have an
 * enable flag and a volume clamped to 0..1. Disabling sets playing volume to 0 instead of
 * stopping, so re-enabling makes the same playback audible again. One-shot effects can be
 * throttled per Sound by soundDelay milliseconds, and the *All and setAudio* methods apply an
 * operation to both music and sound.
 */
package com.galdedex.beatzombie;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class AudioEngine {
    /**
     * The only background track; starting another one stops this one first.
     */
    private Music backgroundMusic;
    /**
     * Music started through playLoopingMusic, so the enable and volume setters can reach it and
     * stopLoopingMusicAll can stop it.
     */
    private final Array<Music> loopingMusics = new Array<Music>();
 
    //整数值，用于存储当前声音播放ID
    private final ObjectMap<Sound, Long> loopingSounds = new ObjectMap<Sound, Long>();
 
    //长整形对象，用于存储游戏时间点
    private final ObjectMap<Sound, Long> soundTimePoints = new ObjectMap<Sound, Long>();
 
    /**
     * When false, music keeps playing at volume 0 rather than being stopped.
     */
    private boolean musicEnable = true;
    private boolean soundEnable = true;
    private float musicVolume = 1.0f;
    private float soundVolume = 1.0f;
 
    //监听数字，用于判断声音播放时间间隔
    private int soundDelay;
 
    public AudioEngine() {
    }
 
    public void playBackgroundMusic(Music music) {
        if (backgroundMusic != null) {
            // The same instance is left alone instead of being restarted, so repeated calls keep
            // its playback position.
            if (backgroundMusic == music) {
                return;
            }
            backgroundMusic.stop();
        }
 
        // A null argument stops the current track and leaves none, which stopBackgroundMusic
        // relies on.
        backgroundMusic = music;
        if (backgroundMusic != null) {
            backgroundMusic.setVolume(musicEnable ? musicVolume : 0);
            backgroundMusic.setLooping(true);
            backgroundMusic.play();
        }
    }
 
    public void stopBackgroundMusic() {
        playBackgroundMusic(null);
    }
 
    //循环播放音乐
    public void playLoopingMusic(Music music) {
        // A track that is already playing is skipped, so calling this again while it plays neither
        // restarts it nor adds it to the list a second time.
        if (music != null && !music.isPlaying()) {
            loopingMusics.add(music);
            music.setVolume(musicEnable ? musicVolume : 0);
            music.setLooping(true);
            music.play();
        }
    }
 
    public void stopLoopingMusic(Music music) {
        if (music != null) {
            // Removal compares by identity (true), so only this exact instance is taken out of the
            // list.
            loopingMusics.removeValue(music, true);
            music.stop();
        }
    }
 
    public void stopLoopingMusicAll() {
        for (Music music : loopingMusics) {
            music.stop();
        }
        loopingMusics.clear();
    }
 
    public void stopMusicAll() {
        stopBackgroundMusic();
        stopLoopingMusicAll();
    }
 
    public boolean isMusicEnable() {
        return musicEnable;
    }
 
    public void setMusicEnable(boolean musicEnable) {
        if (this.musicEnable == musicEnable) {
            return;
        }
        // The new flag decides the volume before it is stored; the early return above skips work
        // when the flag is unchanged.
        float volume = musicEnable ? musicVolume : 0;
        if (backgroundMusic != null) {
            backgroundMusic.setVolume(volume);
        }
        for (Music music : loopingMusics) {
            music.setVolume(volume);
        }
        this.musicEnable = musicEnable;
    }
 
    public void setMusicVolume(float musicVolume) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0; the comparison uses the clamped
        // value, so passing 1.5 when already at 1 returns early.
        musicVolume = Math.max(0, Math.min(1, musicVolume));
        if (this.musicVolume == musicVolume) {
            return;
        }
        this.musicVolume = musicVolume;
        // While music is disabled the new volume is only stored, and setMusicEnable(true) applies
        // it later.
        if (musicEnable) {
            if (backgroundMusic != null) {
                backgroundMusic.setVolume(musicVolume);
            }
            for (Music music : loopingMusics) {
                music.setVolume(musicVolume);
            }
        }
    }
 
    public void playEffectSound(Sound sound) {
        if (sound == null||!soundEnable) {
            return;
        }
        // A delay of 0 means no throttling.
        if (soundDelay <= 0) {
            sound.play(soundVolume);
        } else {
            long timePoint = System.currentTimeMillis();
            // A Sound never played reads as time 0, so its first play always passes. With delay
            // 200 and a last play at 1000 ms, a call at 1150 gives 150, which is not above 200, so
            // it is dropped; a call at 1201 plays and records 1201.
            if (timePoint - soundTimePoints.get(sound, 0L) > soundDelay) {
                soundTimePoints.put(sound, timePoint);
                sound.play(soundVolume);
            }
        }
    }
 
    /**
     * Ignores soundDelay and leaves the stored time points untouched.
     */
    public void playEffectSoundNow(Sound sound){
    	if(sound==null||!soundEnable){
    		return;
    	}
    	sound.play(soundVolume);
    }
    
    public void playLoopingSound(Sound sound) {
        if (sound == null) {
            return;
        }
        // -1 marks a Sound with no running loop, so a second call for the same Sound does not
        // start another loop.
        long soundId = loopingSounds.get(sound, -1L);
        if (soundId == -1) {
            // The loop starts even while sound is disabled, at volume 0, so setSoundEnable(true)
            // can make it audible later.
            soundId = sound.loop(soundEnable ? soundVolume : 0);
            loopingSounds.put(sound, soundId);
        }
    }
 
    public void stopLoopingSound(Sound sound) {
        if (sound == null) {
            return;
        }
        long soundId = loopingSounds.get(sound, -1L);
        if (soundId != -1) {
            loopingSounds.remove(sound);
            sound.stop(soundId);
        }
    }
 
    public void stopLoopingSoundAll() {
        for (ObjectMap.Entry<Sound, Long> entry : loopingSounds) {
            entry.key.stop(entry.value);
        }
        loopingSounds.clear();
    }
 
    //获取音效的可用值
    public boolean isSoundEnable() {
        return soundEnable;
    }
   //设置音效可用   
    public void setSoundEnable(boolean soundEnable) {
        if (this.soundEnable == soundEnable) {
            return;
        }
        float volume = soundEnable ? soundVolume : 0;
        // Only looping sounds need adjusting; one-shot effects are blocked in playEffectSound
        // instead.
        for (ObjectMap.Entry<Sound, Long> entry : loopingSounds) {
            entry.key.setVolume(entry.value,volume);
        }
        this.soundEnable = soundEnable;
    }
 
    public void setSoundVolume(float soundVolume) {
        soundVolume = Math.max(0, Math.min(1, soundVolume));
        if (this.soundVolume == soundVolume) {
            return;
        }
        this.soundVolume = soundVolume;
        if (soundEnable) {
            for (ObjectMap.Entry<Sound, Long> entry : loopingSounds) {
            	entry.key.setVolume(entry.value, soundVolume);
            }
        }
    }
 
    //设置声音间隔时间
    public void setSoundDelay(int soundDelay) {
        // Clamped to 0..5000 ms, so 8000 becomes 5000 and a negative value becomes 0, which turns
        // throttling off.
        this.soundDelay = Math.max(0, Math.min(5000, soundDelay));
    }
 
    public void stopAudioAll() {
        stopMusicAll();
        stopLoopingSoundAll();
    }
 
    /**
     * Each half returns early on its own when its flag already matches.
     */
    public void setAudioEnable(boolean audioEnable) {
        setMusicEnable(audioEnable);
        setSoundEnable(audioEnable);
    }
 
    public void setAudioVolume(float audioVolume) {
        setMusicVolume(audioVolume);
        setSoundVolume(audioVolume);
    }
}
