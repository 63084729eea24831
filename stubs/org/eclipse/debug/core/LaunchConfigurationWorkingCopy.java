/*
 * Stand-in for Eclipse's org.eclipse.debug.core, which runs only inside a running Eclipse. A Java
 * application configuration that launches a JVM of the JRE it names.
 */
package org.eclipse.debug.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.JavaRuntime;

class LaunchConfigurationWorkingCopy implements
        ILaunchConfigurationWorkingCopy, IJavaLaunchConfigurationConstants {
    private Map attributes = new HashMap();

    public void setAttribute(String attributeName, String value) {
        attributes.put(attributeName, value);
    }

    public void setAttribute(String attributeName, List value) {
        attributes.put(attributeName, value);
    }

    public void setAttribute(String attributeName, boolean value) {
        attributes.put(attributeName, Boolean.valueOf(value));
    }

    public String getAttribute(String attributeName, String defaultValue) {
        String value = (String) attributes.get(attributeName);
        return value != null ? value : defaultValue;
    }

    public List getAttribute(String attributeName, List defaultValue) {
        List value = (List) attributes.get(attributeName);
        return value != null ? value : defaultValue;
    }

    /**
     * Starts the JVM: java, the VM arguments, the classpath, the main type and the program
     * arguments, in the working folder. In debug mode the JVM also listens for a debugger on a
     * free loopback port, without suspending. Its output goes to this process's console.
     */
    public void launch(String mode, IProgressMonitor monitor)
            throws CoreException {
        String vmName = getAttribute(ATTR_VM_INSTALL_NAME, (String) null);
        IVMInstall vm = JavaRuntime.getDefaultVMInstall();
        // Only the default JRE can match, so naming any other installed JRE throws here, whereas
        // Eclipse looks the name up among all installed JREs.
        if (vm == null || vmName != null && !vm.getName().equals(vmName))
            throw new CoreException(new Status(IStatus.ERROR, DebugPlugin
                    .getUniqueIdentifier(), "Unknown JRE: " + vmName));
        List command = new ArrayList();
        command.add(new File(vm.getInstallLocation(), "bin" + File.separator
                + "java").getPath());
        StringBuffer classpath = new StringBuffer();
        // ATTR_DEFAULT_CLASSPATH is never read, so ATTR_CLASSPATH is always used; Eclipse uses
        // that list only when the default-classpath flag is false.
        for (Iterator i = getAttribute(ATTR_CLASSPATH, new ArrayList())
                .iterator(); i.hasNext();) {
            classpath.append(classpath.length() > 0 ? File.pathSeparator : "");
            classpath.append(i.next());
        }
        try {
            // Debug mode only makes the JVM listen on a port; unlike Eclipse, no debugger attaches
            // to it.
            if (ILaunchManager.DEBUG_MODE.equals(mode)) {
                ServerSocket socket = new ServerSocket(0, 1, InetAddress
                        .getLoopbackAddress());
                command.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address="
                        + socket.getInetAddress().getHostAddress() + ":"
                        + socket.getLocalPort());
                socket.close();
            }
            command.addAll(Arrays.asList(DebugPlugin.parseArguments(getAttribute(
                    ATTR_VM_ARGUMENTS, ""))));
            command.add("-classpath");
            command.add(classpath.toString());
            command.add(getAttribute(ATTR_MAIN_TYPE_NAME, ""));
            command.addAll(Arrays.asList(DebugPlugin.parseArguments(getAttribute(
                    ATTR_PROGRAM_ARGUMENTS, ""))));
            String directory = getAttribute(ATTR_WORKING_DIRECTORY, (String) null);
            Process process = Runtime.getRuntime().exec(
                    (String[]) command.toArray(new String[command.size()]), null,
                    directory != null ? new File(directory) : null);
            copy(process.getInputStream(), System.out);
            copy(process.getErrorStream(), System.err);
        } catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, DebugPlugin
                    .getUniqueIdentifier(), "Launch failed: " + e.getMessage(), e));
        }
    }

    private static void copy(final InputStream in, final PrintStream out) {
        Thread thread = new Thread() {
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = in.read(buffer)) > 0;)
                        out.write(buffer, 0, n);
                } catch (IOException e) {
                    // the process has ended
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }
}
