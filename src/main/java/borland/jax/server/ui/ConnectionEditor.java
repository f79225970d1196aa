package borland.jax.server.ui;

import borland.jax.server.Server;
import borland.jbcl.view.ButtonView;

/**
 * Connection controls
**/
public class ConnectionEditor
{

  /**
   * Controller methods
   */
  public void stopClients()
  {
    Server.getConnectionManager().stopClients();
  }

  public void toggleAcceptence(ButtonView bv)
  {
    // The label follows the state returned by serveToggle.
    setLabel(bv, Server.getConnectionManager().serveToggle());
  }

  /**
   * Do programmatic UI
   *
   * Set the label on the button
   */
  public void setLabel(ButtonView bv, boolean b)
  {
    String s;
    // Reads the label slot at ALLOW_CONNECTIONS_TOGGLE (104) straight from the table, so that key
    // must stay on an even label entry.
    if(b)
      s = ButtonFactory.data[ButtonFactory.ALLOW_CONNECTIONS_TOGGLE];
    else
      s = Res.getString(Res.Allow_New_Connections);

    bv.setLabel(s);
  }
}
