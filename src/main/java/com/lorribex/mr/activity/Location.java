/*
 * Holds process-wide resources: a location client field created once in onCreate, and one static
 * MediaPlayer set to loop. It also provides helpers to choose a cache directory and to play or
 * stop music. playMusic prefers a cached file named by the MD5 of the server key and otherwise
 * plays the address from AppConfig.toServer. mediaPlayer stays null until onCreate runs, so
 * playMusic does nothing before that.
 */
package com.lorribex.mr.activity;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Vibrator;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.Md5Util;

import java.io.File;
import java.io.IOException;

/**
 * 
 * 系统入口文件,提供系统公共资源：1、定位信息；2、音乐播放器；3、公共存储空间
 *
 */
public class Location extends Application{
	public com.baidu.location.e locationClient = null;
	
	
	public com.baidu.location.c locationListener = null;
	
	public String tag = "LocTestDemo";
	
	/**震动*/
	public Vibrator vibrator;
	
	/**声音播放器*/
	public static MediaPlayer mediaPlayer;
	
	/**运行环境存储目录*/
	public static File getCacheDirectory(Context context){
		// Uses a FMobile_Cache folder on external storage when it is mounted, otherwise an
		// app-private directory, creating either if missing.
		File cacheDir ;
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			cacheDir = new File(Environment.getExternalStorageDirectory() + File.separator + "FMobile_Cache");
			if(!cacheDir.exists()){
				cacheDir.mkdirs();
			}
		}else{
			cacheDir = context.getDir("FMobile_Cache", Context.MODE_PRIVATE);
			if(!cacheDir.exists()){
				cacheDir.mkdirs();
			}
		}
		return cacheDir;
	}
	
	/**
	 * 有音乐在播放时，停止播放
	 */
	public static void stopMusic(){
		// reset after stop returns the player to idle so it can take a new data source.
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
	}
	
	
	/**播放当前音乐*/
	public static void playMusic(String path , String forServer){
		// No separator is inserted, so path "/a/" with key k gives "/a/" followed by the hex MD5
		// of k.
		File cacheFile = new File(path + Md5Util.md5(forServer));
		String musicPath ;
		if (cacheFile.exists()) {
			musicPath = cacheFile.getPath();
			System.out.println("播放本地音乐"+cacheFile.getPath());
		} else {
			musicPath = AppConfig.toServer(forServer);
			System.out.println("播放网络音乐"+musicPath);
		}
		try {
			if (mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				// reset is needed before setDataSource whether or not the player was playing;
				// prepare is synchronous, so a network source blocks the calling thread.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(musicPath);
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * locationClient is created in onCreate, so this depends on that having run.
	 */
	public final void registerLocationListener(com.baidu.location.c listener){
		locationClient.b(listener);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Created only once per process.
		if(locationClient == null){
			locationClient = new com.baidu.location.e(this);
		}
		
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setLooping(true);
		
		
		super.onCreate();
	}
}
