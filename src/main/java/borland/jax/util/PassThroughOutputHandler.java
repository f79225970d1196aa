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
	volatile boolean finished = false;

	PassThroughOutputHandler(InputStream readFrom, PrintStream giveTo)
	{
		this.readFrom = readFrom;
		this.giveTo = giveTo;
		setPriority(NORM_PRIORITY - 1);
		start();
	}

	public void run()
	{
		while(true)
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
				// the process has ended and all it wrote is copied
				else if (finished)
					break;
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
				break;
			}
		}
	}

	/**
	 * Called once the process has ended: waits until what it wrote is copied.
	 */
	public void finish()
	{
		finished=true;
		try
		{
			join();
		}
		catch(InterruptedException e)
		{}
		giveTo.flush();
	}
}
