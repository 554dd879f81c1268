/*
 * Guesses the device ROM family from system properties and returns it as a RomType int.
 * detectRomType reads each property through getSystemProperty, which calls the hidden
 * android.os.SystemProperties.get by reflection with an empty default. Families are tested in a
 * fixed order and the first match wins: EMUI, then MIUI, FLYME, OPPO and VIVO, with OTHER when
 * none match. A device exposing keys of several families is therefore reported as the earliest.
 * detectRomFromBuildProp is an alternative that parses build.prop under the system root directory
 * with Properties.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {
	private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
	private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
	private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
	private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
	private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
	private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
	private static final String BUILD_DISPLAY_ID_PROP = "ro.build.display.id";
	private static final String FLYME_NAME = "Flyme";
	private static final String FLYME_ICON_PROP = "persist.sys.use.flyme.icon";
	private static final String MEIZU_FLYME_PROP = "ro.meizu.setupwizard.flyme";
	private static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";
	private static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.version";
	private static final String OPPO_ROM_VERSION_PROP = "ro.build.version.opporom";

	/**
	 * The annotation has source retention and is discarded at compile time, so it only marks in
	 * source which ints are RomType values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface RomType {
		int OTHER   = 0;
		int MIUI    = 1;
		int FLYME   = 2;
		int EMUI    = 3;
		int VIVO    = 4;
		int OPPO    = 5;
	}

	public static @RomType int getRomType(){
		// Detects afresh on each call, because nothing is cached, and each call costs several
		// reflective property reads.
		return detectRomType();
	}

	private static @RomType int detectRomType() {
		// A property counts as present only when its value is non-empty, so an unset key and a
		// reflection failure look the same here.
		if (!TextUtils.isEmpty(getSystemProperty(EMUI_API_LEVEL_PROP, ""))
				|| !TextUtils.isEmpty(getSystemProperty(EMUI_VERSION_PROP, ""))
				|| !TextUtils.isEmpty(getSystemProperty(HW_SYSTEM_VERSION_PROP, ""))) {
			return RomType.EMUI;
		}

		if (!TextUtils.isEmpty(getSystemProperty(MIUI_STORAGE_PROP, ""))
				|| !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_CODE_PROP, ""))
				|| !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_NAME_PROP, ""))) {
			return RomType.MIUI;
		}

		// the display id is set on most ROMs, so only a Flyme one counts
		if (!TextUtils.isEmpty(getSystemProperty(FLYME_ICON_PROP, ""))
				|| getSystemProperty(BUILD_DISPLAY_ID_PROP, "").contains(FLYME_NAME)
				|| !TextUtils.isEmpty(getSystemProperty(FLYME_NAME, ""))
				|| !TextUtils.isEmpty(getSystemProperty(FLYME_PUBLISHED_PROP, ""))
				|| !TextUtils.isEmpty(getSystemProperty(MEIZU_FLYME_PROP, ""))) {
			return RomType.FLYME;
		}

		// OPPO is tested before VIVO, so a build that has both version properties is reported as
		// OPPO.
		boolean hasOppoRomVersion =  !TextUtils.isEmpty(getSystemProperty(OPPO_ROM_VERSION_PROP,""));

		if (hasOppoRomVersion) {
			return RomType.OPPO;
		}

		boolean hasVivoOsVersion = !TextUtils.isEmpty(getSystemProperty(VIVO_OS_VERSION_PROP,""));

		if (hasVivoOsVersion) {
			return RomType.VIVO;
		}

		return RomType.OTHER;
	}

	@SuppressWarnings("unused")
	private static @RomType
	int detectRomFromBuildProp() {
		@RomType
		int type = RomType.OTHER;
		try {
			Properties buildProp = new Properties();
			File prop = new File(Environment.getRootDirectory(), "build.prop");
			// An IOException, such as an unreadable file, leaves the type at OTHER.
			buildProp.load(new FileInputStream(prop));
			if (buildProp.containsKey(EMUI_VERSION_PROP) || buildProp.containsKey(EMUI_API_LEVEL_PROP) || buildProp.containsKey(HW_SYSTEM_VERSION_PROP)) {
				type = RomType.EMUI;
			} else if (buildProp.containsKey(MIUI_VERSION_CODE_PROP) || buildProp.containsKey(MIUI_VERSION_NAME_PROP) || buildProp.containsKey(MIUI_STORAGE_PROP)) {
				type = RomType.MIUI;
			} else if (buildProp.containsKey(FLYME_ICON_PROP) || buildProp.containsKey(MEIZU_FLYME_PROP) || buildProp.containsKey(FLYME_PUBLISHED_PROP)) {
				type = RomType.FLYME;
			} else {
				// The display id counts only when it contains FLYME_NAME, and a match returns at
				// once without reaching the later checks.
				if (buildProp.containsKey(BUILD_DISPLAY_ID_PROP)) {
					String lineFlyme = buildProp.getProperty(BUILD_DISPLAY_ID_PROP);
					if (!TextUtils.isEmpty(lineFlyme) && lineFlyme.contains(FLYME_NAME)) {
						return RomType.FLYME;
					}
				}
				if (buildProp.contains(VIVO_OS_VERSION_PROP)) {
					type = RomType.VIVO;
				}
				else if (buildProp.contains(OPPO_ROM_VERSION_PROP)) {
					type = RomType.OPPO;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return type;
	}

	private static String getSystemProperty(String propName,String defaultValue) {
		String line = defaultValue;
		try {
			// Reflection is used because SystemProperties is not in the public SDK. The Class
			// object is passed as receiver, which a static call ignores.
			Class clazz = Class.forName("android.os.SystemProperties");
			Method getter = clazz.getMethod("get", String.class,String.class);
			// The platform getter returns defaultValue for an unset key, and a reflection failure
			// also leaves line at defaultValue, so callers cannot tell these apart. Each value
			// read is logged under the tag "test".
			line = (String) getter.invoke(clazz, propName,defaultValue);
			Log.e("test", "getSystemProperty: " + line);
			return line;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return line;
	}
}
