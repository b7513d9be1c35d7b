/*
 * The quit button passes the typed password to MinorsModeManager.quitMinorsMode. On true the
 * screen closes; on false it shows a toast and stays open. The other button opens a dialog whose
 * positive button calls applyQuitOnForgotPassword. All checks and the effects of quitting happen
 * in MinorsModeManager.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.minors.MinorsModeManager;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.activity.BaseActivity;
import com.smart.app.jijia.market.video.ui.CustomDialog;
import com.smart.system.commonlib.ViewUtils;

/**
 * The screen the app opens on while minors mode is on. The password quits the mode and restarts
 * the main screen; without it the user can ask to quit, which takes effect on the next day
 * (MinorsModeManager.init).
 */
public class MinorModeActivity extends BaseActivity implements View.OnClickListener {
    private EditText passwordEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MinorModeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_minor_mode);

        passwordEdit = findViewById(R.id.et_password);
        View quitButton = findViewById(R.id.btn_quit);
        quitButton.setOnClickListener(this);
        findViewById(R.id.btn_forgot_password).setOnClickListener(this);
        ViewUtils.setGradientDrawable(quitButton, ViewUtils.dp2px(this, 22), 0xFFEF3737, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_quit) {
            // The text is passed exactly as typed, so an empty field sends an empty string and
            // MinorsModeManager decides whether it matches.
            String password = passwordEdit.getText().toString();
            if (MinorsModeManager.getInstance().quitMinorsMode(this, password)) {
                // The screen is finished only on success. After a wrong password it stays open so
                // the user can try again.
                finish();
            } else {
                Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_forgot_password) {
            showForgotPasswordDialog();
        }
    }

    private void showForgotPasswordDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("忘记密码？申请后，青少年模式将在明天自动关闭。");
        // The dialog is dismissed before the request is recorded. The toast after it uses this
        // activity as its context.
        builder.setPositiveButtonDefault("申请关闭", (dialog, which) -> {
            dialog.dismiss();
            MinorsModeManager.getInstance().applyQuitOnForgotPassword();
            Toast.makeText(this, "已申请，青少年模式将在明天自动关闭", Toast.LENGTH_LONG).show();
        });
        // Cancelling or closing the dialog any other way sends no request. Only the positive
        // button calls applyQuitOnForgotPassword.
        builder.setNegativeButtonDefault("取消", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.create().show();
    }
}
