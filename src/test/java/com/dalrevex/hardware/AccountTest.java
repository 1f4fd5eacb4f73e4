package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.activity.AgreementActivity;
import com.dalrevex.hardware.activity.FindPasswordActivity;
import com.dalrevex.hardware.activity.HomeActivity;
import com.dalrevex.hardware.activity.LoginActivity;
import com.dalrevex.hardware.activity.MainActivity;
import com.dalrevex.hardware.activity.PersonalDataActivity;
import com.dalrevex.hardware.activity.RegisterActivity;
import com.dalrevex.hardware.activity.UpdatapwdActivity;
import com.dalrevex.hardware.tools.Md5Utils;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.widget.RegisterCodeTimerService;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends Harness {

	private static Map<String, Object> client(String phone) {
		return stored("clients", "loginName", phone);
	}

	/** Asks for a code on a screen with etPhoneNum/btnValidate and types the code the stand-in made. */
	private void getCode(Activity a, String phone) {
		type(a, R.id.etPhoneNum, phone);
		assertEquals("短信已发送", toastFrom(a, R.id.btnValidate));
		type(a, R.id.etValidateCode, server.smsCode(phone));
	}

	/** On a password screen: a code, the new password "second2" twice and the button, until the screen closes. */
	private void setPassword(Activity a, String phone, int button) {
		getCode(a, phone);
		type(a, R.id.etPassword, "second2");
		type(a, R.id.etConfirmPassword, "second2");
		click(a, button);
		waitFor(a::isFinishing);
	}

	/** Registers on the register screen and saves the user as logged in; returns its id. */
	private String registered(String phone, String password) {
		Activity reg = open(RegisterActivity.class, null);
		getCode(reg, phone);
		type(reg, R.id.etPassword, password);
		click(reg, R.id.regisger);
		waitFor(reg::isFinishing);
		String id = (String) client(phone).get("id");
		logIn(id, phone);
		return id;
	}

	@Test
	public void registerWithTheAgreementAndTheCodeCountdownThenTheLoginIsFilledIn() {
		Activity login = open(LoginActivity.class, null);
		click(login, R.id.regisger);
		Activity reg = next(login);
		click(reg, R.id.tvAgreement);
		Activity terms = next(reg);
		assertTrue(terms instanceof AgreementActivity);
		click(terms, R.id.tvArgeen);
		assertTrue(terms.isFinishing());
		assertTrue(shadowOf(terms).getResultIntent().getBooleanExtra("agreement", false));

		String phone = "13711110001";
		type(reg, R.id.etPhoneNum, phone);
		click(reg, R.id.btnValidate);
		TextView getCode = (TextView) reg.findViewById(R.id.btnValidate);
		assertEquals("正在获取验证码...", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		waitFor(() -> toasted("短信已发送"));
		// the system runs the countdown service the screen started
		Intent started = shadowOf(reg).getNextStartedService();
		assertEquals(RegisterCodeTimerService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(RegisterCodeTimerService.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
		assertFalse(getCode.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取验证码", getCode.getText().toString());
		assertTrue(getCode.isEnabled());

		type(reg, R.id.etValidateCode, server.smsCode(phone));
		type(reg, R.id.etPassword, "abc123");
		click(reg, R.id.regisger);
		waitFor(() -> toasted("注册成功"));
		assertEquals(Md5Utils.encode("abc123"), client(phone).get("password"));
		assertTrue(reg.isFinishing());
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(reg).getResultIntent());
		assertEquals(phone, text(screen(login), R.id.etPhoneNum));
		assertEquals("abc123", text(screen(login), R.id.etPassword));
	}

	@Test
	public void logInSavesTheUserAndOpensTheMainScreen() {
		Activity login = open(LoginActivity.class, null);
		type(login, R.id.etPhoneNum, "13800000000");
		type(login, R.id.etPassword, "123456");
		click(login, R.id.login);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(next(login) instanceof MainActivity);
		assertEquals("1", PreferencesUtils.getString("userID", ""));
		assertEquals("演示用户", PreferencesUtils.getString("username", ""));
		assertEquals("做实在生意的五金人", PreferencesUtils.getString("userInfo", ""));
		assertEquals("token-1", PreferencesUtils.getString("rongtoken", ""));
		assertTrue(PreferencesUtils.getString("userImg", "").endsWith("/files/avatar.png"));
	}

	@Test
	public void aForgottenPasswordIsResetWithACode() {
		String id = registered("13711110002", "first1");
		PreferencesUtils.put("userID", "");
		Activity login = open(LoginActivity.class, null);
		click(login, R.id.tvFindPassword);
		Activity find = next(login);
		assertTrue(find instanceof FindPasswordActivity);
		setPassword(find, "13711110002", R.id.submit);
		assertTrue(toasted("密码找回成功"));
		assertEquals(Md5Utils.encode("second2"), client("13711110002").get("password"));
		assertEquals(id, PreferencesUtils.getString("userID", ""));
		assertTrue(next(find) instanceof HomeActivity);
	}

	@Test
	public void myPasswordIsChangedFromMyProfile() {
		registered("13711110003", "first1");
		Activity profile = open(PersonalDataActivity.class, null);
		click(profile, R.id.relat_personal_updatapwd);
		Activity change = next(profile);
		assertTrue(change instanceof UpdatapwdActivity);
		setPassword(change, "13711110003", R.id.regisger);
		assertTrue(toasted("修改成功"));
		assertEquals(Md5Utils.encode("second2"), client("13711110003").get("password"));
	}

	/** Types a code other than the one sent and the password "second2" (twice where asked), taps the button: the toast. */
	private String wrongCode(Activity a, String phone, int button) {
		type(a, R.id.etPhoneNum, phone);
		type(a, R.id.etValidateCode, String.format("%06d", (Integer.parseInt(server.smsCode(phone)) + 1) % 1000000));
		type(a, R.id.etPassword, "second2");
		if (a.findViewById(R.id.etConfirmPassword) != null) {
			type(a, R.id.etConfirmPassword, "second2");
		}
		return toastFrom(a, button);
	}

	@Test
	public void aCodeOtherThanTheOneSentResetsChangesAndRegistersNothing() {
		registered("13711110008", "first1");
		Activity find = open(FindPasswordActivity.class, null);
		getCode(find, "13711110008");
		assertEquals("验证码不正确", wrongCode(find, "13711110008", R.id.submit));
		assertEquals("验证码不正确", wrongCode(open(UpdatapwdActivity.class, null), "13711110008", R.id.regisger));
		assertEquals(Md5Utils.encode("first1"), client("13711110008").get("password"));
		Activity reg = open(RegisterActivity.class, null);
		getCode(reg, "13711110009");
		assertEquals("验证码不正确", wrongCode(reg, "13711110009", R.id.regisger));
		assertNull(client("13711110009"));
	}

	@Test
	public void myNicknameAndSignatureAreEditedAndSaved() {
		registered("13711110004", "first1");
		Activity profile = open(PersonalDataActivity.class, null);
		click(profile, R.id.tvMenu);
		assertTrue(profile.findViewById(R.id.et_personal_nickname).isEnabled());
		type(profile, R.id.et_personal_nickname, "老周五金");
		type(profile, R.id.et_personal_personalized, "专营螺丝螺母");
		click(profile, R.id.tvMenu);
		waitFor(() -> profile.isFinishing());
		assertEquals("老周五金", client("13711110004").get("userName"));
		assertEquals("专营螺丝螺母", client("13711110004").get("signature"));
		assertEquals("老周五金", PreferencesUtils.getString("username", ""));
		assertEquals("专营螺丝螺母", PreferencesUtils.getString("userInfo", ""));
	}

	@Test
	public void aPictureFromTheAlbumIsCroppedAndUploadedAsMyAvatar() throws Exception {
		registered("13711110005", "first1");
		Activity profile = open(PersonalDataActivity.class, null);
		photoFromAlbum(profile, Color.BLUE);
		waitFor(() -> !"".equals(client("13711110005").get("img")));
		String img = (String) client("13711110005").get("img");
		waitFor(() -> img.equals(PreferencesUtils.getString("userImg", "")));
		assertTrue(new URL(img).openConnection().getContentLength() > 0);
	}

	@Test
	public void aCropperThatAnswersWithoutAPictureLeavesTheProfileAsItWas() {
		registered("13711110010", "first1");
		Activity profile = open(PersonalDataActivity.class, null);
		click(profile, R.id.iv_photo);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.photograph);
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", "x"));
		assertFalse(profile.isFinishing());
		assertEquals("", client("13711110010").get("img"));
	}

	@Test
	public void logOutFromThePersonalCentre() {
		logIn();
		PreferencesUtils.put("appResumeId", "5");
		Activity main = open(MainActivity.class, null);
		tab(main, R.id.radio_button3);
		click(main, R.id.tv_exit);
		assertEquals("", PreferencesUtils.getString("userID", "x"));
		assertEquals("", PreferencesUtils.getString("appResumeId", "x"));
		assertTrue(next(main) instanceof LoginActivity);
	}

	@Test
	public void theChatKitLooksUpAUserOnceAndThenFromTheCache() {
		RongIM.UserInfoProvider provider = RongIM.getInstance().getUserInfoProvider();
		assertNull(provider.getUserInfo("2"));
		waitFor(() -> RongIM.getInstance().getUserInfoCache().containsKey("2"));
		UserInfo cached = provider.getUserInfo("2");
		assertEquals("王经理", cached.getName());
		assertTrue(cached.getPortraitUri().toString().endsWith("/files/avatar.png"));
	}

	@Test
	public void theServerRefusesAWrongPasswordAndARegisteredNumber() {
		Activity login = open(LoginActivity.class, null);
		type(login, R.id.etPhoneNum, "13800000000");
		type(login, R.id.etPassword, "654321");
		assertEquals("用户名或密码错误", toastFrom(login, R.id.login));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", PreferencesUtils.getString("userID", ""));

		Activity reg = open(RegisterActivity.class, null);
		type(reg, R.id.etPhoneNum, "13900000002");
		type(reg, R.id.etValidateCode, "123456");
		type(reg, R.id.etPassword, "abc123");
		assertEquals("该手机号已注册", toastFrom(reg, R.id.regisger));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void aBadPhoneOrAShortPasswordSendsNothing() {
		Activity login = open(LoginActivity.class, null);
		type(login, R.id.etPhoneNum, "1380000000");
		type(login, R.id.etPassword, "123456");
		click(login, R.id.login);
		assertNotNull(((EditText) login.findViewById(R.id.etPhoneNum)).getError());
		type(login, R.id.etPhoneNum, "13800000000");
		type(login, R.id.etPassword, "12345");
		click(login, R.id.login);
		assertEquals("密码格式不正确", ((EditText) login.findViewById(R.id.etPassword)).getError().toString());

		Activity reg = open(RegisterActivity.class, null);
		type(reg, R.id.etPhoneNum, "16711110006");
		click(reg, R.id.btnValidate);
		assertTrue(reg.findViewById(R.id.btnValidate).isEnabled());
		type(reg, R.id.etPhoneNum, "13711110006");
		type(reg, R.id.etValidateCode, "123456");
		type(reg, R.id.etPassword, "12345");
		click(reg, R.id.regisger);
		assertEquals("请设置密码", toast());
		// no request: no loading dialog, no code, no account
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(server.smsCode("16711110006"));
		assertNull(client("13711110006"));
	}

	@Test
	public void aRefusedCodeRequestGivesTheButtonBack() {
		getCode(open(RegisterActivity.class, null), "13711110007");
		// back on the register screen within the minute: the stand-in refuses another code
		Activity again = open(RegisterActivity.class, null);
		type(again, R.id.etPhoneNum, "13711110007");
		assertTrue(toastFrom(again, R.id.btnValidate).startsWith("验证码已发送"));
		TextView getCode = (TextView) again.findViewById(R.id.btnValidate);
		assertTrue(getCode.isEnabled());
		assertEquals("点击获取验证码", getCode.getText().toString());
	}
}
