package com.briviro.onn.util;

import com.briviro.onn.R;

/**
 * Maps app.xml's transitions (none, fade, pushLeft, pushRight, slideLeft, slideRight) to
 * resources: a window animation style, or the entering animation for overridePendingTransition.
 * Unknown or missing transitions get no animation (0).
 */
public final class AnimUtils {
	private AnimUtils() {
	}

	public static int getTransitionResId(String transition, boolean forWindow) {
		if ("fade".equals(transition)) {
			return forWindow ? R.style.Transition_Fade : R.anim.fade_in;
		} else if ("pushLeft".equals(transition)) {
			return forWindow ? R.style.Transition_PushLeft : R.anim.push_left_in;
		} else if ("pushRight".equals(transition)) {
			return forWindow ? R.style.Transition_PushRight : R.anim.push_right_in;
		} else if ("slideLeft".equals(transition)) {
			return forWindow ? R.style.Transition_SlideLeft : R.anim.slide_left_in;
		} else if ("slideRight".equals(transition)) {
			return forWindow ? R.style.Transition_SlideRight : R.anim.slide_right_in;
		}
		return forWindow ? R.style.Transition_None : 0;
	}
}
