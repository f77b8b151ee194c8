/*
 * Collects four digits from its keypad and checks them. onClick builds the entry and hands a full
 * one to check. check either compares it with the number stored in LockerSettings or, for type 99,
 * takes it twice and compares the two. Only a success reaches the LockCompleteListener; every
 * failure just changes the prompt.
 */
package cn.evneto.kaka.locker.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;

/**
 * The digits entered so far, masked, over a keypad of 0-9 and delete. Type 99 records a new
 * 4-digit number, entered twice alike; 98 and 97 check the stored number.
 */
public class NumberLockView extends LinearLayout implements View.OnClickListener {
	private final int type;
	private final LockCompleteListener listener;
	private final TextView prompt;
	private final TextView digits;
	private final Button deleteKey;
	/**
	 * Never longer than 4, since check empties it as soon as it reaches 4.
	 */
	private String entered = "";
	/**
	 * First entry of a type-99 recording; null until then.
	 */
	private String firstNumber;

	public NumberLockView(Context context, int type, LockCompleteListener listener) {
		super(context);
		this.type = type;
		this.listener = listener;
		setOrientation(VERTICAL);
		prompt = new TextView(context);
		prompt.setText(type == 99 ? R.string.number_lock_new : R.string.number_lock_check);
		addView(prompt);
		digits = new TextView(context);
		addView(digits);
		LinearLayout row = null;
		// A new row starts at 1, 4, 7 and 10, giving rows 1-3, 4-6, 7-9 and 0 with delete; 10 % 10
		// labels the last digit key 0.
		for (int i = 1; i <= 10; i++) {
			if (i % 3 == 1) {
				row = new LinearLayout(context);
				addView(row);
			}
			row.addView(key(String.valueOf(i % 10)));
		}
		deleteKey = key(context.getString(R.string.number_lock_delete));
		row.addView(deleteKey);
	}

	private Button key(String text) {
		Button key = new Button(getContext());
		key.setText(text);
		key.setOnClickListener(this);
		return key;
	}

	@Override
	public void onClick(View v) {
		if (v != deleteKey) {
			// A digit key's label is its digit.
			entered += ((Button) v).getText();
		} else if (entered.length() > 0) {
			entered = entered.substring(0, entered.length() - 1);
		}
		// One star per digit entered.
		digits.setText("****".substring(0, entered.length()));
		if (entered.length() == 4) {
			check(entered);
		}
	}

	private void check(String number) {
		// The entry is cleared before the check, so after any result the next key starts a fresh
		// number.
		entered = "";
		digits.setText("");
		// Any type other than 99 checks against the stored number.
		if (type != 99) {
			if (!number.equals(LockerSettings.getInstance(getContext()).getNumberPassword())) {
				prompt.setText(R.string.number_lock_wrong);
				return;
			}
		} else if (firstNumber == null) {
			firstNumber = number;
			prompt.setText(R.string.number_lock_again);
			return;
		} else if (!firstNumber.equals(number)) {
			// firstNumber is kept, so the next entry is compared with the same first number again.
			prompt.setText(R.string.number_lock_wrong);
			return;
		}
		listener.onLockComplete(type, number);
	}
}
