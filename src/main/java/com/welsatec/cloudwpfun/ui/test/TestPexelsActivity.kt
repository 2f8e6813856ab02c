/*
 * Runs two test requests when the activity is created. A video search through PicApi runs on the
 * io scheduler and delivers on the main thread, where each returned video file is logged. A
 * GlideImageView loads a fixed image URL, and its progress callback drives a CircleProgressView.
 * The search's Disposable goes into reqContainer, which onDestroy disposes so the subscription
 * ends with the activity.
 */
package com.welsatec.cloudwpfun.ui.test

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.http.api.PicApi
import com.welsatec.cloudwpfun.widget.image.CircleProgressView
import com.welsatec.cloudwpfun.widget.image.GlideImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 测试图片下载进度
 */
class TestPexelsActivity : AppCompatActivity() {

    private val TAG = "TestPexelsActivity"
    /**
     * Built on first access, which happens in onCreate when the search is issued.
     */
    private val api: PicApi by lazy { PicApi.create(this) }
    /**
     * Set in onCreate; addRequest and onDestroy both use safe calls, so they do nothing while it
     * is null.
     */
    private var reqContainer: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_pexels)

        reqContainer = CompositeDisposable()

        // Subscribes immediately; the returned Disposable is tracked through addRequest so it can
        // be cancelled later.
        val disposable = api.getSearchVideo(
            "dog",
            "portrait",
            "medium",
            "zh-CN",
            15,
            1
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result?.let {
                    // A null videos list or a null video_files list is skipped silently; otherwise
                    // every file of every video is logged.
                    result.videos?.let {
                        it.forEach { video ->
                            video.video_files?.let {
                                it.forEach { videoFile ->
                                    Log.d(
                                        TAG,
                                        "width: ${videoFile.width} height: ${videoFile.height} quality: ${videoFile.quality} file_type: ${videoFile.file_type} link: ${videoFile.link}"
                                    )
                                }
                            }
                        }
                    }
                }


            }, { throwable ->

            })
        addRequest(disposable)

        val progressView = findViewById<CircleProgressView>(R.id.progress_view)!!
        val image = findViewById<GlideImageView>(R.id.image)!!
        //load image
        image.error(R.drawable.pic_list_default)
            .load(
                "https://images.pexels.com/photos/4148015/pexels-photo-4148015.jpeg",
                R.drawable.pic_list_default,
                { isComplete, percentage, bytesRead, totalBytes ->
                    Log.d(TAG, "percentage: $percentage")
                    // A completed load hides the progress view, while any other callback shows it
                    // with the current percentage; for example, 40 sets progress to 40.
                    if (isComplete) {
                        progressView.visibility = View.GONE
                    } else {
                        progressView.visibility = View.VISIBLE
                        progressView.progress = percentage
                    }
                })
    }

    /**
     * The disposable is only tracked if reqContainer is already set; a call before that drops it
     * untracked.
     */
    private fun addRequest(disposable: Disposable) {
        reqContainer?.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a search still in flight, so its callbacks do not run after the
        // activity is destroyed.
        reqContainer?.dispose()
    }

}
