package co.classplus.app.data.model.splash;

/** The organisation's settings, stored at login; feature flags are 1 when on. */
public class OrgSettingsResponse {
    private int orgId;
    private String orgName;
    /**
     * Boxed, so a missing flag stays null, which is neither on (1) nor any other value.
     */
    private Integer isResourcesFeature;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getIsResourcesFeature() {
        return isResourcesFeature;
    }
}
