/*
 * Single-method callback interface taking one untyped Object argument.
 */
package com.welsatec.cloudwpfun.utils.download;

public interface OnCopyPublicFile2PackageListener {

    void onCopyPublicFile2Package(Object folderName);
}
