/*
 * Maps a button key to a labelled ButtonControl using the data table, which stores a label and an
 * icon name as consecutive pairs. Each key constant is the even index of its pair's label, so
 * create reads the label at key and the icon name at key plus one. The *_BASE constants mark where
 * a group of buttons starts, with the group's later buttons two slots apart. The labels are
 * fetched from Res when the class loads.
 */
package borland.jax.server.ui;

import borland.jbcl.control.ButtonControl;

class ButtonFactory
{
  /**
   * Keys step by two because each button takes a label slot and an icon slot in data; for example
   * CANCEL, 2, reads its label from data[2] and its icon name from data[3].
   */
  static final int OK                 = 0;
  static final int CANCEL             = 2;
  static final int YES                = 4;
  static final int NO                 = 6;
  static final int SELECT_SERVERS     = 8;
  static final int SELECT_AUTHORIZER  = 10;
  static final int EXTRA_FILES        = 12;
  static final int PACKAGE_DEPENDANCIES = 14;
  static final int OS_EXTENSIONS      = 16;
  static final int LOCALE_EXTENSIONS  = 18;
  static final int TEST               = 20;
  static final int MOVE_UP            = 22;
  static final int MOVE_DOWN          = 24;
  static final int CLOSE              = 26;
  static final int PICK_DIRECTORY     = 28;
  static final int PICK_FILE          = 30;

  /**
   * A base points at a group's first pair, with the rest at base plus 2, 4 and so on:
   * SERVER_GROUP_BUTTON_BASE, 32, covers the add, edit and remove server entries and Add_Group at
   * 32, 34, 36 and 38.
   */
  static final int SERVER_GROUP_BUTTON_BASE   = 32;
  static final int ACCESS_GROUP_BUTTON_BASE   = 40;
  static final int EXTRA_FILES_BUTTON_BASE    = 48;
  static final int APPEXTENDERS_BUTTON_BASE   = 56;
  static final int PACKAGE_DEPENDENTS_BUTTON_BASE   = 64;
  static final int APPLICATION_BUTTONS_BASE   = 72;
  static final int ACCESS_BUTTONS_BASE        = 78;
  static final int USER_BUTTONS_BASE          = 84;
  static final int JRE_BUTTONS_BASE           = 90;
  static final int SERVER_BUTTONS_BASE        = 96;
  static final int CONNECTIONS_BUTTONS_BASE   = 102;
  /**
   * ALLOW_CONNECTIONS_TOGGLE, 104, lands on the refuseNewConnections label, the pair just after
   * closeAll at CONNECTIONS_BUTTONS_BASE, 102.
   */
  static final int ALLOW_CONNECTIONS_TOGGLE   = 104;
  /**
   * DATABASE_BUTTONS_BASE, 108, starts the last four pairs, so the highest key, 114, reads its
   * icon name from data[115], the final slot of the 116-entry table.
   */
  static final int DATABASE_BUTTONS_BASE      = 108;

  /**
   * Both fallbacks read the same Res entry; create uses them when a key lies past the table or a
   * slot holds null.
   */
  static final String unknownImageName = Res.getString(Res.Unknown);
  static final String unknownLabelText = Res.getString(Res.Unknown);

  //pairs of label, icon name
  static String[] data = {
    Res.getString(Res.Ok), "ok____11",
    Res.getString(Res.Cancel), "cancel11",
    Res.getString(Res.Yes), "yes___11",
    Res.getString(Res.No), "no____11",
    Res.getString(Res.Available_Servers), "selsrv11",
    Res.getString(Res.Restrictions), "selacc11",
    Res.getString(Res.Extra_Files), "extfil11",
    Res.getString(Res.Package_Dependencies), "pckdep11",
    Res.getString(Res.OS_Extensions), "pltext11",
    Res.getString(Res.OS_Locale_Extenders), "locext11",
    Res.getString(Res.Test), "tstsrv11",
    Res.getString(Res.Move_Up), "moveup11",
    Res.getString(Res.Move_Down), "movedn11",
    Res.getString(Res.Close), "close_11",
    Res.getString(Res.Pick_Directory), "pick__11",


    Res.getString(Res.Pick_File), null,

    Res.getString(Res.addServer), "addsrv11",
    Res.getString(Res.Edit_Server), "edtsrv11",
    Res.getString(Res.Remove_Server), "rement11",
    Res.getString(Res.Add_Group), "addgrp11",

    Res.getString(Res.Add_Accessor), null,
    Res.getString(Res.editAccesser), null,

    Res.getString(Res.Remove_Accessor), null,
    Res.getString(Res.Add_Accessor_Group), null,
    Res.getString(Res.Add_File), null,

    Res.getString(Res.Edit_File), null,
    Res.getString(Res.Remove_File), null,
    Res.getString(Res.Add_Directory), null,

    Res.getString(Res.Add_Extender), null,
    Res.getString(Res.Edit_Extender), null,
    Res.getString(Res.Remove_Extender), null,

    "", null,

    Res.getString(Res.recalculate), null,
    Res.getString(Res.clearAll), null,
    Res.getString(Res.removeDependent), null,

    "", null,

    Res.getString(Res.newApp), "newapp11",
    Res.getString(Res.editApp), "edtcur11",
    Res.getString(Res.removeApp), "remcur11",

    Res.getString(Res.newAccessGroup), "adugrp11",
    Res.getString(Res.editAccessGroup), "edugrp11",
    Res.getString(Res.removeAccessGroup), "rmugrp11",

    Res.getString(Res.newUser), "newusr11",
    Res.getString(Res.editUser), "edtusr11",
    Res.getString(Res.removeUser), "remusr11",

    Res.getString(Res.newJRE), "newjre11",
    Res.getString(Res.editJRE), "edtjre11",
    Res.getString(Res.removeJRE), "remjre11",

    Res.getString(Res.newServerGroup), "newgrp11",
    Res.getString(Res.editServerGroup), "edtgrp11",
    Res.getString(Res.removeServerGroup), "remgrp11",

    Res.getString(Res.closeAll), null,

    Res.getString(Res.refuseNewConnections), null,

    Res.getString(Res.disconnect), null,

    Res.getString(Res.coalesce), "mrkpck11",
    Res.getString(Res.sweep), "swppck11",
    Res.getString(Res.remove), "rempck11",
    Res.getString(Res.commit), "compck11"
  };

  /**
   * Construct a button based on it's table index
   */
  static final ButtonControl create(final int key)
  {
    // The empty braces create an anonymous subclass of ButtonControl rather than a plain instance.
    ButtonControl bc = new ButtonControl()
    {
    };

    String icon = null;
    String label = null;
    // A key whose pair would run past the table, such as 116, leaves both values null, so the
    // unknown texts are used. A negative key still passes this test and throws on data[key].
    if((key + 1) < data.length)
    {
      label = data[key];
      icon = data[key + 1];
    }

    if(icon == null)
      icon = unknownImageName;
    // Only a null label is replaced; the entries holding an empty string keep it.
    if(label == null)
      label = unknownLabelText;

    //pad the label
    label = "  " + label + "  ";

    // The label set here carries two spaces of padding on each side, so an empty-string entry
    // yields four spaces.
    bc.setLabel(label);

    return bc;
  }
}
