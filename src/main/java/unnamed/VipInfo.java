/*
 * Public-field data holder with no logic; the ad height is kept as a string, like the ad url.
 */
package unnamed;

import com.mm.michat.personal.entity.VipProductsBean;

import java.util.List;

/**
 * VIP 商品列表(get_vip_pay_list)：顶层的 products 和 data 中的广告、状态文字
 */
public class VipInfo {
    public List<VipProductsBean> products;
    public String mainadurl;
    public String adheight;
    public String statusText;
}
