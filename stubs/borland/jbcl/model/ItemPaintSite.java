// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

/**
 * What a painter asks of the view it paints in. Null or 0 answers mean "use the painter's own".
 */
public interface ItemPaintSite
{
  Color getBackground();
  Color getForeground();
  Font getFont();
  int getAlignment();
  Insets getItemMargins();
  Component getSiteComponent();
  boolean isTransparent();
}
