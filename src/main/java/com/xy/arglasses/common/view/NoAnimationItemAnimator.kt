/*
 * Item animator that finishes every add, remove, move and change at once, so RecyclerView applies
 * updates without animation.
 */
package com.xy.arglasses.common.view

import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * 不做任何动画的 ItemAnimator：列表刷新时条目不闪烁。
 */
class NoAnimationItemAnimator : SimpleItemAnimator() {
    override fun animateRemove(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Boolean {
        dispatchRemoveFinished(holder)
        // Returning false tells RecyclerView that no runPendingAnimations call is needed.
        return false
    }

    override fun animateAdd(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Boolean {
        dispatchAddFinished(holder)
        return false
    }

    override fun animateMove(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        fromX: Int, fromY: Int, toX: Int, toY: Int
    ): Boolean {
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateChange(
        oldHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        newHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder?,
        fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int
    ): Boolean {
        dispatchChangeFinished(oldHolder, true)
        // A change that reuses the same holder is reported once, as the old holder.
        if (newHolder != null && newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    /**
     * Nothing is ever pending or running, so these have nothing to do.
     */
    override fun runPendingAnimations() {}
    override fun endAnimation(item: androidx.recyclerview.widget.RecyclerView.ViewHolder) {}
    override fun endAnimations() {}
    override fun isRunning(): Boolean = false
}
