package com.privetec.sdk.combo.model

/**
 * 聚合SDK 子模块名
 */
public enum class Module(public val moduleName: String, public val className: String) {
    /**
     * 通行证模块
     */
    PRIVETEC_ACCOUNT("privetec_account", "com.privetec.sdk.seayooaccount.PrivetecAccount"),

    /**
     * 小米支付模块
     */
    XIAOMI("xiaomi", "com.privetec.sdk.xiaomi.Xiaomi"),

    /**
     * 华为支付模块
     */
    HUAWEI("huawei", "com.privetec.sdk.huawei.HuaWei"),

    /**
     * ThinkingData统计模块
     */
    THINKING_DATA("thinking_data", "com.privetec.sdk.tinkingdata.ThinkingData"),

    /**
     * Sentry性能统计模块
     */
    SENTRY("sentry", "com.privetec.sdk.sentry.SentryTracking"),

    /**
     * 联运商店Store
     */
    PRIVETEC_STORE("privetec_store", "com.privetec.sdk.seayoostore.PrivetecStore"),

    /**
     * TopOn广告模块
     */
    TOP_ON("topon", "com.privetec.sdk.topon.TopOn"),

    /**
     * vivo支付模块
     */
    VIVO("vivo", "com.privetec.sdk.vivo.Vivo"),

    /**
     * TapTap模块
     */
    TAPTAP("taptap", "com.privetec.sdk.taptap.TapTap"),

    /**
     * UC 账号登录模块
     */
    UC("uc", "com.privetec.sdk.uc.UC"),

    /**
     * Oppo 账号登录模块
     */
    OPPO("oppo", "com.privetec.sdk.oppo.Oppo"),

    /**
     * 4399账号登录模块
     */
    M4399("4399", "com.privetec.sdk.m4399.M4399"),

    /**
     * 4399广告模块
     */
    M4399_ADS("4399_ads", "com.privetec.sdk.m4399.ads.M4399Ads"),

    /**
     * HONOR 账号登录模块
     */
    HONOR("honor", "com.privetec.sdk.honor.Honor"),

    /**
     * 华为广告模块
     */
    HUAWEI_ADS("huawei_ads", "com.privetec.sdk.huawei.ads.HuaWeiAds"),

    /**
     * BiliBili 登录模块
     */
    BILIBILI("bilibili", "com.privetec.sdk.bilibili.BiliBili"),

    /**
     * 小米广告模块
     */
    XIAOMI_ADS("xiaomi_ads", "com.privetec.sdk.xiaomi.ads.XiaomiAds"),

    /**
     * vivo广告模块
     */
    VIVO_ADS("vivo_ads", "com.privetec.sdk.vivo.ads.VivoAds"),

    /**
     * oppo广告模块
     */
    OPPO_ADS("oppo_ads", "com.privetec.sdk.oppo.ads.OppoAds"),

    /**
     * honor广告模块
     */
    HONOR_ADS("honor_ads", "com.privetec.sdk.honor.ads.HonorAds"),

    /**
     * 应用宝登录模块
     */
    YING_YONG_BAO("yingyongbao", "com.privetec.sdk.yingyongbao.YingYongBao"),

    /**
     * 快手Monitor模块
     */
    KWAI_MONITOR("kwaimonitor", "com.privetec.sdk.kwaimonitor.KWaiMonitor"),

    /**
     * tracking io 模块
     */
    TRACKING_IO("trackingio", "com.privetec.sdk.trackingio.TrackingIo"),

    /**
     * GDT Analytics模块
     */
    GDT("gdt", "com.privetec.sdk.gdt.GDTAnalytics"),

    /**
     * AppLog模块
     */
    APP_LOG("applog", "com.privetec.sdk.applog.AppLogAnalytics"),

    /**
     * SolarEngine 模块
     */
    SOLAR_ENGINE("solar_engine", "com.privetec.sdk.solar.engine.SolarEngine"),

    /**
     * 抖音登录模块
     */
    DOUYIN("douyin", "com.privetec.sdk.douyin.Douyin"),

    /**
     * 抖音UG模块
     */
    DOUYIN_UG("douyin_ug", "com.privetec.sdk.douyin.ug.DouyinUg"),

    /**
     * 抖音云游戏模块
     */
    DOUYIN_CLOUD_GAME("douyin_cloudgame", "com.privetec.sdk.douyin.cloudgame.DouyinCloudGame"),

    /**
     * 雷电登录模块
     */
    LEIDIAN("leidian", "com.privetec.sdk.leidian.LeiDian"),

    /**
     * 友盟推送模块
     */
    UPUSH("upush", "com.privetec.sdk.upush.UPush"),

    /**
     * 友盟推送模块honor
     */
    UPUSH_HONOR("upush_honor", "com.privetec.sdk.upush.honor.UPushHonor"),

    /**
     * 友盟推送模块xiaomi
     */
    UPUSH_XIAOMI("upush_xiaomi", "com.privetec.sdk.upush.xiaomi.UPushXiaomi"),

    /**
     * 友盟推送模块huawei
     */
    UPUSH_HUAWEI("upush_huawei", "com.privetec.sdk.upush.huawei.UPushHuaWei"),

    /**
     * 友盟推送模块oppo
     */
    UPUSH_OPPO("upush_oppo", "com.privetec.sdk.upush.oppo.UPushOppo"),

    /**
     * 友盟推送模块vivo
     */
    UPUSH_VIVO("upush_vivo", "com.privetec.sdk.upush.vivo.UPushVivo"),

    /**
     * 友盟推送模块meizu
     */
    UPUSH_MEIZU("upush_meizu", "com.privetec.sdk.upush.meizu.UPushMeizu"),

    /**
     * 微信 登录模块
     */
    WEIXIN("weixin", "com.privetec.sdk.weixin.Weixin"),

    /**
     * 声网模块
     */
    AGORA("agora", "com.privetec.sdk.agora.Agora"),

    /**
     * 抖音open登录模块
     */
    DOUYIN_OPEN("douyin_open", "com.privetec.sdk.douyin.open.DouyinOpen"),

    /**
     * 微博登录模块
     */
    WEIBO("weibo", "com.privetec.sdk.weibo.Weibo"),

    /**
     * 猫窝登录模块
     */
    MAOWO("maowo", "com.privetec.sdk.maowo.Maowo"),

    /**
     * 游客登录模块
     */
    GUEST("guest", "com.privetec.sdk.guest.Guest"),

    /**
     * lenovo 登录模块
     */
    LENOVO("lenovo", "com.privetec.sdk.lenovo.Lenovo"),

    /**
     * 魅族 登录模块
     */
    MEIZU("meizu", "com.privetec.sdk.meizu.Meizu"),

    /**
     * 努比亚 登录模块
     */
    NUBIA("nubia", "com.privetec.sdk.nubia.Nubia"),

    /**
     * 酷派 登录模块
     */
    COOLPAD("coolpad", "com.privetec.sdk.coolpad.Coolpad"),

    /**
     * 绝峰 登录模块
     */
    JUEFENG("juefeng", "com.privetec.sdk.juefeng.Juefeng"),

    /**
     * 美沱 登录模块
     */
    MEITUO("meituo", "com.privetec.sdk.meituo.Meituo"),

    /**
     * qq 登录模块
     */
    QQ("qq", "com.privetec.sdk.qq.QQ"),

    /**
     * 木木登录模块
     */
    MUMU("mumu", "com.privetec.sdk.mumu.MuMu"),

    /**
     * 虎牙登录模块
     */
    HUYA("huya", "com.privetec.sdk.huya.HuYa"),

    /**
     * 233乐园登录模块
     */
    M233("233", "com.privetec.sdk.m233.M233"),

    /**
     * HYKB模块
     */
    HYKB("hykb", "com.privetec.sdk.hykb.Hykb"),

    /**
     * 日志 模块
     */
    Logcat("logcat", "com.privetec.sdk.combo.utils.Logcat")
}
