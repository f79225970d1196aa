package borland.jax.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Copies bytes from readFrom to a PrintStream, polling so that finished can stop it.
 */
class PassThroughOutputHandler extends Thread
{
	InputStream  readFrom;
	PrintStream giveTo;
	boolean finished = false;

	PassThroughOutputHandler(InputStream readFrom, PrintStream giveTo)
	{
		this.readFrom = readFrom;
		this.giveTo = giveTo;
		setPriority(NORM_PRIORITY - 1);
		start();
	}

	public void run()
	{
		while(!finished)
		{
			try
			{
				if (readFrom.available() > 0)
				{
					try
					{
						// PrintStream.write does not throw IOException, so this catch is only
						// reached by a failed read.
						giveTo.write(readFrom.read());
					}
					catch(IOException e)
					{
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
			{}
		}
	}

	public void finish()
	{
		// Bytes not yet read when finished is set are not copied.
		giveTo.flush();
		finished=true;
	}
}
