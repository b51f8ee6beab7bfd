package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep

/**
 * Server-side base of the ad contexts sent with request-ad-impression and verify-ad-impression.
 */
@Keep
open class ServerAdContext
