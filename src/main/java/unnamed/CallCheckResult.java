/*
 * Holds the outcome of a call check as a mutable bean: text fields for content, label, detail, a
 * prompt, a button name and a target URL, plus integer type, state, maximum call time and a
 * video-chat flag. Each field is set and read through a plain getter and setter pair with no
 * validation.
 */
package unnamed;

public class CallCheckResult
{
	private String content;
	private int    type;
	private String label;
	private String detail;
	private int    state;
	/**
	 * The other String fields start as null, but extra starts as an empty string, so getExtra
	 * returns that until setExtra is called. Calling setExtra(null) still stores null.
	 */
	private String extra = "";
	private int    maxCallTime;
	private int    isVideoChat;
	private String toPromptContent;
	private String buttonName;
	private String gotoUrl;
	
	public CallCheckResult() {}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public void setDetail(String detail)
	{
		this.detail = detail;
	}
	
	public String getDetail()
	{
		return detail;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public int getType()
	{
		return type;
	}
	
	public int getState()
	{
		return state;
	}
	
	public void setState(int state)
	{
		this.state = state;
	}
	
	public String getExtra()
	{
		return extra;
	}
	
	public void setExtra(String extra)
	{
		this.extra = extra;
	}
	
	public void setMaxCallTime(int maxCallTime)
	{
		this.maxCallTime = maxCallTime;
	}

	public int getMaxCallTime()
	{
		return maxCallTime;
	}

	public void setIsVideoChat(int isVideoChat)
	{
		this.isVideoChat = isVideoChat;
	}

	public int getIsVideoChat()
	{
		return isVideoChat;
	}

	public void setToPromptContent(String toPromptContent)
	{
		this.toPromptContent = toPromptContent;
	}

	public String getToPromptContent()
	{
		return toPromptContent;
	}

	public void setButtonName(String buttonName)
	{
		this.buttonName = buttonName;
	}

	public String getButtonName()
	{
		return buttonName;
	}

	public void setGotoUrl(String gotoUrl)
	{
		this.gotoUrl = gotoUrl;
	}

	public String getGotoUrl()
	{
		return gotoUrl;
	}
}
