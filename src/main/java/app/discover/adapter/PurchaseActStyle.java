/*
 * Maps each weekend purchase-activity type to the drawable resources used to render it: title,
 * backgrounds, splash, guide dialog, SKU container, float icon, banner and entrance icon.
 * PurchaseActManager.getActivityType selects a constant, and callers read resource ids through the
 * getters. The two constants share every resource except the title, float icon and banner.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nreader.R;

public enum PurchaseActStyle {
    NPPurchaseActSaturday("weekend_sat", R.drawable.purchase_act_title_saturday,
            R.drawable.bg_purchase_act_v1, R.drawable.ic_purchase_act_launch_pic,
            R.drawable.ic_purchase_act_launch_discount_info, R.drawable.bg_purchase_act_dlg,
            R.drawable.ic_purchase_act_page_pic, R.drawable.bg_purchase_act_sku_container,
            R.drawable.ic_purchase_act_float_6, R.drawable.purchase_act_banner_6,
            R.drawable.ic_purchase_act_entrance), // 周六
    NPPurchaseActSunday("weekend_sun", R.drawable.purchase_act_title_sunday,
            R.drawable.bg_purchase_act_v1, R.drawable.ic_purchase_act_launch_pic,
            R.drawable.ic_purchase_act_launch_discount_info, R.drawable.bg_purchase_act_dlg,
            R.drawable.ic_purchase_act_page_pic, R.drawable.bg_purchase_act_sku_container,
            R.drawable.ic_purchase_act_float_7, R.drawable.purchase_act_banner_7,
            R.drawable.ic_purchase_act_entrance),// 周日

    ;

    /**
     * Holds the same strings that PurchaseActManager matches ("weekend_sat", "weekend_sun"),
     * although getActivityType compares raw strings and does not read this field.
     */
    private final String actType;
    private final int titleRes;
    private final int actBgRes;
    private final int splashLogo;
    private final int splashDiscount;
    private final int guideDlgBg;
    private final int skuContainerLogo;
    private final int skuContainerBg;
    private final int floatIcon;
    private final int bannerBg;
    private final int entranceIcon;

    /**
     * Arguments are positional ints in this order: title, activity background, splash logo, splash
     * discount, guide dialog background, SKU container logo, SKU container background, float icon,
     * banner, entrance icon. Swapping two of them still compiles but shows the wrong image.
     */
    PurchaseActStyle(String type, int titleRes, int actBgRes, int splashLogo, int splashDiscount, int guideDlgBg,
                     int skuContainerLogo, int skuContainerBg, int floatIcon, int bannerBg, int entranceIcon) {
        this.actType = type;
        this.titleRes = titleRes;
        this.actBgRes = actBgRes;
        this.splashLogo = splashLogo;
        this.splashDiscount = splashDiscount;
        this.guideDlgBg = guideDlgBg;
        this.skuContainerLogo = skuContainerLogo;
        this.skuContainerBg = skuContainerBg;
        this.floatIcon = floatIcon;
        this.bannerBg = bannerBg;
        this.entranceIcon = entranceIcon;
    }

    public final String getActType() {
        return this.actType;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getActBgRes() {
        return this.actBgRes;
    }

    public final int getSplashLogo() {
        return this.splashLogo;
    }

    public final int getSplashDiscount() {
        return this.splashDiscount;
    }

    public final int getGuideDlgBg() {
        return this.guideDlgBg;
    }

    public final int getSkuContainerLogo() {
        return this.skuContainerLogo;
    }

    public final int getSkuContainerBg() {
        return this.skuContainerBg;
    }

    public final int getFloatIcon() {
        return this.floatIcon;
    }

    public final int getBannerBg() {
        return this.bannerBg;
    }

    public final int getEntranceIcon() {
        return this.entranceIcon;
    }
}
