/*
 * Shows the minors-mode explanation with a button that reveals a password form; confirming a
 * valid, matching pair hands the password to MinorsModeManager and closes the screen. onCreate
 * wires every clickable view to the single onClick, which dispatches by view id. When the mode is
 * already on, the open button is disabled at start, so the form cannot be reached.
 */
package com.smart.app.jijia.LookWorldShortVideo.minors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.activity.BaseActivity;
import com.smart.system.commonlib.ViewUtils;

/**
 * What minors mode is, and where it is started: the user sets a 4-digit password twice, then the
 * app restarts in minors mode. The same password unlocks and quits it (MinorModeActivity).
 */
public class ReadMeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Exact number of digits a password must have; "12345" or "12a4" is rejected before the two
     * entries are compared.
     */
    private static final int PASSWORD_LENGTH = 4;

    private View passwordLayout;
    private TextView openButton;
    private EditText passwordEdit;
    private EditText passwordConfirmEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReadMeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_minors_read_me);

        passwordLayout = findViewById(R.id.password_layout);
        openButton = findViewById(R.id.btn_open);
        passwordEdit = findViewById(R.id.et_password);
        passwordConfirmEdit = findViewById(R.id.et_password_confirm);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        openButton.setOnClickListener(this);
        ViewUtils.setGradientDrawable(openButton, ViewUtils.dp2px(this, 22), 0xFFEF3737, 0, 0);

        // Checked once at creation; the button keeps whatever state it had if the mode changes
        // while this screen stays open.
        if (MinorsModeManager.getInstance().isMinorsMode()) {
            openButton.setText("青少年模式已开启");
            openButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_open) {
            // Swapping the button for the form is one-way here: the form stays until the screen is
            // left.
            openButton.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            passwordEdit.requestFocus();
        } else if (id == R.id.btn_confirm) {
            String password = passwordEdit.getText().toString();
            String confirm = passwordConfirmEdit.getText().toString();
            // The format check comes first, so the mismatch message only shows when the first
            // entry is four digits; the second entry is only ever compared for equality.
            if (password.length() != PASSWORD_LENGTH || !TextUtils.isDigitsOnly(password)) {
                Toast.makeText(this, "请输入4位数字密码", Toast.LENGTH_SHORT).show();
            } else if (!password.equals(confirm)) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                // Saves the mode with its password and restarts the main screen in minors mode.
                MinorsModeManager.getInstance().startMinorsMode(this, password);
                finish();
            }
        }
    }
}
