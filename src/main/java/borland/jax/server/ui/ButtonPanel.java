/*
 * Lays out groups of buttons in two ways. An instance puts the buttons in a grid at the east edge
 * of a bevelled spacer and, for a horizontal row, a read-only status field that fills the rest.
 * The static add methods instead place each button straight into a caller's container, in
 * consecutive cells given by GridBagConstraints2. They can also add a status area, returned as a
 * StatusDisplay whose set and clear calls pass through StatusContainer to a StatusResponder field.
 */
package borland.jax.server.ui;

import borland.jbcl.control.BevelPanel;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.FieldControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.BasicViewManager;
import borland.jbcl.view.WrappedTextItemPainter;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ForwardIterator;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;

/**
 * Panel containing a bevel panel with buttons;
 *
 * Also, impromptu statement-status display
**/
public class ButtonPanel extends JPanel
{
  BorderLayout borderLayout = new BorderLayout();
  BevelPanel spacerPanel = new BevelPanel();
  BorderLayout spacerLayout = new BorderLayout();
  JPanel nestedButtonPanel = new JPanel();
  GridLayout buttonGridLayout = new GridLayout();
  FieldControl statusArea = new FieldControl();

  public ButtonPanel(Array buttons, boolean vertical)
  {
    try
    {
      // Columns are set to 1 before rows go to 0 because GridLayout rejects rows and columns that
      // are both zero. The default GridLayout is a single row, which horizontal panels keep.
      if(vertical)
      {
        buttonGridLayout.setColumns(1);
        buttonGridLayout.setRows(0);
      }
      jbInit();
      // A vertical panel has no status field; jbInit always adds it, so it is removed again here.
      if(vertical)
        remove(statusArea);

      //add the buttons
      ForwardIterator fi = buttons.start();

      // nextElement returns the current element and advances. A non-ButtonControl element throws
      // ClassCastException into the catch below, and any buttons after it are not added.
      while(fi.atEnd() == false)
      {
        ButtonControl b = (ButtonControl)fi.nextElement();
        nestedButtonPanel.add(b);
      }
    }

    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The button grid goes to the north of the spacer, so the buttons keep their preferred height.
   * The spacer sits at the east edge and the status field takes the center.
   */
  public void jbInit() throws Exception
  {
    statusArea.setBackground(SystemColor.control);
    statusArea.setFlat(true);
    statusArea.setReadOnly(true);
    statusArea.setSelectable(false);
    buttonGridLayout.setHgap(20);
    buttonGridLayout.setVgap(5);
    nestedButtonPanel.setLayout(buttonGridLayout);
    spacerPanel.setLayout(spacerLayout);
    spacerPanel.setBevelInner(0);
    spacerPanel.setMargins(new Insets(5, 5, 5, 5));
    spacerPanel.add(nestedButtonPanel, BorderLayout.NORTH);
    this.setLayout(borderLayout);
    this.add(spacerPanel, BorderLayout.EAST);
    this.add(statusArea, BorderLayout.CENTER);
  }

  /**
   * Add a horizontal button row
   */
  public static StatusDisplay add(
    Container parent, Array buttons, int gbx, int gby)
  {
    // No status area: a statusHeight of 0 makes the full form return null after placing the
    // buttons.
    return add(parent, buttons, gbx, gby, 0, 0, 0, false);
  }

  /**
   * Add a column or row of buttons and impromptu statement status
  **/
  public static StatusDisplay add(
    Container parent, Array buttons, int gbx, int gby, int statusHeight,
    int statusGBY, int statusWidth, boolean vertical)
  {
    // A fontSetIndex of 0 makes the first button bold.
    return add(parent, buttons, gbx, gby, statusHeight, statusGBY, statusWidth,
      vertical, 0);
  }

  /**
   * The whole ball though, with font spec'ing
   */
  public static StatusDisplay add(
    Container parent, Array buttons, int gbx, int gby,
    int statusHeight, int statusGBY, int statusWidth, boolean vertical,
    int fontSetIndex)
  {
    //add the buttons
    for(int i = 0; i != buttons.size(); i++)
    {
      // Cells start at gbx, gby and advance one step per button, down when vertical and right
      // otherwise: three horizontal buttons starting at 2, 5 take cells 2, 3 and 4 of row 5.
      Component c = (Component)buttons.at(i);

      // In a row only the first button gets weightx 1, so its cell takes the spare width and the
      // northeast anchor pushes that button to the right against the others. Vertical buttons fill
      // their cell's width instead.
      parent.add(c, new GridBagConstraints2(
        gbx, gby, 1, 1, (vertical == false && i == 0) ? (double)1 : (double)0,
        0, GridBagConstraints.NORTHEAST,
        vertical ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE,
        vertical ? (new Insets(8, 0, 0, 8)) : (new Insets(0, 0, 8, 8)), 0, 0));

      if(vertical)
        gby++;
      else
        gbx++;

    }

    // Embolden the button at fontSetIndex
    try{Component c = ((Component)buttons.at(fontSetIndex));
        // An index at or past the button count lands in the empty catch and leaves every font
        // unchanged; a null element is skipped.
        if (c != null)
          c.setFont(new Font("Dialog", Font.BOLD, 12));
    }catch(IndexOutOfBoundsException e){/*Do nothing - we don't care*/}

    //finish if no status area is wanted
    if(statusHeight <= 0)
      return null;

    StatusDisplay retval = null;
    StatusContainer statusContainer = new StatusContainer();
    // The responder is the visible field; the container only holds it and forwards set and clear
    // to it.
    StatusResponder statusResponder = new StatusResponder(statusHeight);

    //establish display pipeline
    statusContainer.add(statusResponder, BorderLayout.CENTER);
    // Without this handler the container's set and clear would reach a null delegate, so it is
    // wired before the container is returned.
    statusContainer.setStatusHandler(statusResponder);

    retval = statusContainer;

    // The status area starts at column 0 of row statusGBY, spans statusWidth columns and fills
    // both ways with weightx 1.
    parent.add(statusContainer, new GridBagConstraints2(
      0, statusGBY, statusWidth, 1,
      1.0, (double)0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, (new Insets(0, 8, 8, 8)), 0, 0));

    return retval;
  }

  static class StatusContainer extends JPanel implements StatusDisplay
  {
    StatusContainer()
    {
      super(new BorderLayout());
    }

    /**
     * Null until setStatusHandler is called.
     */
    StatusDisplay delegate;

    void setStatusHandler(StatusDisplay sd)
    {
      delegate = sd;
    }

    //delegate
    public void set(String message)
    {
      delegate.set(message);
    }

    public void clear()
    {
      delegate.clear();
    }
  }

  static class StatusResponder extends FieldControl implements StatusDisplay
  {
    StatusResponder(int height)
    {
      super();

      // A wrapped-text painter lets long messages break across lines.
      setViewManager(new BasicViewManager(new WrappedTextItemPainter()));
      setBackground(SystemColor.control);
      setSelectable(false);

      // The field starts with height line breaks, for example three for a height of 3. add only
      // builds a responder when statusHeight is above zero, so the countdown reaches zero.
      StringBuffer sb = new StringBuffer();
      while(height-- != 0)
        sb.append('\n');

      setText(sb.toString());
    }

    public void set(String message)
    {
      setText(message);
    }

    public void clear()
    {
      setText(" ");
    }
  }
}
