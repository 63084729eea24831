/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.easie.core, which can't be had here.
 */
package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.PrivavikCoreException;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.graphics.Image;

/**
 * An application server that the EASIE core starts, stops and deploys to.
 */
public interface IAppServer {

    void start() throws PrivavikCoreException;

    void start(boolean debugMode) throws PrivavikCoreException;

    void shutdown();

    boolean isConfigured();

    boolean isEnabled();

    void validateConfiguration() throws PrivavikCoreException;

    String getValidationMessage();

    String getJDKPathString() throws Exception;

    String getTypeName();

    String getId();

    String getName();

    Image getSmallImage();

    String javaClassnameNameForJspPath(String jspPath);

    boolean isProducedBy(String javaClassname);

    String jspPathForJavaClassname(String javaClassname);

    String getExplodedDeploymentLocation(int jspDeployModel);

    String getPackagedDeploymentLocation(int jspDeployModel);

    String getExplodedRootContextDirName();

    boolean isSupportedModel(int jspDeployModel);

    boolean useSuffixOnExplodedDirs();

    String getPreferenceRoot();

    ILaunchConfigurationWorkingCopy createLaunchConfiguration()
            throws PrivavikCoreException;
}
