/*
 * Holds the three lists as Gson builds them in RemoteConfig.getHomeConfig. Gson fills the fields
 * without calling this constructor, so a list the entry lacks is null. The constructor keeps the
 * references it is given.
 */
package config;

import java.util.List;

import model.ServiceItem;

/**
 * The Home part of the remote config (key "home"): the banner keys that are switched on, the
 * services of the Home grid and the tools of the bottom sheet. HomeActivity keeps the first item
 * for each id, at most 4 services and 5 tools.
 */
public final class HomeConfig {
    public final List<String> banners;
    public final List<ServiceItem> services;
    public final List<ServiceItem> tools;

    public HomeConfig(List<String> banners, List<ServiceItem> services, List<ServiceItem> tools) {
        this.banners = banners;
        this.services = services;
        this.tools = tools;
    }
}
