/*
 * Declares an empty FileProvider subclass that @Keep protects from shrinking.
 */
package com.privetec.sdk.core.contentprovider

import androidx.annotation.Keep
import androidx.core.content.FileProvider

@Keep
class ComboShareFileProvider : FileProvider() {
}
