/*
 * Immutable entry of the remote-config lists. All three fields are public, final and set only by
 * the constructor, so an entry never changes once built.
 */
package model;

/**
 * One entry of the remote-config service and tool lists (see config.RemoteConfig). id is
 * the feature key that HomeActivity.handleHomeAction switches on ("remove_object",
 * "enhance_image", "restyle", "anime", "remove_background"); value is the label shown on its
 * card; selected marks the services the save dialog leaves out.
 */
public final class ServiceItem {
    public final String id;
    public final String value;
    public final boolean selected;

    public ServiceItem(String id, String value, boolean selected) {
        this.id = id;
        this.value = value;
        this.selected = selected;
    }
}
