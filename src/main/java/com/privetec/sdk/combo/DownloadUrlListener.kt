/*
 * Callback for a download URL request: the URL, or an InternalError.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

//安装包信息获取监听
interface DownloadUrlListener {
    fun onDownloadUrl(url: String)
    fun onDownloadUrlFail(error: InternalError)
}
