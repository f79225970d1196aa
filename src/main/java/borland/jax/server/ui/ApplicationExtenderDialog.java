/*
 * An ApplicationDialog that edits one extender of a base application for a given locale, OS or
 * both. The superclass constructor runs before locale, os and baseApp are assigned. For that
 * reason getNewEmptyAppDescriptor and getSourceFilename fall back to the static
 * hackToGetAtTheBaseAppDuringCtr, which AppExtendersDialog sets around construction, whenever
 * baseApp is still null.
 */
package borland.jax.server.ui;

import borland.jax.server.AppDescriptor;
import borland.jax.server.AppExtender;
import borland.jax.server.AppManager;
import borland.jax.server.Server;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

public class ApplicationExtenderDialog extends ApplicationDialog {

  String locale;
  String os;
  AppDescriptor baseApp;


  public ApplicationExtenderDialog(java.awt.Frame parentFrame, String title,
                                   boolean isModal, VectorModel appModel,
                                   VectorSelection appsReadyIfAny,
                                   AppDescriptor ba,
                                   String loc, String o) {
    super(parentFrame, title, isModal, appModel, appsReadyIfAny );
    locale = loc;
    os = o;
    baseApp = ba;
    // Recomputed now that locale and os are set; they were null before this point, so any name
    // built earlier lacked their suffixes.
    localCopy.setLocalSourceFilename(getSourceFilename());  // get local package/dir setup right
    tabPanel.adg.extendersButtonControl.setEnabled(false); // don't allow inheritance from extenders.
    // place this dialog relative to the previous one.
    java.awt.Point extenderLocation = getLocation();
    // Moves the dialog 20 pixels right and 20 pixels down from where the superclass placed it.
    extenderLocation.x += 20;
    extenderLocation.y += 20;  // arbitrary off the top left.
    setLocation(extenderLocation);
  }

  AppDescriptor getNewEmptyAppDescriptor() {
    if(baseApp == null)
      baseApp = hackToGetAtTheBaseAppDuringCtr;
    return new AppExtender(baseApp, locale, os);
  }

  /**
   * Example: a base file "base" with locale "de" and OS "win" gives "base.de.win", and with only
   * the OS it gives "base.win"; with no base app at all it returns "".
   */
  protected String getSourceFilename() {
    if(baseApp == null)
      baseApp = hackToGetAtTheBaseAppDuringCtr;
    if(baseApp == null)
      return "";
    String extenderSourceFile = baseApp.getLocalSourceFilename();
    if(locale != null && locale.length() != 0)
      extenderSourceFile += ("." + locale);
    if(os != null && os.length() != 0)
      extenderSourceFile += ("." + os);
    return extenderSourceFile;
  }

  synchronized VectorModel retrieveNewUIModel(){
    return getExtendersModel(baseApp);
  }

  VectorModel getExtendersModel(AppDescriptor base){
    return tabPanel.adg.getExtendersModel(baseApp);
  }
  /**
   * Returns the message of an IllegalArgumentException thrown by collect, or null when the entries
   * are accepted.
   */
  String validateEntries(){
    try {
      collect();
    } catch (IllegalArgumentException iae) {
      return iae.getMessage();
    }
    return null;
  }

  void addNewAppDescriptor(AppDescriptor app){
  }

  /**
   * The extender read back from the edited file joined the base app; the one it replaces leaves.
   */
  protected synchronized void updateUIModelWithNewAddition(AppDescriptor ad){
    // An itemIndex of -1 means a new extender, so no old one is detached from the base app.
    if (itemIndex != -1)
      baseApp.removeExtension((AppExtender)model.get(itemIndex));
    super.updateUIModelWithNewAddition(ad);
  }

  AppManager.AppDescriptorConstructionArgs getAppDescCtrArgs(){
    // A null or empty string means the extender does not vary on that axis.
    boolean isLocaleExtension = ((locale != null) && (locale.length() != 0));
    boolean isOsExtension =  ((os != null) && (os.length() != 0));
    return (
            new AppManager.AppDescriptorConstructionArgs(
              Server.getApplicationManager(),
              baseApp,
              isLocaleExtension,
              isOsExtension));
  }



  // Base app made available while the superclass constructor runs,
  // before the baseApp field is set. Use with caution!
  static AppDescriptor hackToGetAtTheBaseAppDuringCtr = null;

}
