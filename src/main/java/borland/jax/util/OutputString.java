/*
 * Holds one line of output text together with its kind, NORMAL or ERROR.
 */
package borland.jax.util;

public class OutputString
{
	public static final int NORMAL = 0;
	public static final int ERROR  = 1;

	public String str;
	public int    type;
	
	public OutputString(String linestr)
	{
		this(linestr, NORMAL);
	}
	public OutputString(String linestr, int type)
	{
		this.str = linestr;
		// The last character is dropped, so "ab\n" becomes "ab"; an empty string throws here.
		this.str = linestr.substring(0, linestr.length()-1);
		this.type= type;
	}
	public OutputString(char[] cbuf, int len, int type)
	{
		this.str = new String(cbuf, 0, len);
		this.type= type;
	}
	/**
	 * The bytes are decoded with the platform default charset.
	 */
	public OutputString(byte[] bbuf, int len, int type)
	{
		this.str = new String(bbuf, 0, len);
		this.type= type;
	}
	public String toString()
	{
		return str;
	}
}
