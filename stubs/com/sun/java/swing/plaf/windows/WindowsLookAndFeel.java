// Stand-in for the Windows look and feel that only Windows JDKs ship: it reports itself unsupported, as the real one does off Windows.
package com.sun.java.swing.plaf.windows;

public class WindowsLookAndFeel extends javax.swing.plaf.metal.MetalLookAndFeel {
    public boolean isSupportedLookAndFeel() {
        return false;
    }
}
