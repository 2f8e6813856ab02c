/*
 * Builds the membership page shown inside a MemberFragment: it fetches the user's privileges and
 * several product and config lists, fills five RecyclerViews, and hands purchase and bottom-bar
 * actions to the parent fragment. onViewCreated creates the adapters first and then starts the
 * one-shot requests. onResume runs getMemberListInfo, which joins user privileges with member
 * products and decides which membership cards are shown and whether the "open" button or the
 * member-status layout is visible. Every subscription goes through addRequest, and dialogs are
 * shown with childFragmentManager, so their callbacks reach MemberFragment through two
 * parentFragment steps. The APK download path saves the downloaded file so installation can be
 * retried after the unknown-sources settings screen returns.
 */
package com.welsatec.cloudwpfun.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentVipBinding
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.ConfigResult
import com.welsatec.cloudwpfun.http.bean.PrivilegesResult
import com.welsatec.cloudwpfun.http.bean.ProductsBean
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.UserInfoBean
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.ui.dialog.DownloadDialog
import com.welsatec.cloudwpfun.ui.dialog.ExchangeCodeDialog
import com.welsatec.cloudwpfun.ui.dialog.PayDialog
import com.welsatec.cloudwpfun.ui.dialog.VipTipDialog
import com.welsatec.cloudwpfun.ui.main.MemberFragment
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.FileUtil2
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.UIUtils
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.wallpaper.FileUtil

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.File
import java.util.Collections
import java.util.Comparator

import yuluyao.frog.Divider

/**
 * Many callbacks cast parentFragment or a dialog's grandparent to MemberFragment with a non-null
 * cast, so hosting this fragment under any other parent throws ClassCastException the first time
 * one of those paths runs.
 */
class VipFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Every listener and network callback in this class reads it, so
     * none of them may run before the view is created.
     */
    private lateinit var binding: FragmentVipBinding
    private val TAG = "VipFragment"
    private var memberListAdapter: MemberListAdapter? = null
    /**
     * Set inside getMemberListInfo only while it is still false, so once any effective privilege
     * of subtype 1 is seen it stays true for the rest of this fragment instance.
     */
    private var isSuperMember: Boolean = false
    /**
     * Filled in the completion step of getMemberListInfo with the privilege whose subtype matches
     * a product of memberType 1. refreshSuperMemberStatus reads it.
     */
    private var superVipPrivilegesResult: PrivilegesResult?=null
    /**
     * Replaced as a whole by the members list from each user-info response and read only in the
     * completion join.
     */
    private var userPrivilegesList: ArrayList<PrivilegesResult> = ArrayList()
    /**
     * Replaced as a whole by each response for product type "1". Each matching entry gets its
     * privilegesResult attached during the join.
     */
    private var allProductList: ArrayList<ProductsResult> = ArrayList()

    //只显示会员类型为 8、9、10 的商品
    private var showProductList: ArrayList<ProductsResult> = ArrayList()
    private var freeGoodsAdapter: FreeGoodsAdapter? = null
    private var saleAdapter: SaleAdapter? = null
    /**
     * Set like isSuperMember, but from effective privileges of subtype 8, 9 or 10. Together with
     * isSuperMember it blocks the open-VIP button.
     */
    private var isCommonMember: Boolean = false
    private var downloadDialog: DownloadDialog? = null
    /**
     * Kept after a download finishes so onActivityResult can call installApp again once the
     * install permission has been granted.
     */
    private var downloadFile: File? = null
    /**
     * Request code that ties the unknown-sources settings result back to this fragment in
     * onActivityResult.
     */
    private val REQUEST_UNKNOWN_APP_SOURCES = 999


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // PreventDoubleListener filters rapid repeat taps, so one tap does not run the parent's
        // pay flow twice.
        binding.tvOpenVip.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext,"member_open_vip")
                // Only a user with neither flag set is sent to the purchase UI.
                // setOpenSuperVip(false) runs before showSaleOrPay(false) so the parent knows
                // which purchase it is opening.
                if (!isSuperMember && !isCommonMember) {
                    val parentFragment = parentFragment
                    if (parentFragment != null) {
                        (parentFragment as MemberFragment).setOpenSuperVip(false)
                        parentFragment.showSaleOrPay(false)
                    }
                } else {
                    toast("您已是超级会员，无需再购买其他会员")
                }
            }
        })

        // Whenever the page scrolls, the parent's bottom open-VIP bar is shown exactly when the
        // inline button is out of view. This is why the visibility result is negated.
        binding.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            //获取某个控件是否在屏幕内可见
            val localVisibleRect = UIUtils.getLocalVisibleRect(
                binding.tvOpenVip.context,
                binding.tvOpenVip,
                scrollY
            )
            val parentFragment = parentFragment
            if (parentFragment != null) {
                (parentFragment as MemberFragment).showBottomOpenVipLayout(!localVisibleRect)
            }
        }

        // The adapters must exist before the requests below complete, because the callbacks write
        // into them through safe calls and otherwise drop the data. getMemberListInfo is left out
        // here because onResume runs after this method and starts it.
        initMemberList()
        initEntrance()
        initMemberProduct()
        initSale()
        getMemberProduct()
        getSaleProduct()
        getAppListConfig()
    }


    override fun onResume() {
        super.onResume()
        // Runs again on every resume, so a purchase or login finished in another screen shows here
        // when the user comes back.
        getMemberListInfo()
    }

    /**
     * The two requests are merged, so items arrive in either order and the consumer tells them
     * apart by type. The join needs both lists, so it happens in the completion Action. If either
     * source errors, merge ends with onError and the completion step never runs, leaving the cards
     * from the previous refresh on screen.
     */
    fun getMemberListInfo() {
        val request = Observable.merge(
            UserRepo.getUserInfo(),
            PayRepo.getProducts("1", FzPref.reportInfoUnionId)
        )
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    if (t is UserInfoBean) {
                        if (t.errorCode == 0) {
                            val result = t.result
                            if (result != null) {
                                // Saves the latest user result as JSON in FzPref so later code can
                                // read it without another request.
                                FzPref.userInfo = Gson().toJson(result)

                                val userPrivileges = result.userPrivileges
                                if (userPrivileges != null) {
                                    val members = userPrivileges.members
                                    if (members != null) {
                                        userPrivilegesList = members
                                        for (item in members) {
                                            // The guard keeps a later non-effective entry of the
                                            // same subtype from turning an already true flag back
                                            // to false.
                                            if (item.privilegeSubType == 1 && !isSuperMember) {
                                                isSuperMember = item.isEffective
                                            }

                                            if ((item.privilegeSubType == 8
                                                        || item.privilegeSubType == 9
                                                        || item.privilegeSubType == 10) && !isCommonMember
                                            ) {
                                                isCommonMember = item.isEffective
                                            }
                                        }

                                        // Super members never see the membership cards. The row is
                                        // shown again only after a response where isSuperMember is
                                        // false.
                                        if (isSuperMember) {
                                            binding.membersRv.gone()
                                        } else {
                                            binding.membersRv.visible()
                                        }
                                    }

                                }
                            }
                        }
                    } else if (t is ProductsBean) {
                        if (t.code == 0) {
                            t.data?.let {
                                // The display list is cleared here, as soon as products arrive,
                                // and refilled by the completion join. The adapter still holds its
                                // own copy until setList runs.
                                showProductList.clear()
                                allProductList = it
                            }
                        }
                    }
                }

            }, Consumer<Throwable> {
                Log.d(TAG, "onError: ")
            }, Action {
                // Nothing is joined unless both lists are non-empty. Each privilege is compared
                // with each product. An equal subtype and memberType of 1 records the super-VIP
                // privilege. An equal value of 8, 9 or 10 attaches the privilege to the product
                // and appends it, so two privileges with the same subtype append that product
                // twice.
                if (userPrivilegesList.size > 0 && allProductList.size > 0) {
                    for (i in userPrivilegesList.indices) {
                        for (j in allProductList.indices) {
                            //超级会员相关
                            if (allProductList[j].memberType == 1 && userPrivilegesList[i].privilegeSubType == allProductList[j].memberType) {
                                superVipPrivilegesResult=userPrivilegesList[i]
                            }

                            if ((allProductList[j].memberType == 8
                                        || allProductList[j].memberType == 9
                                        || allProductList[j].memberType == 10
                                        ) && userPrivilegesList[i].privilegeSubType == allProductList[j].memberType
                            ) {
                                allProductList[j].privilegesResult = userPrivilegesList[i]
                                showProductList.add(allProductList[j])
                            }
                        }
                    }


                    // Descending memberType: products of type 8, 10 and 9 end up ordered 10, 9, 8,
                    // so the card at position 0 is the highest type.
                    Collections.sort(showProductList, object : Comparator<ProductsResult> {
                        override fun compare(o1: ProductsResult, o2: ProductsResult): Int {
                            return o2.memberType - o1.memberType
                        }
                    })

                    // Clearing first makes the adapter drop its old list before it takes the new
                    // one.
                    memberListAdapter?.setList(null)
                    memberListAdapter?.setList(showProductList)

                    // The selection index survives refreshes. getOrNull skips the status update
                    // when the list has become shorter than the saved index. The non-null
                    // assertion holds because initMemberList runs in onViewCreated, before any
                    // onResume.
                    val position = memberListAdapter!!.currSelectedPosition
                    showProductList.getOrNull(position)?.let { refreshMemberStatus(it) }

                    //超级会员
                    if (isSuperMember) {
                        // Runs after refreshMemberStatus, so for a super member the flag text and
                        // due date from the super privilege override the ones from the selected
                        // card.
                        refreshSuperMemberStatus(superVipPrivilegesResult)
                    }
                }
            })
        addRequest(request)
    }

    /**
     * Changes views only for an effective privilege. For null or expired input the current layout
     * stays as it is.
     */
    private fun refreshSuperMemberStatus(superVipPrivilegesResult: PrivilegesResult?) {
        Log.d(TAG, "refreshSuperMemberStatus: $superVipPrivilegesResult")
        if (superVipPrivilegesResult!=null && superVipPrivilegesResult.isEffective) {
            binding.tvOpenVip.gone()
            binding.vipLayout.visible()
            binding.tvMemberFlagText.text="您已是超级会员"
            val endTime = superVipPrivilegesResult.endTime
            if (endTime != null) {
                // endTime is a string parsed with toLong, so a non-numeric value throws
                // NumberFormatException inside the completion Action.
                binding.tvDateDue.text = "到期日期：" + DateUtils.getYearMonthDay(endTime.toLong())
            }
        }
    }

    /**
     * Always passes the selected product to the parent so it can update its price. After that, the
     * product's attached privilege chooses between the member-status layout and the purchase
     * button. With no attached privilege, only the parent is updated.
     */
    private fun refreshMemberStatus(productsResult: ProductsResult) {
        val parentFragment = parentFragment
        if (parentFragment != null) {
            (parentFragment as MemberFragment).refreshMemberCurrPrice(productsResult)
        }

        val privilegesResult = productsResult.privilegesResult
        if (privilegesResult != null) {
            if (privilegesResult.isEffective) {
                binding.tvOpenVip.gone()
                binding.vipLayout.visible()
                // Only subtypes 8, 9 and 10 set the flag text. Any other subtype leaves whatever
                // text the layout already showed.
                when (privilegesResult.privilegeSubType) {
                    8, 9, 10 -> {
                        binding.tvMemberFlagText.text="您已是超级会员"
                    }

                    else -> {

                    }
                }
                val endTime = privilegesResult.endTime
                if (endTime != null) {
                    binding.tvDateDue.text = "到期日期：" + DateUtils.getYearMonthDay(endTime.toLong())
                }
            } else {
                binding.tvOpenVip.visible()
                binding.vipLayout.gone()
                // The label is a prefix, the price, a slash and the product name. For example,
                // price 30 and name "年卡" give "立即开通￥30/年卡".
                binding.tvOpenVip.text =  "立即开通￥"+ productsResult.price + "/" + productsResult.productName
            }

        }

    }


    private fun initMemberList() {
        // Three cards per row.
        binding.membersRv.layoutManager = GridLayoutManager(mContext, 3)
        memberListAdapter = MemberListAdapter(R.layout.item_member_list)
        binding.membersRv.adapter = memberListAdapter
        memberListAdapter?.setOnItemClickListener(object : OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val memberListAdapter = memberListAdapter
                val currSelectedPosition = memberListAdapter!!.currSelectedPosition
                // Tapping the card that is already selected does nothing. Otherwise both the old
                // and new rows are redrawn to swap highlight colors, and the full network join
                // runs again, ending in refreshMemberStatus for the newly selected product.
                if (currSelectedPosition != position) {
                    memberListAdapter.currSelectedPosition = position
                    memberListAdapter.notifyItemChanged(currSelectedPosition)
                    memberListAdapter.notifyItemChanged(position)
                    getMemberListInfo()
                }
            }

        })
    }


    private fun initEntrance() {
        // Two shortcut tiles per row. Divider(12f) adds the spacing between them.
        binding.entranceRv.layoutManager = GridLayoutManager(mContext, 2)
        val adapter = EntranceAdapter(R.layout.item_entrance_list)
        val spacingDecoration = Divider(12f)
        binding.entranceRv.addItemDecoration(spacingDecoration)
        binding.entranceRv.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (adapter.data[position] != null) {
                    val entranceBean = adapter.data[position] as ConfigResult
                    val configInfo = entranceBean.configInfo
                    // Tiles are routed by their configInfo text. A tile with any other text does
                    // nothing when tapped.
                    if (configInfo == "会员中心") {
                        Mob.click(view.context, false, "go_member_center")
                        startActivity(Intent(mContext, MemberCenterActivity::class.java))
                    } else if (configInfo == "活动中心") {
                        Mob.click(view.context, false, "go_activities_center")
                        startActivity(Intent(mContext, ActivitiesCenterActivity::class.java))
                    }
                }
            }
        })

        // The tile list comes from the common-config request with arguments "1" and "44". It is
        // replaced only when errorCode is 0 and result is non-null. Failures are only logged, so
        // the grid stays as it was.
        val disposable = CommonRepo.getCommonConfigs("1", "44")
            .subscribe(Consumer {
                    if (it.errorCode == 0) {
                        it.result?.let {
                            adapter.setList(null)
                            adapter.setList(it)
                        }
                    }
                },
                Consumer {
                    Log.d(TAG, "initEntrance: ")
                })
        addRequest(disposable)
    }

    /**
     * A tap with no cached user info does nothing. userType 0 goes to login. Members either see
     * the exchange code of an item they already own or claim it first through getMemberWelfare.
     * Non-members get VipTipDialog, whose openVip callback opens the super-VIP purchase in the
     * parent.
     */
    private fun initMemberProduct() {
        binding.freeGoodsRv.layoutManager =LinearLayoutManager(mContext)
        freeGoodsAdapter = FreeGoodsAdapter(R.layout.item_free_goods)
        binding.freeGoodsRv.adapter = freeGoodsAdapter
        freeGoodsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val productsResult = adapter.data[position] as ProductsResult
                Mob.click(view.context,false,"member_welfare_click")

                val userInfo = getCacheUserInfo()
                if (userInfo != null) {
                    if (userInfo.userType == 0) {
                        startActivity(Intent(mContext, LoginActivity::class.java))
                    } else {
                        if (userInfo.isMember) {
                            if (productsResult.haveBuy) {
                                getExchangeCode(productsResult)
                            } else {
                                getMemberWelfare(productsResult)
                            }
                        } else {
                            val vipTipDialog = VipTipDialog.newInstance()
                            // The dialog is shown with childFragmentManager, so its parentFragment
                            // is this fragment and that fragment's parent is MemberFragment. The
                            // value passed to openVip is forwarded to setOpenSuperVipResult.
                            vipTipDialog.openVip = {
                                val parentFragment: Fragment? = vipTipDialog.getParentFragment()
                                if (parentFragment != null) {
                                    val parentFragment: Fragment? = parentFragment.parentFragment
                                    if (parentFragment != null) {
                                        (parentFragment as MemberFragment).setOpenSuperVip(true)
                                        parentFragment.setOpenSuperVipResult(it)
                                        parentFragment.showSaleOrPay(false);
                                    }
                                }
                            }

                            vipTipDialog.show(childFragmentManager, "VipTipDialog")
                        }
                    }
                }
            }
        })
    }

    /**
     * Any outcome other than code 0 with data clears the list, including network errors, so items
     * from an earlier successful load are never left showing after a failure.
     */
    private fun getMemberProduct() {
        val disposable = PayRepo.getProducts("3", FzPref.reportInfoUnionId)
            .subscribe(
                Consumer {
                    if (it.code == 0) {
                        it.data?.let { data ->
                            freeGoodsAdapter?.setList(null)
                            freeGoodsAdapter?.setList(data)
                        } ?: freeGoodsAdapter?.setList(null)
                    } else {
                        freeGoodsAdapter?.setList(null)
                    }
                },
                Consumer {
                    freeGoodsAdapter?.setList(null)
                })
        addRequest(disposable)
    }

    /**
     * Creating the order is how an item is claimed. On success, the free-goods list is reloaded so
     * its haveBuy flags update, and the exchange code is fetched right away to show it. A non-zero
     * code shows the server's message.
     */
    private fun getMemberWelfare(productsResult: ProductsResult) {
        val disposable =
            PayRepo.createOrder(productsResult.productId, productsResult.orderTypeId, FzPref.reportInfoUnionId)
                .subscribe(Consumer {
                    if (it.code == 0) {
                        getMemberProduct()
                        getExchangeCode(productsResult)
                    } else {
                        toast(it.message)
                    }
                }, Consumer {
                    Log.d(TAG, "getMemberWelfare: " + it.message)
                    toast("领取失败")
                })

        addRequest(disposable)
    }

    /**
     * The dialog opens only for code 0 with non-null data. productName is asserted non-null, so a
     * product without a name throws here. Errors are only logged.
     */
    private fun getExchangeCode(productsResult: ProductsResult) {
        val disposable = PayRepo.getExchangeCode(productsResult.productId, FzPref.reportInfoUnionId)
            .subscribe(Consumer {
                if (it.code == 0) {
                    it.data?.let { data ->
                        val exchangeCodeDialog =
                            ExchangeCodeDialog.newInstance(productsResult.productName!!, data)
                        exchangeCodeDialog.show(childFragmentManager, "ExchangeCodeDialog")
                    }
                }
            }, Consumer {
                Log.d(TAG, "getExchangeCode: " + it.message)
            })
        addRequest(disposable)
    }

    private fun initSale() {
        binding.saleRv.layoutManager = LinearLayoutManager(mContext)
        saleAdapter = SaleAdapter(R.layout.item_sale_list)
        binding.saleRv.adapter = saleAdapter
        // The listener below only receives clicks on ids registered here, so these two ids must
        // match the ones it checks.
        saleAdapter?.addChildClickViewIds(R.id.tv_passerby_price, R.id.tv_vip_price)
        saleAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val productsResult = adapter.data[position] as ProductsResult
                val id = view.id
                // The non-member price label buys at the regular price, and the member price label
                // buys at the member price. Both go through bugGoods.
                if (id == R.id.tv_passerby_price) {
                    Mob.click(view.context,false,"sale_non_member_price_click")
                    bugGoods(view.context, false, productsResult)
                } else if (id == R.id.tv_vip_price) {
                    Mob.click(view.context,false,"sale_member_price_click")
                    bugGoods(view.context, true, productsResult)
                }
            }
        })
        // Both links are debounced with PreventDoubleListener so a quick double tap cannot open
        // two activities.
        binding.tvMoreSale.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(v?.context, false, "sale_more")
                startActivity(Intent(mContext, MemberCenterActivity::class.java))
            }
        })

        binding.tvBuyHistory.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(v?.context, false, "sale_go_buy_history")
                startActivity(Intent(mContext, OrderActivity::class.java))
            }

        })
    }

    /**
     * A tap with no cached user info does nothing, and userType 0 goes to login. A member-price
     * tap needs isMember, or VipTipDialog is shown instead. A regular-price tap opens PayDialog
     * with no membership check. Every pay callback reaches MemberFragment as the dialog's
     * grandparent and passes the product id together with the value 2.
     */
    private fun bugGoods(context: Context, isMemberPrice: Boolean, productsResult: ProductsResult) {
        val userInfo = getCacheUserInfo()
        if (userInfo != null) {
            if (userInfo.userType == 0) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                if (isMemberPrice) {
                    //会员价
                    if (userInfo.isMember) {
                        val payDialog = PayDialog.newInstance()
                        // The dialog's parentFragment is this fragment, because it is shown with
                        // childFragmentManager below.
                        payDialog.setOnWechatPay {
                            val parentFragment = payDialog.parentFragment
                            if (parentFragment != null) {
                                val parentFragment1 = parentFragment.parentFragment
                                if (parentFragment1 != null) {
                                    (parentFragment1 as MemberFragment).wechatPay(
                                        productsResult.productId,
                                        2
                                    )
                                }
                            }
                        }
                        payDialog.setOnAlipay {
                            val parentFragment = payDialog.getParentFragment()
                            if (parentFragment != null) {
                                val parentFragment1 = parentFragment.parentFragment
                                if (parentFragment1 != null) {
                                    (parentFragment1 as MemberFragment).alipay(
                                        productsResult.productId,
                                        2
                                    )
                                }
                            }
                        }
                        payDialog.show(childFragmentManager, "PayDialog")
                    } else {
                        val vipTipDialog = VipTipDialog.newInstance()
                        // Same hand-off as in the free-goods list: the parent is switched to the
                        // super-VIP purchase and opens its pay UI.
                        vipTipDialog.openVip = {
                            val parentFragment: Fragment? = vipTipDialog.getParentFragment()
                            if (parentFragment != null) {
                                val parentFragment: Fragment? = parentFragment.parentFragment
                                if (parentFragment != null) {
                                    (parentFragment as MemberFragment).setOpenSuperVip(true)
                                    parentFragment.setOpenSuperVipResult(it);
                                    parentFragment.showSaleOrPay(false)
                                }
                            }
                        }

                        vipTipDialog.show(childFragmentManager, "VipTipDialog")
                    }

                } else {
                    //非会员
                    val payDialog = PayDialog.newInstance()
                    payDialog.setOnWechatPay {
                        val parentFragment = payDialog.parentFragment
                        if (parentFragment != null) {
                            // The nullable cast lets the null check below guard the call. A parent
                            // of a different type still throws ClassCastException.
                            val parentFragment1 = parentFragment.parentFragment as MemberFragment?
                            if (parentFragment1 != null) {
                                parentFragment1.wechatPay(productsResult.productId, 2)
                            }
                        }
                    }
                    payDialog.setOnAlipay {
                        val parentFragment = payDialog.getParentFragment()
                        if (parentFragment != null) {
                            val parentFragment1 = parentFragment.parentFragment as MemberFragment?
                            if (parentFragment1 != null) {
                                parentFragment1.alipay(productsResult.productId, 2)
                            }
                        }
                    }
                    payDialog.show(childFragmentManager, "PayDialog")
                }

            }
        }


    }

    /**
     * The sale section is shown only for code 0 with non-null data. Code 0 with null data leaves
     * both visibility and list unchanged, while a non-zero code or an error hides all three views.
     */
    fun getSaleProduct() {
        val disposable = PayRepo.getProducts("2", FzPref.reportInfoUnionId)
            .subscribe(
                Consumer {
                    if (it.code == 0) {
                        it.data?.let { productsResult ->
                            binding.llSale.visibility = View.VISIBLE
                            binding.saleRv.visibility = View.VISIBLE
                            binding.tvBuyHistory.visibility = View.VISIBLE

                            saleAdapter?.setList(null)
                            saleAdapter?.setList(productsResult)
                        }
                    } else {

                        binding.llSale.visibility = View.GONE
                        binding.saleRv.visibility = View.GONE
                        binding.tvBuyHistory.visibility = View.GONE
                    }
                },
                Consumer {
                    binding.llSale.visibility = View.GONE
                    binding.saleRv.visibility = View.GONE
                    binding.tvBuyHistory.visibility = View.GONE
                })
        addRequest(disposable)
    }

    /**
     * Each config entry carries a package name in remark and an APK URL in configFields. A tap
     * launches the app if that package is installed and otherwise downloads the APK. An entry with
     * no package name, or an uninstalled app with no URL, does nothing.
     */
    private fun getAppListConfig() {
        binding.appListRv.layoutManager = LinearLayoutManager(mContext)
        val appListAdapter = AppListAdapter(R.layout.item_app_list)
        binding.appListRv.adapter = appListAdapter

        appListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val configResult = adapter.data[position] as ConfigResult

                val packageName = configResult.remark
                if (packageName != null) {
                    val installApp = AppUtils.isInstallApp(mContext, packageName)
                    if (installApp) {
                        Mob.click(view.context,"member_start_app")
                        AppUtils.startAppWithPackageName(mContext, packageName)
                    } else {
                       val apkUrl = configResult.configFields
                        if (apkUrl != null) {
                            Mob.click(view.context,"member_download_apk")
                            downloadApk(apkUrl)
                        }
                    }
                }
            }
        })

        // An empty result hides the section header. A null result or an error leaves the header
        // and list unchanged.
        val disposable = CommonRepo.getCommonConfigs("1", "8")
            .subscribe(Consumer {
                if (it != null) {
                    val result = it.result
                    if (result != null) {
                        if (result.size > 0) {
                            binding.tvOtherRights.visibility = View.VISIBLE
                            appListAdapter.setList(null)
                            appListAdapter.setList(result)
                        } else {
                            binding.tvOtherRights.visibility = View.GONE
                        }

                    }
                }
            }, Consumer {
                Log.d(TAG, "获取公共配置失败: " + it.message)
            })
        addRequest(disposable)
    }

    /**
     * Each call creates and shows a new progress dialog. The download callback may run off the
     * main thread, so all UI work is posted with runOnUiThread. Status 1 finishes the download,
     * DOWN_FAIL only closes the dialog, and every other status just updates progress.
     */
    private fun downloadApk(apkUrl: String) {

        Log.d(TAG, "apkUrl: $apkUrl")
        downloadDialog = DownloadDialog()
        downloadDialog!!.show(childFragmentManager, "download")
        HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(
            apkUrl, mContext,
            Environment.DIRECTORY_DOWNLOADS
        ) { status, download, progress, currentDownProgress, totalProgress ->
            mActivity.runOnUiThread {
                //更新进度条
                downloadDialog?.refreshProgress(progress)
                Log.d(
                    TAG,
                    "downloadApk currentDownProgress: $currentDownProgress totalProgress: $totalProgress status: $status"
                )
                if (status == 1) {
                    downloadDialog?.dismissAllowingStateLoss()

                    // The helper hands back either a File or a content Uri. A Uri is turned into
                    // an absolute path through FileUtil2, so both cases end with a File that
                    // installApp can open.
                    if (download is File) {
                        downloadFile = download
                        Log.d(TAG, "downloadApk: ${downloadFile!!.absolutePath}")
                        installApp(downloadFile!!)
                    } else if (download is Uri) {
                        val filePath = FileUtil2.getFileAbsolutePath(mContext, download as Uri)
                        Log.d(TAG, "filePath: $filePath")
                        val file = File(filePath)
                        downloadFile = file
                        installApp(downloadFile!!)
                    }
                } else if (status == HttpDownFileUtils.DOWN_FAIL) {
                    downloadDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * FileUtil.installProcess calls the lambda when install permission is missing. The lambda
     * opens the settings page for this package, and the result comes back to onActivityResult.
     */
    private fun installApp(apkFile: File) {
        //缺少安装未知来源应用的权限时，跳转到设置页
        FileUtil.installProcess(mContext, apkFile) {
            val packageURI = Uri.parse("package:" + PhoneUtils.getPackageName(mContext))
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
            startActivityForResult(intent, REQUEST_UNKNOWN_APP_SOURCES)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            TAG,
            "onActivityResult requestCode: $requestCode resultCode: $resultCode"
        )
        // The install is retried only when settings returns RESULT_OK and a downloaded file was
        // saved. Any other result drops the request without retrying.
        if (requestCode == REQUEST_UNKNOWN_APP_SOURCES) {
            if (resultCode == Activity.RESULT_OK) {
                if (downloadFile != null) {
                    installApp(downloadFile!!)
                }
            }
        }
    }


    /**
     * Draws the membership cards. currSelectedPosition starts at 0, so the first card is
     * highlighted before the user taps any.
     */
    private inner class MemberListAdapter(layoutResId: Int) :
        BaseQuickAdapter<ProductsResult, BaseViewHolder>(layoutResId) {

        var currSelectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: ProductsResult) {
            val iv_member_flag = holder.getView<ImageView>(R.id.iv_member_flag)
            val iv_member_bg = holder.getView<ImageView>(R.id.iv_member_bg)
            val tv_price = holder.getView<TextView>(R.id.tv_price)
            val tv_product_name = holder.getView<TextView>(R.id.tv_product_name)
            val tv_average_price = holder.getView<TextView>(R.id.tv_average_price)
            val tv_recommend_text = holder.getView<TextView>(R.id.tv_recommend_text)

            tv_price.text = item.price.toString()
            tv_product_name.text = item.productName
            val privilegesResult = item.privilegesResult

            if (privilegesResult != null) {
                Log.d(
                    TAG,
                    "privilegeSubType: ${privilegesResult.privilegeSubType} isEffective: ${privilegesResult.isEffective}"
                )

                // Only subtype 10 shows a per-day price, which is price / 365 with two decimals.
                // For example, a price of 99 gives 99 / 365 = 0.2712…, shown as "0.27/天".
                if (privilegesResult.privilegeSubType == 10) {
                    tv_average_price.visible()
                    val averagePrice = item.price.toFloat() / 365
                    Log.d(TAG, "averagePrice: ${String.format("%.2f",averagePrice)}")
                    tv_average_price.text = String.format("%.2f",averagePrice) + "/天"
                    tv_recommend_text.visible()

                } else {
                    tv_average_price.gone()
                    tv_recommend_text.gone()
                }

                // The member flag icon marks cards whose attached privilege is currently
                // effective.
                if (privilegesResult.isEffective) {
                    iv_member_flag.visible()
                } else {
                    iv_member_flag.gone()
                }
            }

            // The highlight is picked by comparing the holder's adapter position with the stored
            // selection. This is why the click handler must notify both the old and the new
            // position.
            if (currSelectedPosition == holder.adapterPosition) {
                tv_price.setTextColor(Color.parseColor("#552708"))
                iv_member_bg.setImageResource(R.drawable.selected_member_1)
                tv_average_price.setTextColor(Color.parseColor("#BA825F"))
                tv_product_name.setTextColor(Color.parseColor("#55270A"))
            } else {
                tv_price.setTextColor(Color.parseColor("#333333"))
                iv_member_bg.setImageResource(R.drawable.unselected_member)
                tv_average_price.setTextColor(Color.parseColor("#999999"))
                tv_product_name.setTextColor(Color.parseColor("#666666"))
            }
        }

    }

    /**
     * Draws each shortcut tile as only its picture. Routing by configInfo happens in the click
     * listener in initEntrance.
     */
    private inner class EntranceAdapter(layoutResId: Int) :
        BaseQuickAdapter<ConfigResult, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: ConfigResult) {
            GlideApp.with(holder.itemView.context)
                .load(item.picture)
                .into(holder.getView<ImageView>(R.id.iv))
        }

    }


    inner class FreeGoodsAdapter(layoutResId: Int) :
        BaseQuickAdapter<ProductsResult, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: ProductsResult) {
            // The banner is loaded as a Bitmap into a CustomTarget, which sets the bitmap on the
            // row's ImageView when it is ready.
            GlideApp.with(holder.itemView.context)
                .asBitmap()
                .load(item.banner)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        holder.getView<ImageView>(R.id.iv).setImageBitmap(resource)
                    }

                    // Glide calls this when it releases the bitmap. Switching to the placeholder
                    // means the recycled row stops drawing a bitmap that may be reused.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        holder.getView<ImageView>(R.id.iv).setImageDrawable(placeholder)
                    }
                })
        }
    }

    /**
     * Declared without inner, so it cannot touch fragment state. It only loads each entry's
     * picture, and skips loading when the context is not usable for Glide or the URL is null.
     */
    private class AppListAdapter(layoutResId: Int) :
        BaseQuickAdapter<ConfigResult, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: ConfigResult) {
            if (isValidContextForGlide(holder.itemView.context)) {
                val url = item.picture
                if (url != null) {
                    Log.d("AppListAdapter", "url: $url")
                    GlideApp.with(holder.itemView.context)
                        .load(url)
                        .into(holder.getView<ImageView>(R.id.iv))
                }
            }
        }
    }


    /**
     * Each sale row shows a banner, an owned badge driven by haveBuy, and two price labels whose
     * taps initSale turns into purchases.
     */
    private inner class SaleAdapter(layoutResId: Int) :
        BaseQuickAdapter<ProductsResult, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: ProductsResult) {


            GlideApp.with(holder.itemView.context)
                .load(item.banner)
                .into(holder.getView<ImageView>(R.id.iv_bg))

            if (item.haveBuy) {
                holder.getView<ImageView>(R.id.iv_has_buy).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_has_buy).visibility = View.GONE
            }


            // The non-member label is filled only when a member price exists. The member label
            // below is always set, for example "会员价9.9" for a member price of 9.9.
            if (item.memPrice != null) {
                holder.getView<TextView>(R.id.tv_passerby_price).text =
                    "非会员价" + item.price.toString()
            }

            holder.getView<TextView>(R.id.tv_vip_price).text =
                "会员价" + item.memPrice.toString()
        }
    }
}
