package borland.jax.util;

import java.io.OutputStream;

/**
 * Collects written bytes into lines and passes each line, tagged with mode, to Output.outln.
 */
class ReplacementPrintWriter extends OutputStream
{
	int mode;
	byte[] littleBuffer = new byte[256];
	int    nextPos;
	byte[] data;
	Output output;

	ReplacementPrintWriter(Output output, int mode)
	{
		this.mode = mode;
		this.nextPos = 0;
		this.data = this.littleBuffer;
		this.output = output;
	}

	public void write(int c)
	{
		switch (c) {
		case '\r':
			// carriage returns are dropped
			break;
		case '\n':
			OutputString os = new OutputString(data, nextPos, mode);
			// Goes back to the 256-byte buffer and drops any grown one.
			data = littleBuffer;
			nextPos = 0;
			output.outln(os);
			break;
		case '\t':
			write(' ');
			write(' ');
			write(' ');
			break;
		default:
			// A full buffer doubles in size, from 256 to 512 and so on.
			if (data.length == nextPos)
			{
				byte[] temp = new byte[data.length * 2];
				System.arraycopy(data, 0, temp, 0, data.length);
				data = temp;
			}
			// Only the low byte of c is kept.
			data[nextPos++] = (byte) c;
			break;
		}
	}

}
