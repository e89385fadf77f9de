// Stand-in (stubs/) for Bukkit 1.8's ServicesManager: where plug-ins find each other's services.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
