/*
 * Runs a full-screen gesture dialog that sets, confirms or checks an unlock pattern, chosen by the
 * "type" value in the launching intent's "bundle" extra, which also carries the background bitmap.
 * LockPatternView reports each finished drawing to onPatternDetected, which dispatches on mode.
 * Mode 0 checks the pattern and, on a match, clears it and stores mode 0. Mode 1 uses the step
 * counter to draw and then repeat a new pattern. Mode 2 checks the stored pattern. Patterns are
 * kept in PatternStore and compared as strings built by PatternEncoder, and the dialog closes with
 * result 37 on completion or 38 with the mode when backed out of.
 */
package cn.evneto.kaka.locker.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.PatternStore;
import cn.evneto.kaka.locker.utils.DelayedRunner;
import cn.evneto.kaka.locker.utils.PatternEncoder;
import cn.evneto.kaka.locker.widget.DisplayMode;
import cn.evneto.kaka.locker.widget.LockPatternView;
import cn.evneto.kaka.locker.widget.PatternListener;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LockPatternActivity extends Activity implements View.OnClickListener, PatternListener {
	private LinearLayout dialogBackground;
    LockPatternView lockPatternView;
    private TextView promptView;
    private Button resetButton;
    private Button sureButton;
    private PatternStore patternStore;
    private Bitmap backgroundBitmap;
    /**
     * Replaced in onCreate by the intent's "type": 0 verifies, 1 sets a new pattern, 2 checks the
     * old one, and any other value makes onPatternDetected ignore drawings. A bundle without
     * "type" gives 0 from getInt.
     */
    private int mode = 1;
    /**
     * Counts accepted drawings in set mode: 0 before the first, 1 once the first has been handed
     * to SaveFirstPatternTask, and 2 once the repeat matched it. The reset button puts it back to
     * 0.
     */
    private int step = 0;
    private int failCount = 0;
    Context context;


    protected void setButtonsVisibility(int visibility) {
        resetButton.setVisibility(visibility);
        sureButton.setVisibility(visibility);
    }

    /**
     * Sets clickability and text colour together, so the button looks unpressable whenever it
     * ignores clicks.
     */
    void updateSureButton(boolean clickable) {
        sureButton.setClickable(clickable);
        if (clickable) {
            sureButton.setTextColor(getResources().getColor(R.color.setting_textview_color));
        } else {
            sureButton.setTextColor(getResources().getColor(R.color.gusture_button_unpress_color));
        }
    }

    @Override
    public void onBackPressed() {
        // Code 38 with the current mode differs from the 37 that finishWithResult sends, so the
        // caller can tell a cancelled flow from a finished one.
        Intent data = new Intent();
        data.putExtra("type", mode);
        setResult(38, data);
        finish();
        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
                R.anim.umeng_fb_slide_out_from_right);
    }

    protected void savePattern(String pattern) {
        patternStore.savePattern(pattern);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Restarts the set flow: step goes back to 0 and the stored pattern is blanked, so the
            // next drawing is treated as a first drawing again.
            case R.id.gusture_reset:
                setTouchEnabled(false);
                promptView.setText(context
                        .getResources().getString(R.string.gustrue_prompt));
                setButtonsVisibility(View.INVISIBLE);
                step = 0;
                lockPatternView.clearPattern();
                clearSavedPattern();
                break;
            case R.id.gusture_sure:
                // Confirming records mode 1 in the store before the dialog closes with 37.
                saveMode(1);
                finishWithResult();
                break;
        }
    }

    private String getSavedPattern() {
        return patternStore.getPattern();
    }

    private void setPrompt(String text) {
        promptView.setText(text);
    }

    private void finishWithResult() {
        setResult(37, new Intent());
        finish();
        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
                R.anim.umeng_fb_slide_out_from_right);
    }

    private void clearSavedPattern() {
        patternStore.savePattern("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.gusture_view);
        // Both reads need the "bundle" extra; without it getBundleExtra returns null and these
        // calls throw.
        backgroundBitmap = getIntent().getBundleExtra("bundle")
                .getParcelable("bitmap");
        mode = getIntent().getBundleExtra("bundle").getInt("type");
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        patternStore = PatternStore.getInstance(this.context);
        initViews();
    }

    private void initViews() {
        dialogBackground = (LinearLayout) findViewById(R.id.gusture_dialog_background);
        // The dialog's backdrop is the bitmap passed in by the launcher.
        dialogBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
        promptView = (TextView) findViewById(R.id.gusture_prompt);
        resetButton = (Button) findViewById(R.id.gusture_reset);
        resetButton.setOnClickListener(this);
        sureButton = (Button) findViewById(R.id.gusture_sure);
        sureButton.setOnClickListener(this);
        lockPatternView = (LockPatternView) findViewById(R.id.gusture);
        lockPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternCellAdded(List list) {
    }

    @Override
    public void onPatternComplete() {
        setPrompt(context.getResources().getString(R.string.gusture_complete));
    }

    @Override
    public void onPatternDetected(List list) {
        switch (mode) {
            case 0:
                verifyPattern(list);
                break;
            case 1:
                handleSetPattern(list);
                break;
            case 2:
                verifyOldPattern(list);
                break;
            default:
                break;
        }
    }

    private void handleSetPattern(List list) {
        // A drawing of fewer than 4 cells is rejected without touching step. For example, a 3-cell
        // drawing shows the limit prompt and leaves step at 0 or 1.
        if (isPatternTooShort(list.size())) {
            setPrompt(context.getResources().getString(R.string.gusture_limit_prompt));
            lockPatternView.setDisplayMode(DisplayMode.Wrong);
            return;
        }

        // The second drawing must equal the stored first one. On a mismatch, the early return
        // leaves step at 1, so the user can try the repeat again.
        if (isFirstStep(step)) {
            if (!matchesSavedPattern(list)) {
                lockPatternView.setDisplayMode(DisplayMode.Wrong);
                setPrompt(context.getResources().getString(R.string.gusture_error));
                return;
            }
            setPrompt(context.getResources().getString(R.string.gusture_new_pattern));
        }
        step++;
        // When step goes from 0 to 1, the else branch hands the list to SaveFirstPatternTask after
        // 300 ms. When it goes from 1 to 2, the sure button becomes usable instead.
        if (isStepTwo(step)) {
            updateSureButton(true);
            setTouchEnabled(true);
        } else {
            setPrompt(context.getResources().getString(R.string.gusture_save_prompt));
            DelayedRunner.postDelayed(new SaveFirstPatternTask(this, list), 300);
        }
    }

    private void verifyPattern(List list) {
        // A match blanks the stored pattern and stores mode 0 before closing with 37.
        if (matchesSavedPattern(list)) {
            clearSavedPattern();
            saveMode(0);
            finishWithResult();
        } else {
            lockPatternView.setDisplayMode(DisplayMode.Wrong);
            setPrompt(context.getResources().getString(R.string.gusture_error));
            // The wrong-state display is left for 300 ms before ErrorResetTask runs.
            DelayedRunner.postDelayed(new ErrorResetTask(this), 300);
        }
    }

    private void verifyOldPattern(List list) {
        if (matchesSavedPattern(list)) {
            onVerifySuccess();
            finishWithResult();
        } else {
            showVerifyFailed();
        }
    }

    private void showVerifyFailed() {
        setPrompt(context.getResources().getString(R.string.gusture_verify_fail));
        DelayedRunner.postDelayed(new VerifyFailResetTask(this), 300);
        failCount++;
    }

    private void onVerifySuccess() {
    }

    private boolean isStepTwo(int step) {
        return step == 2;
    }

    private boolean isFirstStep(int step) {
        return step == 1;
    }

    private boolean isPatternTooShort(int size) {
        return size < 4;
    }

    private void saveMode(int mode) {
        patternStore.saveMode(mode);
    }

    /**
     * A null stored pattern never matches. Otherwise the stored string must equal the encoding of
     * the drawn cell list.
     */
    private boolean matchesSavedPattern(List list) {
        String savedPattern = getSavedPattern();
        if (savedPattern != null) {
            return savedPattern.equals(PatternEncoder.encode(list));
        } else {
            return false;
        }
    }

    private void setTouchEnabled(boolean enabled) {
        // Every call installs a fresh PatternTouchListener that carries the given flag.
        lockPatternView.setOnTouchListener(new PatternTouchListener(this, enabled));
    }

    @Override
    public void onPatternStarted() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end and pause calls pair with the page-start and resume calls in onResume for
        // the same page name.
        MobclickAgent.onPageEnd("LockPatternActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LockPatternActivity");
        MobclickAgent.onResume(this);
    }

}
