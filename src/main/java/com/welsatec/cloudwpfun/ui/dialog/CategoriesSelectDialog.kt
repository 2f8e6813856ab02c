/*
 * Shows a bottom-anchored wheel of categories parsed from stored JSON preferences and reports the
 * chosen one through onSelect. The type argument from newInstance picks the video list when it is
 * 0 and the picture list otherwise, and the first stored entry is always dropped. The nested
 * adapter styles the selected and unselected rows and forwards each valid selected position back
 * into mCategoryData. Confirm hands that value to onSelect only once one has been recorded, then
 * dismisses.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.DialogCategoriesSelectBinding
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.widget.wheelview.RecyclerWheelViewAdapter

class CategoriesSelectDialog : BaseDialogFragment() {


    /**
     * Set by the caller before showing; called only from confirm, and only after mCategoryData has
     * been checked to be non-null.
     */
    var onSelect : ((CategoryData?) -> Unit)? = null

    private var categoriesAdapter: CategoriesAdapter? = null

    private lateinit var binding : DialogCategoriesSelectBinding

    /**
     * Working copies of the stored lists minus their first entry; only the one matching the dialog
     * type is ever filled.
     */
    private var picCategories : ArrayList<CategoryData>? = null
    private var videoCategories : ArrayList<CategoryData>? = null
    /**
     * Stays null until the adapter's callback fires, in which case confirm just dismisses.
     */
    private var mCategoryData : CategoryData? = null

    companion object{
        fun newInstance(type : Int): CategoriesSelectDialog {
            val bundle = Bundle()
            val dialog = CategoriesSelectDialog()
            bundle.putInt("type",type)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCategoriesSelectBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * Turns the window into a full-width bottom sheet with no decor padding and a transparent
     * background, so only the inflated layout draws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            val window: Window = it
            window.getDecorView().setPadding(0, 0, 0, 0)
            val dm = Resources.getSystem().displayMetrics
            val lp: WindowManager.LayoutParams = window.getAttributes()
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
            window.setWindowAnimations(R.style.splash_dialog_style)
            // Width is the system display width, not the parent's; height keeps the WRAP_CONTENT
            // set just above.
            window.setLayout(dm.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the init methods run, because they push their list into it through
        // categoriesAdapter.
        categoriesAdapter = CategoriesAdapter().apply {
            setOnSelectedCallBack(object : CategoriesAdapter.OnSelectedCallBack{
                override fun onSelected(categoryData: CategoryData) {
                    mCategoryData = categoryData
                }

            })
        }

        binding.rv.setRecyclerWheelViewAdapter(categoriesAdapter!!)

        // A missing arguments bundle falls back to 0 and so to the video list.
        val type = arguments?.getInt("type") ?: 0

        if(type == 0){
            initVideoCategories()
        }else{
            initPicCategories()
        }



        binding.tvConfirm.setOnClickListener {
            if(null != mCategoryData){
                onSelect?.invoke(mCategoryData)
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * Parses the stored picture JSON and shows all but its first element. An empty string, a null
     * result or a single element leaves the wheel without data, so its count stays 0; three stored
     * categories give a wheel of two, the stored entries at indexes 1 and 2.
     */
    private fun initPicCategories(){
        if(FzPref.categories.isNotEmpty()) {
            val categories = Gson().fromJson<ArrayList<CategoryData>>(
                FzPref.categories,
                object : TypeToken<ArrayList<CategoryData>>() {}.type
            )
            if(null != categories && categories.size > 0){
                // More than one entry guarantees something remains after removing index 0.
                if(categories.size > 1){
                    picCategories = ArrayList()
                    picCategories?.addAll(categories)

                    // The first stored category is not offered for selection
                    picCategories?.removeAt(0)

                    picCategories?.let {
                        categoriesAdapter?.setNewData(it)
                    }
                }
            }
        }
    }

    /**
     * Same flow as initPicCategories, over the stored video JSON and videoCategories.
     */
    private fun initVideoCategories(){
        if(FzPref.videoCategories.isNotEmpty()) {
            val categories = Gson().fromJson<ArrayList<CategoryData>>(
                FzPref.videoCategories,
                object : TypeToken<ArrayList<CategoryData>>() {}.type
            )
            if(null != categories && categories.size > 0){
                if(categories.size > 1){
                    videoCategories = ArrayList()
                    videoCategories?.addAll(categories)

                    // The first stored category is not offered for selection
                    videoCategories?.removeAt(0)

                    videoCategories?.let {
                        categoriesAdapter?.setNewData(it)
                    }
                }
            }
        }
    }

    private class CategoriesAdapter : RecyclerWheelViewAdapter() {

        private var onSelectedCallBack: OnSelectedCallBack? = null

        interface OnSelectedCallBack {
            fun onSelected(categoryData: CategoryData)
        }

        private var categoriesList : ArrayList<CategoryData>? = null

        /**
         * Keeps the given list by reference rather than copying it, then rebinds every row.
         */
        fun setNewData(mCategoriesList : ArrayList<CategoryData>){
            this.categoriesList = mCategoriesList
            notifyDataSetChanged()
        }

        override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return CategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_categories_list,
                    parent, false
                )
            )
        }

        /**
         * The selected row gets a filled background and 18sp text, while other rows get 14sp text;
         * both bind methods set every property because a reused holder can arrive in either state.
         */
        override fun onBindSelectedViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            categoriesList?.let {
                val categoryData = it[position]
                (holder as CategoryViewHolder).tvCategory.setBackgroundColor(Color.parseColor("#51E1D0"))
                holder.tvCategory.setTextColor(Color.parseColor("#ffffff"))
                holder.tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)

                holder.tvCategory.text = categoryData.category
            }
        }

        override fun onBindNotSelectedViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            categoriesList?.let {
                val categoryData = it[position]
                (holder as CategoryViewHolder).tvCategory.setBackgroundColor(Color.parseColor("#ffffff"))
                holder.tvCategory.setTextColor(Color.parseColor("#666666"))
                holder.tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                holder.tvCategory.text = categoryData.category
            }
        }

        /**
         * Zero while no list has been set, so the wheel shows nothing when the stored data yields
         * no categories.
         */
        override fun getWheelItemCount(): Int {
            return categoriesList?.size ?: 0
        }

        /**
         * Positions outside the list are logged and ignored: with two categories, 0 and 1 reach
         * the callback while -1 and 2 do not. Nothing happens without a list or a registered
         * callback.
         */
        override fun onSelectedItemPosition(position: Int) {
           categoriesList?.let {
               if (position < 0 || position > it.size - 1) {
                   Log.e("recyclerwheelview", "onSelectedItemPosition error")
                   return
               }
               onSelectedCallBack?.let {
                   it.onSelected(categoriesList?.get(position)!!)
               }
           }
        }

        class CategoryViewHolder(view : View): RecyclerView.ViewHolder(view) {

            val tvCategory: TextView
            init {
                // The !! throws if item_categories_list has no tv_category view.
                tvCategory = view.findViewById<TextView>(R.id.tv_category)!!
            }
        }

        fun setOnSelectedCallBack(onSelectedCallBack: OnSelectedCallBack) {
            this.onSelectedCallBack = onSelectedCallBack
        }
    }

}
