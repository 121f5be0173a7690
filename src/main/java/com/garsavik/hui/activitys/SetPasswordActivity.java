/*
 * Screen for entering a new password twice, using the phone number and code from the launching
 * intent. One text watcher checks both fields, and a checkbox listener reacts to the show-password
 * box. Each submit click starts a background thread. That thread and the handler field are both
 * built with this activity. A child screen that returns result code 20 is passed back to this
 * screen's caller, which also closes this screen.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置密码
 * 
 */
public class SetPasswordActivity extends Activity {


    /**
     * Read from the "phone" extra in onCreate; stays null if the caller did not put that extra.
     */
    String phone ;                    // 用户电话
    String code  ;                    // 验证码

    
    
    EditText firstPasswordInput ;
    EditText secondPasswordInput ;
    Button submitButton  ;
    CheckBox showPasswordCheckBox ;
  


    /**
     * A single watcher instance serves both password fields; it is built with this activity rather
     * than with either field.
     */
    private TextWatcher passwordWatcher = new SetPasswordTextWatcher(this);


    public void activity_back(View v) {
        finish();
    }

    
    /**
     * Click handler for submit; every click starts a new thread, handing it this activity.
     */
    public void finish_register(View v){
        new SetPasswordThread(this).start();
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair requestCode 20 with resultCode 20 is forwarded. A child finishing with 20
        // for request 20 makes this screen return 20, with its own launch intent, and close. Any
        // other pair falls through to the default handling.
        if (20 == resultCode && 20 == requestCode) {
            setResult(20, this.getIntent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        submitButton = (Button) findViewById(R.id.submit_register_btn);
        firstPasswordInput = (EditText) findViewById(R.id.set_pwd_first_input);
        secondPasswordInput = (EditText) findViewById(R.id.set_pwd_second_input);
        // Both fields are watched, so editing either one re-checks the match. The watcher holds a
        // reference to this activity.
        firstPasswordInput.addTextChangedListener(passwordWatcher);
        secondPasswordInput.addTextChangedListener(passwordWatcher);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.set_pwd_show_pwd);
        showPasswordCheckBox.setOnCheckedChangeListener(new SetPasswordCheckListener(this));
        Intent i = getIntent();
        code = i.getStringExtra("code");
        phone = i.getStringExtra("phone");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    
    /**
     * Built when the activity object is constructed, so it exists before onCreate runs.
     */
    Handler handler = new SetPasswordHandler(this) ;
    
}
