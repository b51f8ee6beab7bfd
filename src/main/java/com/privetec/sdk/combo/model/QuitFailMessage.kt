package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 退出失败回调
 */
public class QuitFailMessage internal constructor(public val error: InternalError)
