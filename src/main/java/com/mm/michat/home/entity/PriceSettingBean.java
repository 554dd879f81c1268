package com.mm.michat.home.entity;

import java.util.List;

/**
 * 通话价格设置(/user/get_cdr_price.php 的 data)
 */
public class PriceSettingBean {
    public String desc;
    public String my_acd;
    public List<PricesBean> prices;

    public static class PricesBean {
        public String price;
        public String desc;
        public int can_checked;
        public int is_checked;
    }
}
