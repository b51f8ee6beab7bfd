package com.privetec.sdk.api.model.options

/**
 * SDK 支持的可选功能
 */
enum class ComboSDKFeature(val value: Int) {
    /**
     * value is an explicit code matching declaration order, 0 through 7; reordering constants
     * changes ordinal but not value.
     */
    UPDATE_GAME(0),      // 更新游戏

    /**
     * 表示启动器支持退出功能。
     */
    QUIT(1),            // 退出

    /**
     * 表示启动器支持商品数量功能。
     */
    PRODUCT_QUANTITY(2),     // 商品数量

    /**
     * 表示启动器支持打开账号中心功能。
     */
    PRIVETEC_ACCOUNT(3),    // 打开账号中心

    /**
     * 表示启动器支持联系客服功能。
     */
    CONTACT_SUPPORT(4),  // 联系客服

    /**
     * 表示启动器支持上报抖音自定义事件功能。
     */
    REPORT_DOUYIN_CUSTOM_EVENT(5), // 上报抖音自定义事件

    /**
     * 表示启动器支持投诉功能。
     */
    COMPLAIN(6), // 投诉

    /**
     * 表示启动器支持打开短链接功能。
     */
    OPEN_SHORT_LINK(7),
}
