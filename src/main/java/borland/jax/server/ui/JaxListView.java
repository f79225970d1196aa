/*
 * Extends a ListView with a context popup menu, opened by the platform's popup mouse gesture or by
 * Alt+F10, and listens to its own key and mouse events. The background texture image loads once
 * per class. setContextMenuContents must supply items before doPopup shows anything.
 */
package borland.jax.server.ui;

import borland.jbcl.util.ImageLoader;
import borland.jbcl.view.ListView;

//
// ListView with JAX specific context menu user interface
//
public class JaxListView extends ListView implements java.awt.event.KeyListener, java.awt.event.MouseListener
{
    static java.awt.Image texture;
    static
    {
        texture = borland.jbcl.util.ImageLoader.loadFromResource("graphics/t150jx22.gif",
            borland.jax.server.ui.JaxGridView.class);
    }

    public JaxListView()
    {
        super();
        this.addKeyListener(this);
        this.addMouseListener(this);

        setUniformHeight(true);

        ImageLoader.waitForImage(this, texture);
    }

    /**
     * Stays null until setContextMenuContents receives a non-null array; while it is null, doPopup
     * returns without showing anything.
     */
    java.awt.PopupMenu contextMenu;


    void setContextMenuContents(java.awt.MenuItem [] contextMenuItems)
    {
        if (contextMenuItems != null)
        {
            contextMenu = new java.awt.PopupMenu(Res.getString(Res.context));

            for (int i = 0; i < contextMenuItems.length; i++)
                contextMenu.add(contextMenuItems[i]);

            add(contextMenu);
        }
    }

    void doPopup(int x, int y)
    {
        if (contextMenu == null)
            return;

        contextMenu.show(this.getCoreComponent(), x, y);
    }

    public void keyTyped(java.awt.event.KeyEvent event)          {}
    public void keyReleased(java.awt.event.KeyEvent event)          {}
    public void keyPressed(java.awt.event.KeyEvent event)           {
        int keyCode = event.getKeyCode();
        switch (keyCode)
        {
            case java.awt.event.KeyEvent.VK_F10:
            {
                int modifier = event.getModifiers();
                // The modifiers must equal ALT_MASK exactly, so Alt+Shift+F10 or plain F10 falls
                // through unhandled; the menu then opens at the view's top-left corner.
                if (modifier == java.awt.event.InputEvent.ALT_MASK)
                {
                    doPopup(0, 0);
                    event.consume();
                    return;
                }
            }
        }
    }
    // mouse listener routines

    public void mouseClicked(java.awt.event.MouseEvent event)  {}
    /**
     * The popup trigger comes with the press on some systems and with the release on others.
     */
    public void mousePressed(java.awt.event.MouseEvent event)  { mouseReleased(event); }
    public void mouseReleased(java.awt.event.MouseEvent event) {
        if (event.isPopupTrigger())
        {
            // Consuming the trigger stops other listeners from handling the same gesture once the
            // menu is shown.
            doPopup(event.getX(), event.getY());
            event.consume();
        }
    }
    public void mouseEntered(java.awt.event.MouseEvent event)  {}
    public void mouseExited(java.awt.event.MouseEvent event)   {}

}
