package com.welsatec.cloudwpfun.widget.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welsatec.cloudwpfun.utils.progress.OnProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 带下载进度的图片：error/placeholder/centerCrop collect the Glide options, load downloads the url
 * while reporting its progress, then shows the picture through Glide.
 */
public class GlideImageView extends AppCompatImageView {

    private static OkHttpClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RequestOptions options = new RequestOptions();
    private Call call;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView error(int resId) {
        options = options.error(resId);
        return this;
    }

    public GlideImageView placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public GlideImageView centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public GlideImageView load(String url, int placeholderResId, OnProgressListener listener) {
        if (call != null) {
            call.cancel();
        }
        options = options.placeholder(placeholderResId);
        setImageResource(placeholderResId);
        progress(listener, false, 0, 0, 0);
        call = client().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                mainHandler.post(() -> {
                    if (c.isCanceled()) return;
                    Glide.with(GlideImageView.this).load(url).apply(options).into(GlideImageView.this);
                    progress(listener, true, 0, 0, 0);
                });
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    onFailure(c, new IOException("HTTP " + response.code()));
                    return;
                }
                long total = body.contentLength();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = body.byteStream()) {
                    byte[] buf = new byte[8192];
                    long read = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final long current = read;
                            mainHandler.post(() -> progress(listener, false, percent, current, total));
                        }
                    }
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                final byte[] bytes = out.toByteArray();
                mainHandler.post(() -> {
                    if (c.isCanceled()) return;
                    Glide.with(GlideImageView.this).load(bytes).apply(options).into(GlideImageView.this);
                    progress(listener, true, 100, bytes.length, bytes.length);
                });
            }
        });
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (call != null) {
            call.cancel();
        }
        super.onDetachedFromWindow();
    }

    private static void progress(OnProgressListener listener, boolean finished, int percent, long current, long total) {
        if (listener != null) {
            listener.onProgress(finished, percent, current, total);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
