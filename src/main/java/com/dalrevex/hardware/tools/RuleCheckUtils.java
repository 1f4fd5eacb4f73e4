/*
 * Validates user input such as passwords, user names, phone and QQ numbers, emails and SMS
 * captchas against fixed regex patterns and length limits. Methods that take an EditText report
 * failure by setting an error on the field, and some also return a boolean. Methods that take only
 * a String report failure by throwing IllegalArgumentException carrying the message, so callers
 * must catch it to show it. The EditText composite checks run every single check without stopping,
 * so a later failing check replaces an earlier error on the same field.
 */
package com.dalrevex.hardware.tools;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleCheckUtils {

    /**
     * Matches text made only of characters other than ASCII letters, digits and '^'. Because of
     * the '*', the empty string matches too, and the two patterns below behave the same way, so
     * empty text is flagged by isAllSymbols, isAllNumbers and isAllCharacters.
     */
    private static final String MATCH_ALL_SYMBOLS = "[^0-9^a-z^A-Z]*";
    private static final String MATCH_ALL_NUMBERS = "[0-9]*";
    private static final String MATCH_ALL_CHARACTERS = "[a-zA-Z]*";
    private static final String MATCH_NUMBER_REGEX = "\\d+";
    /**
     * Used with Pattern.matches, so the whole string must fit: a three-digit prefix (13x, 145,
     * 147, 15x except 154, 170 or 18x) plus eight digits, eleven digits in all. For example,
     * 13800000000 matches and 15400000000 does not.
     */
    private static final String MATCH_PHONE_REGEX = "((13[0-9])|(14[57])|(15[^4,\\D])|(170)|(18[0-9]))\\d{8}$";
    private static final String MATCH_QQ_REGEX = "^\\d{5,10}$";
    /**
     * Six to twenty letters, digits or underscores across the whole string, so checkPayPassword
     * rejects any other character, spaces included.
     */
    private static final String MATCH_PASSWORD = "[0-9a-zA-Z_]{6,20}";
    private static final String MATCH_EMAIL_REGEX = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * With Pattern.matches the whole name must be exactly HOT or a single upper-case letter: "HOT"
     * and "A" match, while "AB" and "hot" do not.
     */
    private static final String MATCH_GAME_GROUP = "(HOT|^[A-Z]$)";
    /**
     * Minimum captcha length for both isRightCaptcha overloads; only the length is checked, so
     * longer codes also pass.
     */
    private static final int SMS_CAPTCHA_LEN = 6;

    private RuleCheckUtils() {
    }

    public static void checkEditTextEmpty(EditText et, String errorMsg) {
        if (TextUtils.isEmpty(et.getText().toString())) {
            setErrorMsg(et, errorMsg);
        }
    }

    /**
     * Each step sets the error on its own, so when several fail the field shows the last one. For
     * example, a 20-character all-letter password first gets the length error, which the
     * all-letters error then replaces.
     */
    public static void checkUserPassword(EditText et) {
        checkEditTextEmpty(et, "密码不能为空");
        checkPasswordLength(et, "密码长度不正确");
        isAllCheck(et);
    }

    public static void checkPayPassword(EditText et) {
        checkEditTextEmpty(et, "密码不能为空");
        Pattern pattern = Pattern.compile(MATCH_PASSWORD);
        Matcher match = pattern.matcher(et.getText().toString());
        if (!match.matches()) {
            setErrorMsg(et, "密码格式不正确");
        }
        isAllCheck(et);
    }

    private static void isAllCheck(EditText et) {
        isAllSame(et, "不能为一样的字符");
        isAllCharacters(et, "不能全为字母");
        isAllNumbers(et, "不能全为数字");
        isAllSymbols(et, "不能全为字符");
    }

    /**
     * Accepts 6 to 16 characters inclusive; a 17-character value sets the error and returns false.
     */
    public static boolean checkPasswordLength(EditText et, String errorMsg) {
        boolean result;
        String pass = et.getText().toString();
        if (pass.length() < 6 || pass.length() > 16) {
            setErrorMsg(et, errorMsg);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Same shape as checkPasswordLength but with a lower bound of 4, so 4 to 16 characters pass.
     */
    public static boolean checkUserName(EditText et, String errorMsg) {
        boolean result;
        String pass = et.getText().toString();
        if (pass.length() < 4 || pass.length() > 16) {
            setErrorMsg(et, errorMsg);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    private static void isAllCharacters(EditText et, String errorMsg) {
        Pattern pattern = Pattern.compile(MATCH_ALL_CHARACTERS);
        Matcher match = pattern.matcher(et.getText().toString());
        if (match.matches()) {
            setErrorMsg(et, errorMsg);
        }
    }

    private static void isAllNumbers(EditText et, String errorMsg) {
        Pattern pattern = Pattern.compile(MATCH_ALL_NUMBERS);
        Matcher match = pattern.matcher(et.getText().toString());
        if (match.matches()) {
            setErrorMsg(et, errorMsg);
        }
    }

    private static void isAllSymbols(EditText et, String errorMsg) {
        Pattern pattern = Pattern.compile(MATCH_ALL_SYMBOLS);
        Matcher match = pattern.matcher(et.getText().toString());
        if (match.matches()) {
            setErrorMsg(et, errorMsg);
        }
    }

    // Splitting by the first character leaves nothing only when every character is that one.
    private static void isAllSame(EditText et, String errorMsg) {
        String pass = et.getText().toString();
        if (pass.isEmpty()) {
            return;
        }
        // Pattern.quote makes a character such as '.' split literally. Trailing empty parts are
        // dropped, so "aaa" gives an empty array, while "aab" gives three parts: "", "" and "b".
        String[] result = pass.split(Pattern.quote(pass.charAt(0) + ""));
        if (result.length == 0) {
            setErrorMsg(et, errorMsg);
        }
    }

    /**
     * The empty check must come first: isAllSame(String) reads charAt(0) and would throw
     * StringIndexOutOfBoundsException on an empty string.
     */
    public static void checkUserPassword(String pwd, String errMsg) {
        checkEditTextEmpty(pwd, errMsg);
        isAllCheck(pwd);
    }


    /**
     * Unlike the EditText chain, this one has no all-symbols step and stops at the first failure,
     * since each step throws.
     */
    private static void isAllCheck(String pwd) {
        isAllSame(pwd);
        isAllCharacters(pwd);
        matchNumberRegex(pwd);
    }

    public static void checkEditTextEmpty(String pwd, String errMsg) {
        if (TextUtils.isEmpty(pwd)) {
            throw new IllegalArgumentException(errMsg);
        }
    }


    public static void checkEditTextLength(String code) {
        if (code.length() < 4) {
            throw new IllegalArgumentException("验证码长度为4位");
        }
    }


    public static void checkEditTextPwdLength(EditText et) {
        if (et.getText().toString().length() < 6) {
            et.setError("登录密码长度长度最少为6位");
        }
    }


    /**
     * TextUtils.equals treats two nulls as equal. A mismatch shows a toast through
     * ToastUtils.custom instead of marking a field.
     */
    public static boolean checkIsEqual(String pwd, String newpwdAgain) {
        boolean result;
        if (!TextUtils.equals(newpwdAgain, pwd)) {
            ToastUtils.custom("两次输入的密码不一样");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Allows up to 20 characters, unlike the 16 allowed by the EditText-only overload. It measures
     * pass but marks et, so the two arguments may hold different text.
     */
    public static void checkPasswordLength(String pass, EditText et) {
        if (pass.length() < 6 || pass.length() > 20) {
            et.setError("密码位数一般为6~20位非中文字符");
        }
    }

    private static void isAllSame(String pass) {
        String[] result = pass.split(Pattern.quote(pass.charAt(0) + ""));
        if (result.length == 0) {
            throw new IllegalArgumentException("密码过于简单,字符不能完全相同");
        }
    }

    public static void isAllCharacters(String pwd) {
        Pattern pattern = Pattern.compile(MATCH_ALL_CHARACTERS);
        Matcher match = pattern.matcher(pwd);
        if (match.matches()) {
            throw new IllegalArgumentException("密码过于简单,不能是纯英文的密码");
        }
    }

    /**
     * \d+ needs at least one digit, so unlike isAllNumbers an empty string does not match here.
     */
    public static void matchNumberRegex(String pwd) {
        boolean result = Pattern.matches(MATCH_NUMBER_REGEX, pwd);
        if (result) {
            throw new IllegalArgumentException("密码过于简单,不能是纯数字的密码");
        }
    }

    public static void matchEditTextQQRegex(EditText et, String errorMsg) {
        if (!matchQQRegex(et.getText().toString())) {
            setErrorMsg(et, errorMsg);
        }
    }

    public static void matchEditTextPhoneRegex(EditText et, String errorMsg) {
        if (!matchPhoneRegex(et.getText().toString())) {
            setErrorMsg(et, errorMsg);
        }
    }


    public static boolean matchGameGroup(String name) {
        return Pattern.matches(MATCH_GAME_GROUP, name);
    }

    public static boolean matchQQRegex(String qq) {
        return Pattern.matches(MATCH_QQ_REGEX, qq);
    }

    public static boolean matchPhoneRegex(String phonNum) {
        return Pattern.matches(MATCH_PHONE_REGEX, phonNum);
    }

    public static boolean matchEmailRegex(String email) {
        return Pattern.matches(MATCH_EMAIL_REGEX, email);
    }


    /**
     * Compares the drawables' ConstantState objects rather than the Drawable instances, so two
     * drawables that share one state compare equal.
     */
    public static boolean equals(Drawable first, Drawable second) {
        return first.getConstantState().equals(second.getConstantState());
    }

    private static void setErrorMsg(EditText et, String errorMsg) {
        et.setError(errorMsg);
    }




    /**
     * On a mismatch the second field is cleared and focused before the error is set, so the
     * message lands on the empty field the user must retype.
     */
    public static void checkTwoPasswordEquals(EditText passWord1, EditText passWord2, String errorMsg) {
        if (!passWord1.getText().toString().equals(passWord2.getText().toString())) {
            passWord2.setText("");
            passWord2.requestFocus();
            setErrorMsg(passWord2, errorMsg);
        }
    }

    /**
     * Returns true for any non-empty captcha of at least SMS_CAPTCHA_LEN characters. Content is
     * not checked, so "abcdef" passes.
     */
    public static boolean isRightCaptcha(EditText et, String smsCaptcha) {
        boolean result = false;
        if (StringUtil.isEmpty(smsCaptcha)) {
            et.setError("请输入验证码");
        } else if (smsCaptcha.length() < SMS_CAPTCHA_LEN) {
            et.setError("验证码不能少于6位");
        } else {
            result = true;
        }
        return result;
    }

    public static void isRightCaptcha(String smsCaptcha) {
        if (StringUtil.isEmpty(smsCaptcha)) {
            throw new IllegalArgumentException("请输入验证码");
        } else if (smsCaptcha.length() < SMS_CAPTCHA_LEN) {
            throw new IllegalArgumentException("验证码不能少于6位");
        }
    }

    /**
     * Emptiness is tested before the regex, so an empty number gets the prompt message rather than
     * the format message.
     */
    public static boolean isRightPhone(EditText et, String mobileNum) {
        boolean result = false;
        if (StringUtil.isEmpty(mobileNum)) {
            et.setError("请输入手机号");
        } else if (!matchPhoneRegex(mobileNum)) {
            et.setError("手机号输入有误，请输入正确的11位手机号码");
        } else {
            result = true;
        }
        return result;
    }

    public static void isRightPhone(String mobileNum) {
        if (StringUtil.isEmpty(mobileNum)) {
            throw new IllegalArgumentException("请输入手机号");
        } else if (!matchPhoneRegex(mobileNum)) {
            throw new IllegalArgumentException("手机号输入有误，请输入正确的11位手机号码");
        }
    }

    /**
     * Accepts an 11-digit number starting 13, 15 or 18. Otherwise the length picks the pattern:
     * values longer than 9 characters need a 0, two or three digits 1-9, a dash and 5 to 10 digits
     * ("021-12345678" passes). Values of 9 or fewer need 6 to 9 digits not starting with 0
     * ("12345678" passes).
     */
    public static boolean isphoneAndMobile(String value) {
        String regex = "^(13|15|18)\\d{9}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(value);
        if (match.matches()) {
            return true;
        } else {
            String regTel = "^[0][1-9]{2,3}-[0-9]{5,10}$";
            String regPhone = "^[1-9]{1}[0-9]{5,8}$";
            Pattern ptel = Pattern.compile(regTel);
            Pattern pphone = Pattern.compile(regPhone);
            if (value.length() > 9) {
                Matcher mtel = ptel.matcher(value);
                return mtel.matches();
            } else {
                Matcher mphone = pphone.matcher(value);
                return mphone.matches();
            }
        }
    }

    public static boolean isRightQQ(EditText et, String qq) {
        boolean result = false;
        if (StringUtil.isEmpty(qq)) {
            et.setError("请输入QQ号");
        } else if (!matchQQRegex(qq)) {
            et.setError("QQ号输入有误，请输入正确的QQ号码");
        } else {
            result = true;
        }
        return result;
    }

    public static void isRightQQ(String qq) {
        if (StringUtil.isEmpty(qq)) {
            throw new IllegalArgumentException("请输入QQ号");
        } else if (!matchQQRegex(qq)) {
            throw new IllegalArgumentException("QQ号输入有误，请输入正确的QQ号码");
        }
    }

    /**
     * The text is trimmed before both checks, and failures show a toast instead of setting a field
     * error.
     */
    public static void isRightEmail(EditText et) {
        if (StringUtil.isEmpty(et.getText().toString().trim())) {
            ToastUtils.custom("请输入邮箱");
        } else if (!matchEmailRegex(et.getText().toString().trim())) {
            ToastUtils.custom("邮箱格式不正确");
        }
    }

    public static void isRightEmail(String email, EditText et) {
        if (StringUtil.isEmpty(email)) {
            et.setError("请输入email");
        } else if (!matchEmailRegex(email)) {
            et.setError("email输入有误，请输入正确的email");
        }
    }

    /**
     * Because && short-circuits, the captcha is checked and its field marked only when the phone
     * number passes.
     */
    public static boolean isRightPhoneAndCaptcha(EditText etm, EditText etc, String mobileNum, String smsCaptcha) {
        return isRightPhone(etm, mobileNum) && isRightCaptcha(etc, smsCaptcha);
    }
}
