/*
 * Stand-in for the host, Eclipse with the maker's EASIE core, which can't be had here. It loads
 * the plug-in as its plugin.xml says and does the host's part for one action.
 */
package host;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.EASIEPlugin;
import com.privavik.eclipse.easie.core.IAppServer;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EclipseHost {
    private File folder;
    private Element manifest;

    /**
     * Reads plugin.xml in the plug-in folder, and names the workspace folder and the default JRE
     * (the stand-in WebSphere install's) unless they are set already.
     */
    public EclipseHost(File folder) throws Exception {
        this.folder = folder.getCanonicalFile();
        manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(folder, "plugin.xml")).getDocumentElement();
        setDefault(EASIEPlugin.WORKSPACE_PROPERTY, "workspace");
        setDefault(JavaRuntime.DEFAULT_VM_PROPERTY, "target/websphere/java");
    }

    private void setDefault(String property, String path) {
        if (System.getProperty(property) == null)
            System.setProperty(property, new File(folder, path).getPath());
    }

    /**
     * Constructs the plug-in class with its descriptor and calls earlyStartup() on each startup
     * class; returns the plug-in.
     */
    public Object load() throws Exception {
        final String id = manifest.getAttribute("id");
        final URL installURL = folder.toURI().toURL();
        Object descriptor = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IPluginDescriptor.class }, new InvocationHandler() {
                    // The descriptor proxy answers only getInstallURL and getUniqueIdentifier;
                    // every other method gives null, and one with a primitive return type throws,
                    // unlike a real Eclipse plug-in descriptor.
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getInstallURL"))
                            return installURL;
                        return method.getName().equals("getUniqueIdentifier") ? id : null;
                    }
                });
        Class pluginClass = Class.forName(manifest.getAttribute("class"));
        Object plugin = pluginClass.getConstructor(
                new Class[] { IPluginDescriptor.class }).newInstance(
                new Object[] { descriptor });
        NodeList startups = manifest.getElementsByTagName("startup");
        // Each startup class's earlyStartup runs here in turn on the calling thread before load
        // returns, whereas the Eclipse workbench calls it on a background thread after it has
        // started.
        for (int i = 0; i < startups.getLength(); i++) {
            String name = ((Element) startups.item(i)).getAttribute("class");
            ((IStartup) (name.equals(pluginClass.getName()) ? plugin : Class
                    .forName(name).newInstance())).earlyStartup();
        }
        return plugin;
    }

    /**
     * Constructs the preference page of that id, calls its init as the workbench does, and opens
     * it in a preference dialog.
     */
    public void openPreferencePage(String id) throws Exception {
        NodeList pages = manifest.getElementsByTagName("page");
        for (int i = 0; i < pages.getLength(); i++) {
            Element element = (Element) pages.item(i);
            if (!element.getAttribute("id").equals(id))
                continue;
            IWorkbenchPreferencePage page = (IWorkbenchPreferencePage) Class
                    .forName(element.getAttribute("class")).newInstance();
            // Eclipse passes the workbench to init; here it gets null.
            page.init(null);
            page.setTitle(element.getAttribute("name"));
            PreferenceManager manager = new PreferenceManager();
            manager.addToRoot(new PreferenceNode(id, page));
            new PreferenceDialog(null, manager).open();
        }
    }

    /**
     * One action on each server: status, start, debug, stop or prefs.
     */
    public static void main(String[] args) throws Exception {
        String action = args.length > 0 ? args[0] : "status";
        EclipseHost host = new EclipseHost(new File("."));
        Display display = new Display();
        host.load();
        EASIECore core = EASIECore.getDefault();
        for (Iterator i = core.getServers().iterator(); i.hasNext();) {
            IAppServer server = (IAppServer) i.next();
            try {
                if (action.equals("status")) {
                    String message = server.getValidationMessage();
                    System.out.println(server.getName() + " (type "
                            + server.getTypeName() + ", id " + server.getId()
                            + "): "
                            + (core.getServerRegistry().isServerEnabled(server)
                                    ? "enabled" : "disabled") + ", "
                            + (message != null ? message : "configured"));
                } else if (action.equals("start")) {
                    server.start();
                } else if (action.equals("debug")) {
                    server.start(true);
                } else if (action.equals("stop")) {
                    server.shutdown();
                } else if (action.equals("prefs")) {
                    host.openPreferencePage(server.getPreferenceRoot());
                } else {
                    System.err.println("Actions: status, start, debug, stop, prefs");
                }
            } catch (Exception e) {
                System.err.println(server.getName() + ": " + action
                        + " failed: " + e.getMessage());
            }
        }
        display.dispose();
    }
}
