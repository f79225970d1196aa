package borland.jax.server.ui;

import borland.jax.util.OutputString;
import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.view.TextItemPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Paints console OutputString lines. It acts as its own paint site, so the font follows each
 * line's type.
 */
class SpecialWrappedTextItemPainter extends TextItemPainter
    implements ItemPaintSite  {
			   
    // Any component associated with list item (this is painted with that component's font)

    Component	host;
    
    SpecialWrappedTextItemPainter(Component host) {
	this.host = host;
    }
    
    /**
     * Fonts are taken from the host on first paint. Error lines use the same face and size, in
     * bold.
     */
    void init() {
	if ( normalFont==null ) {
	    normalFont = host.getFont();
	    errorFont = new Font(normalFont.getName(), normalFont.getStyle()|Font.BOLD, normalFont.getSize()); 
	}
    }
    
    public void paint(Object element, Graphics g, Rectangle rect, 
			 int depth, ItemPaintSite imposedSite) {
	init();
	// An imposed site is replaced with this painter. With no imposed site, the default stays in
	// effect.
	if (imposedSite != null) {
	    // remember the element so getFont() can pick its font
	    paintedElement = element;
	    imposedSite = this;
	}
	super.paint(element, g, rect, depth, imposedSite);
    }

    public Color getBackground(){return super.getBackground();}
    public Color getForeground(){return super.getForeground();}

    /**
     * Type NORMAL gets the normal font and type ERROR the bold one. Any other type, or an element that is
     * not an OutputString, gives null.
     */
    public Font getFont() { 
	if (paintedElement instanceof OutputString) {
	    OutputString os = (OutputString) paintedElement;
	  
	    switch(os.type) {
	    case OutputString.NORMAL:
		return normalFont;
	    case OutputString.ERROR:
		return errorFont;
	    }
	}
	return null;
    }

    public int  getAlignment() {return super.alignment;}
    public Insets getItemMargins(){return super.getMargins();}
    public Component getSiteComponent(){ return null;}

    public boolean isTransparent() { return false; }

    Font errorFont = null;
    Font normalFont = null;

    Object paintedElement = null;
}
