/*
 * Specializes the generic group dialog for access groups, whose members are IP ranges and other
 * groups. Group-level work (lookup, existence checks, creation) goes to the user manager from
 * Server. Members are changed through the inherited listModel at currentIndex. addGroup picks
 * groups from model through an AddGroupDialog, add and edit run an IPRangeDialog, and only IP
 * range members may be edited.
 */
package borland.jax.server.ui;

import borland.jax.server.GroupAccessor;
import borland.jax.server.IPRangeAccessor;
import borland.jax.server.Server;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import com.objectspace.jgl.Pair;

import java.awt.Frame;

public class AccessGroupDialog extends GenericGroupDialog
{
    public AccessGroupDialog(Frame frame, String title, boolean modal, VectorModel model,
                             VectorSelection selection, boolean readOnly)
    {
        super(frame, title, modal, model, selection, ButtonFactory.ACCESS_GROUP_BUTTON_BASE, readOnly);
    }

    protected VectorModel getEmptyGroupModel()
    {
        return Server.getUserManager().getGroupAccessor("", false).getModel();
    }

    /**
     * Items of this dialog are Pairs whose second element is the GroupAccessor; its model and name
     * fill the list and the name field.
     */
    protected void init(Object item)
    {
        GroupAccessor group =
        (GroupAccessor)(((Pair)item).second);
        groupListControl.setModel(group.getModel());
        groupNameTextField.setText(group.name);
    }

    /**
     * Only IPRangeAccessor members are editable; strings, group accessors and anything else are
     * not.
     */
    protected boolean allowEdit(Object item)
    {
        boolean flag;
        if(item instanceof String)
            flag = false;
        else
        if(item instanceof IPRangeAccessor)
            flag = true;
        else
        if(item instanceof GroupAccessor)
            flag = false;
        else
            flag = false;
        return flag;
    }

    protected boolean groupExists(String group)
    {
        return Server.getUserManager().groupExists(group);
    }

    protected void createNewGroup(String group, VectorModel accessGroup, VectorModel accessGroupCopy)
    {
        Server.getUserManager().createNewGroup(group, accessGroup, accessGroupCopy);
    }

    /**
     * Shows a modal AddGroupDialog over model, whose selection is null when it was cancelled. Each
     * selected index maps to a Pair of group name and accessor. The name is looked up in
     * listModel: a match is reported to stderr and skipped, otherwise the accessor is added.
     * Returns true when at least one entry was added.
     */
    protected boolean addGroup()
    {
        boolean flag = false;
        AddGroupDialog groupDialog = new AddGroupDialog(host, Res.getString(Res.Select_Groups_to_add), true, model);
        groupDialog.show();
        VectorSelection selection = groupDialog.getSelection();
        if(selection != null)
        {
            int selectedGroups[] = selection.getAll();
            for(int i = 0; i < selectedGroups.length; i++)
            {
                Pair entry = (Pair)model.get(selectedGroups[i]);
                if(entry != null)
                {
                    String group = (String)entry.first;
                    if(listModel.find(group) != -1)
                    {
                        System.err.println(Res.format(Res.ignoring_group, group));
                    } else
                    {
                        listModel.addItem(entry.second);
                        flag = true;
                    }
                }
            }

        }
        return flag;
    }

    /**
     * When the dialog returns a range, it is inserted at currentIndex unless listModel already
     * finds it. A null range changes nothing. Returns whether the list changed.
     */
    protected boolean add()
    {
        boolean flag = false;
        IPRangeDialog ipDialog = new IPRangeDialog(host, Res.getString(Res.Add_new_IPRange), true, null);
        ipDialog.show();
        IPRangeAccessor ipRange = ipDialog.getNewIPRange();
        if(ipRange != null)
        {
            if(listModel.find(ipRange) == -1)
            {
                listModel.addItem(currentIndex, ipRange);
                flag = true;
            } else
            {
                System.err.println(Res.format(Res.ignoring_IPRange_descriptor, ipRange));
            }
        }
        return flag;
    }

    /**
     * Replaces the item at currentIndex with the edited range, or leaves it as it was when the
     * dialog returns null. Items that are not IP ranges are ignored.
     */
    protected void edit(Object item)
    {
        if(item instanceof IPRangeAccessor)
        {
            IPRangeDialog dialog =
            new IPRangeDialog(host, Res.getString(Res.Edit_existing_IPRange), true, (IPRangeAccessor)item);
            dialog.show();
            IPRangeAccessor newRange = dialog.getNewIPRange();
            if(newRange != null)
                listModel.set(currentIndex, newRange);
        }
    }
}
