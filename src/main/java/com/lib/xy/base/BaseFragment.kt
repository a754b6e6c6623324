/*
 * Base fragment that creates its view binding in onCreateView and, once the view exists, resolves
 * the view model from getViewModelOwner, routes its error stream to onError and runs the initView,
 * initEvent and initObserver hooks. Loading display is handed to the host activity when it is a
 * BaseActivity, otherwise nothing is shown. The isFirstLoad and fragmentVisible flags, set in
 * onResume, onPause and onDestroyView, choose between lazyLoadData and onFragmentResume.
 */
package com.lib.xy.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.common.CommonViewModel

/**
 * Fragment 基类：ViewBinding + ViewModel；首次可见时 lazyLoadData，之后每次可见 onFragmentResume。
 */
abstract class BaseFragment<VB : ViewBinding, VM : CommonViewModel> : Fragment() {

    private var _binding: VB? = null
    private var _viewModel: VM? = null
    private var isFirstLoad = true
    private var fragmentVisible = false

    val binding: VB
        @JvmName("requireBinding") get() = _binding!!

    val viewModel: VM
        @JvmName("requireViewModel") get() = _viewModel!!

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun getViewModelClass(): Class<VM>

    /**
     * Override to return the activity so fragments of that activity share one view model instance;
     * the default scopes it to this fragment.
     */
    open fun getViewModelOwner(): ViewModelStoreOwner = this

    open fun initView() {}

    open fun initEvent() {}

    open fun initObserver() {}

    /** 第一次可见时调用 */
    open fun lazyLoadData() {}

    /** 之后每次重新可见时调用 */
    open fun onFragmentResume() {}

    fun isFragmentVisible(): Boolean = fragmentVisible

    open fun onError(error: String) {
        hideLoading()
        ToastUtil.show(error)
    }

    /**
     * Does nothing when the host is not a BaseActivity or the fragment is detached, since activity
     * is then null or of another type.
     */
    fun showLoading() {
        (activity as? BaseActivity<*, *>)?.showLoading()
    }

    fun hideLoading() {
        (activity as? BaseActivity<*, *>)?.hideLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewModel = ViewModelProvider(getViewModelOwner())[getViewModelClass()]
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error -> if (!error.isNullOrEmpty()) onError(error) }
        initView()
        initEvent()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        fragmentVisible = true
        // Example: the first onResume calls lazyLoadData and clears the flag; a resume after a
        // later onPause calls onFragmentResume.
        if (isFirstLoad) {
            isFirstLoad = false
            lazyLoadData()
        } else {
            onFragmentResume()
        }
    }

    override fun onPause() {
        super.onPause()
        fragmentVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Resetting the flag means a fragment whose view is rebuilt calls lazyLoadData again on
        // its next onResume instead of onFragmentResume.
        isFirstLoad = true
    }
}
