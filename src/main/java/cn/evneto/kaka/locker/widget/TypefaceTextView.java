/*
 * A plain TextView; the AttributeSet constructor is the one that layout inflation calls.
 */
package cn.evneto.kaka.locker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {
	public TypefaceTextView(Context context) {
		super(context);
	}

	public TypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
