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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
	/** The chats started while connected, {type, targetId, title}, latest first, by the token connected with. */
	private final Map<String, List<String[]>> conversations = new HashMap<String, List<String[]>>();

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
	 * once; the token stands in for the user id the service would return. The callback may be null.
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		instance.token = TextUtils.isEmpty(token) ? null : token;
		if (callback == null) {
			return;
		}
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

	/** Opens the conversation screen; while connected the chat joins the user's conversation list. */
	public void startConversation(Context context, String type, String targetId, String title) {
		chatType = type;
		this.targetId = targetId;
		this.title = title;
		if (token != null) {
			List<String[]> list = getConversationList();
			for (String[] c : new ArrayList<String[]>(list)) {
				if (c[0].equals(type) && c[1].equals(targetId)) {
					list.remove(c);
				}
			}
			list.add(0, new String[] { type, targetId, title });
			conversations.put(token, list);
		}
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

	/** The token connected with, null when not connected. */
	public String getToken() {
		return token;
	}

	/** The connected user's conversations, {type, targetId, title}, latest first; empty when not connected. */
	public List<String[]> getConversationList() {
		List<String[]> list = conversations.get(token);
		return list == null ? new ArrayList<String[]>() : list;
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
