package borland.jax.util;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/** Provide access to settings set by both a properties file and command line options.
*/
public class OptionHandler
{
	protected Properties properties;
	public   BitSet jaxOptions;

	/**
	 * Reads the properties file of the application and merges the command line
	 * options into it.
	 *
	 *  @param   String[]  args       from the command line (main method args)
	 *  @param   String[]  validJaxOptions  options of the form -key=value or /key=value
	 *  @param   String    appName    name of application, without extension
	 *
	 * @see OptionHandler#OptionHandler(String[],String[],String,String[])
	 */
	public OptionHandler(String[] args, String[] validJaxOptions, String appName)
	{
		this(args, validJaxOptions, appName, null);
	}

	/**
	 *  @param   String[]  cullPairs  a string array of pairs { dependentKey, requiredKey, ... }
	 *
	 * An entry at an even index of <i>cullPairs</i> is dropped unless the entry
	 * that follows it is present as well.
	 */
	public OptionHandler(String[] args, String[] validJaxOptions, String appName, String[] cullPairs)
	{ 
		// Command-line entries of the form key=value. They become the defaults of properties, so a
		// key in the properties file takes precedence over them.
		Properties rawArgs = new Properties(); 
		if (args != null)
		for (int i = 0; i < args.length; i++)
			Util.addProperty(rawArgs, args[i]);
		
		// getProperty falls back to rawArgs, but get and containsKey see only the entries loaded
		// from the file.
		this.properties = new Properties(rawArgs); 
		// A DSJPropertyFile option names the file; otherwise appName + ".properties" is used.
		File propFile = new File(getFilename(appName, validJaxOptions)); 
		if (propFile.exists() && propFile.canRead() && propFile.isFile())
			{ 
			try { 
				
				Util.loadProperties(properties, propFile);
				
				// throw out any entry at an even index whose partner entry
				// (the following index) isn't present
	
				cullPairs(cullPairs); 
				}
			catch (IOException ioex) { Util.unexpectedException(ioex); }
			}
	
		// combine properties
	
		this.jaxOptions = new BitSet(validJaxOptions.length);
		
		if (validJaxOptions != null) 
			{
			Dictionary pairedOptions = new Hashtable();
			for (int i = 0, n = validJaxOptions.length; i < n; i++)
				{ String[] kv = getKeyValuePair(validJaxOptions[i]);
				if (kv!= null)
					{
					String key   = kv[0],
						   value = kv[1];
					boolean checkCmdLine=  rawArgs.containsKey(key);
					// containsKey ignores the defaults, so checkCmdLine is needed for keys given
					// only on the command line. Keys found in neither place are not added.
					if ( this.properties.containsKey(key) || checkCmdLine)
						{ 
						if  (keyHasPairing(cullPairs,key))
						     pairedOptions.put(key, value);
						else this.properties.put(key, value);
						}
					
					// Bit i is set when the key of validJaxOptions[i] was on the command line,
					// whether or not its value was taken.
					if (checkCmdLine) jaxOptions.set(i);
					}
				}

			// a paired option given here replaces the entry that depends on it
			Enumeration keys = pairedOptions.keys();
			while (keys.hasMoreElements())
				{ String key = (String) keys.nextElement();
				for (int i = 1; i < cullPairs.length; i += 2)
					if (cullPairs[i].equals(key))
						this.properties.remove(cullPairs[i - 1]);
				}

			// a dependent option is only taken if its partner was given as well
			keys = pairedOptions.keys();
			// This runs after the removal pass, so a dependent entry put back here is not removed
			// again.
			while (keys.hasMoreElements())
				{ String key   = (String) keys.nextElement();
				String value = (String) pairedOptions.get(key);
				boolean keep = true;
				for (int i = 0; i < cullPairs.length; i += 2)
					if (cullPairs[i].equals(key))
						{ keep = pairedOptions.get(cullPairs[i + 1]) != null;
						break;
						}
				if (keep) this.properties.put(key, value);
				}
			}
	}
	/**
	 * Matches the key at any index, dependent or required. A null array matches nothing.
	 */
	private final boolean keyHasPairing(String[] withPairs, String key)
	{
		if (withPairs == null) return false;
		for (int i = 0; i < withPairs.length; i++)
			if (withPairs[i].equals(key)) return true;
		return false;

	}
	/**
	 * Expects an even-length array, because the entry after each even index is read without a
	 * bounds check.
	 */
	private final void cullPairs(String[] withPairs)
	{
		if (withPairs != null)
			for (int i =0; i < withPairs.length; i+=2)
				if (properties.get(withPairs[i]) != null && properties.get(withPairs[i+1]) == null)
					properties.remove(withPairs[i]);
	}
	
	/** Answer a name/value pair decoded from an option of the form
		-name=value or /name=value, or null if it has no such form.
		The returned two-element String array is of the form { name, value }.
	*/
	String[] getKeyValuePair(String a)
	{ String[] p = null;
	a = decodeEscapes(a);
		
	// An empty argument is no option either.
	char c1 = a.length() == 0 ? ' ' : a.charAt(0);
	switch (c1)
		{ case '-':
		  case '/':
			String s = a.substring(1);
			// The option is split at the first '=', so "-a=b=c" gives {"a", "b=c"}. An option with
			// no '=' gives null.
			int  i  = s.indexOf("=");
			if (i != -1)
				{ 
				String key = s.substring(0,i);
				String val = s.substring(i+1);
			    p = new String[] { key, val };
				}
			break;
	
		default:
		}
		return p;
	}

	/** Escape-character decoder
	*/
	private static final String decodeEscapes(String str)
	{ char[] cs = str.toCharArray();
	// Decoding can only shorten the array, so a changed length means at least one escape was
	// decoded.
	int len1= parseUnicodeEscapes(cs, 0, cs.length);
	if (len1 != str.length()) return new String(cs, 0, len1);
	return str;
	}

	private static final int hexdigit2int(char c) 
	{ if ('0' <= c && c <= '9') return c - '0';
	if ('A' <= c && c <= 'F') return (c - 'A') + 10;
	if ('a' <= c && c <= 'f') return (c - 'a') + 10;

	return -1;
	}

	private static final int parseUnicodeEscapes(char[] src, int ofs0, int ofs1)
	{ int dofs   = ofs0;
	char[] dest  = src;
	int cnt     =  0;
	for (int i = ofs0; i < ofs1; )
		{ if (src[i] != '\\') cnt = 0;
		else if (++cnt == 2) { --dofs; cnt = 0; }
		else if (cnt == 0 || i + 1 >= ofs1 || src[i + 1] != 'u');
		else  // any number of 'u's may follow the backslash
			{ cnt = 0;
			int k = i + 2;
			while (k < ofs1 && src[k] == 'u') k++;
			if (k + 4 > ofs1);
			else
				{ int val = 0, digit = 0;
				for (int m = 0; m < 4 && digit >= 0; m++)
					{ digit = hexdigit2int(src[k + m]);
					val = val * 16 + digit;
					}
				if (digit >= 0)
					{ dest[dofs++] = (char)val;
					i = k + 4;
					continue;
					}
				}
			}
		dest[dofs++] = src[i++];
		}
	return dofs - ofs0;
	}

	public final String getValue(String key)
	{ String s = properties.getProperty(key);
	// A missing key reads as "", never null.
	if (s == null) s = "";
	return s;  
	}
	public final int getIntValue(String key)
	{ 
	String v = getValue(key);
	// An empty or non-numeric value, including a missing key, prints a message and yields 0.
	try   { return Integer.valueOf(v); }
	catch (NumberFormatException nfx)
		  { System.err.println(Res.format(Res.option_expected_an_int,key,v)); }
	
	return 0;
	}
	public final boolean getBooleanValue(String key, boolean defaultVal) 
	{ 
	String v = getValue(key);
	     // Only "true"/"false" and "1"/"0" count, and case matters. Anything else gives
	     // defaultVal.
	     if  (v.equals("true")  || v.equals("1")) return true;
	else if  (v.equals("false") || v.equals("0")) return false;

	return defaultVal;
	}
	public final String getFilename(String appName, String[] validOptions) 
	{ String[] s;
	
	for (int i = 0; i < validOptions.length; i++)
		{ s = getKeyValuePair(validOptions[i]);
		if (s!= null && s[0].equalsIgnoreCase("DSJPropertyFile"))
			 return s[1];
		}
	
	return appName + ".properties";
	}
}
