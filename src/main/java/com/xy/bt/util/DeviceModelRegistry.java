/*
 * Maps advertised or stored device names to fixed DeviceProfile records and answers questions
 * about them. buildProfiles fills PROFILES once, at class load. Lookups go through resolve, which
 * tries the first name and falls back to the second, and through resolveByName, which matches by
 * case-insensitive prefix in registration order. The question methods each resolve again and read
 * one profile field, giving "" or false when nothing matches.
 */
package com.xy.bt.util;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class DeviceModelRegistry {

    /**
     * Type codes accepted by matchesDeviceType; they are separate from the advParseGroup values.
     */
    public static final int TYPE_AR99_FAMILY = 0;
    public static final int TYPE_C100 = 1;
    public static final int TYPE_K900 = 2;
    public static final int TYPE_AR9P = 3;

    /**
     * Values for advParseGroup: C100 and K900 use the first group, and every other registered
     * model uses the second.
     */
    public static final int ADV_GROUP_NEW_PROTOCOL = 1;
    public static final int ADV_GROUP_AR99_FAMILY = 2;

    /**
     * LinkedHashMap keeps registration order, which resolveByName relies on when more than one key
     * could be a prefix of a name.
     */
    private static final Map<String, DeviceProfile> PROFILES = buildProfiles();

    private DeviceModelRegistry() {
    }

    /**
     * Holds one flag. The factories build a new instance on each call, and a profile built without
     * a rule gets originalIdentifier, so queryProvider is false; only AR99, AR9P and C100 are
     * registered with queryProvider true.
     */
    public static final class LicenseRule {

        public final boolean queryProvider;

        private LicenseRule(boolean queryProvider) {
            this.queryProvider = queryProvider;
        }

        public static LicenseRule originalIdentifier() {
            return new LicenseRule(false);
        }

        public static LicenseRule queryProvider() {
            return new LicenseRule(true);
        }
    }

    public static final class DeviceProfile {

        public final String modelKey;
        public final String familyAliasName;
        public final String serverDeviceModel;
        public final boolean supportsLegacyNameSn;
        public final int advParseGroup;
        public final LicenseRule licenseRule;

        DeviceProfile(String modelKey, String familyAliasName, String serverDeviceModel,
                      boolean supportsLegacyNameSn, int advParseGroup) {
            this(modelKey, familyAliasName, serverDeviceModel, supportsLegacyNameSn, advParseGroup, LicenseRule.originalIdentifier());
        }

        DeviceProfile(String modelKey, String familyAliasName, String serverDeviceModel,
                      boolean supportsLegacyNameSn, int advParseGroup, LicenseRule licenseRule) {
            this.modelKey = modelKey;
            this.familyAliasName = familyAliasName;
            this.serverDeviceModel = serverDeviceModel;
            this.supportsLegacyNameSn = supportsLegacyNameSn;
            this.advParseGroup = advParseGroup;
            this.licenseRule = licenseRule;
        }
    }

    private static Map<String, DeviceProfile> buildProfiles() {
        LinkedHashMap<String, DeviceProfile> map = new LinkedHashMap<>();

        register(map, new DeviceProfile("AR99", "AR99", "AR99", true, ADV_GROUP_AR99_FAMILY, LicenseRule.queryProvider()));

        register(map, new DeviceProfile("AR98", "AR99", "AR98", true, ADV_GROUP_AR99_FAMILY));

        register(map, new DeviceProfile("AF98", "AR99", "AF98", true, ADV_GROUP_AR99_FAMILY));

        register(map, new DeviceProfile("AF99", "AR99", "AF99", true, ADV_GROUP_AR99_FAMILY));

        register(map, new DeviceProfile("AR9P", "AR99 Pro", "AR9P", true, ADV_GROUP_AR99_FAMILY, LicenseRule.queryProvider()));

        register(map, new DeviceProfile("HVXM", "HOLOVOX Legacy", "HVXM", true, ADV_GROUP_AR99_FAMILY));

        register(map, new DeviceProfile("HVXF", "HOLOVOX Luna", "HVXF", true, ADV_GROUP_AR99_FAMILY));

        register(map, new DeviceProfile("C100", "C100", "C100", false, ADV_GROUP_NEW_PROTOCOL, LicenseRule.queryProvider()));

        register(map, new DeviceProfile("K900", "K900", "K900", false, ADV_GROUP_NEW_PROTOCOL));

        return map;
    }

    /**
     * Keyed by modelKey; registering a key twice replaces the profile but keeps the key's first
     * position in iteration order.
     */
    private static void register(Map<String, DeviceProfile> map, DeviceProfile profile) {
        map.put(profile.modelKey, profile);
    }

    public static DeviceProfile getByModelKey(String modelKey) {
        if (modelKey == null) {
            return null;
        }

        // Exact key match after trimming and upper-casing, unlike resolveByName: " ar99 " finds
        // AR99, but "AR99_01" does not.
        return PROFILES.get(modelKey.trim().toUpperCase(Locale.US));
    }

    /**
     * The first name wins whenever it resolves, and deviceName is tried only when it does not; two
     * nulls give null.
     */
    public static DeviceProfile resolve(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolveByName(sp5TrustDeviceName);
        if (profile != null) {
            return profile;
        }

        return resolveByName(deviceName);
    }

    public static DeviceProfile resolveByName(String name) {
        if (name == null) {
            return null;
        }

        // Keys are tested in registration order and the first prefix wins: "ar99_12ab " becomes
        // "AR99_12AB" and matches AR99. All current keys are four distinct characters, so at most
        // one can match.
        String normalized = name.trim().toUpperCase(Locale.US);
        for (Map.Entry<String, DeviceProfile> entry : PROFILES.entrySet()) {
            if (normalized.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }

        return null;
    }

    public static boolean isSupported(String sp5TrustDeviceName, String deviceName) {
        return resolve(sp5TrustDeviceName, deviceName) != null;
    }

    public static String normalizedModel(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        // Returns an empty string rather than null when nothing resolves; the next two methods
        // follow the same rule.
        return profile != null ? profile.modelKey : "";
    }

    public static String serverDeviceModel(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        return profile != null ? profile.serverDeviceModel : "";
    }

    public static String defaultAliasName(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        return profile != null ? profile.familyAliasName : "";
    }

    public static boolean supportsLegacyNameSn(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        return profile != null && profile.supportsLegacyNameSn;
    }

    public static boolean isNewProtocolAdv(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        return profile != null && profile.advParseGroup == ADV_GROUP_NEW_PROTOCOL;
    }

    public static boolean isAr99FamilyAdv(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        return profile != null && profile.advParseGroup == ADV_GROUP_AR99_FAMILY;
    }

    public static boolean isAr99Family(String sp5TrustDeviceName, String deviceName) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        if (profile == null) {
            return false;
        }

        return profile.advParseGroup == ADV_GROUP_AR99_FAMILY;
    }

    public static boolean matchesDeviceType(String sp5TrustDeviceName, String deviceName, int deviceType) {
        DeviceProfile profile = resolve(sp5TrustDeviceName, deviceName);
        if (profile == null) {
            return false;
        }

        switch (deviceType) {
            case TYPE_AR99_FAMILY:
                // A modelKey always resolves to its own profile, so this checks that profile's
                // group. AR9P, HVXM and HVXF count here, and AR9P also matches TYPE_AR9P.
                return isAr99Family(profile.modelKey, null);
            case TYPE_C100:
                return "C100".equals(profile.modelKey);
            case TYPE_K900:
                return "K900".equals(profile.modelKey);
            case TYPE_AR9P:
                return "AR9P".equals(profile.modelKey);
            default:
                // Any other code accepts every resolved profile; for example, deviceType 7 with
                // "K900" gives true. An unresolved name has already returned false above.
                return true;
        }
    }
}
