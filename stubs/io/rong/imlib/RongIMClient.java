// A stand-in for the IM cloud service's client library (io.rong.imlib.RongIMClient), which is not served on
// Maven Central: only the connect callback and its error type, which RongIM.connect uses.
package io.rong.imlib;

public class RongIMClient {

	/** Why a connection failed. */
	public enum ErrorCode {
		UNKNOWN
	}

	/** Told how RongIM.connect ended. */
	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}
}
