package com.welsatec.cloudwpfun.utils.progress;

/**
 * Callback for the progress of a download.
 */
public interface OnProgressListener {
    /**
     * 进度变化回调
     *
     * @param hasFinished 进度是否结束
     * @param progress    当前进度
     * @param current     当前下载字节
     * @param total       文件总大小
     */
    void onProgress(boolean hasFinished, int progress, long current, long total);
}
