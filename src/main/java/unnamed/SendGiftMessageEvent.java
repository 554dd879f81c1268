/*
 * Bundles six values for sending a gift (url, count, gift id, name, user id and remark) in public
 * fields, assigned in the constructor's argument order.
 */
package unnamed;

public class SendGiftMessageEvent {
	public String gifturl;
	public int count;
	public String giftid;
	public String name;
	public String userId;
	public String remark;

	public SendGiftMessageEvent(String gifturl, int count, String giftid, String name, String userId, String remark) {
		this.gifturl=gifturl;
		this.count=count;
		this.giftid=giftid;
		this.name=name;
		this.userId=userId;
		this.remark=remark;
	}
}
