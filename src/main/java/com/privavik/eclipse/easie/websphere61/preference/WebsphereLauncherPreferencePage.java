/*
 * Builds the Eclipse preference page for launching a WebSphere server, backed by the plugin's
 * preference store, with an enable/disable radio group plus directory, name, debug and argument
 * fields. When the home directory field changes, propertyChange fills the profile directory, node
 * name and cell name from that path and the local host name. The constructor records the stored
 * enablement value, and performOk compares the newly saved value against it, telling the EASIE
 * server registry only when it has changed.
 */
package com.privavik.eclipse.easie.websphere61.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.core.ValidatingDirectoryFieldEditor;
import com.privavik.eclipse.easie.websphere61.Websphere61;
import com.privavik.eclipse.easie.websphere61.WebsphereConstant;
import com.privavik.eclipse.easie.websphere61.WebsphereLauncherPlugin;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class WebsphereLauncherPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	/**
	 * Enablement value last sent to the server registry; performOk refreshes it after each change
	 * so a repeated OK with no change does not call the registry again.
	 */
	private boolean originalEnabledSetting;

	/**
	 * These four editors are kept as fields because propertyChange identifies the home editor as
	 * the event source and writes derived values into the other three.
	 */
	DirectoryFieldEditor wsHomeDir;
	
	DirectoryFieldEditor wsProfileDir;
	
	StringFieldEditor wsNodeName;
	
	StringFieldEditor wsCellName;
	
	public WebsphereLauncherPreferencePage() {
		super(GRID);
		setPreferenceStore(WebsphereLauncherPlugin.getInstance()
				.getPreferenceStore());

		// Read before the user edits anything on the page, giving performOk a baseline to detect a
		// change.
		originalEnabledSetting = getEnablementSetting();
	}

	@Override
	protected void createFieldEditors() {
		
		WebsphereLauncherPlugin instance = WebsphereLauncherPlugin.getInstance();

		// The radio values are the strings "true" and "false" under "SERVER_ENABLEMENT", which
		// getEnablementSetting reads back as a boolean.
		addField(new RadioGroupFieldEditor(
				"SERVER_ENABLEMENT", instance
				.getResourceString("prompt.serverenablement"),
				1, new String[][] {
						{
								instance
										.getResourceString("prompt.serverenablement.enable"),
								"true"
						},
						{
								instance
										.getResourceString("prompt.serverenablement.disable"),
								"false" } }, getFieldEditorParent(), true));

		wsHomeDir = new ValidatingDirectoryFieldEditor(WebsphereConstant.WEBSPHERE_HOME_KEY, instance.getResourceString(WebsphereConstant.WEBSPHERE_HOME_PROMPT_KEY), getFieldEditorParent());
		addField(wsHomeDir);
		
		wsProfileDir = new ValidatingDirectoryFieldEditor(WebsphereConstant.PROFILE_ROOT_KEY, instance.getResourceString(WebsphereConstant.PROFILE_ROOT_PROMPT_KEY), getFieldEditorParent());
		addField(wsProfileDir);
		
		wsNodeName = new StringFieldEditor(WebsphereConstant.NODENAME_KEY, instance.getResourceString(WebsphereConstant.NODENAME_PROMPT_KEY), getFieldEditorParent());
		addField(wsNodeName);

		wsCellName = new StringFieldEditor(WebsphereConstant.CELLNAME_KEY, instance.getResourceString(WebsphereConstant.CELLNAME_PROMPT_KEY), getFieldEditorParent());
		addField(wsCellName);

		addField(new StringFieldEditor(WebsphereConstant.SERVERNAME_KEY, instance.getResourceString(WebsphereConstant.SERVERNAME_PROMPT_KEY), getFieldEditorParent()));

		addField(new BooleanFieldEditor(WebsphereConstant.DEBUG_KEY, instance.getResourceString(WebsphereConstant.DEBUG_PROMPT_KEY), getFieldEditorParent()));
		addField(new StringFieldEditor("OPT_PROGRAM_ARGS", instance.getResourceString(WebsphereConstant.OPTIONAL_PROGRAM_ARGS_PROMPT_KEY), getFieldEditorParent()));
		addField(new StringFieldEditor("SHUTDOWN_ARGS", instance.getResourceString("prompt.optshutdownargs"), getFieldEditorParent()));
		
	}

	public void propertyChange(PropertyChangeEvent event) {
		// derive default profile, node and cell names from the chosen WebSphere home
		if(wsHomeDir != null && wsHomeDir.equals(event.getSource())) {
			// For example, a home of /opt/was on a host named dev gives profile
			// /opt/was/profiles/AppSrv01, node devNode01 and cell devNode01Cell.
			String basePath = ValidatingDirectoryFieldEditor.removeSeparatorFromPathIfNeeded(event.getNewValue().toString());
			StringBuffer profilePath = new StringBuffer(String.valueOf(basePath));
			profilePath.append(File.separator);
			profilePath.append("profiles");
			profilePath.append(File.separator);
			profilePath.append("AppSrv01");
			String nodename = null;
			// If the host name cannot be resolved, nodename stays null and the node and cell
			// fields keep their current values.
			try {
				nodename = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				//nothing to do
			}
			
			File profile = new File(profilePath.toString());
			// The profile field is overwritten only when that default profile directory exists on
			// disk.
			if(profile.exists()) {
				wsProfileDir.setStringValue(profilePath.toString());
			}
			
			if(nodename != null) {
				wsNodeName.setStringValue(new StringBuffer(nodename).append("Node01").toString());
				wsCellName.setStringValue(new StringBuffer(nodename).append("Node01Cell").toString());
			}
		}
		// Called for every event, including home changes, so the superclass's own handling still
		// runs.
		super.propertyChange(event);
	}
	
	@Override
	public boolean performOk() {
		// Enablement is checked only when the superclass stored the values, so the value read is
		// the one just saved.
		boolean result = super.performOk();
		if (result) {
			boolean newEnabledSetting = getEnablementSetting();
			if (newEnabledSetting != originalEnabledSetting) {
				EASIECore.getDefault().getServerRegistry()
						.setServerEnablement(getServer(), newEnabledSetting);
				originalEnabledSetting = newEnabledSetting;
			}
		}
		return result;
	}

	private boolean getEnablementSetting() {
		return WebsphereLauncherPlugin.getInstance().getPreferenceStore()
				.getBoolean("SERVER_ENABLEMENT");
	}

	/**
	 * Looks up this plugin's server in EASIE core by its id; performOk passes it to the registry.
	 */
	protected IAppServer getServer() {
		return EASIECore.getDefault().getServer(
				Websphere61.getDefault().getId());
	}

	public void init(IWorkbench workbench) {
		vU.B__111164asdlkfjw2asl_23(true, true);
	}
}
