/*
 * Edits a server descriptor through the two text fields of GenericGroupEntryDialog. initFrom fills
 * the fields from an existing ServerDescriptor. validate checks the entered name and port and,
 * through ServerManager.extractServerAndPort, stores the resulting descriptor for getNewServer to
 * return.
 */
package borland.jax.server.ui;

import borland.jax.server.Server;
import borland.jax.server.ServerDescriptor;
import borland.jax.server.ServerManager;

import java.awt.Frame;

/**
 Dialog class which is used when allowing entrance of a new, or edited value for a server descriptor
*/
public class ServerDialog extends GenericGroupEntryDialog {

 ServerDescriptor newServer = null; //represents the integrated and validated data

 public ServerDialog(Frame parent, String title, boolean modal,
                    ServerDescriptor editingServer ) {
  super(parent, title, modal, editingServer);
 }
 protected void initFrom(Object initializer) {
  ServerDescriptor serv = (ServerDescriptor) initializer;
  fieldOneTextField.setText(serv.getServerName());
  fieldTwoTextField.setText(String.valueOf(serv.getPort()));
 }
 protected String [] getFieldLabels() {
  return new String [] { Res.getString(Res.Servername), Res.getString(Res.Port_Number) };
 }

 ServerDescriptor getNewServer() { return newServer; }

 protected void cancelled() {
  // Clears any descriptor a previous validate stored, so getNewServer returns null after
  // cancelling.
  newServer = null;
 }

 /**
  * Returns the error text for the first empty field, the Unable_to_interpret text when parsing
  * gives null, or null once newServer holds the parsed descriptor.
  */
 protected String validate(String serverName, String port) {
  if (serverName.length() == 0)
   return Res.getString(Res.No_server_name_was);
  if (port.length() == 0)
   return Res.getString(Res.No_port_name_was);
  Server.getServerManager();
  newServer = ServerManager.extractServerAndPort(serverName, port);
  if (newServer == null)
   return Res.getString(Res.Unable_to_interpret);
  return null;
 }


}
