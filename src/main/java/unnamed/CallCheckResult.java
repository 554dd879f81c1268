package unnamed;

/**
 * A plain value holder. extra defaults to "" while the other strings default to null, and type and
 * state to 0.
 */
public class CallCheckResult
{
	private String content;
	private int    type;
	private String label;
	private String detail;
	private int    state;
	private String extra = "";
	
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
	
}
