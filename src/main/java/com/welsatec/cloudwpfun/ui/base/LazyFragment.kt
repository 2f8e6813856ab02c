package com.welsatec.cloudwpfun.ui.base

/**
 * A BaseFragment that loads its data the first time it is resumed while shown (a ViewPager
 * resumes only the current page), and again after its view is recreated.
 */
abstract class LazyFragment : BaseFragment() {

    protected var isLoaded = false
        private set

    abstract fun lazyInit()

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            isLoaded = true
            lazyInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }
}
