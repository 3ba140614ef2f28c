/*
 * Button countdown driven by CountDownTimer: after start(), onTick fires about every
 * countDownInterval, and onFinish fires once at the end.
 */
package com.cylario.qdxhy.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Resend countdown for the SMS code button: while it runs the code button (and the optional back
 * button) is disabled and the code button shows the seconds left; at the end both are enabled again.
 */
public class TimeCountUtil extends CountDownTimer {

    private final Button backBtn;
    private final Button codeBtn;

    public TimeCountUtil(Button backBtn, Button codeBtn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.backBtn = backBtn;
        this.codeBtn = codeBtn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeBtn.setEnabled(false);
        // Remaining milliseconds are rounded up to whole seconds: 59,001 ms shows 60s and 1 ms
        // shows 1s, so the label never reads 0 before onFinish.
        codeBtn.setText((millisUntilFinished + 999) / 1000 + "s后重发");
        if (backBtn != null) {
            backBtn.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        codeBtn.setEnabled(true);
        codeBtn.setText("重新获取");
        if (backBtn != null) {
            backBtn.setEnabled(true);
        }
    }
}
