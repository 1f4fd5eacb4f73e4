// A stand-in for the IM cloud service's kit entry point (io.rong.imkit.RongIM), which is not served on
// Maven Central. It talks to no server: it keeps what the app hands it in plain fields that tests can
// read, and starting a chat sends the VIEW Intent with which the kit opens its conversation screen.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

	/** Answers the kit's user lookups by user id. */
	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	private static RongIM instance;

	private final Context context;
	private UserInfoProvider userInfoProvider;
	private boolean cacheUserInfo;
	private String token;
	/** User infos handed over through refreshUserInfoCache, by user id. */
	private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	/** The last chat started: "private" or "customer_service", its target id and title. */
	private String chatType, targetId, title;

	private RongIM(Context context) {
		this.context = context;
	}

	/** Makes the instance; a later call starts afresh. */
	public static void init(Context context) {
		instance = new RongIM(context);
	}

	/** The instance made by init, null before it. */
	public static RongIM getInstance() {
		return instance;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		instance.userInfoProvider = provider;
		instance.cacheUserInfo = isCacheUserInfo;
	}

	/**
	 * Keeps the token. With no server to check it, an empty token is refused and any other connects at
	 * once; the token stands in for the user id the service would return.
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		instance.token = token;
		if (TextUtils.isEmpty(token)) {
			callback.onTokenIncorrect();
		} else {
			callback.onSuccess(token);
		}
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, "private", targetId, title);
	}

	public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
		startConversation(context, "customer_service", customerServiceId, title);
	}

	private void startConversation(Context context, String type, String targetId, String title) {
		chatType = type;
		this.targetId = targetId;
		this.title = title;
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendEncodedPath("conversation/" + type)
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public Context getContext() {
		return context;
	}

	public UserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	public boolean isCacheUserInfo() {
		return cacheUserInfo;
	}

	public String getToken() {
		return token;
	}

	public Map<String, UserInfo> getUserInfoCache() {
		return userInfoCache;
	}

	public String getChatType() {
		return chatType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getTitle() {
		return title;
	}
}
