/*
 * Lists and manages the extenders of one base application, each a variant keyed by a locale, an OS
 * or both. It fills the GenericGroupDialog hooks: the group hooks do nothing or return fixed
 * answers, init takes the model from a Pair, and remove detaches an extender from the base app.
 * Both add and edit end in doExtenderDialog, which opens an ApplicationExtenderDialog and
 * publishes the base app in that class's static field while the dialog is open.
 */
package borland.jax.server.ui;

import borland.jax.server.AppDescriptor;
import borland.jax.server.AppExtender;
import borland.jax.server.AppManager;
import borland.jax.server.Server;
import borland.jax.server.VectorModeler;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.VectorSelectionListener;

import com.objectspace.jgl.Pair;

import java.awt.Frame;

public class AppExtendersDialog extends GenericGroupDialog {

  AppDescriptor baseApp;

  public AppExtendersDialog(Frame parentFrame, String title,
                            boolean isModal, VectorModel appModel,
                            VectorSelection appsReadyIfAny,
                            AppDescriptor baseAppDescriptor) {

    super(parentFrame, title, isModal, appModel, appsReadyIfAny,
        ButtonFactory.APPEXTENDERS_BUTTON_BASE, true);
    baseApp = baseAppDescriptor;
  }

  void resetModel(VectorModel m) {
    super.resetModel(m);
  }

  protected VectorModel getEmptyGroupModel() {
    return null; // not needed
  }

  /**
   * initObject must be a Pair whose second element is a VectorModeler, or the casts throw; the
   * list control is then pointed at that model.
   */
  protected void init(Object initObject) {
    super.model = (VectorModeler)((Pair)initObject).second;
    super.groupListControl.setModel(super.model);
  }

  protected boolean groupExists(String s) {
    return true; // no groups for extenders
  }

  protected boolean allowEdit(Object groupItemToEdit) {
    return true; // yes, editing everything
  }

  protected void createNewGroup(String groupId, VectorModel ignoreFirstModel,
                                VectorModel vmGroupSpecificModel) {
    // arguments are ignored; extenders have no groups.
    Message.inform(Res.getString(Res.createNewGroup_is_stubbed_out));
  }

  /**
   * The application manager zaps the extender only when the base app reports that it removed it.
   */
  protected void remove(Object itemToRemove) {
    AppExtender ae = (AppExtender)itemToRemove;
    if(baseApp.removeExtension(ae))
      Server.getApplicationManager().zap(ae);
  }

  protected boolean addGroup() {
    return false;  // no mention of groups for extenders.
  }

  protected boolean add() {
    // A throwaway frame owns the modal type dialog and is disposed of once show returns.
    java.awt.Frame ignoreMe = new java.awt.Frame();
    ExtenderTypeDialog etd = new ExtenderTypeDialog(
        ignoreMe,
        Res.getString(Res.Specify_desired_locale_andor_OS_for_extender),
        true);
    etd.show();
    ignoreMe.dispose();
    String[] localAndOs = etd.getLocaleAndOs();
    // A null answer from the type dialog means no locale and OS were given, so nothing is added.
    if(localAndOs == null) {
      return false;
    }
    // An empty field means none, stored as null as when an extender is read from its file.
    String locale = localAndOs[0].length() == 0 ? null : localAndOs[0];
    String os = localAndOs[1].length() == 0 ? null : localAndOs[1];
    // Example: locale "" and OS "win" become null and "win" and pass; both empty is refused.
    if(((locale == null) || (locale.length() == 0)) && ((os == null) || (os.length() == 0))) {
      Message.error(Res.getString(Res.Must_specify_either_a_locale_or_OS));
      return false;
    }

    // A non-empty locale must pass AppManager.isALocaleOnlyExtender before duplicates are checked.
    if((locale != null) && (locale.length() != 0) &&
       !AppManager.isALocaleOnlyExtender(locale)) {
      Message.error(Res.getString(Res.The_format_expected_fo_locale_is_blah_bla_bla));
      return false;
    }

    // Each existing extender is compared on both locale and OS, so only an exact pair already
    // present blocks the add.
    for(int i=0, n=super.model.getCount(); i<n; ++i) {
      AppExtender existing = (AppExtender)super.model.get(i);
      if(existing.matchesLocale(locale) && existing.matchesOs(os)) {
        Message.error(Res.getString(Res.An_extension_for_the_specified_combination_already_exists));
        return false;
      }
    }

    return doExtenderDialog(baseApp, locale, os, null);
  }

  /**
   * The extender keeps its own locale and OS, and the dialog's result is not used here.
   */
  protected void edit(Object objectToEdit) {
    AppExtender ae = (AppExtender)objectToEdit;
    doExtenderDialog(
      baseApp,
      ae.getRelevantLocale(),
      ae.getRelevantOs(),
      ae);
  }

  boolean doExtenderDialog(AppDescriptor baseApp, String locale, String os, AppExtender existingAEorNull) {
    // Stays null when adding; when editing, a one-item selection of currentIndex is passed to the
    // dialog.
    CurrentIndexSelection appsReadyIfAny = null;
    if(existingAEorNull != null){
      appsReadyIfAny = new CurrentIndexSelection();
    }

    java.awt.Frame parentFrame = new java.awt.Frame();

    // A null or empty locale or OS shows the Res.any text in the title instead.
    String dialogTitleLocale = (((locale == null) || (locale.length() == 0))?
                                  Res.getString(Res.any) : locale);
    String dialogTitleOs = (((os == null) || (os.length() == 0))?
                             Res.getString(Res.any) : os);
    String extenderTitle = Res.format(Res.Specify_extender_for_app, baseApp.getLocalName(),
                                      dialogTitleLocale, dialogTitleOs);
    // the base app must be reachable while the dialog's superclass constructor runs.
    ApplicationExtenderDialog.hackToGetAtTheBaseAppDuringCtr = baseApp;
    // The static field was set just above, so getNewEmptyAppDescriptor and getSourceFilename can
    // reach the base app even before this constructor stores it.
    ApplicationExtenderDialog dialog= new ApplicationExtenderDialog(
        parentFrame,
        extenderTitle,
        true,
        super.model,
        appsReadyIfAny,
        baseApp,
        locale,
        os);

    dialog.show();
    boolean changed = dialog.acceptedChanges;
    // Cleared only after the modal dialog closes.
    ApplicationExtenderDialog.hackToGetAtTheBaseAppDuringCtr = null;
    parentFrame.dispose();

    return changed;
  }


  /**
   * Reports one selected index, the dialog's currentIndex; contains always answers false, and
   * listeners are not kept.
   */
  class CurrentIndexSelection implements VectorSelection {
    public boolean contains(int index) {
      return false;
    }

    public int getCount() {
      return 1;
    }

    public int[] getAll() {
      return new int[] {currentIndex};
    }

    public void addSelectionListener(VectorSelectionListener selectionListener) {}
    public void removeSelectionListener(VectorSelectionListener selectionListener) {}
  }
}
