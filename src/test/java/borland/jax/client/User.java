/*
 * Runs the client in this JVM while a daemon thread watches for dialogs and answers each new
 * showing one once, on the event thread. Leading "--" options are consumed here and the rest go to
 * Jax.main unchanged.
 */
package borland.jax.client;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Starts the client (Jax.main) and answers its windows as a user would: picks an application in
 * the selection window (--pick=Name), types name and password into the password window
 * (--login=name,password) and prints an error window's text before pressing its OK. --jre=version,vendor
 * makes this JVM report that JRE (the tests' tiny JRE starts the client through this class).
 */
public class User {
    public static void main(String[] args) throws Exception {
        String pick = null, login[] = null;
        int i = 0;
        for (; i < args.length && args[i].startsWith("--"); i++) {
            // Any option other than pick or login is read as version,vendor: --jre=tiny,Tiny sets
            // java.version to "tiny" and java.vendor to "Tiny" before the client starts and reads
            // them.
            String[] kv = args[i].substring(2).split("=");
            if (kv[0].equals("pick"))
                pick = kv[1];
            else if (kv[0].equals("login"))
                login = kv[1].split(",");
            else {
                System.setProperty("java.version", kv[1].split(",")[0]);
                System.setProperty("java.vendor", kv[1].split(",")[1]);
            }
        }
        // Copies the parsed values into locals the lambda can use, since pick and login are
        // assigned in the loop.
        String choice = pick, name[] = login;
        Thread user = new Thread(() -> {
            // Dialogs already handed over, so one still showing is not answered twice.
            ArrayList<Window> answered = new ArrayList<>();
            while (true) {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing() && !answered.contains(w)) {
                        answered.add(w);
                        // Answering touches AWT components, so it runs on the event dispatch
                        // thread.
                        EventQueue.invokeLater(() -> answer((Dialog) w, choice, name));
                    }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon, so this endless loop does not keep the JVM alive once the client's own threads
        // end.
        user.setDaemon(true);
        user.start();
        Jax.main(Arrays.copyOfRange(args, i, args.length));
    }

    /**
     * A dialog with a List is the selection window: its items are printed, each one starting with
     * the pick and a space is selected ("Hello" matches "Hello version 1.0" but not "Hello2
     * version 1.0"), and the list's action is fired instead of a button. Otherwise text fields get
     * the login entries in order, name then password, any text area is printed, and the first
     * button found is pressed.
     */
    static void answer(Dialog d, String pick, String[] login) {
        ArrayList<Component> all = new ArrayList<>();
        collect(d, all);
        Button ok = null;
        for (Component c : all) {
            if (c instanceof Button && ok == null)
                ok = (Button) c;
            if (c instanceof List) {
                List list = (List) c;
                System.out.println("choices: " + String.join(", ", list.getItems()));
                for (int i = 0; i < list.getItemCount(); i++)
                    if (list.getItem(i).startsWith(pick + " "))
                        list.select(i);
                list.dispatchEvent(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, ""));
                return;
            }
        }
        int field = 0;
        for (Component c : all) {
            if (c instanceof TextField)
                ((TextField) c).setText(login[field++]);
            if (c instanceof TextArea)
                System.out.println("error window: " + ((TextArea) c).getText());
        }
        ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ""));
    }

    /**
     * Depth first, each container before its children and siblings in order, which decides which
     * button counts as the first.
     */
    static void collect(Container parent, ArrayList<Component> all) {
        for (Component c : parent.getComponents()) {
            all.add(c);
            if (c instanceof Container)
                collect((Container) c, all);
        }
    }
}
