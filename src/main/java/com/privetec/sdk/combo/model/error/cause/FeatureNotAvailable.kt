/*
 * Marks a feature as unavailable; its description is looked up from a string resource on every
 * access.
 */
package com.privetec.sdk.combo.model.error.cause

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.BaseCause
import com.privetec.sdk.core.utils.getStringById

class FeatureNotAvailable : BaseCause() {
    override val description: String
        get() = getStringById(R.string.combo_feature_unavailable_error)
}
