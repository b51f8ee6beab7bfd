/*
 * Lists version capabilities, each paired with a distinct integer value from 0 to 8.
 */
package com.privetec.sdk.combo.model

/**
 * 版本能力
 */
enum class Feature(val value: Int) {
    UPDATE_GAME(0),
    QUIT(1),
    SHARE(2),
    PRODUCT_QUANTITY(3),
    PRIVETEC_ACCOUNT(4),
    CONTACT_SUPPORT(5),
    REPORT_DOUYIN_CUSTOM_EVENT(6),
    COMPLAIN(7),
    OPEN_SHORT_LINK(8),
}
