/*
 * Single-method callback carrying a flag, an untyped entity, a percent and byte counts.
 */
package com.welsatec.cloudwpfun.utils.download;

public interface OnFileDownListener {

    void onFileDownStatus(int flag, Object downloadEntity, int percent, long byteCount, long totalCount);
}
