/*
 * Fills in placeholder device fields of a parsed event JSON object in place. jweIds is replaced
 * with the identity's JWE token, and environmentId with the identity's environment id formatted
 * for this organization. A field is rewritten only when it exists and holds a recognised
 * placeholder. Missing fields, a null or non-object device, and real values are all left alone.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

class DeviceUpdater {
    private static final String DEVICE_ATTR = "device";
    private static final String JWE_IDS_ATTR = "jweIds";
    private static final String ENVIRONMENT_ID_ATTR = "environmentId";

    private static final JsonElement PLACEHOLDER_1 = new JsonPrimitive("0");
    private static final JsonElement PLACEHOLDER_2 = new JsonPrimitive("");

    private final String organization;
    /**
     * These are precomputed per organization, so an environmentId that was formatted earlier from
     * an empty or "null" id is recognised as a placeholder too.
     */
    private final JsonElement emptyEnvironmentId;
    private final JsonElement nullEnvironmentId;

    DeviceUpdater(PulseEnvironment pulseEnvironment) {
        organization = pulseEnvironment.getOrganization();
        // Computed once in the constructor, so the organization is fixed for the lifetime of this
        // updater.
        emptyEnvironmentId = new JsonPrimitive(ObleraUtils.formatEnvironmentId(organization, ""));
        nullEnvironmentId = new JsonPrimitive(ObleraUtils.formatEnvironmentId(organization, "null"));
    }

    private void updateEnvironmentId(JsonObject jsonDevice, Identity identity) {
        if(jsonDevice.has(ENVIRONMENT_ID_ATTR)) {
            JsonElement environmentIdElement = jsonDevice.get(ENVIRONMENT_ID_ATTR);
            // There are five placeholder forms: the strings "0" and "", JSON null, and the two
            // organization-formatted empty and "null" ids.
            if(
                    PLACEHOLDER_1.equals(environmentIdElement) ||
                    PLACEHOLDER_2.equals(environmentIdElement) ||
                    JsonNull.INSTANCE.equals(environmentIdElement) ||
                    emptyEnvironmentId.equals(environmentIdElement) ||
                    nullEnvironmentId.equals(environmentIdElement)
                    ) {
                // identity.environmentId is checked before use, because the formatted value is
                // written straight into the event below.
                AssertionUtils.assertNotNull(
                        "Identity.environmentId is null when updating device field.",
                        identity.environmentId
                );
                // The stored value is the organization-formatted id, not the raw identity value.
                jsonDevice.addProperty(
                        ENVIRONMENT_ID_ATTR,
                        ObleraUtils.formatEnvironmentId(organization, identity.environmentId)
                );
            }
        }
    }

    private void updateJweToken(JsonObject jsonDevice, Identity identity) {
        if(jsonDevice.has(JWE_IDS_ATTR)) {
            JsonElement jweIdsElement = jsonDevice.get(JWE_IDS_ATTR);
            // Unlike environmentId, only the three plain placeholders count here; there is no
            // formatted form.
            if(
                    PLACEHOLDER_1.equals(jweIdsElement) ||
                    PLACEHOLDER_2.equals(jweIdsElement) ||
                    JsonNull.INSTANCE.equals(jweIdsElement)
                    ) {
                AssertionUtils.assertNotNull(
                        "Identity.jweToken is null when updating device field.",
                        identity.jweToken
                );
                // The raw token string is stored unformatted, replacing the placeholder.
                jsonDevice.addProperty(JWE_IDS_ATTR, identity.jweToken);
            }
        }
    }

    public void update(JsonObject jsonEvent, Identity identity) {
        if(jsonEvent.has(DEVICE_ATTR)) {
            JsonElement deviceElement = jsonEvent.get(DEVICE_ATTR);
            // A JSON null device is kept as null rather than being filled in.
            if(JsonNull.INSTANCE.equals(deviceElement)) return;
            if(deviceElement.isJsonObject()) {
                JsonObject deviceObject = deviceElement.getAsJsonObject();
                // The two fields are independent, so the order of these calls does not affect the
                // result.
                updateJweToken(deviceObject, identity);
                updateEnvironmentId(deviceObject, identity);
            }
        }
    }
}
