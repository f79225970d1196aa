/*
 * Base for server events that records an id and its creation time, and builds a description as the
 * time, a space, then the subclass's type text. The id's high bits mark severity.
 * getLongTermVersion freezes these texts into fields so later calls return them.
 */
package borland.jax.server.event;

import borland.jbcl.util.DispatchableEvent;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Date;

abstract public class JaxEvent extends DispatchableEvent
{
	/**
	 * Shared by every event. getTime formats through this single instance and the shared fp below,
	 * holding the formatter's lock, since events are formatted on many threads.
	 */
	protected static DateFormat dateFormatter =
		DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		
	protected static FieldPosition fp = new FieldPosition(0);

	/**
	 * Severity flag bits sit above the low-order event number. ServerEvent ids add INFO to 200
	 * plus a small number, e.g. 0x01000000 + 201, so isInfo is true for them and isUnusual and
	 * isError are false.
	 */
	protected static final int INFO         = 0x01000000;
	protected static final int UNUSUAL      = 0x02000000;
	protected static final int ERROR        = 0x04000000;

	protected int id;
	protected long when;
	protected StringBuffer longTermTimeRepresentation = null;
	protected StringBuffer longTermTypeDescription = null;
	protected String longTermEventDescription = null;


	public JaxEvent(Object source, int id)
	{ super(source);
	  this.id = id;
	  this.when = System.currentTimeMillis();
	}


	public final int getID()
	{ return this.id;
	}

	public final boolean isInfo()
	{ return (id & INFO) == INFO; 
	}
	
	public final boolean isUnusual()
	{ return (id & UNUSUAL) == UNUSUAL; 
	}
	
	public final boolean isError()
	{ return (id & ERROR) == ERROR; 
	}
	

	abstract public StringBuffer getTypeDescription();

	public StringBuffer getTime()
	{ if (longTermTimeRepresentation != null)
		return longTermTimeRepresentation;
	  Date date = new Date(when);
	  synchronized (dateFormatter)
	  { return dateFormatter.format(date, new StringBuffer(), JaxEvent.fp);
	  }
	}

	
	public String getEventDescription()
	{ if (longTermEventDescription != null)
		return longTermEventDescription;
	  StringBuffer sb = new StringBuffer();
	  sb.append(getTime());
	  sb.append(' ');
	  sb.append(getTypeDescription());
	  return sb.toString();
	}
	
	
	/**
	 * Order matters: the time and the type texts are cached first, so getEventDescription builds
	 * from them and is then cached too. The source is dropped, and the same object, not a copy, is
	 * returned.
	 */
	public JaxEvent getLongTermVersion()
	{ longTermTimeRepresentation = getTime();
	  longTermTypeDescription = getTypeDescription();
	  longTermEventDescription = getEventDescription();
	  this.source = null;
	  return this;
	}
	
}
