// Stand-in for the outside UI component library.
package borland.jbcl.view;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A push button painted with Graphics. A click, or Space or Enter while it has the focus, fires
 * an ActionEvent whose command is the label.
 */
public class ButtonView extends BeanPanel
{
  private String label = "";
  private boolean pressed;

  public ButtonView() {
    setFocusable(true);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (isEnabled()) {
          requestFocus();
          setPressed(true);
        }
      }
      public void mouseReleased(MouseEvent e) {
        boolean fire = pressed && contains(e.getX(), e.getY());
        setPressed(false);
        if (fire)
          fire();
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (isEnabled() && (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER))
          fire();
      }
    });
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) { repaint(); }
      public void focusLost(FocusEvent e) { repaint(); }
    });
  }

  public void setLabel(String label) {
    this.label = label == null ? "" : label;
    revalidate();
    repaint();
  }

  void setPressed(boolean pressed) {
    this.pressed = pressed;
    repaint();
  }

  void fire() {
    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
  }

  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(fm.stringWidth(label) + 16, fm.getHeight() + 10);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int w = getWidth(), h = getHeight();
    g.setColor(SystemColor.control);
    g.fill3DRect(0, 0, w, h, !pressed);
    g.draw3DRect(1, 1, w - 3, h - 3, !pressed);
    FontMetrics fm = g.getFontMetrics(getFont());
    int x = (w - fm.stringWidth(label)) / 2 + (pressed ? 1 : 0);
    int y = (h - fm.getHeight()) / 2 + fm.getAscent() + (pressed ? 1 : 0);
    g.setFont(getFont());
    g.setColor(isEnabled() ? SystemColor.controlText : SystemColor.textInactiveText);
    g.drawString(label, x, y);
    if (hasFocus()) {
      g.setColor(SystemColor.controlDkShadow);
      g.drawRect(4, 4, w - 9, h - 9);
    }
  }
}
