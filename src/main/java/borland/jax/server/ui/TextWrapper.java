package borland.jax.server.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Breaks a text into lines no wider than the wrap width, at spaces and line breaks, and paints
 * them aligned in a rectangle. Alignment bits: 1 left, 2 center, 4 right; 16 top, 32 middle,
 * 64 bottom.
 */
class TextWrapper
{
	Font font;
	String text;
	int alignment;
	int wrapWidth;
	Vector lines;
	FontMetrics metrics;

	TextWrapper(Font font, String text, int alignment, int wrapWidth)
	{
		this.font = font;
		this.text = text == null ? "" : text;
		this.alignment = alignment;
		this.wrapWidth = wrapWidth;
	}

	/**
	 * Wraps the text for this Graphics and returns the size of the wrapped block.
	 */
	Dimension getSize(Graphics g)
	{
		metrics = g.getFontMetrics(font);
		lines = new Vector();
		int width = 0;
		int start = 0;
		while (start <= text.length())
		{
			int end = text.indexOf('\n', start);
			if (end < 0)
				end = text.length();
			String line = "";
			int from = start;
			while (from < end)
			{
				int space = text.indexOf(' ', from);
				int to = (space < 0 || space > end) ? end : space;
				String word = text.substring(from, to);
				String longer = line.length() == 0 ? word : line + " " + word;
				if (line.length() != 0 && metrics.stringWidth(longer) > wrapWidth)
				{
					lines.addElement(line);
					width = Math.max(width, metrics.stringWidth(line));
					longer = word;
				}
				line = longer;
				from = to + 1;
			}
			lines.addElement(line);
			width = Math.max(width, metrics.stringWidth(line));
			start = end + 1;
		}
		return new Dimension(width, lines.size() * metrics.getHeight());
	}

	void paint(Graphics g, int x, int y, int w, int h)
	{
		if (lines == null)
			getSize(g);
		int lineHeight = metrics.getHeight();
		int top = y;
		if ((alignment & 32) != 0)
			top += (h - lines.size() * lineHeight) / 2;
		else if ((alignment & 64) != 0)
			top += h - lines.size() * lineHeight;
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			int left = x;
			if ((alignment & 2) != 0)
				left += (w - metrics.stringWidth(line)) / 2;
			else if ((alignment & 4) != 0)
				left += w - metrics.stringWidth(line);
			g.drawString(line, left, top + i * lineHeight + metrics.getAscent());
		}
	}
}
