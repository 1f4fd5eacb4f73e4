/*
 * Remembers login input in one named SharedPreferences file. initData fills the user name and
 * password fields from stored values and wires the login view. A click saves both strings plus an
 * isCheck flag, then calls the ILogin listener if one is set. Each accessor reopens the file by
 * name, and writes use commit, so they are stored synchronously. setIlLogin has to be called
 * before the click for the listener to fire.
 */
package com.dalrevex.hardware.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 记住我
 *
 *
 */
public class RememberMeUtil {
    /**
     * 存放的上下文对象
     */
    private Context context;
    /**
     * 存放的文件名称
     */
    private String fileName;
    private ILogin ilLogin;

    public RememberMeUtil(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * 得到偏好中的字符串通过关键字
     */
    public String getPreferenceString(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, so on first use the fields are filled with blank
        // text.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 保存偏好中的boolean
     */

    public void savePreferenceBoolean(String key, boolean flag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, flag);
        editor.commit();
    }

    /**
     * 保存偏好中的字符串
     */

    public void savePreferenceString(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public interface ILogin {
        void loginOn();
    }

    public void login(String userName, String password) {
        savePreferenceString("username", userName);
        savePreferenceString("password", password);
        // Stores the checked flag as true on every login, whatever the field contents.
        savePreferenceBoolean("isCheck", true);
        if (ilLogin != null) {
            ilLogin.loginOn();
        }
    }

    public void initData(final EditText username, final EditText password, TextView login) {
        String name = getPreferenceString("username");
        String pass = getPreferenceString("password");
        getPreferenceBoolean("isCheck");
        username.setText(name);
        password.setText(pass);
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field text is read at click time, so edits made after initData are what get
                // saved.
                login(username.getText().toString(), password.getText().toString());
            }
        });
    }

    /**
     * 获取偏好中的boolean
     */
    public boolean getPreferenceBoolean(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Defaults to false when the key has never been written.
        return sharedPreferences.getBoolean(key, false);
    }

    public void setIlLogin(ILogin ilLogin) {
        this.ilLogin = ilLogin;
    }

    public ILogin getIlLogin() {
        return ilLogin;
    }
}
