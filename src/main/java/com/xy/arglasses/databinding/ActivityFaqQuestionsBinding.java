/*
 * Gives typed access to the two views of activity_faq_questions: a question list and a title bar.
 * The static inflate methods create the view tree from this layout's id, and the bind methods wrap
 * an existing tree. Both routes go through ViewDataBinding, which returns the concrete subclass
 * for this layout. That subclass sets both final fields once in the protected constructor, and
 * neither field changes afterwards.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binding for activity_faq_questions. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityFaqQuestionsBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerQuestions;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * The list comes before the title bar because parameters follow alphabetical field order. The
     * subclass must cast each slot to the matching parameter.
     */
    protected ActivityFaqQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerQuestions, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerQuestions = recyclerQuestions;
        this.titleBar = titleBar;
    }
    /**
     * Uses the default component. The tree is added to root only if attachToRoot is true.
     */
    @NonNull
    public static ActivityFaqQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFaqQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFaqQuestionsBinding>inflateInternal(inflater, R.layout.activity_faq_questions, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attach; the caller adds the returned root itself.
     */
    @NonNull
    public static ActivityFaqQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFaqQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityFaqQuestionsBinding>inflateInternal(inflater, R.layout.activity_faq_questions, null, false, component);
    }
    /**
     * Expects the root view of a tree inflated from this layout, since the cast depends on the
     * layout id passed to ViewDataBinding.
     */
    public static ActivityFaqQuestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated variant with an explicit component; the single-argument bind forwards here with
     * the default one.
     */
    @Deprecated
    public static ActivityFaqQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityFaqQuestionsBinding)bind(component, view, R.layout.activity_faq_questions);
    }
}
