/*
 * Stores one named group whose entries are group names (Strings) and ServerDescriptors, kept in
 * order in entries and split by type into servers and groups. write saves them as text lines and
 * clears the modified flag. getModel exposes entries for editing, and accepting edits rebuilds the
 * split arrays and saves the data through the server manager.
 */
package borland.jax.server;

import borland.jbcl.model.VectorModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;

import java.io.BufferedWriter;
import java.io.IOException;

public class ServerGroupData
{

  public String name;
  Array                       servers;
  Array                       groups;
  public Array                       entries;
  private boolean             modified = false;

  public ServerGroupData(String name, VectorModel vm)
  {
    this.name = name;
    entries = new Array();
    servers = new Array();
    groups = new Array();
    for (int i = 0, n = vm.getCount(); i < n; i++)
    {
      Object field = vm.get(i);
      // Null cells are skipped; any type other than String or ServerDescriptor throws.
      if (field == null)
      {
        continue;
      }

      if (field instanceof String)
      {
        addGroup((String) field);
      }
      else if (field instanceof ServerDescriptor)
      {
        addServer((ServerDescriptor) field);
      }
      else
      {
        throw new RuntimeException(Res.getString(Res.unexpected));
      }
    }
  }

  public ServerGroupData(String name)
  {
    this.name = name;
    entries = new Array();
    servers = new Array();
    groups = new Array();
  }

  void setModified(boolean state)
  {
    modified = state;
  }

  boolean isModified()
  {
    return modified;
  }

  void addServer(ServerDescriptor newServer)
  {
    entries.add(newServer);
    servers.add(newServer);
    modified = true;
  }

  void addGroup(String newGroup)
  {
    entries.add(newGroup);
    groups.add(newGroup);
    modified = true;
  }

  void write(BufferedWriter bw) throws IOException
  {
    for (ArrayIterator e = entries.begin(); !e.atEnd();)
    {
      Object obj = e.nextElement();
      if (obj instanceof String)
      {
        bw.write('@');
        bw.write((String) obj);
      }
      else
      {
        ServerDescriptor entry = (ServerDescriptor) obj;
        bw.write(entry.serverName);
        bw.write(',');
        bw.write("" + entry.port);
      }
      bw.newLine();
    }
    modified = false;
  }

  public VectorModel getModel()
  {
    // Each call returns a new Model over the same entries array.
    return new Model(this, entries);
  }

  static class Model extends VectorModeler implements TransactionalEditor
  {
    final ServerGroupData owner;
    Array                 originalContents;

    Model(ServerGroupData owner, Array contents)
    {
      super(contents);
      this.owner = owner;
      this.originalContents = contents;
    }

    public void acceptModifications()
    {
      // Copies the edited model back into the shared entries array, which the server manager
      // expands and writes, and sorts it again into servers and groups.
      if (super.hasChanged)
      {
        // Locked on the shared entries array while it is overwritten and the server and group
        // arrays are rebuilt from the edited model.
        synchronized (originalContents)
        {
          originalContents.copy(super.model);
          ServerGroupData sorted = new ServerGroupData(owner.name, this);
          owner.servers = sorted.servers;
          owner.groups = sorted.groups;
        }
        // Cleared so that a repeated accept with no new edits does nothing; the owner is marked
        // modified before writeData is asked to save.
        super.hasChanged = false;
        owner.modified = true;
        Server.getServerManager().writeData();
      }
    }
  }

}
