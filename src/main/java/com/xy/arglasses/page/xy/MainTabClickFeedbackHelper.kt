/*
 * Adds press and selection animations to a row of tab views tied to a ViewPager2, matching tab
 * index i to page position i. attach wires two paths over the same views. A touch listener shrinks
 * a tab on press and restores it on release or cancel. A page change callback bounces the newly
 * selected tab and snaps every other tab back to rest. Touches are never consumed, so click
 * handling set elsewhere still fires.
 */
package com.xy.arglasses.page.xy

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

object MainTabClickFeedbackHelper {

    fun attach(viewPager: ViewPager2, vararg tabViews: View) {
        // With no tabs, neither listener is registered.
        if (tabViews.isEmpty()) return

        setupTouchFeedback(viewPager, tabViews)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabViews.forEachIndexed { index, view ->
                    if (index == position) {
                        animateTabClick(view)
                    } else {
                        animateTabReset(view)
                    }
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchFeedback(viewPager: ViewPager2, tabViews: Array<out View>) {
        tabViews.forEachIndexed { index, view ->
            view.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        view.animate()
                            .scaleX(0.94f)
                            .scaleY(0.94f)
                            .setDuration(90L)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                    }

                    android.view.MotionEvent.ACTION_UP -> {
                        // Releasing the tab already shown plays the bounce at once, posted to run
                        // after this event. Releasing any other tab only restores its size here.
                        if (viewPager.currentItem == index) {
                            view.post { animateTabClick(view) }
                        } else {
                            animateTabRelease(view)
                        }
                    }

                    android.view.MotionEvent.ACTION_CANCEL -> animateTabRelease(view)
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                false
            }
        }
    }

    private fun animateTabClick(tabView: View) {
        // Start values are the current scale and alpha. After a 0.94 press, the bounce runs 0.94
        // to 0.96 to 1 over 260 ms, while alpha dips to 0.82.
        tabView.animate().cancel()
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(tabView, View.SCALE_X, tabView.scaleX, 0.96f, 1f),
                ObjectAnimator.ofFloat(tabView, View.SCALE_Y, tabView.scaleY, 0.96f, 1f),
                ObjectAnimator.ofFloat(tabView, View.ALPHA, tabView.alpha, 0.82f, 1f),
            )
            duration = 260L
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun animateTabRelease(tabView: View) {
        tabView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .alpha(1f)
            .setDuration(120L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun animateTabReset(tabView: View) {
        // Set without animation, so unselected tabs jump back to full size and opacity at once.
        tabView.animate().cancel()
        tabView.scaleX = 1f
        tabView.scaleY = 1f
        tabView.translationY = 0f
        tabView.alpha = 1f
    }
}
