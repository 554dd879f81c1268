/*
 * Gson-mapped recharge item: its name, its price kept as a string, a description and the payment
 * modes offered for it.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.home.entity.FastPayBean;

import java.util.List;

public class ProductInfo
{
    //@formatter:off
    @SerializedName("pay_modes") public List<FastPayBean> pay_modes;//支付方式
    @SerializedName("name") public String name;//充值项目名称
    @SerializedName("price") public String price;//价格
    @SerializedName("desc") public String desc;//充值项目描述
    //@formatter:on
}
