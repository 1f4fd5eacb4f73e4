/*
 * Sets up app-wide services on start (toasts, JPush, preferences, the image loader and RongIM) and
 * answers RongIM's user lookups. getUserInfo reads a cache file kept in the app cache folder. On a
 * miss it returns null and posts a getClient request. The reply refreshes RongIM's own user cache
 * and is passed to a handler, which writes the bean into the cache file so the next lookup for
 * that id is answered at once. rcCacheFile and the lazily made Volley queue are the shared state.
 */
package com.dalrevex.hardware;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalrevex.hardware.bean.UserBean;
import com.dalrevex.hardware.net.JsonObjectPostRequest;
import com.dalrevex.hardware.service.AbsParseGetBeanService;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RCache;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AppApplication extends Application implements RongIM.UserInfoProvider {

	private static AppApplication instance;
	/**
	 * Static so the handler and getUserInfo use the same cache file; it is set in onCreate before
	 * RongIM is registered, because lookups read it.
	 */
	private static File rcCacheFile;
	private RequestQueue mVolleyQueue;

	public static AppApplication getInstance() {
		if (instance == null) {
			instance = new AppApplication();
		}

		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		rcCacheFile=new File(getCacheDir(),"rc.txt");
		ToastUtils.init(this);
		JPushInterface.init(this);
		PreferencesUtils.openFile(this);
		ImageLoader.getInstance().init(initConfig());
		// Runs last, after the cache file exists, because RongIM may call getUserInfo once this
		// instance is its provider.
		initRongIM();


	}
	private void initRongIM(){
		RongIM.init(this);
		RongIM.setUserInfoProvider(this, true);
	}
	public ImageLoaderConfiguration initConfig() {
		// Images are cached on disk in this folder, with file names made from MD5 hashes of the
		// image URIs.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "HuiZhuangXiu/Cache");
		// Both memory caches are capped at 2 * 1024 * 1024 = 2,097,152 bytes; LIFO order loads the
		// most recently queued image first.
		return new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800) // default = device screen
													// dimensions
				.diskCacheExtraOptions(480, 800, null)
				.threadPoolSize(3) // default
				.threadPriority(Thread.NORM_PRIORITY - 2) // default
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100) // 缓存文件的最大个数
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout(5s),
																						// readTimeout(30s)超时时间
				.writeDebugLogs() // Remove for release app
				.build();
	}


	@Override
	public UserInfo getUserInfo(String userid) {
		// Stays null on a cache miss, so RongIM gets nothing on the first call and receives the
		// user later through refreshUserInfoCache.
		UserInfo info=null;
         UserBean usinfo =(UserBean)RCache.get(rcCacheFile).getAsObject(userid);
		if(usinfo!=null){
			 info=new UserInfo(usinfo.getId(),usinfo.getUserName(),Uri.parse(usinfo.getImg()));
		}else{
			// One request queue serves every cache miss; the first miss makes it.
			if (mVolleyQueue == null)
				mVolleyQueue = Volley.newRequestQueue(this);
			// The server looks the user up by clientId, which is set to the id RongIM asked about.
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("clientId",userid);
			JsonObjectPostRequest request=new JsonObjectPostRequest(Urls.HOST + "getClient",
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								AbsParseGetBeanService<UserBean> absParseGetBeanService=new AbsParseGetBeanService<UserBean>();
								// A reply that throws or parses to null is dropped without
								// touching either cache, so a later lookup for this id sends the
								// request again.
								UserBean	userBean= absParseGetBeanService.parseDataSuccess(response,UserBean.class);
								if(userBean!=null){
									UserInfo user=new UserInfo(userBean.getId(),userBean.getUserName(),Uri.parse(userBean.getImg()));
									RongIM.getInstance().refreshUserInfoCache(user);
									Message msg=new Message();
									Bundle bundle=new Bundle();
									bundle.putSerializable("userinfo",userBean);
									msg.setData(bundle);
									// Calls handleMessage directly, so the cache write happens
									// right here in the listener and not through a message queue.
									getInstance().hand.handleMessage(msg);
								}
							}catch(Exception e){

							}



						}


					},null,params);

			mVolleyQueue.add(request);

		}
		return info;
	}
	/**
	 * Stores the UserBean carried under "userinfo" in the cache file, keyed by the bean's own id;
	 * a message without one is ignored.
	 */
	public Handler hand=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 UserBean usinfo=(UserBean)msg.getData().getSerializable("userinfo");
			if(usinfo!=null){
				 RCache.get(rcCacheFile).put(usinfo.getId(),usinfo);
			}
		}
	};
}
