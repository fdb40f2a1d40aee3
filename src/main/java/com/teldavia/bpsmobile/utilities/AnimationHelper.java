/*
 * Runs view animations: an endless, linear slide to the left and back for background views, and a
 * one-off fade-in loaded from an animation resource. Each of the two slide objects is built lazily
 * on first use and then shared by every view started with it, so those views move in step.
 * resetBgAnimation cancels both and clears them.
 */
package com.teldavia.bpsmobile.utilities;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.teldavia.bpsmobile.R;

public class AnimationHelper
{

	private static final float ANIMATION_START = 0.0f;
	/**
	 * Fraction of the view's own width to slide left. On a view 1000 px wide this is 220 px, or
	 * 120 px when BataUtilities.isTenInchTablet() returns true.
	 */
	private static final float ANIMATION_END   = BataUtilities.isTenInchTablet() ? -0.12f : -0.22f;
	/**
	 * Milliseconds for one leg of the slide. REVERSE mode plays it back again, so a full round
	 * trip takes 80 s, or 40 s in the ten-inch tablet case.
	 */
	private static int BG_ANIMATION_DURATION = BataUtilities.isTenInchTablet() ? 20000:40000;

	private static TranslateAnimation bgTranslateAnimation;
	private static TranslateAnimation homePageBgTranslateAnimation;
	
	/**
	 * Animate the background of the given view.
	 */
	public static void initHomeBgAnimation(View v) {
		
		if (bgTranslateAnimation == null) 
			creteAnimationObject();
		
		v.startAnimation(bgTranslateAnimation);
	}
	
	/**
	 * Animate the home page background of the given view.
	 */
	public static void initHomePageBgAnimation(View v) {
		
		if (homePageBgTranslateAnimation == null) 
			createHomePageBgAnimationObject();
		
		v.startAnimation(homePageBgTranslateAnimation);
	}
	
	/**
	 * Builds an endless horizontal back-and-forth translation.
	 */
	private static void creteAnimationObject()
	{
		bgTranslateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, ANIMATION_START,
				TranslateAnimation.RELATIVE_TO_SELF, ANIMATION_END,
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
				0f);
		bgTranslateAnimation.setDuration(BG_ANIMATION_DURATION);
		bgTranslateAnimation.setRepeatCount(Animation.INFINITE);
		// INFINITE with REVERSE plays start to end, then end to start, without stopping, so the
		// view never jumps back to its origin; only cancel() ends it.
		bgTranslateAnimation.setRepeatMode(Animation.REVERSE);
		bgTranslateAnimation.setInterpolator(new LinearInterpolator());
	}
	
	/**
	 * Builds an endless horizontal back-and-forth translation.
	 */
	private static void createHomePageBgAnimationObject()
	{
		homePageBgTranslateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, ANIMATION_START,
				TranslateAnimation.RELATIVE_TO_SELF, ANIMATION_END,
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
				0f);
		homePageBgTranslateAnimation.setDuration(BG_ANIMATION_DURATION);
		homePageBgTranslateAnimation.setRepeatCount(Animation.INFINITE);
		homePageBgTranslateAnimation.setRepeatMode(Animation.REVERSE);
		homePageBgTranslateAnimation.setInterpolator(new LinearInterpolator());
	}

	/**
	 * Cancel the running animation and set them to null.
	 */
	public static void resetBgAnimation() {
		if (bgTranslateAnimation != null)
			bgTranslateAnimation.cancel();

		if (homePageBgTranslateAnimation != null)
			homePageBgTranslateAnimation.cancel();

		// Clearing both fields makes the next init call build a new object instead of reusing a
		// cancelled one.
		bgTranslateAnimation = null;
		homePageBgTranslateAnimation = null;
	}

	/**
	 * Fade in a view;
	 * @param view the view to fade in.
	 */
	public static void animateFadeInView(View view, Context context) {
		
		Animation anim = AnimationUtils.loadAnimation(context,R.anim.fade_view);
		view.startAnimation(anim);
	}
}
