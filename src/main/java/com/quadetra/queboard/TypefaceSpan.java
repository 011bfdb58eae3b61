package com.quadetra.queboard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets a font from the app's assets, named by its file, on the text it covers, e.g. the
 * action-bar title.
 */
public class TypefaceSpan extends MetricAffectingSpan {
	private Typeface typeface;

	public TypefaceSpan(Context context, String typefaceName) {
		typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(typeface);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(typeface);
	}
}
