package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared constants: visibility labels, pay type keys, result codes, table names and picker data
 * for profile forms.
 */
public class AppConstants2 {

	public final static String platformPublic = "平台内公开";

	public final static String followingPeople = "我关注的人";

	public final static String chatFriends = "我的聊友";

	public final static String alipayType = "alipay";
	public final static String wxpayType = "wxpay";
	public final static String unionpayType = "unionpay";

	public static final String TWO_STR = "2";
	public static final String ONE_STR = "1";


	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;

	public static final int CODE_104 = 104;

	public static final int CODE_103 = 103;

	/**
	 * Same value as CODE_104, so a switch cannot use both as separate case labels.
	 */
	public static final int CODE_104_B = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;
	public static final int CODE_108 = 108;

	public static String systemSettingTable = "michat_systemsetting";
	// 礼物列表缓存
	public static final String GIFTS_PREF_NAME = "michat_gifts";

	public static String userInfoBySendCallTable = "userinfobysendcall";
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	public static final int CODE_111 = 111;

	/**
	 * Index i here matches entry i of getCategoryGroups, so the two must stay in the same order.
	 */
	public static final String[] industryCategories = new String[]{
			"信息技术",
			"金融保险",
			"商业服务",
			"工程制造",
			"交通运输",
			"文化传媒",
			"娱乐体育",
			"公共事业",
			"学生"
	};

	/**
	 * Filled only by getCategoryGroups; empty until that method runs.
	 */
	public static final List<String[]> categoryGroups = new ArrayList<>();

	// 按 industryCategories 的顺序依次加入各行业的职业子类
	public static List<String[]> getCategoryGroups() {
		// Each call appends all nine groups again, so calling twice gives eighteen entries and
		// breaks the index match with industryCategories.
		categoryGroups.add(internetSubCategories);
		categoryGroups.add(financeSubCategories);
		categoryGroups.add(serviceSubCategories);
		categoryGroups.add(manufacturingSubCategories);
		categoryGroups.add(transportSubCategories);
		categoryGroups.add(cultureSubCategories);
		categoryGroups.add(entertainmentSubCategories);
		categoryGroups.add(publicSubCategories);
		categoryGroups.add(studentCategories);
		return categoryGroups;
	}


	public static final String[] internetSubCategories = new String[]{
			"互联网",
			"IT",
			"通讯",
			"电信运营",
			"网络游戏"
	};

	public static final String[] financeSubCategories = new String[]{
			"投资",
			"股票/基金",
			"保险",
			"银行",
			"信托/担保"
	};

	public static final String[] serviceSubCategories = new String[]{
			"咨询",
			"个体经营",
			"美容美发",
			"旅游",
			"酒店餐饮",
			"休闲娱乐",
			"贸易",
			"汽车",
			"房地产",
			"物业管理",
			"装修/装潢"
	};

	public static final String[] manufacturingSubCategories = new String[]{
			"建筑",
			"土木工程",
			"机械制造",
			"电子",
			"生物医药",
			"食品",
			"服装",
			"能源"
	};

	public static final String[] transportSubCategories = new String[]{
			"航空",
			"铁路",
			"航运/船舶",
			"公共交通",
			"物流运输"
	};

	public static final String[] cultureSubCategories = new String[]{
			"媒体出版",
			"设计",
			"文化传播",
			"广告创意",
			"动漫",
			"公关/会展",
			"摄影"
	};

	public static final String[] entertainmentSubCategories = new String[]{
			"影视",
			"运动体育",
			"音乐",
			"模特"
	};

	public static final String[] publicSubCategories = new String[]{
			"医疗",
			"法律",
			"教育",
			"政府机关",
			"科研",
			"公益"
	};

	public static final String[] studentCategories = new String[]{
			"学生"
	};

	/**
	 * Paired by index with loveNumberLabels; both hold 27 entries and must be edited together.
	 */
	public static final String[] loveNumbers = new String[]{
			"1314",
			"1520",
			"1711",
			"3344",
			"4980",
			"5170",
			"5299",
			"7319",
			"7610",
			"7731",
			"8013",
			"8050",
			"9213",
			"10001",
			"13140",
			"25910",
			"32012",
			"52406",
			"57350",
			"57410",
			"93110",
			"510170",
			"543720",
			"584520",
			"591025",
			"732016",
			"775885"
	};

	/**
	 * Display text for loveNumbers at the same index, e.g. index 0 is "1314" shown as
	 * "1314（一生一世）".
	 */
	public static final String[] loveNumberLabels = new String[]{
			"1314（一生一世）",
			"1520（我爱你）",
			"1711（一心一意）",
			"3344（生生世世）",
			"4980（只有为你）",
			"5170（我要娶你）",
			"5299（爱你久久）",
			"7319（天长地久）",
			"7610（快乐一点）",
			"7731（心心相印）",
			"8013（伴你一生）",
			"8050（抱你吻你）",
			"9213（钟爱一生）",
			"10001（万中挑一）",
			"13140（一生一世爱）",
			"25910（爱我久一点）",
			"32012（想念你的爱）",
			"52406（我爱死你了）",
			"57350（我只在乎你）",
			"57410（我心属于你）",
			"93110（好想见见你）",
			"510170（我一定要娶你）",
			"543720（我是真心爱你）",
			"584520（我发誓我爱你）",
			"591025（我只要你爱我）",
			"732016（今生爱你一人））",
			"775885（亲亲我抱抱我）"
	};


	/**
	 * Whole hours from 00:00 to 23:00, 24 entries, so index equals the hour.
	 */
	public static final String[] hourLabels = new String[]{
			"00:00",
			"01:00",
			"02:00",
			"03:00",
			"04:00",
			"05:00",
			"06:00",
			"07:00",
			"08:00",
			"09:00",
			"10:00",
			"11:00",
			"12:00",
			"13:00",
			"14:00",
			"15:00",
			"16:00",
			"17:00",
			"18:00",
			"19:00",
			"20:00",
			"21:00",
			"22:00",
			"23:00"
	};

	public static final String ONE_VALUE = "1";
	public static final String TWO_VALUE = "2";

}
