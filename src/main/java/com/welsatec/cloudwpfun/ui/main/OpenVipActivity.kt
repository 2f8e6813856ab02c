/*
 * Shows the state of a free 30-day membership, lets the user start or restart it, and then hands
 * the caller's request back. onCreate reads the "type" and "path" extras and draws the screen with
 * refreshUI. The join button then reads the stored record from VipHelper. With no record it
 * inserts one dated today; with a record more than 30 days old it resets that record's date to
 * today. After either change refreshUI reads the record again and switches the card sections,
 * icons, expiry text and the set-wallpaper button. That button returns RESULT_OK with the extras,
 * and the back arrow returns RESULT_CANCELED.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.ActivityOpenVipBinding
import com.welsatec.cloudwpfun.db.VipHelper
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OpenVipActivity: BaseActivity() {

    /**
     * -1 means no "type" extra came in, and the result intent only carries the type back when it
     * differs from -1.
     */
    private var type = -1
    /**
     * getStringExtra yields null when the extra is absent, and a null path is then left out of the
     * result intent.
     */
    private var path: String? = ""

    /**
     * Fixed once when the activity is constructed, so the click handler and refreshUI measure the
     * gap against the same day.
     */
    private val currDateStr: String = DateUtils.getYearMonthDay()
    private val vipHelper: VipHelper by lazy { VipHelper(this) }

    override val binding: ActivityOpenVipBinding by lazy { ActivityOpenVipBinding.inflate(LayoutInflater.from(this)) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = intent.getIntExtra("type", -1)
        path = intent.getStringExtra("path")

        binding.ivBack.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()

        }

        // Runs before the listeners are attached so the first frame already matches the stored
        // record.
        refreshUI()

        binding.tvOpenVip.setOnClickListener(object: PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                val vip1 = vipHelper.getVip()
                if (vip1 == null) {
                    // 开通推荐会员 30天
                    MobclickAgent.onEvent(this@OpenVipActivity, "open_vip")
                    // A result above zero counts as success; on any other result there is no toast
                    // and no redraw.
                    val result = vipHelper.insertVip(DateUtils.getYearMonthDay())
                    Log.d(TAG, "open vip id: $result")
                    if (result > 0) {
                        showCustomToast(this@OpenVipActivity, "超级会员开通成功")
                        val vip = vipHelper.getVip()
                        if (vip != null) {
                            Log.d(TAG, "date: ${vip.dateTime}")
                        }
                        refreshUI()

                    }
                } else {
                    // If the stored date string does not parse, getDate gives null and the click
                    // does nothing.
                    val oldDate = DateUtils.getDate("yyyyMMdd", vip1.dateTime)
                    val currDate = DateUtils.getDate("yyyyMMdd", currDateStr)
                    if (oldDate != null) {
                        val days = DateUtils.getGapCount(oldDate, currDate)
                        Log.d(TAG, "oldDate: ${vip1.dateTime} currDate: $currDateStr days: $days")
                        // A gap of 31 restarts the membership, while a gap of exactly 30 still
                        // counts as active, so the click changes nothing.
                        if (days > 30) {
                            MobclickAgent.onEvent(this@OpenVipActivity, "open_vip_again")

                            // 再开通会员
                            vip1.dateTime = currDateStr
                            // The same record object is written back with the new date, which
                            // keeps a single row rather than adding another.
                            vipHelper.updateVip(vip1)

                            refreshUI()
                        }
                    }
                }

            }
        })

        binding.tvSetWallpaper.setOnClickListener(object: PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                val intent = Intent()
                if (type != -1) {
                    intent.putExtra("type", type)
                }
                if (path != null) {
                    intent.putExtra("path", path)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

    }

    /**
     * Redraws the membership card from the database rather than from the click handler's local
     * values, so it also reflects a failed insert or update.
     */
    private fun refreshUI() {
        val vip = vipHelper.getVip()
        if (vip == null) {
            // 未开通
            Log.d(TAG, "vip == null: ")
            binding.llOne.visibility = View.GONE
            binding.llTwo.visibility = View.VISIBLE
            binding.llThree.setBackgroundResource(R.drawable.vip_card_half_bg)
            // The set-wallpaper button appears only in the active branch below.
            binding.tvSetWallpaper.visibility = View.GONE
        } else {
            val oldDate = DateUtils.getDate("yyyyMMdd", vip.dateTime)
            val currDate = DateUtils.getDate("yyyyMMdd", currDateStr)
            if (oldDate != null) {
                val days = DateUtils.getGapCount(oldDate, currDate)
                Log.d(TAG, "oldDate: ${vip.dateTime} currDate: $currDateStr days: $days")

                // 截止日期为开通日加 30 天
                val calendar = Calendar.getInstance()
                calendar.time = oldDate
                // Calendar carries the 30 days across month and year ends, so the end date is
                // correct when the join date falls late in a month.
                calendar.add(Calendar.DAY_OF_MONTH, 30)
                val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                val addDateTime = dateFormat.format(calendar.time)
                Log.d(TAG, "addDateTime: $addDateTime")
                // Calendar.MONTH counts from zero, hence the +1. addDateTime above is only logged,
                // and this text is built from the Calendar fields.
                binding.tvVipDate.text = "会员截止到: ${calendar.get(Calendar.YEAR)}年${calendar.get(
                    Calendar.MONTH) + 1}月${calendar.get(Calendar.DAY_OF_MONTH)}日"

                // Uses the same 30-day bound as the click handler, so an expired card is exactly
                // the case in which the button can restart it.
                if (days <= 30) {
                    // 已开通推荐会员
                    binding.ivCrown.setBackgroundResource(R.drawable.ic_super_crown)
                    binding.ivStar1.setBackgroundResource(R.drawable.ic_rating)
                    binding.ivStar2.setBackgroundResource(R.drawable.ic_rating)
                    binding.llOne.visibility = View.VISIBLE
                    binding.llTwo.visibility = View.GONE
                    binding.llThree.setBackgroundResource(R.drawable.vip_card_bg)
                    binding.tvVipText.text = "已免费为您开通 30 天会员"
                    binding.tvSetWallpaper.visibility = View.VISIBLE
                } else {
                    //  已过期需要开通Super会员
                    binding.ivCrown.setBackgroundResource(R.drawable.ic_overtime_crown)
                    binding.ivStar1.setBackgroundResource(R.drawable.ic_overtime_star)
                    binding.ivStar2.setBackgroundResource(R.drawable.ic_overtime_star)

                    // Unlike the never-joined branch, the expired state shows both llOne and
                    // llTwo.
                    binding.llOne.visibility = View.VISIBLE
                    binding.llTwo.visibility = View.VISIBLE
                    binding.llThree.visibility = View.VISIBLE

                    binding.llThree.setBackgroundResource(R.drawable.vip_card_half_bg)
                    binding.tvVipText.text = "免费会员到期啦，可开通超级会员"
                    binding.tvSetWallpaper.visibility = View.GONE
                }
            }
        }

    }

}
