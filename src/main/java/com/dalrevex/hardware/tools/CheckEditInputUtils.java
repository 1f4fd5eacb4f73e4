/*
 * Boolean wrappers over RuleCheckUtils for phone, password, user name and repeated-password input.
 * Each method returns exactly what the matching RuleCheckUtils call returns, passing the EditText
 * and, where the check takes one, an error message.
 */
package com.dalrevex.hardware.tools;

import android.widget.EditText;

/**
 * 检查输入框工具类
 */
public class CheckEditInputUtils
{

	/**
	 * 判断输入的是否是正确格式的手机号
	 */
	public static boolean isRightPhone(EditText et)
	{
		// Hands over both the widget and its current text, so the checker gets the field as well
		// as the value.
		if (!RuleCheckUtils.isRightPhone(et, et.getText().toString()))
		{
			return false;
		}
		return true;
	}

	/**
	 * 判断输入的是否是正确格式的密码
	 */
	public static boolean isRightPassword(EditText etNewPassword)
	{
		if (!RuleCheckUtils
				.checkPasswordLength(etNewPassword, "密码格式不正确"))
		{
			return false;
		}
		return true;
	}

	public static boolean isRightUserName(EditText etUsername) {
		if (!RuleCheckUtils
					.checkUserName(etUsername, "用户名格式不正确"))
		{
			return false;
		}
		return true;
	}

	/**
	 * Compares two plain strings, so callers read the text out of both fields first.
	 */
	public static boolean isPasswordEquals(String newPassword, String rePassword)
	{
		if (!RuleCheckUtils.checkIsEqual(newPassword, rePassword))
		{
			return false;
		}
		return true;
	}
}
