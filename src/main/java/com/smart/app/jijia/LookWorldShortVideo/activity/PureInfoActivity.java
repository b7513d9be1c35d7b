package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.LookWorldShortVideo.ui.dialog.AuthDialogs;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.activity.BaseActivity;

/**
 * The simple experience mode: the app without the user's agreement, so nothing that collects
 * personal data runs. The user can leave it by agreeing to the privacy policy, which opens the
 * full app.
 */
public class PureInfoActivity extends BaseActivity {
    private static final String EXTRA_SHOW_CLOSE_DIALOG = "showCloseDialog";

    /**
     * @param showCloseDialog ask at once whether to leave the simple mode
     */
    public static void start(Activity activity, boolean showCloseDialog) {
        Intent intent = new Intent(activity, PureInfoActivity.class);
        intent.putExtra(EXTRA_SHOW_CLOSE_DIALOG, showCloseDialog);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_info);
        setTitle("简单体验模式");
        findViewById(R.id.btn_close_simple_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE_DIALOG, false)) {
            showCloseDialog();
        }
    }

    private void showCloseDialog() {
        AuthDialogs.showAuthDialog(this, "暂不关闭", "同意并关闭", AuthDialogs.buildCloseSimpleModeText(this), false,
                new AuthDialogs.AuthDialogCallback() {
                    @Override
                    public void onAccept() {
                        PrivacyPolicyHelper.setUserAuthorized();
                        startActivity(new Intent(PureInfoActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onReject() {
                        // stays in the simple mode
                    }
                });
    }
}
