/*
 * Single game instance that, on create, calls AssetsFiles with the key, opens the "save"
 * preferences, writes defaults on the first launch, configures an AudioEngine from the saved music
 * and sound flags, preloads audio into AudioPool and shows the Welcome screen. The static
 * accessors dir, pfs and dub return the instance, preferences and audio engine; pfs and dub return
 * null until create has run. resume repeats the AssetsFiles call before the normal resume, and
 * dispose stops all audio before releasing the pool.
 */
package com.galdedex.beatzombie;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Logger;
import com.galdedex.beatzombie.screen.Welcome;
import com.galdedex.beatzombie.utils.AssetsFiles;

import zlh.gdx.game2d.scene2d.ActorDirector;

public class BeatZombie extends ActorDirector{
	public static final Logger log = new Logger("BeatZombie",Logger.DEBUG);
	//只有一个游戏对象，使用单例
	private static final BeatZombie director = new BeatZombie();
	private static Preferences preferences;
	private static AudioEngine audioEngine;
	
	String key = "ASSET_KEY_PLACEHOLDER";
	private BeatZombie(){
		
	}
	
	public static BeatZombie dir(){
		return director;
	}
	
	public static Preferences pfs(){
		return preferences;
	}
	
	public static AudioEngine dub(){
		return audioEngine;
	}
	
	@Override
	public void create() {
		// Runs first, so the audio preloading and the Welcome screen below come after it.
		AssetsFiles.replaceGdxFiles(key.getBytes());//安装抽取的加密文件
		Gdx.input.setCatchBackKey(true);
		preferences = Gdx.app.getPreferences("save");//创建属性，用来存储游戏数据
		audioEngine = new AudioEngine();//音频管理器
		//注册游戏 第一次启动游戏时设置的默认属性
		if (preferences.getBoolean("firstRun", true)) {
			// Whole days since the epoch, found by dividing milliseconds by 86,400,000.
			int day = (int) (System.currentTimeMillis() / (24 * 3600 * 1000));//第一次启动游戏时的时间
			for (int i = 0; i < 27; i++) {
				preferences.putInteger("star" + i, 0);//0到26关默认等级为0
			}
			preferences.putInteger("coin", 100);//初始金币
			preferences.putInteger("record", 1);//默认设置深渊挑战关为第一关
			//箭塔等级
			preferences.putInteger("nonelevel", 1);
			preferences.putInteger("stronglevel", 1);
			preferences.putInteger("firelevel", 1);
			preferences.putInteger("coollevel", 1);
			preferences.putInteger("flashlevel", 1);
			
			preferences.putInteger("kill", 3);//三次复活机会
			preferences.putInteger("day", day);//注册时的天数（时间）
			preferences.putInteger("nextday", 1);
			//箭塔默认不可用
			preferences.putBoolean("strongs", false);
			preferences.putBoolean("fires", false);
			preferences.putBoolean("cools", false);
			preferences.putBoolean("flashs", false);
			
			preferences.putBoolean("meiri", true);
			//游戏音效和音乐可用
			preferences.putBoolean("sound", true);
			preferences.putBoolean("music", true);
			preferences.putBoolean("firstRun", false);//第一次运行后，将值变成false
			preferences.flush();
		}
		
		//设置游戏关于Music Volume 
		audioEngine.setMusicEnable(preferences.getBoolean("music"));
		// Music volume is set to 0.1 on every launch and is not read from preferences.
		audioEngine.setMusicVolume(0.1f);
		
		//设置游戏关于Sound
		audioEngine.setSoundEnable(preferences.getBoolean("sound"));
		
		// Loads everything into AudioPool now, so later getMusic and getSound calls with these
		// paths return the cached objects.
		initAudio();//加载声音文件
		setFilmable(new Welcome());//开始界面
	}

	private void initAudio() {
		AudioPool.getMusic("sound/GameMusic.mp3");
		AudioPool.getMusic("sound/MenuMusic.mp3");
		AudioPool.getSound("sound/Buy.mp3");
		AudioPool.getSound("sound/Click.mp3");
		AudioPool.getSound("sound/PointOut50_C32kbps.mp3");
		AudioPool.getSound("sound/Coin.mp3");
		AudioPool.getSound("sound/LevelFailed.mp3");
		AudioPool.getSound("sound/Monster1Death1.mp3");
		AudioPool.getSound("sound/Monster1Death2.mp3");
		AudioPool.getSound("sound/Monster1Hit1.mp3");
		AudioPool.getSound("sound/Monster1Hit2.mp3");
		AudioPool.getSound("sound/Monster2Death1.mp3");
		AudioPool.getSound("sound/Monster2Death2.mp3");
		AudioPool.getSound("sound/Monster2Hit1.mp3");
		AudioPool.getSound("sound/Monster2Hit2.mp3");
		AudioPool.getSound("sound/NextWave.mp3");
		AudioPool.getSound("sound/miss.mp3");
		AudioPool.getSound("sound/sndMilestone.mp3");	
	}

	@Override
	public void resume() {
		AssetsFiles.replaceGdxFiles(key.getBytes());
		super.resume();
	}

	@Override
	public void dispose() {
		// Stops everything the engine tracks before AudioPool disposes the shared objects.
		audioEngine.stopAudioAll();
		AudioPool.dispose();
	}
	
}
