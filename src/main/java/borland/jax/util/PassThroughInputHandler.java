/*
 * A thread, started by its own constructor, that copies bytes one at a time from an input stream
 * to an output stream until finish or an IOException stops it.
 */
package borland.jax.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class PassThroughInputHandler extends Thread
{
	OutputStream giveTo;
	InputStream  readFrom;
	volatile boolean finished = false;

	PassThroughInputHandler(OutputStream giveTo,  InputStream readFrom)
	{
		this.giveTo = giveTo;
		this.readFrom = readFrom;
		setPriority(NORM_PRIORITY - 1);
		start();
	}

	public void run()
	{
		while(!finished)
		{
			try
			{
				// Checking available() and sleeping 90 ms keeps read from blocking, so the loop
				// notices finish.
				if (readFrom.available() > 0)
				{
					try
					{
						int c = readFrom.read();
						giveTo.write(c);
						// A flush after each newline passes whole lines on at once.
						if (c == '\n')
						{
							giveTo.flush();
						}
					}
					catch(IOException e)
					{
						finished = true;
					}

				}
				else
				{
					try
					{
						Thread.currentThread().sleep(90);
					}
					catch(Exception e)
					{}
				}
			}
			catch(IOException e)
			{
				finished = true;
			}
		}
	}

	public void finish()
	{
		if (finished) return;
		finished=true;
		try{giveTo.flush();} catch(IOException e) {}
	}
}
