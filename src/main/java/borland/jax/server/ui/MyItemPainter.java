/*
 * Paints an item's text wrapped to the available width. Font, alignment, margins and colours come
 * from the paint site when there is one, and from the painter's own settings when the site is null
 * or returns null or zero. A selected item's text is drawn twice: a light highlight offset by one
 * pixel, then the shadow colour on top, which gives the embossed look. The caller's Graphics font
 * and colour are saved first and restored at the end.
 */
package borland.jax.server.ui;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.view.WrappedTextItemPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Paints wrapped text; selected items are drawn with an embossed look.
 */
class MyItemPainter
	extends WrappedTextItemPainter
{
	public void paint(Object item,  // DATA
				   Graphics g,  // WHERE TO PAINT
				   Rectangle irect,  // RECTANGLE TO PAINT IN
				   int state,  // SELECT OR FOCUS
				   ItemPaintSite site)
	{
		Font shFont = g.getFont();
		Color shColr = g.getColor();
		Font  f;
		int   alignment;
		Insets margins;
		Color foregound;
		Color background;

		if (site == null)
			f = g.getFont();
		else
			f = site.getFont();

		if (f == null)
			f = g.getFont();

		g.setFont(f);

		// check params
		if (site == null)
			alignment = getAlignment();
		else
			alignment = site.getAlignment();

		// An alignment of 0 from the site counts as unset.
		if (alignment == 0)
			alignment = getAlignment();

		if (site == null)
			margins = getMargins();
		else
			margins = site.getItemMargins();

		if (margins == null)
			margins = getMargins();

		if (site == null)
			background = getBackground();
		else
			background = site.getBackground();

		if (background == null)
			background = getBackground();

		if (paintBackground)
		{
			g.setColor(background);
			g.fillRect(irect.x, irect.y, irect.width, irect.height);
		}

		if (site == null)
			foregound = getForeground();
		else
			foregound = site.getForeground();

		if (foregound == null)
			foregound = getForeground();

		// Example: a rectangle 200 wide with left and right margins of 4 gives itemWidth 192.
		int itemWidth = irect.width - margins.left - margins.right;

		// The wrap width never drops below minWidth; with minWidth 250 and itemWidth 192 the text
		// wraps at 250.
		TextWrapper tw =
			new TextWrapper(f, getText(item), alignment, minWidth > itemWidth ? minWidth :
				itemWidth);
		tw.getSize(g);

		// Bit 1 of state marks the item as selected.
		if ((state & 1) != 0)  // item is selected
		{
			g.setColor(SystemColor.controlLtHighlight);
			tw.paint(g, irect.x + margins.left + 1, irect.y + margins.top + 1, 
						irect.width - margins.left - margins.right,
						irect.height - margins.top - margins.bottom);
			g.setColor(SystemColor.controlShadow);
		}
		else
			g.setColor(foregound);

		tw.paint(g, irect.x + margins.left, irect.y + margins.top, irect.width - margins.left
			- margins.right, irect.height - margins.top - margins.bottom);

		// Restoring the font and colour keeps later painting on the same Graphics unaffected.
		g.setFont(shFont);
		g.setColor(shColr);
	}
}
