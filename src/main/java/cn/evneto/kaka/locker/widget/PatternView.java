/*
 * Turns finished drawings from its LockPatternView into accepted patterns. onPatternDetected
 * encodes the cell list with PatternEncoder, then checks it against PatternStore or, for type 120,
 * collects two drawings and compares them. A refusal changes the prompt and turns the drawing red;
 * only a success reaches the LockCompleteListener.
 */
package cn.evneto.kaka.locker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.PatternStore;
import cn.evneto.kaka.locker.utils.PatternEncoder;

import java.util.List;

/**
 * A prompt over a LockPatternView. Type 120 records a new pattern of at least 4 cells, drawn twice
 * alike; 110 and 119 check the stored pattern.
 */
public class PatternView extends LinearLayout implements PatternListener {
	private final int type;
	private final LockCompleteListener listener;
	private final TextView prompt;
	private final LockPatternView lockPatternView;
	private String firstPattern;

	public PatternView(Context context, int type, LockCompleteListener listener) {
		super(context);
		this.type = type;
		this.listener = listener;
		setOrientation(VERTICAL);
		prompt = new TextView(context);
		prompt.setText(type == 120 ? R.string.gustrue_prompt : R.string.lock_pattern_check);
		addView(prompt);
		lockPatternView = new LockPatternView(context, null);
		lockPatternView.setOnPatternListener(this);
		// The grid takes the space below the prompt, and LockPatternView keeps itself square.
		addView(lockPatternView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void refuse(int message) {
		prompt.setText(message);
		// The red drawing stays until the next touch-down, whose clearPattern sets Correct again.
		lockPatternView.setDisplayMode(DisplayMode.Wrong);
	}

	@Override
	public void onPatternDetected(List list) {
		String pattern = PatternEncoder.encode(list);
		// Any type other than 120 checks against the stored pattern.
		if (type != 120) {
			if (!pattern.equals(PatternStore.getInstance(getContext()).getPattern())) {
				refuse(R.string.gusture_error);
				return;
			}
		} else if (list.size() < 4) {
			refuse(R.string.gusture_limit_prompt);
			return;
		} else if (firstPattern == null) {
			firstPattern = pattern;
			prompt.setText(R.string.gusture_save_prompt);
			// Blanks the grid for the second drawing.
			lockPatternView.clearPattern();
			return;
		} else if (!firstPattern.equals(pattern)) {
			// firstPattern is kept, so the next drawing is compared with it again.
			refuse(R.string.gusture_error);
			return;
		}
		listener.onLockComplete(type, pattern);
	}

	/**
	 * Only finished drawings matter to this view.
	 */
	@Override
	public void onPatternStarted() {
	}

	@Override
	public void onPatternCellAdded(List list) {
	}

	@Override
	public void onPatternComplete() {
	}
}
