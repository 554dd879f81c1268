/*
 * Describes each column of the table behind PersonalInfo as a DBFlow property object, so queries
 * can name columns through typed constants instead of raw strings. The static fields are one
 * shared set of column handles. getAllColumnProperties lists them all in declaration order, and
 * getProperty maps a column name back to its handle. PROPERTY_CONVERTER wraps getProperty so a
 * DBFlow content provider can resolve names passed in from outside, and an unknown name ends in an
 * IllegalArgumentException. Nothing here holds mutable state, so no call order is required.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalInfo;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersonalInfoProperties {

	/**
	 * The id column is the only one typed as a LongProperty. Every other column is a
	 * Property<String>, so conditions built on them, including the age and price columns, take
	 * string values.
	 */
	public static final LongProperty idColumn = new LongProperty(PersonalInfo.class, "id");

	public static final Property<String> userid = new Property<>(PersonalInfo.class, "userid");

	public static final Property<String> usersig = new Property<>(PersonalInfo.class, "usersig");

	public static final Property<String> usernum = new Property<>(PersonalInfo.class, "usernum");

	public static final Property<String> nickname = new Property<>(PersonalInfo.class, "nickname");

	public static final Property<String> birthday = new Property<>(PersonalInfo.class, "birthday");

	public static final Property<String> memoText = new Property<>(PersonalInfo.class, "memoText");

	public static final Property<String> memoSound = new Property<>(PersonalInfo.class, "memoSound");

	public static final Property<String> age = new Property<>(PersonalInfo.class, "age");

	public static final Property<String> area = new Property<>(PersonalInfo.class, "area");

	public static final Property<String> interest = new Property<>(PersonalInfo.class, "interest");

	public static final Property<String> work = new Property<>(PersonalInfo.class, "work");

	public static final Property<String> height = new Property<>(PersonalInfo.class, "height");

	public static final Property<String> wc = new Property<>(PersonalInfo.class, "wc");

	public static final Property<String> headpho = new Property<>(PersonalInfo.class, "headpho");

	public static final Property<String> midleheadpho = new Property<>(PersonalInfo.class, "midleheadpho");

	public static final Property<String> smallheadpho = new Property<>(PersonalInfo.class, "smallheadpho");

	public static final Property<String> videourl = new Property<>(PersonalInfo.class, "videourl");

	public static final Property<String> verify = new Property<>(PersonalInfo.class, "verify");

	public static final Property<String> checkHeadpho = new Property<>(PersonalInfo.class, "checkHeadpho");

	public static final Property<String> checkvideourl = new Property<>(PersonalInfo.class, "checkvideourl");

	public static final Property<String> canvideo = new Property<>(PersonalInfo.class, "canvideo");

	public static final Property<String> canvoice = new Property<>(PersonalInfo.class, "canvoice");

	public static final Property<String> videoprice = new Property<>(PersonalInfo.class, "videoprice");

	public static final Property<String> soundprice = new Property<>(PersonalInfo.class, "soundprice");

	public static final Property<String> assess = new Property<>(PersonalInfo.class, "assess");

	public static final Property<String> plutevalue = new Property<>(PersonalInfo.class, "plutevalue");

	public static final Property<String> charmvalue = new Property<>(PersonalInfo.class, "charmvalue");

	public static final Property<String> minsoundprice = new Property<>(PersonalInfo.class, "minsoundprice");

	public static final Property<String> maxsoundprice = new Property<>(PersonalInfo.class, "maxsoundprice");

	public static final Property<String> minvideoprice = new Property<>(PersonalInfo.class, "minvideoprice");

	public static final Property<String> maxvideoprice = new Property<>(PersonalInfo.class, "maxvideoprice");

	public static final Property<String> pricedesc = new Property<>(PersonalInfo.class, "pricedesc");

	public static final Property<String> memomemotime = new Property<>(PersonalInfo.class, "memomemotime");

	public static final Property<String> rechargemoney = new Property<>(PersonalInfo.class, "rechargemoney");

	public static final Property<String> rechargemoneydesc = new Property<>(PersonalInfo.class, "rechargemoneydesc");

	public static final Property<String> earnedmoney = new Property<>(PersonalInfo.class, "earnedmoney");

	public static final Property<String> earnedmoneydesc = new Property<>(PersonalInfo.class, "earnedmoneydesc");

	/**
	 * Here and in the other snake_case columns below, the Java field name differs from the stored
	 * column name. getProperty matches on the quoted column string, so passing the field name
	 * bindQqNickname would not find this property.
	 */
	public static final Property<String> bindQqNickname = new Property<>(PersonalInfo.class, "bind_qq_nickname");

	public static final Property<String> bindWxNickname = new Property<>(PersonalInfo.class, "bind_wx_nickname");

	public static final Property<String> label = new Property<>(PersonalInfo.class, "label");

	public static final Property<String> likelabel = new Property<>(PersonalInfo.class, "likelabel");

	public static final Property<String> isCertified = new Property<>(PersonalInfo.class, "is_certified");

	public static final Property<String> bindPhonenumber = new Property<>(PersonalInfo.class, "bind_phonenumber");

	public static final Property<String> liveResolution = new Property<>(PersonalInfo.class, "live_resolution");

	/**
	 * Builds a fresh array on each call, listing every property in the order the fields are
	 * declared, so a caller can reorder or overwrite entries without touching the shared
	 * constants. A new column has to be added both here and to the switch in getProperty, or
	 * full-row projections and name lookups drift apart.
	 */
	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{idColumn,userid,usersig,usernum,nickname,birthday,memoText,memoSound,age,area,interest,work,height,wc,headpho,midleheadpho,smallheadpho,videourl,verify,checkHeadpho,checkvideourl,canvideo,canvoice,videoprice,soundprice,assess,plutevalue,charmvalue,minsoundprice,maxsoundprice,minvideoprice,maxvideoprice,pricedesc,memomemotime,rechargemoney,rechargemoneydesc,earnedmoney,earnedmoneydesc,bindQqNickname,bindWxNickname,label,likelabel,isCertified,bindPhonenumber,liveResolution};
	}

	/**
	 * Adapter handed to DBFlow's BaseContentProvider, so column names arriving through content
	 * provider calls are turned into property objects.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		@Override
		public IProperty fromName(String name) {
			// Delegates directly, so quoting and the unknown-name exception behave exactly as in
			// getProperty.
			return getProperty(name);
		}
	};

	/**
	 * Returns the shared static instance for a name, not a new object, so a result can be compared
	 * by identity with the fields above.
	 */
	public static BaseProperty getProperty(String columnName) {
		// Normalises the name to the backtick-quoted form the cases use. For example, nickname
		// becomes `nickname`, while an already quoted `nickname` is left as it is, so both
		// spellings reach the same case.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		// Matching is exact and case sensitive, so memotext does not find memoText and falls
		// through to the default branch.
		switch(columnName) {
			case "`id`": {
				return idColumn;
			}
			case "`userid`": {
				return userid;
			}
			case "`usersig`": {
				return usersig;
			}
			case "`usernum`": {
				return usernum;
			}
			case "`nickname`": {
				return nickname;
			}
			case "`birthday`": {
				return birthday;
			}
			case "`memoText`": {
				return memoText;
			}
			case "`memoSound`": {
				return memoSound;
			}
			case "`age`": {
				return age;
			}
			case "`area`": {
				return area;
			}
			case "`interest`": {
				return interest;
			}
			case "`work`": {
				return work;
			}
			case "`height`": {
				return height;
			}
			case "`wc`": {
				return wc;
			}
			case "`headpho`": {
				return headpho;
			}
			case "`midleheadpho`": {
				return midleheadpho;
			}
			case "`smallheadpho`": {
				return smallheadpho;
			}
			case "`videourl`": {
				return videourl;
			}
			case "`verify`": {
				return verify;
			}
			case "`checkHeadpho`": {
				return checkHeadpho;
			}
			case "`checkvideourl`": {
				return checkvideourl;
			}
			case "`canvideo`": {
				return canvideo;
			}
			case "`canvoice`": {
				return canvoice;
			}
			case "`videoprice`": {
				return videoprice;
			}
			case "`soundprice`": {
				return soundprice;
			}
			case "`assess`": {
				return assess;
			}
			case "`plutevalue`": {
				return plutevalue;
			}
			case "`charmvalue`": {
				return charmvalue;
			}
			case "`minsoundprice`": {
				return minsoundprice;
			}
			case "`maxsoundprice`": {
				return maxsoundprice;
			}
			case "`minvideoprice`": {
				return minvideoprice;
			}
			case "`maxvideoprice`": {
				return maxvideoprice;
			}
			case "`pricedesc`": {
				return pricedesc;
			}
			case "`memomemotime`": {
				return memomemotime;
			}
			case "`rechargemoney`": {
				return rechargemoney;
			}
			case "`rechargemoneydesc`": {
				return rechargemoneydesc;
			}
			case "`earnedmoney`": {
				return earnedmoney;
			}
			case "`earnedmoneydesc`": {
				return earnedmoneydesc;
			}
			case "`bind_qq_nickname`": {
				return bindQqNickname;
			}
			case "`bind_wx_nickname`": {
				return bindWxNickname;
			}
			case "`label`": {
				return label;
			}
			case "`likelabel`": {
				return likelabel;
			}
			case "`is_certified`": {
				return isCertified;
			}
			case "`bind_phonenumber`": {
				return bindPhonenumber;
			}
			case "`live_resolution`": {
				return liveResolution;
			}
			// Any name not listed above, including a column of another table, fails here instead
			// of returning null. Callers therefore need no null check but must be ready for the
			// exception.
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
