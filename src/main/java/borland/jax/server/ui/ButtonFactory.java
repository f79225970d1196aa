package borland.jax.server.ui;

import borland.jbcl.control.ButtonControl;

class ButtonFactory
{
  /**
   * Each key is the data index of a label, with its icon at key + 1, so keys must be even. For
   * example, CANCEL = 2 reads data[2] and data[3].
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
   * Each base marks where that group's pairs start in data; e.g. SERVER_GROUP_BUTTON_BASE 32 is
   * the first entry after PICK_FILE's pair at 30.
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
  static final int ALLOW_CONNECTIONS_TOGGLE   = 104;
  static final int DATABASE_BUTTONS_BASE      = 108;

  static final String unknownImageName = Res.getString(75);
  static final String unknownLabelText = Res.getString(75);

  //pairs of label, icon name
  static String[] data = {
    Res.getString(79), "ok____11",
    Res.getString(80), "cancel11",
    Res.getString(81), "yes___11",
    Res.getString(82), "no____11",
    Res.getString(83), "selsrv11",
    Res.getString(84), "selacc11",
    Res.getString(85), "extfil11",
    Res.getString(86), "pckdep11",
    Res.getString(87), "pltext11",
    Res.getString(88), "locext11",
    Res.getString(90), "tstsrv11",
    Res.getString(91), "moveup11",
    Res.getString(92), "movedn11",
    Res.getString(93), "close_11",
    Res.getString(94), "pick__11",


    Res.getString(95), null,

    Res.getString(42), "addsrv11",
    Res.getString(96), "edtsrv11",
    Res.getString(97), "rement11",
    Res.getString(98), "addgrp11",

    Res.getString(99), null,
    Res.getString(41), null,

    Res.getString(100), null,
    Res.getString(101), null,
    Res.getString(102), null,

    Res.getString(103), null,
    Res.getString(104), null,
    Res.getString(105), null,

    Res.getString(106), null,
    Res.getString(107), null,
    Res.getString(108), null,

    "", null,

    Res.getString(40), null,
    Res.getString(39), null,
    Res.getString(38), null,

    "", null,

    Res.getString(37), "newapp11",
    Res.getString(36), "edtcur11",
    Res.getString(35), "remcur11",

    Res.getString(24), "adugrp11",
    Res.getString(26), "edugrp11",
    Res.getString(25), "rmugrp11",

    Res.getString(33), "newusr11",
    Res.getString(32), "edtusr11",
    Res.getString(34), "remusr11",

    Res.getString(30), "newjre11",
    Res.getString(29), "edtjre11",
    Res.getString(28), "remjre11",

    Res.getString(23), "newgrp11",
    Res.getString(22), "edtgrp11",
    Res.getString(21), "remgrp11",

    Res.getString(27), null,

    Res.getString(20), null,

    Res.getString(19), null,

    Res.getString(18), "mrkpck11",
    Res.getString(17), "swppck11",
    Res.getString(16), "rempck11",
    Res.getString(15), "compck11"
  };

  /**
   * Construct a button based on it's table index
   */
  static final ButtonControl create(final int key)
  {
    ButtonControl bc = new ButtonControl()
    {
    };

    String icon = null;
    String label = null;
    // Keys past the table fall back to the unknown text; e.g. key 114 reads 114 and 115 of the 116
    // entries, key 116 gets the fallback. Negative keys throw.
    if((key + 1) < data.length)
    {
      label = data[key];
      icon = data[key + 1];
    }

    if(icon == null)
      icon = unknownImageName;
    if(label == null)
      label = unknownLabelText;

    //pad the label
    label = "  " + label + "  ";

    bc.setLabel(label);

    return bc;
  }
}
