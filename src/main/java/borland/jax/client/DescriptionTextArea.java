/*
 * Shows an application description in a text area, with a placeholder message at first, the normal
 * font for real text and an italic version of that font for a "no description" message when given
 * null or empty text. The fonts are only captured in addNotify, so before then lastFont is null
 * and setText changes no font.
 */
package borland.jax.client;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.TextArea;

class DescriptionTextArea extends TextArea {
	Font normalFont, italicFont, lastFont;


	DescriptionTextArea() {
		super(Res.getString(Res.There_are_no_accessible_apps), 1, 1, TextArea.SCROLLBARS_VERTICAL_ONLY);
	}

	public void addNotify() {
		super.addNotify();
		this.normalFont = getGraphics().getFont();
		this.italicFont =
			new Font(normalFont.getName(), normalFont.getStyle()|Font.ITALIC, normalFont.getSize());
		this.lastFont = normalFont;
	}

	public synchronized void setText(String text) {
		if ((text == null) || (text.length() == 0)) {
			text = Res.getString(Res.no_description_specified);
			if((lastFont != null) && !lastFont.equals(this.italicFont)) {
				setFont(this.italicFont);
				lastFont = italicFont;
			}
		} else {
			if((lastFont != null) && !lastFont.equals(this.normalFont)) {
				setFont(this.normalFont);
				lastFont = normalFont;
			}
		}
		super.setText(text);
	}

	public Dimension getMinimumSize() {
		return (super.getMinimumSize());
	}

	public Dimension getPreferredSize() {
		Dimension dimension = super.getPreferredSize();
		// Asks for three lines of the current font, so a font with a 15-pixel line height gives a
		// preferred height of 45 whatever the superclass preferred.
		dimension.height = lineHeight() * 3;
		return dimension;
	}

	private synchronized int lineHeight() { return(getGraphics().getFontMetrics().getHeight()); }
}
